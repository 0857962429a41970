/*
 * Shows one contact's picture, name and number, taken from the launching intent, and lets the user
 * pick a delay in seconds on a circular seek bar before a call alert. The seek bar listener writes
 * the delay into the sec label, and startAlert reads it back from there, schedules a one-shot
 * broadcast to MyBroadcastReceiver through AlarmManager and sends the user to the home screen. The
 * delete button removes the contact's rows from the database and closes the screen. The database
 * helper is opened in onCreate and closed in onDestroy, so every database call happens between
 * those two callbacks.
 */
package app.garrovel.saxvideocall.DoVideoCall.DoFakCall;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.garrovel.saxvideocall.DoVideoCall.CallReceiver.MyBroadcastReceiver;
import app.garrovel.saxvideocall.R;
import app.garrovel.saxvideocall.VideocallTips.SplashActivity;

import com.bumptech.glide.Glide;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.jesusm.holocircleseekbar.lib.HoloCircleSeekBar;

public class ActivitySeconds extends Activity {

    private String image_path;
    String contactName, contactNumber;
    Context context;
    ImageView userImage, videoCallButton, backButton, deleteButton;
    TextView sname, sec;
    Button editButton;
    private TextView numbertext;
    String videoPath;
    /**
     * Never changed in this class, so every alarm set here carries "call" = true.
     */
    boolean callFlag = true;
    DataBaseHandler databaseHandler;
    SQLiteDatabase sqLiteDatabase;
    Activity activity;
    int imageId, position;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.seconds_activity);

        // The banner is added to its container before loadAd, so the ad has a parent view to show
        // in once loaded.
        AdView adView = new AdView(this, SplashActivity.Banner, AdSize.BANNER_HEIGHT_50);

        LinearLayout adContainer = findViewById(R.id.banner_containers);
        adContainer.addView(adView);

        adView.loadAd();

        activity = this;
        context = this;
        databaseHandler = new DataBaseHandler(this);
        sqLiteDatabase = databaseHandler.getWritableDatabase();
        // Falls back to 20 when the launching intent has no "imageid" extra; position falls back
        // to 0 the same way.
        imageId = getIntent().getIntExtra("imageid", 20);
        // DataBaseHandler.name and number are used as extra keys here, and startAlert writes the
        // same keys, so the receiver reads the contact under the names this screen received it by.
        contactName = getIntent().getStringExtra(DataBaseHandler.name);
        contactNumber = getIntent().getStringExtra(DataBaseHandler.number);
        image_path = getIntent().getStringExtra("path");
        position = getIntent().getIntExtra("position", 0);
        videoPath = getIntent().getStringExtra("videoPath");

        userImage = findViewById(R.id.user);
        videoCallButton = findViewById(R.id.videoCall);
        sname = findViewById(R.id.sname);
        numbertext = findViewById(R.id.snumber);
        sec = findViewById(R.id.sec);
        backButton = findViewById(R.id.back);
        editButton = findViewById(R.id.edit);
        deleteButton = findViewById(R.id.delete);

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes every row whose number and name both match, so duplicate entries for
                // this contact go together, and then closes the screen.
                databaseHandler.deleteEntry(contactNumber, contactName);
                finish();
            }
        });

        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back goes through onBackPressed, which only finishes this activity.
                onBackPressed();
            }
        });

        videoCallButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startAlert();

            }
        });


        HoloCircleSeekBar holoCircleSeekBar = findViewById(R.id.seekBar1);

        // Glide loads the image from the path extra asynchronously into the avatar view.
        Glide.with(context).load(image_path).into(userImage);
        sname.setText(contactName);
        numbertext.setText(contactNumber);

        holoCircleSeekBar.setOnSeekBarChangeListener(new HoloCircleSeekBar.OnCircleSeekBarChangeListener() {
            @Override
            public void onProgressChanged(HoloCircleSeekBar holoCircleSeekBar, int progress, boolean fromUser) {
                // The label shows progress plus 2, so progress 0 shows 2 and progress 8 shows 10;
                // a non-negative progress never gives a delay below 2 seconds.
                sec.setText(String.valueOf(progress + 2));
            }

            @Override
            public void onStartTrackingTouch(HoloCircleSeekBar holoCircleSeekBar) {

            }

            @Override
            public void onStopTrackingTouch(HoloCircleSeekBar holoCircleSeekBar) {

            }
        });
    }


    public void startAlert() {
        // Parses the label rather than keeping the seek bar value, so the delay is whatever the
        // seek bar listener or the layout last put into sec; text that is not a plain integer
        // makes parseInt throw NumberFormatException.
        int seconds = Integer.parseInt(sec.getText().toString());
        Intent intent = new Intent(this, MyBroadcastReceiver.class);
        // These extras are what the receiver gets when the alarm fires, so any new field the call
        // screen needs must be added here and in the schedule screen.
        intent.putExtra(DataBaseHandler.name, contactName);
        intent.putExtra(DataBaseHandler.number, contactNumber);
        intent.putExtra("call", callFlag);
        intent.putExtra("position", position);
        intent.putExtra("videoPath", videoPath);
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // The delay is converted to milliseconds, so 10 seconds becomes 10000 ms after now.
        // ActivitySet_SchedSetting uses the same request code and target receiver, so both screens
        // share one PendingIntent. Setting an alarm here replaces any alarm still pending from
        // either screen, and FLAG_UPDATE_CURRENT gives it this contact's extras.
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + seconds * 1000, PendingIntent.getBroadcast(getApplicationContext(), 234324243, intent, PendingIntent.FLAG_UPDATE_CURRENT));
        // Confirms the delay, for example "Call set in 10 seconds".
        Toast.makeText(this, "Call set in " + seconds + " seconds", Toast.LENGTH_SHORT).show();
        // Opens the home screen in a new task, so the app goes to the background while the alarm
        // waits; this activity is not finished and stays in its task.
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        startMain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(startMain);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Closes the helper opened in onCreate before the activity is torn down.
        databaseHandler.close();
        super.onDestroy();
    }
}
