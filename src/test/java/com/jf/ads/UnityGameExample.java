/*
 * Plays the whole path once and prints instead of asserting. It goes through launch, InitSDK and
 * sign-in, then main-looper time for the config and the ad load, then a show and the back-key
 * quit. Each tap, borrowed from ADsManagerTest, runs the main looper after its click.
 */
package com.jf.ads;

import static com.jf.ads.ADsManagerTest.tap;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.KeyEvent;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/**
 * The start: Android launches the game, then this does what the game's C# scripts do. Run it with
 * mvn -B -q test -Dtest=UnityGameExample; the app's log goes to standard output.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityGameExample {

    @BeforeClass
    public static void printLog() {
        // Set before the activity starts so every tag's log lines print as they happen, not only
        // JoinFun's.
        ShadowLog.stream = System.out;
    }

    @Test
    public void play() {
        ADsManager activity = Robolectric.buildActivity(ADsManager.class).setup().get();

        ADsManager game = (ADsManager) ADsManager.getInstance();
        game.InitSDK(activity);
        tap(AlertDialog.BUTTON_POSITIVE); // 登录
        // Two seconds clears the one-second config delay, and the loads it releases post and fill
        // within the same idle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        System.out.println("HasRewardAd: " + game.HasRewardAd());
        game.ShowRewardAd(activity);
        // Runs the posted show callbacks so their log lines print before the quit prompt appears.
        shadowOf(Looper.getMainLooper()).idle();

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        tap(AlertDialog.BUTTON_POSITIVE); // 确认
        System.out.println("Game activity finishing: " + activity.isFinishing());
    }
}
