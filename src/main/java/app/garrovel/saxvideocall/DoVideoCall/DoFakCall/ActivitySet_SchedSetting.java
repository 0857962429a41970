/*
 * Shows the same contact screen as the seconds-based variant but schedules the call alert for an
 * absolute time of day chosen with a TimePickerDialog. The dialog's listener and startAlert share
 * the dateAndTime field: the listener writes the chosen hour and minute into it and shows the
 * result on the time button, and startAlert passes its millisecond value to AlarmManager. The
 * alarm broadcasts to MyBroadcastReceiver with the contact's name, number, position and video path
 * as extras. After scheduling, the screen opens the home screen and finishes itself. The database
 * helper lives from onCreate to onDestroy and serves the delete button.
 */
package app.garrovel.saxvideocall.DoVideoCall.DoFakCall;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import app.garrovel.saxvideocall.DoVideoCall.CallReceiver.MyBroadcastReceiver;
import app.garrovel.saxvideocall.R;
import app.garrovel.saxvideocall.VideocallTips.SplashActivity;

import com.bumptech.glide.Glide;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.jesusm.holocircleseekbar.lib.HoloCircleSeekBar;

import java.text.DateFormat;
import java.util.Calendar;

public class ActivitySet_SchedSetting extends Activity {

    ImageView img_square, back, delete, user, videoCall;
    FrameLayout MainContainer;
    TextView sec, sname, btn;
    Button edit;
    int imageid, position;
    private String image_path;
    String name, number, videoPath;
    private TextView numbertext;
    Context context;
    /**
     * Holds the current moment at creation. The picker sets the hour and minute on today's date,
     * or on tomorrow's when that time has passed; seconds and milliseconds keep their creation
     * values. For example, opened at 10:15:42 and set to 14:30, the alarm targets 14:30:42 today.
     */
    Calendar dateAndTime = Calendar.getInstance();
    boolean callFlag = true;
    /**
     * Formats with the default locale's date-and-time style, so the button shows both the day and
     * the time and makes a move to tomorrow visible.
     */
    DateFormat fmtDateAndTime = DateFormat.getDateTimeInstance();
    DataBaseHandler databaseHandler;
    SQLiteDatabase sqLiteDatabase;
    Activity activity;
    /**
     * Runs on the UI thread each time the user confirms the dialog; it is the only place in this
     * class that changes dateAndTime after creation.
     */
    TimePickerDialog.OnTimeSetListener timeSetListener =
            new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker view, int hourOfDay,
                                      int minute) {
                    Calendar now = Calendar.getInstance();
                    // Resets the date to today before applying hour and minute, so a day added by
                    // an earlier pick does not build up. For example, after picking 08:00 at 22:00
                    // (tomorrow), picking 23:00 at 22:05 gives 23:00 today, not tomorrow.
                    dateAndTime.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DATE));
                    dateAndTime.set(Calendar.HOUR_OF_DAY, hourOfDay);
                    dateAndTime.set(Calendar.MINUTE, minute);
                    // A time of day that has passed today is taken as that time tomorrow.
                    if (dateAndTime.before(now)) {
                        dateAndTime.add(Calendar.DATE, 1);
                    }
                    // Writes the target onto the button, so the button itself shows the scheduled
                    // moment.
                    btn.setText(fmtDateAndTime.format(dateAndTime.getTime()));
                }
            };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.make_call_schedule);

        AdView adView = new AdView(this, SplashActivity.Banner, AdSize.BANNER_HEIGHT_50);

        LinearLayout adContainer = findViewById(R.id.banner_containers);
        adContainer.addView(adView);

        adView.loadAd();
        activity = this;
        context = this;

        MainContainer = findViewById(R.id.MainContainer);
        img_square = findViewById(R.id.img_square);

        databaseHandler = new DataBaseHandler(this);
        sqLiteDatabase = databaseHandler.getWritableDatabase();
        imageid = getIntent().getIntExtra("imageid", 20);
        name = getIntent().getStringExtra(DataBaseHandler.name);
        number = getIntent().getStringExtra(DataBaseHandler.number);
        image_path = getIntent().getStringExtra("path");
        position = getIntent().getIntExtra("position", 0);
        videoPath = getIntent().getStringExtra("videoPath");

        user = findViewById(R.id.user);
        videoCall = findViewById(R.id.videoCall);
        sname = findViewById(R.id.sname);
        numbertext = findViewById(R.id.snumber);
        sec = findViewById(R.id.sec);
        back = findViewById(R.id.back);
        edit = findViewById(R.id.edit);
        delete = findViewById(R.id.delete);

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes all rows matching both this number and this name, then closes the
                // screen.
                databaseHandler.deleteEntry(number, name);
                finish();
            }
        });

        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        videoCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startAlert();

            }
        });


        HoloCircleSeekBar holoCircleSeekBar = findViewById(R.id.seekBar1);

        // Loads the contact picture from the path extra asynchronously.
        Glide.with(context).load(image_path).into(user);
        sname.setText(name);
        numbertext.setText(number);

        holoCircleSeekBar.setOnSeekBarChangeListener(new HoloCircleSeekBar.OnCircleSeekBarChangeListener() {
            @Override
            public void onProgressChanged(HoloCircleSeekBar holoCircleSeekBar, int progress, boolean fromUser) {
                // Shows progress plus 2 in the sec label; startAlert here schedules from
                // dateAndTime and does not read this label.
                sec.setText(String.valueOf(progress + 2));
            }

            @Override
            public void onStartTrackingTouch(HoloCircleSeekBar holoCircleSeekBar) {

            }

            @Override
            public void onStopTrackingTouch(HoloCircleSeekBar holoCircleSeekBar) {

            }
        });

        btn = findViewById(R.id.timeBtn);

        btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Opens the picker at the hour and minute currently held in dateAndTime, so
                // reopening it shows the last choice; the final true selects the 24-hour view.
                new TimePickerDialog(ActivitySet_SchedSetting.this, timeSetListener, dateAndTime.get(Calendar.HOUR_OF_DAY),
                        dateAndTime.get(Calendar.MINUTE), true).show();
            }
        });


    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Finishes without any extra step, so the back button and the system back key behave the
        // same.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Closes the helper opened in onCreate; the delete button needs it open until then.
        databaseHandler.close();
        super.onDestroy();
    }

    public void startAlert() {
        // Uses the same receiver and extra keys as ActivitySeconds, so the receiver handles both
        // screens' alarms the same way.
        Intent intent = new Intent(this, MyBroadcastReceiver.class);
        intent.putExtra(DataBaseHandler.name, name);
        intent.putExtra(DataBaseHandler.number, number);
        intent.putExtra("call", callFlag);
        intent.putExtra("position", position);
        intent.putExtra("videoPath", videoPath);
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // Triggers at dateAndTime's absolute time. If the picker was never used, that is the
        // creation moment, and AlarmManager fires an alarm whose time has already passed right
        // away. The request code is shared with ActivitySeconds, so this replaces any alarm
        // pending from that screen, and FLAG_UPDATE_CURRENT gives it this contact's extras.
        alarmManager.set(AlarmManager.RTC_WAKEUP, dateAndTime.getTimeInMillis(), PendingIntent.getBroadcast(getApplicationContext(), 234324243, intent, PendingIntent.FLAG_UPDATE_CURRENT));

        // Unlike ActivitySeconds, no FLAG_ACTIVITY_NEW_TASK is added and the activity finishes
        // right after, so it does not stay in the back stack.
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        startActivity(startMain);
        finish();
    }
}
