// Stand-in for Google Mobile Ads' banner sizes (Play services are served by no registry here).
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();
}
