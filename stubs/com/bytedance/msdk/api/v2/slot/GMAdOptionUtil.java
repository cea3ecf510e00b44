// Stand-in for the ad SDK's GMAdOptionUtil: each network's slot options; the stand-in reads none, so they keep nothing.
package com.bytedance.msdk.api.v2.slot;

public class GMAdOptionUtil {

    public static class Option {

        public static class Builder {

            public Option build() {
                return new Option();
            }
        }
    }

    public static Option.Builder getGMAdSlotGDTOption() {
        return new Option.Builder();
    }

    public static Option.Builder getGMAdSlotBaiduOption() {
        return new Option.Builder();
    }
}
