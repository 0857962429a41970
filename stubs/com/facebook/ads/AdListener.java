// Stand-in for the Audience Network ads SDK (com.facebook.ads): ad services are not rebuilt here.
package com.facebook.ads;

/** The callbacks that every kind of ad reports. */
public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
