// Stand-in for vivo's ad SDK, which no registry we reach serves: an interstitial (or full-screen video) ad, closed after 5 seconds of play.
package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.UnifiedVivoAd;
import com.vivo.mobilead.unified.base.UnifiedVivoAdListener;

public class UnifiedVivoInterstitialAd extends UnifiedVivoAd {

    public UnifiedVivoInterstitialAd(Activity activity, AdParams params, UnifiedVivoAdListener listener) {
        super(activity, params, listener, 5000);
    }
}
