// Stand-in for the Kuaishou ad SDK's ad request description: holds what the caller sets.
package com.kwad.sdk.api;

import java.util.Map;

public class KsScene {

    private final long posId;

    private KsScene(long posId) {
        this.posId = posId;
    }

    public long getPosId() {
        return posId;
    }

    public static class Builder {
        private final long posId;

        public Builder(long posId) {
            this.posId = posId;
        }

        /**
         * Ignores its argument, as width, rewardCallbackExtraData and setBidResponse do; the SDK's
         * builder keeps these values for the request.
         */
        public Builder adNum(int adNum) {
            return this;
        }

        public Builder width(int width) {
            return this;
        }

        public Builder rewardCallbackExtraData(Map<String, String> extraData) {
            return this;
        }

        public Builder setBidResponse(String bidResponse) {
            return this;
        }

        public KsScene build() {
            return new KsScene(posId);
        }
    }
}
