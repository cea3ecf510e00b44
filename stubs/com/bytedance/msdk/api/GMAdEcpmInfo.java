// Stand-in for the ad SDK's GMAdEcpmInfo: describes one ad of the stand-in network, which bids nothing.
package com.bytedance.msdk.api;

/**
 * Returns a fixed zero price, zero ids and a "stub" platform name, not the serving network's real
 * figures.
 */
public class GMAdEcpmInfo {

    private final String mAdNetworkRitId;
    private final String mRequestId;

    public GMAdEcpmInfo(String adNetworkRitId, String requestId) {
        mAdNetworkRitId = adNetworkRitId;
        mRequestId = requestId;
    }

    public int getAdNetworkPlatformId() {
        return 0;
    }

    public String getAdNetworkRitId() {
        return mAdNetworkRitId;
    }

    public int getReqBiddingType() {
        return 0;
    }

    public String getPreEcpm() {
        return "0";
    }

    public String getLevelTag() {
        return "";
    }

    public String getErrorMsg() {
        return null;
    }

    public String getRequestId() {
        return mRequestId;
    }

    public String getAdNetworkPlatformName() {
        return "stub";
    }

    public String getCustomAdNetworkPlatformName() {
        return null;
    }
}
