// Stand-in for the ad SDK's GMAdConstant: the age group that a privacy config reports.
package com.bytedance.msdk.api.v2;

public class GMAdConstant {

    public enum ADULT_STATE {
        AGE_ADULT
    }
}
