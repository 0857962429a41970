/*
 * Robolectric tests for the splash, the second splash and the three tips screens. The splash tests
 * run with the local HTTPS ad server or without it, and poll with waitFor because the answer
 * arrives off the main thread. forgetAds clears the static Banner first, so a value left from an
 * earlier test cannot satisfy the wait. The list tests reach each ListView as the only child of
 * the content frame, tap rows through the adapter, and then check the static pos and poss that
 * carry the choice from one screen to the next.
 */
package app.garrovel.saxvideocall.VideocallTips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import app.garrovel.saxvideocall.DoVideoCall.DoFakCall.ActivityInstantCall;
import app.garrovel.saxvideocall.R;

import adserver.AdServer;

import com.sun.net.httpserver.HttpsServer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TipsJobsTest {

    /** Lets the main looper's clock run until done, for answers that come from other threads. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of 20 ms looper time plus a 10 ms real sleep: about 5 s of real
        // waiting and 10 s of looper time. It returns without failing if done never holds, and the
        // caller's asserts report the result.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // The real sleep gives the network thread time to answer, which advancing the looper
            // clock alone does not.
            Thread.sleep(10);
        }
    }

    @Before
    public void forgetAds() {
        // Banner is static, so it keeps its value between tests in one process; clearing it makes
        // each wait depend on this test's own request.
        SplashActivity.Banner = null;
    }

    @Test
    public void splashTakesTheAdIdsThenOpensTheSecondSplash() throws Exception {
        HttpsServer server = AdServer.start();
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            waitFor(() -> SplashActivity.Banner != null);
            assertEquals("banner-placement-1", SplashActivity.Banner);
            assertEquals("native-placement-1", SplashActivity.Natives);
            assertEquals("interstitial-placement-1", SplashActivity.Interstitial11);
            assertEquals("interstitial-placement-4", SplashActivity.Interstitial44);
            // Mode 0 is MODE_PRIVATE. The splash also keeps the banner and native IDs in this file
            // under the keys banner and native.
            SharedPreferences prefs = splash.getSharedPreferences("MyPrefsFile", 0);
            assertEquals("banner-placement-1", prefs.getString("banner", null));
            assertEquals("native-placement-1", prefs.getString("native", null));
            // Advancing 2500 ms of looper time passes the splash delay, after which the splash
            // starts SecondSplashActivity and finishes.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
            assertEquals(SecondSplashActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
            assertTrue(splash.isFinishing());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void splashWithoutAdServerToastsTheError() throws Exception {
        // No server is started here, so the request fails and the splash shows an error toast.
        Robolectric.buildActivity(SplashActivity.class).setup();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        // Only checks that some toast text exists, since the message depends on how the request
        // failed.
        assertNotNull(ShadowToast.getTextOfLatestToast());
        // Still null because forgetAds cleared it and no answer arrived.
        assertNull(SplashActivity.Banner);
    }

    @Test
    public void secondSplashLeadsToTipsAndToFakeCall() {
        SecondSplashActivity second = Robolectric.buildActivity(SecondSplashActivity.class).setup().get();
        second.findViewById(R.id.tips).performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
        second.findViewById(R.id.fakeCall).performClick();
        assertEquals(ActivityInstantCall.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
    }

    private static Intent tap(Activity activity, int position) {
        // These screens set a bare ListView as the content, so it is the first child of the
        // android.R.id.content frame.
        ListView list = (ListView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // The row view comes from the adapter, and the position is passed as the id too.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void topicTapOpensItsTips() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // 15 is the last of the 16 topics, the highest valid index.
        Intent next = tap(home, 15);
        assertEquals(15, HomeActivity.pos);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void tipTapOpensTheTip() {
        // Set by hand because MainActivity reads this static rather than an intent extra.
        HomeActivity.pos = 9;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Topic index 9 titles the screen.
        assertEquals("Group calls", main.getTitle());
        Intent next = tap(main, 1);
        assertEquals(1, MainActivity.poss);
        assertEquals(TipsActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void tipShowsItsTextAndBindsTheAds() {
        // Both statics are set by hand; with topic 9 and tip 1, the screen shows the bhh2 string
        // resource.
        HomeActivity.pos = 9;
        MainActivity.poss = 1;
        TipsActivity tips = Robolectric.buildActivity(TipsActivity.class).setup().get();
        assertEquals(tips.getString(R.string.bhh2), ((TextView) tips.findViewById(R.id.txt)).getText().toString());
        ViewGroup nativeContainer = tips.findViewById(R.id.native_ad_container);
        // The native ad is inflated into its container as a single child that has a call-to-action
        // view, and the banner container also holds one child.
        assertEquals(1, nativeContainer.getChildCount());
        assertNotNull(nativeContainer.findViewById(R.id.native_ad_call_to_action));
        assertEquals(1, ((ViewGroup) tips.findViewById(R.id.banner_containers)).getChildCount());
        // The loading dialog went once the interstitial had loaded.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
