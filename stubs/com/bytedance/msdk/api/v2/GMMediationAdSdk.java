// Stand-in for the ad SDK's GMMediationAdSdk: the config "arrives" on the main looper a second after initialize.
package com.bytedance.msdk.api.v2;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * A second after initialize, config load always succeeds here; the real SDK fetches its config
 * over the network and can fail.
 */
public class GMMediationAdSdk {

    private static final long CONFIG_DELAY_MS = 1000;

    private static boolean mConfigLoaded;
    private static final List<GMSettingConfigCallback> mConfigCallbacks = new ArrayList<>();

    public static void initialize(Context context, GMAdConfig config) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            mConfigLoaded = true;
            for (GMSettingConfigCallback callback : mConfigCallbacks) {
                callback.configLoad();
            }
            mConfigCallbacks.clear();
        }, CONFIG_DELAY_MS);
    }

    public static boolean configLoadSuccess() {
        return mConfigLoaded;
    }

    public static void registerConfigCallback(GMSettingConfigCallback callback) {
        mConfigCallbacks.add(callback);
    }

    public static void requestPermissionIfNecessary(Context context) {
        String permission = Manifest.permission.READ_PHONE_STATE;
        if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            ((Activity) context).requestPermissions(new String[]{permission}, 0);
        }
    }
}
