// Stand-in for the Tencent GDT (YLH) ad SDK's reward server-callback options: holds what the caller sets.
package com.qq.e.ads.rewardvideo;

public class ServerSideVerificationOptions {

    private String userId;
    private String customData;

    public static class Builder {
        private final ServerSideVerificationOptions options = new ServerSideVerificationOptions();

        public Builder setUserId(String userId) {
            options.userId = userId;
            return this;
        }

        public Builder setCustomData(String customData) {
            options.customData = customData;
            return this;
        }

        public ServerSideVerificationOptions build() {
            return options;
        }
    }
}
