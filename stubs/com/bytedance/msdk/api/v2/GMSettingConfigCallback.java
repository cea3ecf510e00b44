// Stand-in for the ad SDK's GMSettingConfigCallback: told once when the SDK's config has arrived.
package com.bytedance.msdk.api.v2;

public interface GMSettingConfigCallback {

    void configLoad();
}
