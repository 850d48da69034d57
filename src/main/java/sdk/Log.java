/*
 * Every logging and event method ends in write, which prints through android.util.Log.println.
 * When toast is on and setActivity has supplied an activity, write also shows the line as a short
 * Toast. Only d() is gated by debug; w, e and events always print. Events are written at info
 * priority under SDKEvent as the event ID, a space and a JSON string, with "{}" when there is no
 * data.
 */
package sdk;

import android.app.Activity;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;

import java.util.Map;

/**
 * 日志与打点：debug 打开 d() 的输出，toast 把每行日志也弹成 Toast；onEvent 把事件和数据写进日志
 */
public class Log {

    private static final String TAG = "SDKMgr";
    private static final String EVENT_TAG = "SDKEvent";

    public static boolean debug = false;
    public static boolean toast = false;

    private static Activity sActivity = null;

    public static void setActivity(Activity activity) {
        sActivity = activity;
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (debug) {
            write(android.util.Log.DEBUG, tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        write(android.util.Log.WARN, tag, msg);
    }

    public static void e(String tag, String msg) {
        write(android.util.Log.ERROR, tag, msg);
    }

    public static void onEvent(String eventId) {
        onEvent(eventId, "{}");
    }

    public static void onEvent(String eventId, Map<String, String> data) {
        onEvent(eventId, JSON.toJSONString(data));
    }

    public static void onEvent(String eventId, String eventJsonString) {
        write(android.util.Log.INFO, EVENT_TAG, eventId + " " + eventJsonString);
    }

    private static void write(int priority, String tag, String msg) {
        // String.valueOf turns a null message into "null", and a null tag falls back to SDKMgr.
        final String line = String.valueOf(msg);
        android.util.Log.println(priority, tag == null ? TAG : tag, line);
        // Read once into a local, so the posted Runnable uses the activity seen here even if
        // setActivity changes it later.
        final Activity activity = sActivity;
        if (toast && activity != null) {
            // 日志可能来自游戏脚本的线程，Toast 只能在主线程弹
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity, line, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
