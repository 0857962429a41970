/*
 * Backs a list view with RowItems, holding its own list filled from the constructor argument, so
 * adding or removing items in the caller's list afterwards does not change the rows. getView
 * inflates list_custom_layout only when no recycled view is offered, and keeps the child views in
 * a ViewHolder stored as the row's tag. Each call then fills the name and number text from the
 * item at that position.
 */
package app.garrovel.saxvideocall.DoVideoCall.AdapterClasses;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.garrovel.saxvideocall.DoVideoCall.OtherData.RowItems;
import app.garrovel.saxvideocall.R;

import java.util.ArrayList;

public class Ada_ListData extends BaseAdapter {
    ArrayList<RowItems> rowItemsArrayList = new ArrayList<>();
    Context context;

    public Ada_ListData(Activity activity, ArrayList<RowItems> rowItemsArrayList) {
        this.context = activity;
        // The list is emptied and refilled here, so the rows match the argument exactly at
        // construction time.
        this.rowItemsArrayList.clear();
        this.rowItemsArrayList.addAll(rowItemsArrayList);
    }

    public int getCount() {
        return this.rowItemsArrayList.size();
    }

    public Object getItem(int position) {
        return this.rowItemsArrayList.get(position);
    }

    public long getItemId(int position) {
        // The id is just the position, so an id follows the slot and not the item.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View rowView = convertView;
        LayoutInflater mInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A recycled row already carries its ViewHolder as a tag, so the findViewById lookups run
        // once per inflated row rather than once per bind.
        if (convertView == null) {
            rowView = mInflater.inflate(R.layout.list_custom_layout, null);
            holder = new ViewHolder();
            holder.name = rowView.findViewById(R.id.name);
            holder.number = rowView.findViewById(R.id.number);
            holder.pic = rowView.findViewById(R.id.pic);
            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) rowView.getTag();
        }
        holder.name.setText(this.rowItemsArrayList.get(position).getName());
        holder.number.setText(this.rowItemsArrayList.get(position).getNumber());
        return rowView;
    }

    private class ViewHolder {
        TextView name;
        TextView number;
        ImageView pic;

        private ViewHolder() {
        }
    }
}
