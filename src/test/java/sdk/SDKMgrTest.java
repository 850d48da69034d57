/*
 * Robolectric tests that drive the static SDKMgr entry points against a game started by
 * Game.start(). Results are checked through lines found by Game.logged(tag, text), through
 * ShadowToast and through the activity's own state. Log.debug and Log.toast are static switches
 * that outlive a single test, so the one test that turns them on turns them off again in a finally
 * block.
 */
package sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Build;
import android.provider.Settings;

import com.alibaba.fastjson.JSONObject;

import demo.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

@RunWith(RobolectricTestRunner.class)
public class SDKMgrTest {

    @Test
    public void certificationAndForumGoToVivo() {
        Game.start();
        SDKMgr.certification();
        // The VivoUnionSDK stub logs login with the activity's class name, so this line proves
        // that certification reached login with the running MainActivity.
        assertTrue(Game.logged("VivoUnionSDK", "login: demo.MainActivity"));
        SDKMgr.jumpLeisureSubject();
        // jumpTo logs the enum constant's name, so FORUM shows that the leisure subject maps to
        // the forum page.
        assertTrue(Game.logged("VivoUnionSDK", "jumpTo: FORUM"));
    }

    @Test
    public void deviceInfoHasTheDevicesValues() {
        MainActivity game = Game.start();
        // Robolectric lets the test write ANDROID_ID, and getDevId must hand back exactly that
        // value.
        Settings.Secure.putString(game.getContentResolver(), Settings.Secure.ANDROID_ID, "5f2a9c01");
        assertEquals("5f2a9c01", SDKMgr.getDevId());

        // getSystemInfoSync returns a JSON string. Screen width is checked twice, as a string from
        // getScreenWidth and as an int inside the JSON.
        JSONObject info = JSONObject.parseObject(SDKMgr.getSystemInfoSync());
        int width = game.getResources().getDisplayMetrics().widthPixels;
        assertEquals(String.valueOf(width), SDKMgr.getScreenWidth());
        assertEquals(width, info.getIntValue("screenWidth"));
        // Height has no fixed expected value here; the getter and the JSON field only have to
        // agree.
        assertEquals(SDKMgr.getScreenHeight(), info.getString("screenHeight"));
        assertEquals(Build.MODEL, info.getString("model"));
        assertEquals("android", info.getString("platform"));
        assertFalse(SDKMgr.getOAID().isEmpty());
        // IMEI is expected to be the empty string, not null.
        assertEquals("", SDKMgr.getIMEI());
    }

    @Test
    public void eventsAreWrittenWithTheirData() {
        Game.start();
        SDKMgr.onEvent("level_start");
        SDKMgr.onEvent("level_end", "{\"level\":3}");
        // Each event is logged under SDKEvent as its name, a space and its JSON data. An event
        // sent without data logs "{}".
        assertTrue(Game.logged("SDKEvent", "level_start {}"));
        assertTrue(Game.logged("SDKEvent", "level_end {\"level\":3}"));
        // This event was never sent by the test, so it must have been logged while Game.start()
        // ran.
        assertTrue(Game.logged("SDKEvent", "Splash_onAdShow {}"));
    }

    @Test
    public void logDebugGatesLinesAndToastModeShowsThem() throws Exception {
        Game.start();
        // With the debug switch at its default, Log.d writes nothing.
        Log.d("gated", "hidden");
        assertFalse(Game.logged("gated", "hidden"));
        Log.debug = true;
        Log.toast = true;
        try {
            Log.d("gated", "shown");
            assertTrue(Game.logged("gated", "shown"));
            assertEquals("shown", ShadowToast.getTextOfLatestToast());

            // 游戏脚本的线程没有 Looper：Toast 回到主线程弹
            FutureTask<String> script = new FutureTask<>(new Callable<String>() {
                @Override
                public String call() {
                    return SDKMgr.getValidTemplateAdList();
                }
            });
            new Thread(script).start();
            // get() blocks until the call has finished, so the toast is already posted before the
            // main looper runs.
            script.get();
            Game.idle(0);
            // Only part of the toast text is checked, with contains.
            assertTrue(ShadowToast.getTextOfLatestToast().contains("获取有效的模板列表"));
        } finally {
            Log.debug = false;
            Log.toast = false;
        }
    }

    @Test
    public void toastAndExit() {
        MainActivity game = Game.start();
        SDKMgr.showToast("领取成功");
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        SDKMgr.exitGame();
        // exitGame must finish the activity that Game.start() returned.
        assertTrue(game.isFinishing());
    }
}
