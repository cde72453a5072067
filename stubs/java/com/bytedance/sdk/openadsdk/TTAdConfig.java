package com.bytedance.sdk.openadsdk;

/** Stand-in for the ad SDK's start-up settings: it only holds the app id and key (no key check). */
public final class TTAdConfig {

    private final String appId;
    private final String appKey;

    private TTAdConfig(Builder builder) {
        appId = builder.appId;
        appKey = builder.appKey;
    }

    public static class Builder {
        private String appId;
        private String appKey;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder appKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig(this);
        }
    }
}
