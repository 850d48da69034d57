// Stand-in for vivo's ad SDK, which no registry we reach serves: init answers suceess() for a config with a media id (failed() without one);
// the stand-in ads load only after it.
package com.vivo.mobilead.manager;

import android.app.Application;

import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.unified.base.VivoAdError;

public class VivoAdManager {

    private static final VivoAdManager INSTANCE = new VivoAdManager();

    private boolean inited = false;

    public static VivoAdManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application, VAdConfig config, VInitCallback callback) {
        if (config.getMediaId() == null || config.getMediaId().isEmpty()) {
            callback.failed(new VivoAdError(40100, "媒体ID为空"));
            return;
        }
        inited = true;
        callback.suceess();
    }

    public boolean isInited() {
        return inited;
    }
}
