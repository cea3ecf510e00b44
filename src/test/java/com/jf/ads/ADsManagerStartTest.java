/*
 * Checks a fresh start, where the sign-in succeeds before the ad SDK's config exists. The test
 * expects HasRewardAd to answer false, show 广告暂未准备好！ and start no load. A second of main-looper
 * time then delivers the config, and both held loads run.
 */
package com.jf.ads;

import static android.os.Looper.getMainLooper;
import static com.jf.ads.ADsManagerTest.dialogMessage;
import static com.jf.ads.ADsManagerTest.game;
import static com.jf.ads.ADsManagerTest.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** Runs in a JVM of its own (surefire's reuseForks=false), so the ad SDK's config has not arrived yet. */
@RunWith(RobolectricTestRunner.class)
public class ADsManagerStartTest {

    @Test
    public void signsInThenLoadsOnceTheConfigArrives() {
        ADsManagerTest.launchAndInitSDK();
        ADsManagerTest.tap(AlertDialog.BUTTON_POSITIVE); // 登录
        assertEquals(1, logged("登录成功"));

        assertFalse(game().HasRewardAd());
        assertEquals("广告暂未准备好！", dialogMessage());
        assertEquals(0, logged("loadRewardAd")); // InitSDK's load and HasRewardAd's reload wait for the config

        // GMMediationAdSdk here posts its config one second after initialize, so one second is the
        // least idle that delivers it; the held loads then post and fill within the same idle.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(2, logged("loadRewardAd"));
        assertTrue(game().HasRewardAd());
    }
}
