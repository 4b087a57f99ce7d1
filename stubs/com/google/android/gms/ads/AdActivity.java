// Stand-in for com.google.android.gms.ads.AdActivity of the Google Mobile Ads SDK: the activity
// full-screen ads are shown in. The app only tests for it; no ad ever opens it in this build.
package com.google.android.gms.ads;

import android.app.Activity;

public final class AdActivity extends Activity {
}
