/*
 * Drives the ADsManager activity under Robolectric as the game would, and checks what it logs
 * under the JoinFun tag and which dialogs it shows. The static helpers are shared with
 * ADsManagerStartTest and UnityGameExample. launchAndInitSDK starts the activity and calls
 * InitSDK, which brings up the sign-in dialog. tap presses a button of the newest dialog and runs
 * the main looper. logged and dialogMessage then read the results back.
 */
package com.jf.ads;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ADsManagerTest {

    /** Android launches the game, then the game's scripts call InitSDK on the plug-in. */
    static ADsManager launchAndInitSDK() {
        ADsManager activity = Robolectric.buildActivity(ADsManager.class).setup().get();
        game().InitSDK(activity);
        return activity;
    }

    static ADsManager game() {
        return (ADsManager) ADsManager.getInstance();
    }

    static void tap(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // AlertDialog hands a button's listener and the dismiss to the main looper as messages, so
        // without this idle neither would have run before the caller asserts.
        shadowOf(getMainLooper()).idle();
    }

    static long logged(String text) {
        // Counts matching log entries, not occurrences, and ShadowLog keeps every entry of the
        // running test, so counts add up across its steps.
        return ShadowLog.getLogsForTag("JoinFun").stream().filter(log -> log.msg.contains(text)).count();
    }

    static String dialogMessage() {
        // Reads the most recent dialog even after it was dismissed, so a cancelled prompt is still
        // what this returns.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void showRewardAdRewardsOnceAndFailsUntilTheNextAdLoads() {
        ADsManager activity = launchAndInitSDK();
        // No sign-in is tapped in this test, yet the ad is expected to load, so loading here does
        // not wait for the sign-in; the second lets the config arrive and the held load fill.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(3, logged("AdNetworkRitId:102287178")); // the cached ad's bidding, best and cache reports

        // The show's callbacks are posted to the main looper, so idle must run them before the
        // reward and the shown-ad info can be logged.
        game().ShowRewardAd(activity);
        shadowOf(getMainLooper()).idle();
        assertEquals(1, logged("REWARD_COMPLETE"));
        assertEquals(1, logged("展示的广告信息"));
        assertTrue(game().HasRewardAd()); // the verified reward loaded the next ad

        // With no idle between these two calls, the first takes the loaded ad and the second comes
        // before any reload can fill, so exactly one REWARD_FAILED is expected.
        game().ShowRewardAd(activity);
        game().ShowRewardAd(activity);
        assertEquals(1, logged("REWARD_FAILED"));
    }

    @Test
    public void backKeyAsksBeforeLeavingAndOtherKeysGoToTheActivity() {
        ADsManager activity = launchAndInitSDK();
        AlertDialog signIn = ShadowAlertDialog.getLatestAlertDialog();
        // Enter is expected to reach the activity without opening anything, so the sign-in dialog
        // is still the newest one.
        activity.onKeyDown(KeyEvent.KEYCODE_ENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertSame(signIn, ShadowAlertDialog.getLatestAlertDialog());

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("确认退出游戏？", dialogMessage());
        tap(AlertDialog.BUTTON_NEGATIVE); // 取消
        // The cancelled prompt stays the latest dialog, so the check is that it no longer shows,
        // not that another dialog replaced it.
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertFalse(activity.isFinishing());

        // The back key has to bring the prompt up again, because the tap below presses the
        // positive button of whichever dialog is newest.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        tap(AlertDialog.BUTTON_POSITIVE); // 确认
        assertTrue(activity.isFinishing());
    }

    @Test
    public void leavingAtSignInFinishesTheGame() {
        ADsManager activity = launchAndInitSDK();
        tap(AlertDialog.BUTTON_NEGATIVE); // 退出游戏
        assertTrue(activity.isFinishing());
    }
}
