package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.lxj.xpopup.core.BasePopupView
import java.util.WeakHashMap

/**
 * Ties a showing popup to the lifecycle of the activity it was built on: a popup still showing when
 * that activity is destroyed is dismissed, so it does not outlive its window.
 */
object PopupLifecycleHelper {
    private val observers = WeakHashMap<BasePopupView, LifecycleEventObserver>()

    fun onCreated(popup: BasePopupView) {
        val owner = popup.context as? LifecycleOwner ?: return
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                popup.dismiss()
            }
        }
        observers.put(popup, observer)?.let { owner.lifecycle.removeObserver(it) }
        owner.lifecycle.addObserver(observer)
    }

    fun onDismissed(popup: BasePopupView) {
        val observer = observers.remove(popup) ?: return
        (popup.context as? LifecycleOwner)?.lifecycle?.removeObserver(observer)
    }
}
