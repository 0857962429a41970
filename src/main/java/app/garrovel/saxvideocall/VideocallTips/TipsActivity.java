/*
 * Shows one tip text picked by two static indices and surrounds it with Audience Network ads built
 * from the IDs SplashActivity fetched. onCreate adds a banner, starts the native ad load through
 * Native, sets the tip text, and then calls loadfbads. loadfbads covers the screen with a loading
 * dialog until the interstitial either fails or loads, and a loaded interstitial is shown at once.
 * The native ad is laid out only when its own load callback fires, so the banner, native and
 * interstitial loads run side by side and can finish in any order.
 */
package app.garrovel.saxvideocall.VideocallTips;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.garrovel.saxvideocall.R;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.leo.simplearcloader.ArcConfiguration;
import com.leo.simplearcloader.SimpleArcDialog;
import com.leo.simplearcloader.SimpleArcLoader;

import java.util.ArrayList;
import java.util.List;

public class TipsActivity extends AppCompatActivity {
    /**
     * Sixteen topic tables of three tip string resources each. onCreate picks the table by
     * HomeActivity.pos (0 to 15, with pos 0 mapping to tipStringIds1 and pos 9 to tipStringIds10)
     * and the entry by MainActivity.poss, which must be 0, 1 or 2.
     */
    public static int[] tipStringIds1 = new int[]{R.string.hh1, R.string.hh2, R.string.hh3};
    public static int[] tipStringIds10 = new int[]{R.string.bhh1, R.string.bhh2, R.string.bhh3};
    public static int[] tipStringIds11 = new int[]{R.string.maa1, R.string.maa2, R.string.maa3};
    public static int[] tipStringIds12 = new int[]{R.string.uu1, R.string.uu2, R.string.uu3};
    public static int[] tipStringIds13 = new int[]{R.string.hha1, R.string.hha2, R.string.hha3};
    public static int[] tipStringIds14 = new int[]{R.string.rr1, R.string.rr2, R.string.rr3};
    public static int[] tipStringIds15 = new int[]{R.string.oo1, R.string.oo2, R.string.oo3};
    public static int[] tipStringIds16 = new int[]{R.string.aa1, R.string.aa2, R.string.aa3};
    public static int[] tipStringIds2 = new int[]{R.string.ee1, R.string.ee2, R.string.ee3};
    public static int[] tipStringIds3 = new int[]{R.string.tt1, R.string.tt2, R.string.tt3};
    public static int[] tipStringIds4 = new int[]{R.string.tte1, R.string.tte2, R.string.tte3};
    public static int[] tipStringIds5 = new int[]{R.string.pp1, R.string.pp2, R.string.pp3};
    public static int[] tipStringIds6 = new int[]{R.string.mm1, R.string.mm2, R.string.mm3};
    public static int[] tipStringIds7 = new int[]{R.string.gg1, R.string.gg2, R.string.gg3};
    public static int[] tipStringIds8 = new int[]{R.string.bb1, R.string.bb2, R.string.bb3};
    public static int[] tipStringIds9 = new int[]{R.string.kk1, R.string.kk2, R.string.kk3};
    private final String TAG = "adslog";
    /**
     * Set by inflateAd to the inflated native ad layout; this is a different object from the local
     * banner AdView in onCreate.
     */
    public LinearLayout adView;
    private AdView adViews;
    Context context;
    Intent intent;
    private InterstitialAd interstitialAd;
    private AdView mAdView;
    /**
     * Loading dialog shown by loadfbads and dismissed by either interstitial load callback.
     */
    private SimpleArcDialog mDialog;
    /**
     * The native ad currently loading; onAdLoaded compares against it to ignore callbacks from any
     * other instance.
     */
    public NativeAd nativeAd;
    LinearLayout nativeAdContainer;
    public NativeAdLayout nativeAdLayout;
    TextView textView;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tips);
        this.context = this;
        // The banner placement ID is read from SplashActivity.Banner when the screen is created,
        // so it holds whatever the splash request had stored by then.
        AdView adView = new AdView(this, SplashActivity.Banner, AdSize.BANNER_HEIGHT_50);
        ((LinearLayout) findViewById(R.id.banner_containers)).addView(adView);
        adView.loadAd();
        this.textView = findViewById(R.id.txt);
        // Native only starts a load here; the ad view is built later in onAdLoaded.
        Native();
        // Worked example: pos 9 and poss 1 select tipStringIds10[1], which is R.string.bhh2. A pos
        // outside 0 to 15 leaves the layout's own text, and a poss outside 0 to 2 throws
        // ArrayIndexOutOfBoundsException.
        if (HomeActivity.pos == 0) {
            this.textView.setText(tipStringIds1[MainActivity.poss]);
        } else if (HomeActivity.pos == 1) {
            this.textView.setText(tipStringIds2[MainActivity.poss]);
        } else if (HomeActivity.pos == 2) {
            this.textView.setText(tipStringIds3[MainActivity.poss]);
        } else if (HomeActivity.pos == 3) {
            this.textView.setText(tipStringIds4[MainActivity.poss]);
        } else if (HomeActivity.pos == 4) {
            this.textView.setText(tipStringIds5[MainActivity.poss]);
        } else if (HomeActivity.pos == 5) {
            this.textView.setText(tipStringIds6[MainActivity.poss]);
        } else if (HomeActivity.pos == 6) {
            this.textView.setText(tipStringIds7[MainActivity.poss]);
        } else if (HomeActivity.pos == 7) {
            this.textView.setText(tipStringIds8[MainActivity.poss]);
        } else if (HomeActivity.pos == 8) {
            this.textView.setText(tipStringIds9[MainActivity.poss]);
        } else if (HomeActivity.pos == 9) {
            this.textView.setText(tipStringIds10[MainActivity.poss]);
        } else if (HomeActivity.pos == 10) {
            this.textView.setText(tipStringIds11[MainActivity.poss]);
        } else if (HomeActivity.pos == 11) {
            this.textView.setText(tipStringIds12[MainActivity.poss]);
        } else if (HomeActivity.pos == 12) {
            this.textView.setText(tipStringIds13[MainActivity.poss]);
        } else if (HomeActivity.pos == 13) {
            this.textView.setText(tipStringIds14[MainActivity.poss]);
        } else if (HomeActivity.pos == 14) {
            this.textView.setText(tipStringIds15[MainActivity.poss]);
        } else if (HomeActivity.pos == 15) {
            this.textView.setText(tipStringIds16[MainActivity.poss]);
        }
        // Called last, so the loading dialog opens over a screen whose text is already set.
        loadfbads();
    }

    /**
     * Creates a native ad with the SplashActivity.Natives ID and loads it. Errors, clicks, media
     * downloads and impressions are ignored, and only a successful load builds the view.
     */
    public void Native() {
        this.nativeAd = new NativeAd(this, SplashActivity.Natives);
        this.nativeAd.setAdListener(new NativeAdListener() {
            public void onMediaDownloaded(Ad ad) {
            }

            public void onError(Ad ad, AdError adError) {
            }

            public void onAdLoaded(Ad ad) {
                // Guards against a stale callback: if nativeAd was replaced or cleared, the loaded
                // ad is dropped.
                if (TipsActivity.this.nativeAd == null || TipsActivity.this.nativeAd != ad) {
                    return;
                }
                inflateAd(TipsActivity.this.nativeAd);
            }

            public void onAdClicked(Ad ad) {
            }

            public void onLoggingImpression(Ad ad) {
            }

            private void inflateAd(NativeAd nativeAd) {
                // Drops any earlier view registration before binding the ad to the new views.
                nativeAd.unregisterView();
                TipsActivity.this.nativeAdLayout = TipsActivity.this.findViewById(R.id.native_ad_container);
                LayoutInflater inflater = LayoutInflater.from(TipsActivity.this);
                // Inflated with attachToRoot false and then added explicitly, so the container
                // ends up holding the nativeads_ layout as its child.
                TipsActivity.this.adView = (LinearLayout) inflater.inflate(R.layout.nativeads_, TipsActivity.this.nativeAdLayout, false);
                TipsActivity.this.nativeAdLayout.addView(TipsActivity.this.adView);
                // Looked up on the activity after the addView above, so the search covers the
                // whole window, including the newly added layout; the AdChoices view replaces
                // whatever the container held.
                LinearLayout adChoicesContainer = TipsActivity.this.findViewById(R.id.ad_choices_container);
                AdOptionsView adOptionsView = new AdOptionsView(TipsActivity.this.context, nativeAd, TipsActivity.this.nativeAdLayout);
                adChoicesContainer.removeAllViews();
                adChoicesContainer.addView(adOptionsView, 0);
                AdIconView nativeIcon = TipsActivity.this.adView.findViewById(R.id.native_ad_icon);
                TextView nativeTitle = TipsActivity.this.adView.findViewById(R.id.native_ad_title);
                MediaView nativeMedia = TipsActivity.this.adView.findViewById(R.id.native_ad_media);
                TextView nativeSocialContext = TipsActivity.this.adView.findViewById(R.id.native_ad_social_context);
                TextView nativeBody = TipsActivity.this.adView.findViewById(R.id.native_ad_body);
                TextView sponsoredLabel = TipsActivity.this.adView.findViewById(R.id.native_ad_sponsored_label);
                Button nativeCta = TipsActivity.this.adView.findViewById(R.id.native_ad_call_to_action);
                nativeTitle.setText(nativeAd.getAdvertiserName());
                nativeBody.setText(nativeAd.getAdBodyText());
                nativeSocialContext.setText(nativeAd.getAdSocialContext());
                // INVISIBLE keeps a hidden button's space in the layout.
                nativeCta.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                nativeCta.setText(nativeAd.getAdCallToAction());
                sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
                // Only the title and the call-to-action button respond to clicks; the media and
                // icon views are passed separately for the SDK to fill.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeTitle);
                clickableViews.add(nativeCta);
                nativeAd.registerViewForInteraction(TipsActivity.this.adView, nativeMedia, nativeIcon, clickableViews);
            }
        });
        this.nativeAd.loadAd();
    }

    /**
     * Shows the interstitial only if it has finished loading, and otherwise does nothing;
     * loadfbads must have created interstitialAd first.
     */
    public void showfbads() {
        if (this.interstitialAd.isAdLoaded()) {
            this.interstitialAd.show();
        }
    }

    public void loadfbads() {
        // Each call builds a new dialog and a new interstitial, replacing the previous ones in the
        // fields.
        this.mDialog = new SimpleArcDialog(this);
        ArcConfiguration configuration = new ArcConfiguration(this.context);
        configuration.setLoaderStyle(SimpleArcLoader.STYLE.COMPLETE_ARC);
        configuration.setText("Ad Loading..");
        this.mDialog.setConfiguration(configuration);
        this.mDialog.show();
        // Uses the second of the four interstitial IDs.
        this.interstitialAd = new InterstitialAd(this, SplashActivity.Interstitial22);
        this.interstitialAd.setAdListener(new InterstitialAdListener() {
            // onError and onAdLoaded both dismiss the dialog, so it closes on either outcome; if
            // neither fires, it stays up.
            public void onError(Ad ad, AdError adError) {
                TipsActivity.this.mDialog.dismiss();
                Log.e(TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            public void onAdLoaded(Ad ad) {
                TipsActivity.this.mDialog.dismiss();
                Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!");
                // The ad is shown as soon as it loads rather than on a user action.
                TipsActivity.this.showfbads();
            }

            public void onAdClicked(Ad ad) {
                Log.d(TAG, "Interstitial ad clicked!");
            }

            public void onLoggingImpression(Ad ad) {
                Log.d(TAG, "Interstitial ad impression logged!");
            }

            public void onInterstitialDisplayed(Ad ad) {
                Log.e(TAG, "Interstitial ad displayed.");
            }

            public void onInterstitialDismissed(Ad ad) {
                Log.e(TAG, "Interstitial ad dismissed.");
            }
        });
        this.interstitialAd.loadAd();
    }
}
