/*
 * Bridges a Unity game to the GMMediationAdSdk rewarded-video ads and to UnionFcmSDK, and reports
 * reward results back to Unity as string messages. InitApplication initializes the ad SDK with the
 * settings from buildV2Config. InitSDK then stores the game's Activity in the static mContext,
 * starts UnionFcmSDK, builds the load and playback listeners and requests the first ad. The
 * mLoadSuccess flag links the asynchronous load callbacks to HasRewardAd and ShowRewardAd: load
 * callbacks set or clear it, and each show clears it. getInstance hands out a static instance
 * created with new; InitHykb and onDestroy work through that instance.
 */
package com.jf.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMAdConfig;
import com.bytedance.msdk.api.v2.GMAdConstant;
import com.bytedance.msdk.api.v2.GMConfigUserInfoForSegment;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMPangleOption;
import com.bytedance.msdk.api.v2.GMPrivacyConfig;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;
import com.m3839.union.fcm.UnionFcmListener;
import com.m3839.union.fcm.UnionFcmParam;
import com.m3839.union.fcm.UnionFcmSDK;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * As a UnityPlayerActivity subclass it handles the back key and its own destruction, while the ad
 * methods cast the static mContext to Activity and show dialogs and ads on it.
 */
public class ADsManager extends UnityPlayerActivity {

    private static String TAG = "JoinFun";
    public static Application mApplication;
    /**
     * Static, so every instance, including the one from getInstance, sees the context stored by
     * InitSDK; several methods cast it to Activity, so it must be one.
     */
    public static Context mContext;

    private String mAdUnitVerticalId = "102287178";  // 竖版代码位id

    /**
     * Read by the static buildV2Config, which passes it to GMAdConfig as the app id.
     */
    private static String mAdAppId = "5289815";
    /**
     * Created when the class loads, with new rather than by Android, so it is not an Activity
     * Android started; it depends on mContext for a usable Activity.
     */
    private static ADsManager aDsManager = new ADsManager();
    private GMRewardedAdLoadCallback mGMRewardedAdLoadCallback;
    private GMRewardAd mRewardAd;
    private GMRewardedAdListener mGMRewardedAdListener;
    /**
     * Set by a successful load or cache callback and cleared by a load failure and by each show;
     * HasRewardAd and ShowRewardAd read it to decide whether an ad may be shown.
     */
    private boolean mLoadSuccess;


