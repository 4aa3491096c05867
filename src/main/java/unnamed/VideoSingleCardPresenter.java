/*
 * Requests one video card through DisplayUtil and reports the outcome on two channels: the factory
 * callback passed to load, and the listener inside cardParams. setup must run first, because the
 * request reads cardParams fields directly. requestInProgress turns overlapping loads into no-ops
 * until a response arrives. On success, the first item goes to the callback as a
 * VideoSingleCardResult, and then every item goes to the listener as a map.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.bytedance.sdk.dp.DPWidgetVideoSingleCardParams;
import com.bytedance.sdk.dp.IDPWidgetFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoSingleCardPresenter {

    private String slot;
    private boolean requestInProgress = false;
    private DPWidgetVideoSingleCardParams cardParams;
    /**
     * 0 selects the "video_pop" position type; any other value selects "video_single_card".
     */
    private int mode = 0;

    private void notifyRequestSuccess(FeedResponse feedResponse) {
        if (cardParams == null || cardParams.mListener == null) {
            return;
        }
        // A missing response and an empty item list both produce the same -3 failure for the
        // listener.
        if (feedResponse == null) {
            cardParams.mListener.onDPRequestFail(-3, ErrorMessages.getMessage(-3), null);
            AppLogger.debug("VideoSingleCardPresenter", "onDPRequestFail: code = -3, msg = " + ErrorMessages.getMessage(-3));
            return;
        }
        List<FeedItem> adInfos = feedResponse.getAdInfos();
        if (adInfos == null || adInfos.isEmpty()) {
            cardParams.mListener.onDPRequestFail(-3, ErrorMessages.getMessage(-3), null);
            AppLogger.debug("VideoSingleCardPresenter", "onDPRequestFail: code = -3, msg = " + ErrorMessages.getMessage(-3));
            return;
        }
        List<Map<String, Object>> list = new ArrayList<>();
        // A fresh map is made after each add, so two items give two separate maps. author_name is
        // present only when the item has an author.
        Map map = new HashMap<>();
        for (FeedItem item : adInfos) {
            map.put("req_id", feedResponse.getRequestId());
            map.put("group_id", item.getGroupId());
            map.put("title", item.getTitle());
            map.put("video_duration", item.getVideoDuration());
            map.put("video_size", item.getVideoSize());
            map.put("category", item.getCategory());
            if (item.getAuthor() != null) map.put("author_name", item.getAuthor().getName());
            list.add(map);
            map = new HashMap<>();
        }
        cardParams.mListener.onDPRequestSuccess(list);
        for (int i = 0; i < list.size(); i++) {
            AppLogger.debug("VideoSingleCardPresenter", "onDPRequestSuccess i = " + i + ", map = " + list.get(i).toString());
        }
    }

    private void notifyRequestFail(int code, String message, FeedResponse feedResponse) {
        if (cardParams == null || cardParams.mListener == null) {
            return;
        }
        // Without a response the listener gets a null map; with one, the map holds only req_id.
        if (feedResponse == null) {
            cardParams.mListener.onDPRequestFail(code, message, null);
            AppLogger.debug("VideoSingleCardPresenter", "onDPRequestFail: code = " + code + ", msg = " + message);
            return;
        }
        Map map = new HashMap<>();
        map.put("req_id", feedResponse.getRequestId());
        cardParams.mListener.onDPRequestFail(code, message, map);
        AppLogger.debug("VideoSingleCardPresenter", "onDPRequestFail: code = " + code + ", msg = " + message + ", map = " + map.toString());
    }

    private void requestCard(boolean force, final IDPWidgetFactory.Callback callback) {
        if (callback == null) {
            AppLogger.debug("VideoSingleCardPresenter", "VideoSingleCardPresenter IDPWidgetFactory.Callback is null");
            return;
        }
        // A second call during a request returns without touching the callback, so that caller
        // never hears back.
        if (requestInProgress) {
            return;
        }
        requestInProgress = true;
        // The start notice is optional: the request goes ahead even when there is no listener.
        if (cardParams != null && cardParams.mListener != null) {
            cardParams.mListener.onDPRequestStart(null);
            AppLogger.debug("VideoSingleCardPresenter", "onDPRequestStart");
        }
        String positionType = mode == 0 ?
                "video_pop" : "video_single_card";
        // The request builder reads cardParams directly, so calling load before setup throws
        // NullPointerException.
        DisplayUtil.getInstance().loadVideoCard(new RequestCallback<FeedResponse>() {
            @Override
            public void onError(int code, String message, @Nullable FeedResponse feedResponse) {
                AppLogger.debug("VideoSingleCardPresenter", "video single card error: " + code + ", " + message);
                // The flag is cleared before the callbacks, so a callback can start a new load
                // straight away.
                requestInProgress = false;
                callback.onError(code, message);
                notifyRequestFail(code, message, feedResponse);
            }

            @Override
            public void onSuccess(FeedResponse feedResponse) {
                List<FeedItem> adInfoList = feedResponse.getAdInfos();
                AppLogger.debug("VideoSingleCardPresenter", "video single card response: " + adInfoList.size());
                // With an empty list, only the factory callback hears of the failure; the listener
                // gets no fail notice here, unlike in onError.
                if (adInfoList.size() == 0) {
                    requestInProgress = false;
                    callback.onError(-3, ErrorMessages.getMessage(-3));
                    return;
                }
                requestInProgress = false;
                // Only the first item becomes the card result; the listener still receives every
                // item afterwards.
                VideoSingleCardResult cardResult =
                        new VideoSingleCardResult(mode,
                                adInfoList.get(0), cardParams, slot);
                callback.onSuccess(cardResult);
                notifyRequestSuccess(feedResponse);
            }
        }, AdRequestBuilder.create()
                .setPositionType(positionType)
                .setSlotId(slot)
                .setScene(cardParams.mScene)
                .setCoverWidth(cardParams.mCoverWidth)
                .setCoverHeight(cardParams.mCoverHeight), null);
    }

    public void setup(int mode, DPWidgetVideoSingleCardParams cardParams, String slot) {
        this.mode = mode;
        this.cardParams = cardParams;
        this.slot = slot;
    }

    public void load(IDPWidgetFactory.Callback callback) {
        // Always passes true for force.
        requestCard(true, callback);
    }
}
