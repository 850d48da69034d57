// Stand-in for vivo's ad SDK, which no registry we reach serves: the splash ad's callbacks.
package com.vivo.mobilead.unified.splash;

import com.vivo.mobilead.unified.base.UnifiedVivoAdListener;

public interface UnifiedVivoSplashAdListener extends UnifiedVivoAdListener {
    void onAdSkip();

    void onAdTimeOver();
}
