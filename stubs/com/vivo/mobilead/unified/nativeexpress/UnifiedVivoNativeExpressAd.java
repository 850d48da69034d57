// Stand-in for vivo's ad SDK, which no registry we reach serves: a native (template) ad rendered by the SDK, shown until the app takes it away.
package com.vivo.mobilead.unified.nativeexpress;

import android.app.Activity;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.UnifiedVivoAd;
import com.vivo.mobilead.unified.base.UnifiedVivoAdListener;

public class UnifiedVivoNativeExpressAd extends UnifiedVivoAd {

    public UnifiedVivoNativeExpressAd(Activity activity, AdParams params, UnifiedVivoAdListener listener) {
        super(activity, params, listener, 0);
    }
}
