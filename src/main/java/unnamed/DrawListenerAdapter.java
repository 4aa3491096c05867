/*
 * Adapts the Draw module's IDPDrawListener callbacks to a DrawListenerDelegate built from the
 * given VideoParams. Every overridden callback passes its arguments unchanged to the delegate
 * method of the same name, so all behaviour lives in the delegate. The adapter keeps no state
 * beyond that one delegate.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.bytedance.sdk.dp.IDPDrawListener;
import com.obraren.content.video.VideoParams;

import java.util.List;
import java.util.Map;

/**
 * Draw模块 {@link IDPDrawListener}的适配器
 *
 */
public class DrawListenerAdapter extends IDPDrawListener {
    /**
     * Created once per adapter. Every callback reaches this same instance, so any state the
     * delegate keeps is shared across all callbacks of one listener.
     */
    private final DrawListenerDelegate delegate;

    public DrawListenerAdapter(VideoParams params) {
        delegate = new DrawListenerDelegate(params);
    }

    @Override
    public void onDPClickAuthorName(Map<String, Object> author) {
        delegate.onDPClickAuthorName(author);
    }

    @Override
    public void onDPClickAvatar(Map<String, Object> author) {
        delegate.onDPClickAvatar(author);
    }

    @Override
    public void onDPClickComment(Map<String, Object> video) {
        delegate.onDPClickComment(video);
    }

    @Override
    public void onDPClickLike(boolean liked, Map<String, Object> video) {
        delegate.onDPClickLike(liked, video);
    }

    @Override
    public void onDPClose() {
        delegate.onDPClose();
    }

    @Override
    public void onDPPageChange(int position, Map<String, Object> video) {
        delegate.onDPPageChange(position, video);
    }

    @Override
    public void onDPRefreshFinish() {
        delegate.onDPRefreshFinish();
    }

    @Override
    public void onDPReportResult(boolean result, Map<String, Object> video) {
        delegate.onDPReportResult(result, video);
    }

    @Override
    public void onDPRequestFail(int error, String message, @Nullable Map<String, Object> resultMap) {
        // resultMap may be null here and is passed on as is, so the delegate has to handle null.
        delegate.onDPRequestFail(error, message, resultMap);
    }

    @Override
    public void onDPRequestStart(@Nullable Map<String, Object> resultMap) {
        // As with the failure callback, a null resultMap reaches the delegate unchanged.
        delegate.onDPRequestStart(resultMap);
    }

    @Override
    public void onDPRequestSuccess(List<Map<String, Object>> dataList) {
        // The delegate gets the same list reference the SDK passed in, not a copy.
        delegate.onDPRequestSuccess(dataList);
    }

    @Override
    public void onDPVideoCompletion(Map<String, Object> video) {
        delegate.onDPVideoCompletion(video);
    }

    @Override
    public void onDPVideoContinue(Map<String, Object> video) {
        delegate.onDPVideoContinue(video);
    }

    @Override
    public void onDPVideoOver(Map<String, Object> video) {
        delegate.onDPVideoOver(video);
    }

    @Override
    public void onDPVideoPause(Map<String, Object> video) {
        delegate.onDPVideoPause(video);
    }

    @Override
    public void onDPVideoPlay(Map<String, Object> video) {
        delegate.onDPVideoPlay(video);
    }
}
