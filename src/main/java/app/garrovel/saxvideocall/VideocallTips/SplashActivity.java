/*
 * Fetches ad unit IDs for this app's package from a server, then moves on to SecondSplashActivity
 * on a fixed timer. onCreate starts push notifications and the Audience Network SDK, sends
 * registerUser's POST, and schedules the hand-off 2500 ms later without waiting for the reply. The
 * JSON reply fills the static ID fields that TipsActivity reads to build its ads, and the banner
 * and native IDs are also saved to preferences. The static fields hold null until onResponse
 * assigns them.
 */
package app.garrovel.saxvideocall.VideocallTips;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.garrovel.saxvideocall.R;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.onesignal.OneSignal;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity {
    /**
     * Public static ad unit IDs shared across activities; each keeps the value from the last array
     * element parsed in onResponse.
     */
    public static String Banner;
    public static String Interstitial11;
    public static String Interstitial22;
    public static String Interstitial33;
    public static String Interstitial44;
    public static String Natives;
    private static final String TAG = "ShowAdsData";
    private static final String URL_FOR_LOGIN = "https://adserver.example/adminer/api_admob.php";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_seconsd);
        OneSignal.startInit(this).inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification).unsubscribeWhenNotificationsAreDisabled(true).init();
        registerUser(getPackageName());
        AudienceNetworkAds.initialize(this);
        AdSettings.addTestDevice(getResources().getString(R.string.device_id));
        // The timer does not depend on the network request, so the next screen opens after 2.5
        // seconds whether or not the IDs have arrived; finish() keeps the splash off the back
        // stack.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                SplashActivity.this.startActivity(new Intent(SplashActivity.this, SecondSplashActivity.class));
                SplashActivity.this.finish();
            }
        }, 2500);
    }

    /**
     * Queues a form POST with the package name on the AppSingleton queue under the tag "register";
     * Volley runs the listeners below on the main thread.
     */
    private void registerUser(final String packageName) {
        // The map from getParams() below is sent as the POST's form body.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL_FOR_LOGIN, new Response.Listener<String>() {
            public void onResponse(String response) {
                Log.d(TAG, "Register Response: " + response);
                try {
                    // The reply must be an object holding the arrays "banner", "native" and
                    // "Interstitial"; all three are fetched before any field is set, so a missing
                    // array throws JSONException and changes nothing.
                    JSONObject jObj = new JSONObject(response);
                    JSONArray bannerArray = jObj.getJSONArray("banner");
                    JSONArray nativeArray = jObj.getJSONArray("native");
                    JSONArray interstitialArray = jObj.getJSONArray("Interstitial");
                    // Each loop overwrites the same field, so only the last element counts: with
                    // banner [{"0":"a"},{"0":"b"}], Banner ends as "b"; an empty array leaves the
                    // field as it was.
                    for (int i = 0; i < bannerArray.length(); i++) {
                        SplashActivity.Banner = bannerArray.getJSONObject(i).getString("0");
                    }
                    for (int i = 0; i < nativeArray.length(); i++) {
                        SplashActivity.Natives = nativeArray.getJSONObject(i).getString("0");
                    }
                    // Every interstitial element must carry the keys "0" to "3", stored in order
                    // into Interstitial11 through Interstitial44.
                    for (int i = 0; i < interstitialArray.length(); i++) {
                        JSONObject obj = interstitialArray.getJSONObject(i);
                        String data1 = obj.getString("0");
                        String data2 = obj.getString("1");
                        String data3 = obj.getString("2");
                        String data4 = obj.getString("3");
                        SplashActivity.Interstitial11 = data1;
                        SplashActivity.Interstitial22 = data2;
                        SplashActivity.Interstitial33 = data3;
                        SplashActivity.Interstitial44 = data4;
                    }
                    // Only the banner and native IDs are persisted; the interstitial IDs live only
                    // in the static fields.
                    SharedPreferences.Editor editor = SplashActivity.this.getSharedPreferences("MyPrefsFile", MODE_PRIVATE).edit();
                    editor.putString("banner", SplashActivity.Banner);
                    editor.putString("native", SplashActivity.Natives);
                    editor.apply();
                    // If "error_msg" is absent, the JSONException is raised after the preferences
                    // were already applied.
                    Toast.makeText(SplashActivity.this, jObj.getString("error_msg"), Toast.LENGTH_LONG).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, "Registration Error: " + error.getMessage());
                // Failures are logged and shown as a toast, and the static IDs are left untouched.
                Toast.makeText(SplashActivity.this.getApplicationContext(), error.getMessage(), Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            public Map<String, String> getParams() {
                HashMap<String, String> params = new HashMap<>();
                params.put("package_name", packageName);
                return params;
            }
        };
        AppSingleton.getInstance(getApplicationContext()).addToRequestQueue(stringRequest, "register");
    }
}