    /**
     * Returns Object rather than ADsManager, and returns the same static instance on every call.
     */
    public static Object getInstance() {
        Log.d(TAG, "getInstance");
        return aDsManager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Initializes GMMediationAdSdk with buildV2Config's settings; loadRewardAdWithCallback later
     * asks this SDK whether its config has loaded and waits for it if not.
     */
    public static void InitApplication(Application application){
        mApplication = application;
        GMMediationAdSdk.initialize(mApplication, buildV2Config(mApplication));
        Log.d(TAG, "InitApplication -------- ");
    }

    /**
     * Order matters: mContext is stored first because InitHykb's listener and the ad methods cast
     * it to Activity. InitHykb runs on the static instance, not on this object.
     */
    public void InitSDK(Context context) {
        Log.d(TAG, "initSDK-------- ");

        mContext = context;

        // 初始化海游互动sdk
        aDsManager.InitHykb(context);

        // 申请权限
        GMMediationAdSdk.requestPermissionIfNecessary(mContext);

        // Must come before the first load: loadRewardAd hands mGMRewardedAdLoadCallback to loadAd,
        // and the field is null until initListener sets it.
        initListener();
        initAdLoader();

        // Only starts the load. The result arrives later through the load callback, so HasRewardAd
        // called right after InitSDK can still return false.
        loadRewardAdWithCallback();

    }

    public void initAdLoader() {}

    public void TD_Event(String eventName,String eventValue) {
    }

    /**
     * Builds the two callbacks once. Every load and every show reuses them, and they update the
     * enclosing instance's mLoadSuccess.
     */
    public void initListener(){
        mGMRewardedAdLoadCallback = new GMRewardedAdLoadCallback() {

            @Override
            public void onRewardVideoLoadFail(AdError loadAdError) {
                // A failed load leaves the flag false, so the next ShowRewardAd reports
                // REWARD_FAILED and requests another load.
                mLoadSuccess = false;
                Log.d(TAG, "load RewardVideo ad error : " + loadAdError.code + ", " + loadAdError.message);
            }

            @Override
            public void onRewardVideoAdLoad() {
                mLoadSuccess = true;
                Log.d(TAG, "load RewardVideo ad success !");

            }

            @Override
            public void onRewardVideoCached() {
                // A cached ad also counts as loaded; printLoadAdInfo then logs the bidding and
                // cache details of the current mRewardAd.
                mLoadSuccess = true;
                Log.d(TAG, "onRewardVideoCached....缓存成功");
                printLoadAdInfo();
            }
        };

        mGMRewardedAdListener = new GMRewardedAdListener() {

            @Override
            public void onRewardedAdShow() {
                Log.d(TAG, "onRewardedAdShow");

            }

            @Override
            public void onRewardedAdShowFail(AdError error) {
                // 广告展示失败回调, 重新拉起广告
                if (null == error) {return;}
                Log.d(TAG, "onRewardedAdShowFail, errCode: " + error.code + ", errMsg: " + error.message);

                // Reached only with a non-null error, since a null error returns first; it
                // requests a fresh ad so a later ShowRewardAd has one to use.
                loadRewardAdWithCallback();

            }

            @Override
            public void onRewardClick() {
                Log.d(TAG, "onRewardClick");

            }

            @Override
            public void onRewardedAdClosed() {
                Log.d(TAG, "onRewardedAdClosed");

            }

            @Override
            public void onVideoComplete() {
                Log.d(TAG, "onVideoComplete");

            }

            @Override
            public void onVideoError() {
                Log.d(TAG, "onVideoError");
                // A playback error also requests a fresh ad.
                loadRewardAdWithCallback();
            }

            @Override
            public void onRewardVerify(RewardItem item) { // 视频播放完毕并且奖励有效时回调

                // Starts fetching the next ad before notifying Unity, so a load is already under
                // way when the game handles REWARD_COMPLETE.
                loadRewardAdWithCallback();
                Log.d(TAG, "onRewardVerify");
                // This is the only path that sends REWARD_COMPLETE. Closing, skipping or
                // completing the video without this callback sends nothing to Unity.
                SendToUnityMsg("REWARD_COMPLETE");

            }

            @Override
            public void onSkippedVideo() {
            }

        };

    }

    // 加载激励广告
    private void loadRewardAdWithCallback() {

        // If the mediation config is already available the load starts now; otherwise it is
        // deferred to configLoad, which calls loadRewardAd when the SDK reports the config.
        if (GMMediationAdSdk.configLoadSuccess()) {
            loadRewardAd();
        } else {
            GMMediationAdSdk.registerConfigCallback(new GMSettingConfigCallback() {
                @Override
                public void configLoad() {
                    loadRewardAd();
                }
            });
        }
    }

    private void loadRewardAd() {
        Log.d(TAG, "loadRewardAd-------- ");

        // Every load builds a new GMRewardAd and replaces mRewardAd, so printLoadAdInfo,
        // ShowRewardAd and onDestroy act on the most recent request; the cast needs mContext to be
        // an Activity.
        mRewardAd = new GMRewardAd((Activity) mContext, mAdUnitVerticalId);
        Map<String, String> customData = new HashMap<>();
        customData.put("pangle", "pangle media_extra");
        // The reward name and amount (3 of 金币), the user id and orientation 1 are fixed here. The
        // video is requested muted, with volume 0.
        GMAdSlotRewardVideo adSlot = new GMAdSlotRewardVideo.Builder()
                .setMuted(true)
                .setVolume(0.0f)
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setCustomData(customData)
                .setRewardName("金币") // 奖励的名称
                .setRewardAmount(3) // 奖励的数量
                .setUserID("user123") // 用户id
                .setUseSurfaceView(false)
                .setOrientation(1) // 期望视频的播放方向
                .setBidNotify(true)
                .build();

        // The outcome arrives asynchronously through the shared load callback, which sets or
        // clears mLoadSuccess.
        mRewardAd.loadAd(adSlot, mGMRewardedAdLoadCallback);

    }

    /**
     * Static and called from InitApplication. The segment values and localExtra entries are fixed
     * literals, and the publisher device id comes from getAndroidId(context).
     */
    public static GMAdConfig buildV2Config(final Context context) {

        GMConfigUserInfoForSegment userInfoForSegment = new GMConfigUserInfoForSegment();
        userInfoForSegment.setUserId("msdk-demo");
        userInfoForSegment.setGender("male");
        userInfoForSegment.setChannel("msdk-channel");
        userInfoForSegment.setSubChannel("msdk-sub-channel");
        userInfoForSegment.setAge(999);
        userInfoForSegment.setUserValueGroup("msdk-demo-user-value-group");
        Map<String, String> customInfos = new HashMap<>();
        customInfos.put("aaaa", "test111");
        customInfos.put("bbbb", "test222");
        userInfoForSegment.setCustomInfos(customInfos);

        Map<String, Object> localExtra = new HashMap<>();
        localExtra.put("1111", "22222");
        localExtra.put("22222", "33333");
        localExtra.put("44444", "5555");

        return new GMAdConfig.Builder()
                .setAppId(mAdAppId)
                .setAppName("兔克斯家园")
                .setDebug(true)
                .setPublisherDid(getAndroidId(context))
                .setOpenAdnTest(false)
                .setConfigUserInfoForSegment(userInfoForSegment)
                .setPangleOption(new GMPangleOption.Builder()
                        .setIsPaid(false)
                        .setTitleBarTheme(1) //设置落地页主题
                        .setAllowShowNotify(true) //设置是否允许sdk展示通知栏提示
                        .setAllowShowPageWhenScreenLock(true) //设置是否允许锁屏的时候展示广告
                        .setDirectDownloadNetworkType(4, 3) //设置允许直接下载的网络环境
                        .setIsUseTextureView(true) //使用TextureView控件播放视频
                        .setNeedClearTaskReset()
                        .setKeywords("")
                        .build())
                .setPrivacyConfig(new GMPrivacyConfig() {
                    // The privacy config reports an empty MAC address, the adult age group and
                    // permission to use phone state, all as constant answers.
                    @Override
                    public String getMacAddress() {
                        return "";

                    }

                    @Override
                    public GMAdConstant.ADULT_STATE getAgeGroup() {
                        return GMAdConstant.ADULT_STATE.AGE_ADULT;
                    }

                    @Override
                    public boolean isCanUsePhoneState() {
                        //允许获取手机设备信息
                        return true;
                    }

                })
                .setLocalExtra(localExtra)
                .build();
    }

    /**
     * Reads the ANDROID_ID key through Settings.System.getString. Only an exception yields the
     * 123456 fallback, so a lookup that returns null passes null on to setPublisherDid.
     */
    public static String getAndroidId(Context context) {
        String aid = "";
        try {
            aid = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
            aid = "123456";
        }
        return aid;
    }

    /**
     * Only logs. It returns at once when no ad has been requested yet, and null-checks each of the
     * three SDK queries separately so one missing list does not stop the others from being logged.
     */
    public void printLoadAdInfo() {
        if (mRewardAd == null) return;
        //获取当前广告的多家ecpm信息
        List<GMAdEcpmInfo> gmAdEcpmInfos = mRewardAd.getMultiBiddingEcpm();
        if (gmAdEcpmInfos == null) {
            Log.d(TAG, "---------gmAdEcpmInfos is null ------------");
        }
        if (gmAdEcpmInfos != null) {
            for(GMAdEcpmInfo ecpmInfo : gmAdEcpmInfos) {
                Log.d(TAG, "***多阶+client相关信息*** " + "AdNetworkPlatformId" + ecpmInfo.getAdNetworkPlatformId() + "  AdNetworkRitId:" + ecpmInfo.getAdNetworkRitId() + "  ReqBiddingType:" + ecpmInfo.getReqBiddingType()
                        + "  PreEcpm:" + ecpmInfo.getPreEcpm() + "  LevelTag:" + ecpmInfo.getLevelTag() + "  ErrorMsg:" + ecpmInfo.getErrorMsg() + "  request_id:" + ecpmInfo.getRequestId()
                        + "  SdkName:" + ecpmInfo.getAdNetworkPlatformName() + "  CustomSdkName:" + ecpmInfo.getCustomAdNetworkPlatformName());
            }
        }

        //价格最优的代码位信息
        GMAdEcpmInfo gmAdEcpmInfo = mRewardAd.getBestEcpm();
        if (gmAdEcpmInfo == null) {
            Log.d(TAG, "---------gmAdEcpmInfo is null ------------");
        }
        if (gmAdEcpmInfo != null) {

            Log.d(TAG, "***实时填充/缓存池中价格最优的代码位信息*** " + "AdNetworkPlatformId" + gmAdEcpmInfo.getAdNetworkPlatformId() + "  AdNetworkRitId:" + gmAdEcpmInfo.getAdNetworkRitId() + "  ReqBiddingType:" + gmAdEcpmInfo.getReqBiddingType()
                    + "  PreEcpm:" + gmAdEcpmInfo.getPreEcpm() + "  LevelTag:" + gmAdEcpmInfo.getLevelTag() + "  ErrorMsg:" + gmAdEcpmInfo.getErrorMsg() + "  request_id:" + gmAdEcpmInfo.getRequestId()
                    + "  SdkName:" + gmAdEcpmInfo.getAdNetworkPlatformName() + "  CustomSdkName:" + gmAdEcpmInfo.getCustomAdNetworkPlatformName());

        }

        //缓存池中的广告代码位信息
        List<GMAdEcpmInfo> gmCacheInfos = mRewardAd.getCacheList();
        if (gmCacheInfos == null) {
            Log.d(TAG, "---------gmCacheInfos is null ------------");
        }
        if (gmCacheInfos != null) {
            for(GMAdEcpmInfo gmCacheInfo : gmCacheInfos) {

                Log.d(TAG, "***缓存池的全部信息*** " + "AdNetworkPlatformId" + gmCacheInfo.getAdNetworkPlatformId() + "  AdNetworkRitId:" + gmCacheInfo.getAdNetworkRitId() + "  ReqBiddingType:" + gmCacheInfo.getReqBiddingType()
                        + "  PreEcpm:" + gmCacheInfo.getPreEcpm() + "  LevelTag:" + gmCacheInfo.getLevelTag() + "  ErrorMsg:" + gmCacheInfo.getErrorMsg() + "  request_id:" + gmCacheInfo.getRequestId()
                        + "  SdkName:" + gmCacheInfo.getAdNetworkPlatformName() + "  CustomSdkName:" + gmCacheInfo.getCustomAdNetworkPlatformName());

            }

        }

    }

    /**
     * Logs the SDK's load info list for the current mRewardAd, and does nothing before the first
     * load.
     */
    public void printLoadFailAdnInfo() {
        if (mRewardAd == null) return;
        Log.d(TAG, "reward ad loadinfos: " + mRewardAd.getAdLoadInfoList());

    }

    /**
     * Called right after showRewardAd. It logs the platform, rit id and preEcpm of the ad being
     * shown, or a marker line when the SDK returns none.
     */
    public void printSHowAdInfo() {
        if (mRewardAd == null) return;
        GMAdEcpmInfo gmAdEcpmInfo = mRewardAd.getShowEcpm();
        if (gmAdEcpmInfo == null) {
            Log.d(TAG, "--------gmAdEcpmInfo is null--------");
            return;
        }

        Log.d(TAG, "展示的广告信息 ：" + "adNetworkPlatformName: " + gmAdEcpmInfo.getAdNetworkPlatformName()
                + "   CustomAdNetworkPlatformName: " + gmAdEcpmInfo.getCustomAdNetworkPlatformName()
                + "   adNetworkRitId: " + gmAdEcpmInfo.getAdNetworkRitId()
                + "   preEcpm: " + gmAdEcpmInfo.getPreEcpm());
    }

    /**
     * Returns the flag as it stands at call time. When false, it shows a "not ready" dialog on the
     * UI thread and starts a reload that finishes later. For example, the first call returns
     * false; once the reload succeeds, a later call returns true without a dialog.
     */
    public boolean HasRewardAd() {
        Log.d(TAG, "HasRewardAd:  是否有reward广告");
        // 这里需要等待激励广告加载完成后再展示
        if (!mLoadSuccess) {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setMessage("广告暂未准备好！");
                    builder.setIcon(android.R.drawable.sym_def_app_icon);
                    builder.setTitle("提示");
                    builder.create().show();
                }
            });

