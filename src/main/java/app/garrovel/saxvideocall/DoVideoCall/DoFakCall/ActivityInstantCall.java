/*
 * Shows the saved contacts as a list and passes a chosen contact on to a call screen. onCreate
 * wires the add button and the list's tap and long-press listeners once. onResume reloads every
 * row from DataBaseHandler into rowItems and sets a new Ada_ListData, so a contact saved in
 * ActivityAdd_Data appears on return. Both list listeners look up rowItems by the clicked
 * position, so rowItems must hold the same rows, in the same order, as the adapter. onDestroy
 * closes the handler that onCreate opened.
 */
package app.garrovel.saxvideocall.DoVideoCall.DoFakCall;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import app.garrovel.saxvideocall.DoVideoCall.AdapterClasses.Ada_ListData;
import app.garrovel.saxvideocall.DoVideoCall.OtherData.RowItems;
import app.garrovel.saxvideocall.R;

import java.util.ArrayList;

/**
 * The saved contacts, loaded again each time the screen shows. A tap sets a call after a delay in
 * ActivitySeconds, a long press one at a time in ActivitySet_SchedSetting.
 */
public class ActivityInstantCall extends Activity {

    DataBaseHandler databaseHandler;
    /**
     * Replaced on every onResume, and the adapter is built from this same list, so a click
     * position always indexes the rows on screen.
     */
    ArrayList<RowItems> rowItems;
    ListView listView;

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_instant_call);
        this.databaseHandler = new DataBaseHandler(this);
        this.listView = findViewById(R.id.list);

        findViewById(R.id.add).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                startActivity(new Intent(ActivityInstantCall.this, ActivityAdd_Data.class));
            }
        });
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(contactIntent(ActivitySeconds.class, position));
            }
        });
        this.listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(contactIntent(ActivitySet_SchedSetting.class, position));
                // Returning true consumes the long press, so the plain item click does not also
                // fire and start ActivitySeconds as well.
                return true;
            }
        });
    }

    /**
     * The extras that ActivitySeconds and ActivitySet_SchedSetting read.
     */
    private Intent contactIntent(Class<? extends Activity> screen, int position) {
        // The position comes straight from the list: tapping the first row gives 0, which is the
        // first row loadAll returned.
        RowItems item = this.rowItems.get(position);
        return new Intent(this, screen)
                .putExtra(DataBaseHandler.name, item.getName())
                .putExtra(DataBaseHandler.number, item.getNumber())
                .putExtra("path", item.getPath())
                .putExtra("position", position)
                .putExtra("videoPath", item.getVideoPath());
    }

    public void onResume() {
        super.onResume();
        // Runs after onCreate and after every return to this screen. A new list is built from
        // loadAll's result, and a new adapter is built around it.
        this.rowItems = new ArrayList<>(this.databaseHandler.loadAll());
        this.listView.setAdapter(new Ada_ListData(this, this.rowItems));
    }

    @Override
    protected void onDestroy() {
        // Releases the handler opened in onCreate before the activity is torn down.
        this.databaseHandler.close();
        super.onDestroy();
    }
}
