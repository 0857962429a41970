// Stand-in for the Audience Network ads SDK (com.facebook.ads): ad services are not rebuilt here.
package com.facebook.ads;

/** An ad that was requested with loadAd(). */
public interface Ad {
}
