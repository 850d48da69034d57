// Stand-in for vivo's ad SDK, which no registry we reach serves: a rewarded video; after 15 seconds of play the reward is verified and it closes.
package com.vivo.mobilead.unified.reward;

import android.app.Activity;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.UnifiedVivoAd;

public class UnifiedVivoRewardVideoAd extends UnifiedVivoAd {

    public UnifiedVivoRewardVideoAd(Activity activity, AdParams params, UnifiedVivoRewardVideoAdListener listener) {
        super(activity, params, listener, 15000);
    }

    @Override
    protected void onPlayEnd() {
        ((UnifiedVivoRewardVideoAdListener) listener).onRewardVerify();
        listener.onAdClose();
    }
}
