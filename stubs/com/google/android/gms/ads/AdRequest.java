// Stand-in for Google Mobile Ads' ad request (Play services are served by no registry here).
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
