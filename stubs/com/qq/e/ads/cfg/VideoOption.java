// Stand-in for the Tencent GDT (YLH) ad SDK's video options.
package com.qq.e.ads.cfg;

public class VideoOption {

    private boolean autoPlayMuted;
    private boolean detailPageMuted;

    public static class Builder {
        private final VideoOption option = new VideoOption();

        public Builder setAutoPlayMuted(boolean muted) {
            option.autoPlayMuted = muted;
            return this;
        }

        public Builder setDetailPageMuted(boolean muted) {
            option.detailPageMuted = muted;
            return this;
        }

        public VideoOption build() {
            return option;
        }
    }
}
