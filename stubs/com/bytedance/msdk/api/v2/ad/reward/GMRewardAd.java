// Stand-in for the ad SDK's GMRewardAd: every load fills on the main looper, and a shown video plays to its end there.
package com.bytedance.msdk.api.v2.ad.reward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Unlike the real SDK, every load here fills without any network request, and a shown ad plays no
 * video.
 */
public class GMRewardAd {

    private final String mAdUnitId;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final List<String> mAdLoadInfos = new ArrayList<>();
    private GMAdEcpmInfo mLoadedEcpm;
    private GMAdEcpmInfo mShownEcpm;
    private boolean mReady;
    private GMRewardedAdListener mListener;

    public GMRewardAd(Activity activity, String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void loadAd(GMAdSlotRewardVideo adSlot, GMRewardedAdLoadCallback callback) {
        mMainHandler.post(() -> {
            mLoadedEcpm = new GMAdEcpmInfo(mAdUnitId, UUID.randomUUID().toString());
            mReady = true;
            mAdLoadInfos.add(mAdUnitId + ": filled, request " + mLoadedEcpm.getRequestId());
            callback.onRewardVideoAdLoad();
            callback.onRewardVideoCached();
        });
    }

    public boolean isReady() {
        return mReady;
    }

    public void setRewardAdListener(GMRewardedAdListener listener) {
        mListener = listener;
    }

    /**
     * All show callbacks fire in one main-looper task, so the reward comes at once, with no video
     * to watch or skip.
     */
    public void showRewardAd(Activity activity) {
        if (!mReady) {
            mListener.onRewardedAdShowFail(new AdError(1, "the ad is not ready"));
            return;
        }
        mReady = false;
        mShownEcpm = mLoadedEcpm;
        mMainHandler.post(() -> {
            if (mListener == null) return;
            mListener.onRewardedAdShow();
            mListener.onVideoComplete();
            mListener.onRewardVerify(new RewardItem());
            mListener.onRewardedAdClosed();
        });
    }

    public List<GMAdEcpmInfo> getMultiBiddingEcpm() {
        return mLoadedEcpm == null ? null : Collections.singletonList(mLoadedEcpm);
    }

    public GMAdEcpmInfo getBestEcpm() {
        return mLoadedEcpm;
    }

    public List<GMAdEcpmInfo> getCacheList() {
        return mLoadedEcpm == null ? null : Collections.singletonList(mLoadedEcpm);
    }

    public GMAdEcpmInfo getShowEcpm() {
        return mShownEcpm;
    }

    public List<String> getAdLoadInfoList() {
        return mAdLoadInfos;
    }

    public void destroy() {
        mReady = false;
        mListener = null;
    }
}
