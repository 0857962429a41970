/*
 * Lists the titles from the topics array resource in a plain ListView built in code. A tap stores
 * the row index in the static pos and then opens MainActivity, which reads pos rather than an
 * intent extra.
 */
package app.garrovel.saxvideocall.VideocallTips;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import app.garrovel.saxvideocall.R;

/**
 * The 16 topics. A tap keeps the topic's index in pos, which MainActivity and TipsActivity read.
 */
public class HomeActivity extends AppCompatActivity {
    /**
     * Static, so it lives as long as the process and is shared with MainActivity and TipsActivity.
     * It keeps the last tapped index, or 0 before any tap.
     */
    public static int pos;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView listView = new ListView(this);
        listView.setAdapter(ArrayAdapter.createFromResource(this, R.array.topics, android.R.layout.simple_list_item_1));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Set before startActivity, so pos is ready by the time MainActivity's onCreate
                // reads it.
                pos = position;
                startActivity(new Intent(HomeActivity.this, MainActivity.class));
            }
        });
        // The ListView is the whole content view; no layout resource is used.
        setContentView(listView);
    }
}
