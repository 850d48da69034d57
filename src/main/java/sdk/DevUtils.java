/*
 * Reads device facts through the static application context, so every method needs App.onCreate to
 * have run first. getSystemInfoSync packs brand, model, OS release, screen size, density and
 * locale into one JSON object. The other methods each return a single identifier or screen
 * dimension.
 */
package sdk;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.alibaba.fastjson.JSONObject;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.Locale;

/**
 * 设备信息
 */
public class DevUtils {

    public static JSONObject getSystemInfoSync() {
        DisplayMetrics dm = metrics();
        JSONObject info = new JSONObject();
        info.put("brand", Build.BRAND);
        info.put("model", Build.MODEL);
        info.put("system", "Android " + Build.VERSION.RELEASE);
        info.put("platform", "android");
        info.put("screenWidth", dm.widthPixels);
        info.put("screenHeight", dm.heightPixels);
        // Density is the scale factor relative to 160 dpi; for example, a 480 dpi screen gives
        // 3.0.
        info.put("pixelRatio", dm.density);
        info.put("language", Locale.getDefault().toLanguageTag());
        return info;
    }

    public static String getDevId() {
        return Settings.Secure.getString(App.context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getIMEI() {
        try {
            TelephonyManager tm = (TelephonyManager) App.context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm.getDeviceId();
            // A null id becomes an empty string, so callers get the same result as when access is
            // denied.
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            // Android 10 起普通应用拿不到 IMEI
            return "";
        }
    }

    public static String getOaid() {
        return VivoUnionSDK.getOaid();
    }

    public static int screenWidth() {
        return metrics().widthPixels;
    }

    public static int screenHeight() {
        return metrics().heightPixels;
    }

    /**
     * Read on each call rather than cached.
     */
    private static DisplayMetrics metrics() {
        return App.context.getResources().getDisplayMetrics();
    }
}
