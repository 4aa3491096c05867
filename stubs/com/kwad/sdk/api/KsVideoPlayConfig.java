// Stand-in for the Kuaishou ad SDK's video play options.
package com.kwad.sdk.api;

import com.kwad.components.core.internal.api.KSAdVideoPlayConfigImpl;

public interface KsVideoPlayConfig {

    void setVideoSoundEnable(boolean videoSoundEnable);

    class Builder {
        public Builder showLandscape(boolean showLandscape) {
            return this;
        }

        public KsVideoPlayConfig build() {
            return new KSAdVideoPlayConfigImpl();
        }
    }
}
