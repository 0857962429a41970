// Stand-in for the Audience Network ads SDK (com.facebook.ads): ad services are not rebuilt here.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** A banner that stays blank: there is no ad network to fill it. */
public class AdView extends View {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    /**
     * Requests nothing and calls no listener, unlike the SDK, whose loadAd fetches a banner.
     */
    public void loadAd() {
    }
}
