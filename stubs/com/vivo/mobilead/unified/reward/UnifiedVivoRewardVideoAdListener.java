// Stand-in for vivo's ad SDK, which no registry we reach serves: the rewarded video's callbacks.
package com.vivo.mobilead.unified.reward;

import com.vivo.mobilead.unified.base.UnifiedVivoAdListener;

public interface UnifiedVivoRewardVideoAdListener extends UnifiedVivoAdListener {
    void onRewardVerify();
}
