// Stand-in for Google Mobile Ads' MobileAds (com.google.android.gms.ads, not served here): no ad network
// is reached; loads hand over placeholder ads (see AdLoader).
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context, String applicationId) {
    }
}
