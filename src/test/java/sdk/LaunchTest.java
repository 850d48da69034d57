/*
 * Covers the launch paths through SplashActivity. On a first launch SecrecyDialog appears, and
 * accepting it loads a splash ad into the container; 3 s of looper time later, MainActivity starts
 * and consent is stored. A launch after consent goes straight to the splash ad, and declining asks
 * whether to quit and stores nothing.
 */
package sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fd.qmdryd.vivo.R;

import demo.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import sdk.eula.SecrecyDialog;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void firstLaunchAgreeShowsSplashAdThenGameAndKeepsConsent() {
        SplashActivity splash = Game.launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SecrecyDialog && dialog.isShowing());

        dialog.findViewById(R.id.positive).performClick();
        Game.idle(0);
        ViewGroup container = splash.findViewById(R.id.container_splash_ad_view);
        assertEquals(1, container.getChildCount());
        // Consent reaches the union SDK and the splash ad reports onAdShow, but the game starts
        // only once the ad finishes.
        assertTrue(Game.logged("VivoUnionSDK", "onPrivacyAgreed"));
        assertTrue(Game.logged("SDKEvent", "Splash_onAdShow"));
        assertNull(shadowOf(splash).getNextStartedActivity());

        Game.idle(3000);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Consent is stored, so the next launch skips the dialog.
        assertTrue(SecrecyDialog.isEulaRead(splash));
    }

    @Test
    public void secondLaunchSkipsTheDialog() {
        Game.start();
        // Forgets the first launch's dialogs, so a null below means the second launch showed none.
        ShadowDialog.reset();

        SplashActivity splash = Game.launch();
        assertNull(ShadowDialog.getLatestDialog());
        Game.idle(3000);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void declineAsksToQuit() {
        SplashActivity splash = Game.launch();
        // Declining opens a confirmation dialog instead of leaving, and consent stays unrecorded.
        ShadowDialog.getLatestDialog().findViewById(R.id.negtive).performClick();

        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(ask);
        assertEquals("确认退出游戏吗?", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        assertFalse(SecrecyDialog.isEulaRead(splash));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
