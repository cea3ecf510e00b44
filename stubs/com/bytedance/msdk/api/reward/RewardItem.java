// Stand-in for the ad SDK's RewardItem: the reward of a watched video; nothing of it is read.
package com.bytedance.msdk.api.reward;

public class RewardItem {
}
