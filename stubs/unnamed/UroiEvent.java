// Stand-in for the ad event of the Pangle (CSJ) UROI statistics SDK (com.bytedance.uroi), which Maven Central does not serve.
package unnamed;

import com.bytedance.uroi.sdk.stats.sdk.ad.enums.UROIAdEnum;

public class UroiEvent {
    public static class Builder {
        public Builder adId(String adId) {
            return this;
        }

        public Builder operate(UROIAdEnum.Operate operate) {
            return this;
        }

        public Builder adn(UROIAdEnum.ADN adn) {
            return this;
        }

        public Builder isShow(boolean isShow) {
            return this;
        }

        public Builder requestId(String requestId) {
            return this;
        }

        public Builder sdkVersion(String sdkVersion) {
            return this;
        }

        public Builder sign(String sign) {
            return this;
        }

        public Builder unionType(UROIAdEnum.UnionType unionType) {
            return this;
        }

        public Builder price(String price) {
            return this;
        }

        public UroiEvent build() {
            return new UroiEvent();
        }
    }
}
