// Stand-in for the AdMob SDK's LoadAdError (no ads are served).
package com.google.android.gms.ads;

public class LoadAdError {
}
