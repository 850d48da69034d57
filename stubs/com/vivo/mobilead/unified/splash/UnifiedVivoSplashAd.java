// Stand-in for vivo's ad SDK, which no registry we reach serves: a splash ad, shown for 3 seconds, then onAdTimeOver.
package com.vivo.mobilead.unified.splash;

import android.app.Activity;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.UnifiedVivoAd;

public class UnifiedVivoSplashAd extends UnifiedVivoAd {

    public UnifiedVivoSplashAd(Activity activity, UnifiedVivoSplashAdListener listener, AdParams params) {
        super(activity, params, listener, 3000);
    }

    @Override
    protected void onPlayEnd() {
        ((UnifiedVivoSplashAdListener) listener).onAdTimeOver();
    }
}
