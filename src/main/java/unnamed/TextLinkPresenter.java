/*
 * Fetches video text-chain items for a fixed card scene, keeps only the playable ones, and hands
 * them to the attached widget. The outcome is reported twice: to the per-call callback and to the
 * listener inside params. A loading flag stops overlapping requests; it is set before the fetch
 * and cleared on both the error and success paths. setParams and setWidget must be called before
 * loadData, because the request reads the scene and article level from params, and a non-empty
 * result goes to the widget without a null check.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.bytedance.sdk.dp.DPWidgetTextChainParams;
import com.bytedance.sdk.dp.IDPWidgetFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TextLinkPresenter {

    private final String cardScene;
    private DPWidgetTextChainParams params;
    private TextChainWidget widget;
    private boolean loading;

    public TextLinkPresenter() {
        cardScene = "open_sv_daoliu_card";
        loading = false;
    }

    public void setParams(DPWidgetTextChainParams params) {
        this.params = params;
    }

    public void loadData(@Nullable IDPWidgetFactory.Callback listener) {
        requestTextChain(true, listener);
    }

    public void setWidget(TextChainWidget widget) {
        this.widget = widget;
    }

    /**
     * Keeps list order; an empty result sends onSuccess down the -3 failure path.
     */
    private List<AdInfo2> keepPlayableItems(List<AdInfo2> list) {
        List<AdInfo2> result = new ArrayList<>();
        for (AdInfo2 adInfo2 : list) {
            if (adInfo2.isPlayable()) {
                result.add(adInfo2);
            }
        }
        return result;
    }

    private void notifyFailure(int code, String msg, @Nullable TextChainResponse data) {
        // Nothing is reported without a listener; when a response exists, its request id is passed
        // in the extra map.
        if (params != null && params.mListener != null) {
            if (data == null) {
                params.mListener.onDPRequestFail(code, msg, null);
                AppLogger.debug("TextLinkPresenter", "onDPRequestFail: code = " + code + ", msg = " + msg);
                return;
            }

            Map<String, Object> map = new HashMap<>();
            map.put("req_id", data.getReqId());
            params.mListener.onDPRequestFail(code, msg, map);
            AppLogger.debug("TextLinkPresenter", "onDPRequestFail: code = " + code + ", msg = " + msg + ", map = " + map.toString());
        }
    }

    private void notifySuccess(TextChainResponse data) {
        if (params != null && params.mListener != null) {
            if (data == null) {
                // A null response or one without items is reported as failure code -3, even though
                // this runs on the success path.
                params.mListener.onDPRequestFail(-3, ErrorMessages.getMessage(-3), null);
                AppLogger.debug("TextLinkPresenter", "onDPRequestFail: code = -3, msg = " + ErrorMessages.getMessage(-3));
                return;
            }

            // These maps are built from the response's full item list, not the filtered playable
            // list the widget receives.
            List<AdInfo2> data2 = data.getItems();
            if (data2 == null || data2.isEmpty()) {
                params.mListener.onDPRequestFail(-3, ErrorMessages.getMessage(-3), null);
                AppLogger.debug("TextLinkPresenter", "onDPRequestFail: code = -3, msg = " + ErrorMessages.getMessage(-3));
                return;
            }

            List<Map<String, Object>> result = new ArrayList<>();
            int i = 0;
            Map<String, Object> map = new HashMap<>();
            for (AdInfo2 adInfo2 : data2) {
                map.put("req_id", data.getReqId());
                map.put("group_id", adInfo2.getGroupId());
                map.put("title", adInfo2.getTitle());
                map.put("video_duration", adInfo2.getVideoDuration());
                map.put("video_size", adInfo2.getVideoSize());
                map.put("category", adInfo2.getCategory());
                if (adInfo2.getAuthor() != null) {
                    map.put("author_name", adInfo2.getAuthor().getName());
                }
                result.add(map);
                // A new map is started after each item so that every entry in result is a separate
                // object.
                map = new HashMap<>();
            }

            params.mListener.onDPRequestSuccess(result);
            for (i = 0; i < result.size(); i++) {
                AppLogger.debug("TextLinkPresenter", "onDPRequestSuccess i = " + i + ", map = " + result.get(i).toString());
            }
        }
    }

    private void requestTextChain(boolean showLoading, final @Nullable IDPWidgetFactory.Callback listener) {
        // A call made while a request is pending returns silently, and its callback is never
        // invoked.
        if (loading) {
            return;
        }
        loading = true;

        if (params != null && params.mListener != null) {
            params.mListener.onDPRequestStart(null);
            AppLogger.debug("TextLinkPresenter", "onDPRequestStart");
        }

        DisplayUtil.getInstance().fetchTextChain(new TextChainCallback<TextChainResponse>() {
            @Override
            public void onError(int code, String msg, @Nullable TextChainResponse data) {
                AppLogger.debug("TextLinkPresenter", "text chain error: " + code + ", " + msg);
                loading = false;
                if (listener != null) {
                    listener.onError(code, msg);
                }

                notifyFailure(code, msg, data);
            }

            @Override
            public void onSuccess(TextChainResponse response) {
                // The response is expected to carry a non-null item list, because it goes straight
                // into the loop inside the filter.
                List<AdInfo2> list = keepPlayableItems(response.getItems());
                AppLogger.debug("TextLinkPresenter", "text chain response: " + list.size());
                loading = false;

                if (list.size() == 0) {
                    if (listener != null) {
                        listener.onError(-3, ErrorMessages.getMessage(-3));
                    }
                    notifyFailure(-3, ErrorMessages.getMessage(-3), response);
                    return;
                }

                // Needs a widget set through setWidget beforehand.
                widget.setChainItems(list);

                if (listener != null) {
                    listener.onSuccess(widget);
                }

                notifySuccess(response);
            }
        }, RequestParamsBuilder.create().psid(cardScene).type("video_text_chain").scene(params.mScene).articleLevel(params.mArticleLevel.getLevel()), null);
    }
}
