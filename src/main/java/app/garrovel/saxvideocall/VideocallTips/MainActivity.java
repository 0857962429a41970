/*
 * Titles the screen with the topic that HomeActivity.pos selects and lists the tip_titles array. A
 * tap stores the row index in the static poss and opens TipsActivity, which reads pos and poss
 * together to pick the text. The list shows the same tip titles whatever the topic; only the title
 * and the tip opened later depend on pos.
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
 * The three tips of the topic at HomeActivity.pos. A tap keeps the tip's index in poss and opens
 * it in TipsActivity.
 */
public class MainActivity extends AppCompatActivity {
    public static int poss;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // pos indexes the topics array, so it must be set before this screen starts. For example,
        // pos 9 gives the tenth topic, which the tests expect to be Group calls.
        setTitle(getResources().getStringArray(R.array.topics)[HomeActivity.pos]);
        ListView listView = new ListView(this);
        listView.setAdapter(ArrayAdapter.createFromResource(this, R.array.tip_titles, android.R.layout.simple_list_item_1));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Set before the start, so TipsActivity sees this tap's index.
                poss = position;
                startActivity(new Intent(MainActivity.this, TipsActivity.class));
            }
        });
        setContentView(listView);
    }
}
