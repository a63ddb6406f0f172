// Stand-in for the Facebook Audience Network SDK's banner view, which the registry does not serve:
// once loaded it shows a plain grey banner of the ad size's height, fetched from no network.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        setMinimumHeight((int) (adSize.height * context.getResources().getDisplayMetrics().density));
    }

    public void loadAd() {
        setBackgroundColor(Color.LTGRAY);
    }

    /**
     * Clears only the background, unlike the SDK, which releases the ad.
     */
    public void destroy() {
        setBackground(null);
    }
}
