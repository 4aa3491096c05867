/*
 * Factory that hands a caller a bubble component built from the given parameters, delivered
 * through the callback rather than returned.
 */
package unnamed;

import com.bytedance.sdk.dp.DPWidgetBubbleParams;
import com.bytedance.sdk.dp.IDPWidgetFactory;

/**
 * desc   : 导流泡泡组件工厂
 */
public class DaoliuBubbleFactory {

    private DaoliuBubbleFactory() {
    }

    /**
     * Builds a new factory on each call; the class holds no state to share.
     */
    public static DaoliuBubbleFactory getInstance() {
        return new DaoliuBubbleFactory();
    }

    /**
     * With a null callback nothing is created or reported.
     */
    public void createBubble(DPWidgetBubbleParams params, IDPWidgetFactory.Callback callback) {
        if (callback != null) {
            callback.onSuccess(new BubbleComponent("open_sv_daoliu_card", params));
        }
    }
}
