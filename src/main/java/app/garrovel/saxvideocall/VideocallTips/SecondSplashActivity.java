/*
 * Shows two buttons from activity_second_splash. One starts HomeActivity for the tips, the other
 * starts ActivityInstantCall for the fake-call contacts. Neither click finishes this screen, so
 * back returns here.
 */
package app.garrovel.saxvideocall.VideocallTips;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.garrovel.saxvideocall.DoVideoCall.DoFakCall.ActivityInstantCall;
import app.garrovel.saxvideocall.R;

/**
 * Opened by the splash: leads to the tips or to the fake video call.
 */
public class SecondSplashActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second_splash);
        findViewById(R.id.tips).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                startActivity(new Intent(SecondSplashActivity.this, HomeActivity.class));
            }
        });
        findViewById(R.id.fakeCall).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                startActivity(new Intent(SecondSplashActivity.this, ActivityInstantCall.class));
            }
        });
    }
}
