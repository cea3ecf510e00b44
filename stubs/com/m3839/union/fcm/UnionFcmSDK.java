// Stand-in for the sign-in SDK: a plain sign-in dialog; 登录 signs a new player in (code 100), 退出游戏 answers code 2005.
package com.m3839.union.fcm;

import android.app.Activity;
import android.app.AlertDialog;

import java.util.UUID;

public class UnionFcmSDK {

    private static String mUser;

    public static void initSDK(Activity activity, UnionFcmParam param, UnionFcmListener listener) {
        new AlertDialog.Builder(activity)
                .setTitle("登录")
                .setCancelable(false)
                .setPositiveButton("登录", (dialog, which) -> {
                    mUser = UUID.randomUUID().toString();
                    listener.onFcm(100, "登录成功");
                })
                .setNegativeButton("退出游戏", (dialog, which) -> listener.onFcm(2005, "退出游戏"))
                .show();
    }

    /** The signed-in player's id, or null before the player signs in. */
    public static String getUser() {
        return mUser;
    }
}
