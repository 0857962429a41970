// Stand-in for the Audience Network ads SDK (com.facebook.ads): ad services are not rebuilt here.
package com.facebook.ads;

public class AdSettings {
    /** There is no ad network to tell of the device. */
    public static void addTestDevice(String deviceId) {
    }
}
