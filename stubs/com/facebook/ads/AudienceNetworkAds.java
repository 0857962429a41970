// Stand-in for the Audience Network ads SDK (com.facebook.ads): ad services are not rebuilt here.
package com.facebook.ads;

import android.content.Context;

/** There is no ad network to start here. */
public class AudienceNetworkAds {
    public static void initialize(Context context) {
    }
}
