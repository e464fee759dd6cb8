package com.m3839.union.fcm;

/**
 * Stand-in for the KB anti-addiction SDK (not rebuilt): its start-up settings.
 */
public class UnionFcmParam {
    String gameId;
    int orientation;

    public static class Builder {
        private final UnionFcmParam param = new UnionFcmParam();

        public Builder setContact(String contact) {
            return this;
        }

        public Builder setGameId(String gameId) {
            param.gameId = gameId;
            return this;
        }

        /** A Configuration.ORIENTATION_* value. */
        public Builder setOrientation(int orientation) {
            param.orientation = orientation;
            return this;
        }

        public UnionFcmParam build() {
            return param;
        }
    }
}
