// Stand-in for the Kuaishou ad SDK's video play options (implementation class).
package com.kwad.components.core.internal.api;

import com.kwad.sdk.api.KsVideoPlayConfig;

public class KSAdVideoPlayConfigImpl implements KsVideoPlayConfig {

    private boolean videoSoundEnable;

    @Override
    public void setVideoSoundEnable(boolean videoSoundEnable) {
        this.videoSoundEnable = videoSoundEnable;
    }
}
