/*
 * Adapts a TTVfObject.CustomizeVideo to the VideoReporter callbacks, forwarding each playback
 * event (continue, break, pause, finish, auto start, start error, error) with its arguments to the
 * matching report method. Each override checks the wrapped video for null first, so a wrapper
 * built with null silently drops events.
 */
package unnamed;

import com.bykv.vk.openvk.TTVfObject;

public class CustomizeVideoWrapper extends VideoReporter {
    private TTVfObject.CustomizeVideo video;

    public CustomizeVideoWrapper(TTVfObject.CustomizeVideo video) {
        this.video = video;
    }

    @Override
    public String getVideoUrl() {
        // A null video falls back to the superclass URL instead of failing.
        return video != null ? video.getVideoUrl() : super.getVideoUrl();
    }

    @Override
    public void onContinue(long l) {
        if (video != null) {
            video.reportVideoContinue(l);
        }
    }

    @Override
    public void onBreak(long l) {
        if (video != null) {
            video.reportVideoBreak(l);
        }
    }

    @Override
    public void onFinish() {
        if (video != null) {
            video.reportVideoFinish();
        }
    }

    @Override
    public void onAutoStart() {
        if (video != null) {
            video.reportVideoAutoStart();
        }
    }

    @Override
    public void onPause(long l) {
        if (video != null) {
            video.reportVideoPause(l);
        }
    }

    @Override
    public void onStartError(int i, int i1) {
        if (video != null) {
            video.reportVideoStartError(i, i1);
        }
    }

    @Override
    public void onError(long l, int i, int i1) {
        if (video != null) {
            video.reportVideoError(l, i, i1);
        }
    }
}
