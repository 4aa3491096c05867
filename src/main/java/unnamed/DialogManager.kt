package unnamed

import com.lxj.xpopup.core.BasePopupView
import java.lang.ref.WeakReference

/** Members the gravity preview and the VIP dialogs call. */
object DialogManager {

    /** The gravity theme whose layers were loaded last. */
    private var currentThemeId = 0

    fun getThemeId(): Int = currentThemeId

    fun setThemeId(themeId: Int) {
        currentThemeId = themeId
    }

    /** The support-author VIP dialog on screen, if any. */
    var currentDialog: WeakReference<BasePopupView>? = null
}
