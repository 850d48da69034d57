/*
 * start clears AdManager's singleton, launches SplashActivity, accepts the privacy dialog if one
 * is showing and idles past the splash ad. It then builds MainActivity from the intent the splash
 * started, failing the test if that intent is missing or names a different activity. idle moves
 * the main looper's clock, which is how every test lets ad loads and closes happen.
 */
package sdk;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.fd.qmdryd.vivo.R;

import demo.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * 测试用：像启动器那样启动 SplashActivity，同意隐私协议，等开屏广告播完，进入游戏窗口
 */
public final class Game {

    public static SplashActivity launch() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    public static Intent agreeAndWaitSplash(SplashActivity splash) {
        // The dialog only appears before consent is stored, so on later launches the click is
        // skipped.
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
            ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        }
        idle(0);
        // idle(0) runs the tasks the click posted; the further 3 s let the splash ad finish and
        // start the game.
        idle(3000);
        return shadowOf(splash).getNextStartedActivity();
    }

    public static MainActivity start() {
        try {
            // 每次都像新进程一样启动：广告管理器从空开始
            Field instance = AdManager.class.getDeclaredField("sInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        Intent intent = agreeAndWaitSplash(launch());
        if (intent == null || !MainActivity.class.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("开屏后没有进入游戏: " + intent);
        }
        MainActivity game = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle(0);
        return game;
    }

    public static void idle(long millis) {
        // Runs every main-looper task due within millis of virtual time; 0 runs only tasks already
        // due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Substring match against every message logged under tag.
     */
    public static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }
}
