// Stand-in for the sign-in SDK's UnionFcmParam: the stand-in reads none of it, so the builder keeps nothing.
package com.m3839.union.fcm;

public class UnionFcmParam {

    public static class Builder {

        public Builder setContact(String contact) {
            return this;
        }

        public Builder setGameId(String gameId) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public UnionFcmParam build() {
            return new UnionFcmParam();
        }
    }
}
