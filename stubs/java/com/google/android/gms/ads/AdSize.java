// Stand-in for the AdMob SDK's AdSize (no ads are served).
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize BANNER = new AdSize();
}
