// Stand-in for vivo's ad SDK, which no registry we reach serves: what the stand-in ads share. loadAd() hands onAdReady a plain view
// (onAdFailed while the SDK is not initialised); once the view is on screen it answers onAdShow and, for an ad with a
// play time, ends by itself after it (onAdClose); a click on the view answers onAdClick.
package com.vivo.mobilead.unified.base;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.vivo.mobilead.manager.VivoAdManager;

public abstract class UnifiedVivoAd {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    // 每个广告一种浅色底，同屏的几个广告分得清，黑字看得清
    private static final int[] COLORS = {0xFFFFE0B2, 0xFFB3E5FC, 0xFFC8E6C9, 0xFFF8BBD0, 0xFFFFF59D, 0xFFD1C4E9};
    private static int sNextColor = 0;

    private final Context context;
    private final AdParams params;
    protected final UnifiedVivoAdListener listener;
    private final long playMillis;

    protected UnifiedVivoAd(Context context, AdParams params, UnifiedVivoAdListener listener, long playMillis) {
        this.context = context;
        this.params = params;
        this.listener = listener;
        this.playMillis = playMillis;
    }

    public void loadAd() {
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                if (!VivoAdManager.getInstance().isInited()) {
                    listener.onAdFailed(new VivoAdError(40200, "广告SDK未初始化"));
                    return;
                }
                listener.onAdReady(createView());
            }
        });
    }

    private View createView() {
        TextView view = new TextView(context);
        view.setText("广告 " + params.getPositionId());
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.BLACK);
        view.setBackgroundColor(COLORS[sNextColor++ % COLORS.length]);
        final Runnable end = new Runnable() {
            @Override
            public void run() {
                onPlayEnd();
            }
        };
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClick();
            }
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                listener.onAdShow();
                if (playMillis > 0) {
                    HANDLER.postDelayed(end, playMillis);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                HANDLER.removeCallbacks(end);
            }
        });
        return view;
    }

    protected void onPlayEnd() {
        listener.onAdClose();
    }
}
