/*
 * Starts ringing with the default ringtone as soon as the screen is created, and shows the
 * caller's name and number from the intent extras. Answer stops the ring, hides itself, and plays
 * the intent's videoPath in the VideoView, finishing the activity when playback completes. Decline
 * finishes at once. onDestroy stops the ringtone again, so every way of leaving the screen
 * silences it.
 */
package app.garrovel.saxvideocall.DoVideoCall.DoFakCall;

import android.app.Activity;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import app.garrovel.saxvideocall.R;

/**
 * The incoming fake call, opened by MyBroadcastReceiver: it rings with the default ringtone until
 * answered or closed. Answering plays the contact's video, and the call ends with the video.
 */
public class ActivityRingertine extends Activity {

    Ringtone ringtone;
    VideoView videoView;

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_ringertine);
        ((TextView) findViewById(R.id.name)).setText(getIntent().getStringExtra(DataBaseHandler.name));
        ((TextView) findViewById(R.id.number)).setText(getIntent().getStringExtra(DataBaseHandler.number));
        this.videoView = findViewById(R.id.video);
        this.ringtone = RingtoneManager.getRingtone(this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
        this.ringtone.play();

        findViewById(R.id.answer).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ringtone.stop();
                // With the answer button gone it cannot be tapped a second time, so the video is
                // not restarted.
                view.setVisibility(View.GONE);
                // The completion listener is set before start, so the end of this playback is what
                // finishes the screen and ends the call.
                videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        finish();
                    }
                });
                videoView.setVideoPath(getIntent().getStringExtra("videoPath"));
                videoView.start();
            }
        });
        findViewById(R.id.decline).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                finish();
            }
        });
    }

    public void onDestroy() {
        // This covers leaving without answering or declining, for example by back press, when the
        // button handlers never ran.
        this.ringtone.stop();
        super.onDestroy();
    }
}
