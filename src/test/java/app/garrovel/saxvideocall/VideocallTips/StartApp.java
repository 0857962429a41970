/*
 * Runs the launch path once and prints it rather than asserting anything. It starts the local
 * HTTPS ad server, builds the screen for the package's launch intent, waits for SplashActivity to
 * hold its ad IDs and prints them. It then advances the main looper past the splash delay and
 * builds the screen that the splash started. Each built screen's visible text is printed by
 * walking its view tree, and the server is stopped in finally, so a failure does not leave it
 * listening.
 */
package app.garrovel.saxvideocall.VideocallTips;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import adserver.AdServer;

import com.sun.net.httpserver.HttpsServer;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as its launcher does: Robolectric, its host, launches the manifest's launcher
 * activity with the ad server's stand-in running, lets the splash's 2.5 s pass and prints what the
 * app shows. The README's start command runs it; the test suite leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        HttpsServer server = AdServer.start();
        try {
            Context context = RuntimeEnvironment.getApplication();
            // getLaunchIntentForPackage resolves the manifest's launcher activity, so the first
            // screen is whatever the manifest names.
            Activity splash = launch(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
            // Waits on Banner alone, so the other IDs are printed as they stand when Banner
            // arrives.
            TipsJobsTest.waitFor(() -> SplashActivity.Banner != null);
            System.out.println("Ad IDs from the ad server: banner " + SplashActivity.Banner + ", native " + SplashActivity.Natives
                    + ", interstitials " + SplashActivity.Interstitial11 + " " + SplashActivity.Interstitial22
                    + " " + SplashActivity.Interstitial33 + " " + SplashActivity.Interstitial44);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
            // Robolectric only records the activity the splash starts, so that intent is built
            // into a real activity here.
            launch(shadowOf(splash).getNextStartedActivity());
        } finally {
            server.stop(0);
        }
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        // Loads the component class by name, so whatever activity the intent names can be built
        // with that same intent.
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        System.out.println("Screen " + activity.getClass().getSimpleName() + " shows:");
        print(activity.getWindow().getDecorView());
        return activity;
    }

    /**
     * Walks the view tree depth first, printing the text of each shown TextView. isShown skips a
     * view that is hidden itself or sits under a hidden parent, and buttons are printed too
     * because Button extends TextView.
     */
    private static void print(View view) {
        if (view instanceof TextView && view.isShown()) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
