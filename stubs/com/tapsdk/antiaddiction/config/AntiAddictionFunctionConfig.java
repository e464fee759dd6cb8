package com.tapsdk.antiaddiction.config;

/**
 * Stand-in for the Tap anti-addiction SDK (not rebuilt): its limits, which the stand-in doesn't
 * enforce.
 */
public class AntiAddictionFunctionConfig {
    public static class Builder {
        public Builder enablePaymentLimit(boolean enable) {
            return this;
        }

        public Builder enableOnLineTimeLimit(boolean enable) {
            return this;
        }

        public AntiAddictionFunctionConfig build() {
            return new AntiAddictionFunctionConfig();
        }
    }
}
