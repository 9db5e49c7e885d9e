// Stand-in for Google Mobile Ads' AdRequest (com.google.android.gms.ads, not served here): carries no
// targeting.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
