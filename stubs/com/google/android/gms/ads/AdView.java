// Stand-in for com.google.android.gms.ads.AdView of the Google Mobile Ads SDK: a banner view.
// See BaseAdView: no banner is ever loaded into it.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdView extends BaseAdView {
    public AdView(Context context) {
        super(context);
    }
}
