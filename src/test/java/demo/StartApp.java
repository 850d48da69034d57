/*
 * Results are read back from what Robolectric records: ShadowLog entries by tag, the latest Toast,
 * the next started intents and the views in each window. Ad loading and playback run as
 * main-looper tasks, so each step that depends on them is followed by Game.idle. The steps must
 * run in this order; for example, showBanner finds a banner only because loadAllAd and the idle
 * after it came first.
 */
package demo;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fd.qmdryd.vivo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import sdk.Game;
import sdk.SDKMgr;
import sdk.SplashActivity;
import sdk.component.RecomView;

/**
 * 启动应用（README 的启动命令）：Robolectric 扮演 Android，像启动器一样打开 SplashActivity，
 * 同意隐私协议，等开屏广告播完进入游戏，再像游戏脚本那样调用 SDKMgr，打印每次的结果
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    private static void say(String what, Object answer) {
        System.out.println(what + " -> " + answer);
    }

    @Test
    public void play() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        say("启动", ShadowDialog.getLatestDialog().getClass().getSimpleName() + " 弹出");
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        // Runs the tasks the click posted, so the splash ad has its view in the container when it
        // is printed.
        Game.idle(0);
        ViewGroup container = splash.findViewById(R.id.container_splash_ad_view);
        say("同意", "开屏广告: " + ((TextView) container.getChildAt(0)).getText());
        // Three seconds of looper time let the splash ad finish, after which the splash has
        // started the game activity.
        Game.idle(3000);
        Intent next = shadowOf(splash).getNextStartedActivity();
        say("开屏广告播完", next.getComponent().getClassName());
        MainActivity game = Robolectric.buildActivity(MainActivity.class, next).setup().get();

        SDKMgr.certification();
        say("certification()", lastLog("VivoUnionSDK"));
        say("getSystemInfoSync()", SDKMgr.getSystemInfoSync());
        say("getDevId()", SDKMgr.getDevId());
        SDKMgr.onEvent("level_end", "{\"level\":3}");
        say("onEvent(level_end, {\"level\":3})", lastLog("SDKEvent"));
        SDKMgr.showToast("领取成功");
        say("showToast(领取成功)", "Toast: " + ShadowToast.getTextOfLatestToast());
        SDKMgr.showUserAgreement();
        say("showUserAgreement()", shadowOf(game).getNextStartedActivity().getStringExtra("title"));

        SDKMgr.loadAllAd();
        Game.idle(0);
        SDKMgr.showBanner();
        say("showBanner()", "isBannerLoad " + SDKMgr.isBannerLoad() + ", " + lastLog("SDKEvent"));
        say("isRewardReady()", SDKMgr.isRewardReady());
        // Cleared so the events printed below are only those of the rewarded video.
        ShadowLog.clear();
        SDKMgr.showRewardedVideo();
        // Fifteen seconds let the video reach reward verification and close, the same span
        // AdManagerTest relies on.
        Game.idle(15000);
        StringBuilder events = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SDKEvent")) {
            events.append(item.msg).append(", ");
        }
        say("showRewardedVideo()", events);
        say("getAvailableNative(-1)", SDKMgr.getAvailableNative(-1));
        say("getValidTemplateAdList()", SDKMgr.getValidTemplateAdList());

        RecomView.show(game);
        // Gives the recommendation grid time to lay out its rows before their titles are read.
        Game.idle(100);
        RecyclerView grid = game.findViewById(R.id.recycler_view);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < grid.getChildCount(); i++) {
            titles.append(((TextView) grid.getChildAt(i)).getText()).append(' ');
        }
        say("RecomView.show()", titles);
    }

    /**
     * Returns the newest message under tag; if nothing was logged under it, get throws
     * IndexOutOfBoundsException.
     */
    private static String lastLog(String tag) {
        java.util.List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
        return logs.get(logs.size() - 1).msg;
    }
}
