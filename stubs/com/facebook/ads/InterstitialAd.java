// Stand-in for the Audience Network ads SDK (com.facebook.ads): ad services are not rebuilt here.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** An interstitial that always fills, blank: show() shows nothing. */
public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;
    private boolean adLoaded;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /** Reports the fill on the main looper, as the SDK does after its request. */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                adLoaded = true;
                listener.onAdLoaded(InterstitialAd.this);
            }
        });
    }

    public boolean isAdLoaded() {
        return adLoaded;
    }

    /**
     * Never calls onInterstitialDisplayed or onInterstitialDismissed, which the SDK reports as its
     * ad opens and closes.
     */
    public void show() {
    }
}
