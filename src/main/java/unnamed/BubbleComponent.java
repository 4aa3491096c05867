/*
 * Wraps a bubble widget: the view is built once from params and scene on the first getView and
 * then cached, destroy unregisters the listener keyed by the params' hash code, and reportShow
 * logs a video_bubble show event with the params' position and scene.
 */
package unnamed;

import android.view.View;

import com.bytedance.sdk.dp.DPWidgetBubbleParams;
import com.bytedance.sdk.dp.core.bucomponent.bubble.DPBubbleView;

public class BubbleComponent extends AbstractWidgetElement {

    private DPWidgetBubbleParams params;

    private DPBubbleView bubbleView;

    private String scene;

    public BubbleComponent(String scene, DPWidgetBubbleParams params) {
        this.scene = scene;
        this.params = params;
    }

    @Override
    public void destroy() {
        if (params != null) {
            WidgetListenerRegistry.getInstance().unregister(params.hashCode());
        }
    }

    @Override
    public View getView() {
        if (bubbleView == null) {
            bubbleView = DPBubbleView.b(params, scene);
        }
        return bubbleView;
    }

    @Override
    public void reportShow() {
        super.reportShow();
        ComponentEventLogger.reportShow("video_bubble", params.mComponentPosition, params.mScene, null, null);
    }
}
