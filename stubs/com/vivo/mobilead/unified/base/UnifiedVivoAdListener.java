// Stand-in for vivo's ad SDK, which no registry we reach serves: the callbacks every stand-in ad answers.
package com.vivo.mobilead.unified.base;

import android.view.View;

public interface UnifiedVivoAdListener {
    void onAdReady(View view);

    void onAdFailed(VivoAdError vivoAdError);

    void onAdShow();

    void onAdClick();

    default void onAdClose() {
    }
}
