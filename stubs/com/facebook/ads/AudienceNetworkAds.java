// Stand-in for the Facebook Audience Network SDK, which the registry does not serve: no network.
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {

    public static void initialize(Context context) {
        // The real SDK starts its ad service here; the stand-in has none to start.
    }
}
