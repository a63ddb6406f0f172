// Stand-in for the Facebook Audience Network SDK's banner size, which the registry does not serve.
package com.facebook.ads;

public final class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize(50);

    final int height; // dp

    AdSize(int height) {
        this.height = height;
    }
}
