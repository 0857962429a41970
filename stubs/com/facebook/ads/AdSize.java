// Stand-in for the Audience Network ads SDK (com.facebook.ads): ad services are not rebuilt here.
package com.facebook.ads;

public enum AdSize {
    /**
     * The only size here; the SDK's AdSize is a class with further sizes such as BANNER_HEIGHT_90.
     */
    BANNER_HEIGHT_50
}
