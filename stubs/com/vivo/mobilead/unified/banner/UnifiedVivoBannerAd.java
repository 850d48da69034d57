// Stand-in for vivo's ad SDK, which no registry we reach serves: a banner ad, shown until the app takes it away.
package com.vivo.mobilead.unified.banner;

import android.app.Activity;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.UnifiedVivoAd;
import com.vivo.mobilead.unified.base.UnifiedVivoAdListener;

public class UnifiedVivoBannerAd extends UnifiedVivoAd {

    public UnifiedVivoBannerAd(Activity activity, AdParams params, UnifiedVivoAdListener listener) {
        super(activity, params, listener, 0);
    }
}
