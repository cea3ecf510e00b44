// Stand-in for the ad SDK's GMPrivacyConfig: what the app lets the ad SDK know of the device and the player.
package com.bytedance.msdk.api.v2;

public interface GMPrivacyConfig {

    String getMacAddress();

    GMAdConstant.ADULT_STATE getAgeGroup();

    boolean isCanUsePhoneState();
}