            // 重新加载广告
            loadRewardAdWithCallback();

        }
        return mLoadSuccess;
    }

    public void ShowRewardAd(final Activity activity) {
        Log.d(TAG, "Reward:  展示reward广告");
        // 这里需要等待激励广告加载完成后再展示
        if (mLoadSuccess) {
            // The flag alone is not enough; the current ad must also report isReady. In this
            // branch no reload starts and the flag stays true, unlike the not-loaded branch below.
            if (mRewardAd != null && mRewardAd.isReady()) {
                // The playback listener is attached just before each show, because every load
                // replaces the ad object.
                mRewardAd.setRewardAdListener(mGMRewardedAdListener);
                // The ad is shown on the Activity stored in mContext.
                mRewardAd.showRewardAd((Activity) mContext);
                printSHowAdInfo();
                // Cleared so the same ad is not shown twice; it becomes true again only through a
                // later successful load callback.
                mLoadSuccess = false;
            } else {
                Log.d(TAG, "当前广告不满足show的条件");
                SendToUnityMsg("REWARD_FAILED");
            }
        } else {
            Log.d(TAG, "请先加载广告");
            // Starts a load and fails this request at once; Unity has to call again after the load
            // completes.
            loadRewardAdWithCallback();
            SendToUnityMsg("REWARD_FAILED");
        }
    }


    // 初始化海游互动SDK
    public void InitHykb(Context context){
        Log.d(TAG, "InitHykb");
        // Runs on the UI thread of UnityPlayer.currentActivity, while initSDK casts the context
        // argument, which therefore must be an Activity.
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UnionFcmParam param = new UnionFcmParam.Builder()
                        .setContact("test@qq.com")      // 选填，QQ 或者邮箱都可以
                        .setGameId("23849")
                        .setOrientation(1)    // 横竖屏设置
                        .build();
                UnionFcmSDK.initSDK((Activity) context,param, new UnionFcmListener() {
                    @Override
                    public void onFcm(int code, String message) {
                        Log.d(TAG, "code");

                        // Code 100 fetches the user through UnionFcmSDK.getUser, and 2005 finishes
                        // the Activity in mContext; any other code only produces the log line
                        // above.
                        if (code == 100){
                            Log.d(TAG, "登录成功");

                            UnionFcmSDK.getUser();
                        }
                        else if ( 2005 == code){
                            ((Activity) mContext).finish();
                        }

                    }
                });
            }
        });

    }


    /**
     * Sends msg to the ADCallback method of the Unity GameObject JFADManager. Within this class
     * the messages are REWARD_COMPLETE and REWARD_FAILED.
     */
    public static void SendToUnityMsg(String msg) {
        // 向Unity发送消息
        UnityPlayer.UnitySendMessage("JFADManager", "ADCallback", msg);
        Log.d(TAG, msg);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key opens a confirm dialog instead of going to super, and the game only
        // finishes when the user confirms.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            Log.d(TAG, "game:  Exit");
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setMessage("确认退出游戏？");
                    builder.setTitle("提示");

                     // Confirming finishes the Activity that InitSDK stored in mContext;
                     // cancelling only dismisses the dialog.
                     builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                         @Override
                         public void onClick(DialogInterface dialog, int which) {

                             ((Activity) mContext).finish();
                         }
                     });

                     builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                         @Override
                         public void onClick(DialogInterface dialog, int which) {
                             dialog.dismiss();

                         }
                     });

                    builder.create().show();
                }
            });


            return false;
        }
        // Every key except back keeps the default UnityPlayerActivity handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Only the most recent ad held by the instance that Unity calls is released.
        if(aDsManager.mRewardAd != null) {
            aDsManager.mRewardAd.destroy();
        }
    }
}
