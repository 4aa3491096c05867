/*
 * Lets callers set and read playback parameters and read a playback position.
 */
package unnamed;

import com.google.android.exoplayer2.PlaybackParameters;

// 播放控制器接口
public interface PlaybackController {
    void setPlaybackParameters(PlaybackParameters playbackParameters);
    PlaybackParameters getPlaybackParameters();
    long getPositionUs();
}
