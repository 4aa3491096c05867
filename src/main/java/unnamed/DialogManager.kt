package unnamed

import android.app.Activity
import com.dalritro.pipi.wallpaper.detail.elment.SettingCallDialog
import com.dalritro.pipi.wallpaper.detail.elment.SupportAuthorDialog
import com.dalritro.pipi.wallpaper.home.bean.GravityBean
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import java.lang.ref.WeakReference

/** Members the gravity preview, the transparent wallpaper page and the VIP dialogs call. */
object DialogManager {

    /** The gravity theme whose layers were loaded last. */
    private var currentThemeId = 0

    /** The kind of wallpaper (the page's type) whose set waits to be confirmed; 0 when none. */
    private var pendingMode = 0

    /** The gravity wallpaper set last. */
    var preparedWallpaper: GravityBean? = null
        private set

    /** The dialog shown through this manager, while it is on screen. */
    private var shownDialog: BasePopupView? = null

    fun getThemeId(): Int = currentThemeId

    fun setThemeId(themeId: Int) {
        currentThemeId = themeId
    }

    /** The support-author VIP dialog on screen, if any. */
    var currentDialog: WeakReference<BasePopupView>? = null

    fun getPendingMode(): Int = pendingMode

    fun setPendingMode(mode: Int) {
        pendingMode = mode
    }

    /** Records the wallpaper being set and that a set of this type waits to be confirmed. */
    fun prepareWallpaper(activity: Activity, type: Int, bean: GravityBean?) {
        preparedWallpaper = bean
        pendingMode = type
    }

    /** Whether a dialog shown through this manager is on screen. */
    fun isEnabled(): Boolean = shownDialog?.isShow == true

    /** Shows the "set successfully" dialog (SettingCallDialog) for the kind of wallpaper just set. */
    fun show(activity: Activity, belongType: Int) {
        val dialog = SettingCallDialog(activity, belongType)
        shownDialog = dialog
        DialogKit.DialogBuilder(activity)
            .setCancelable(false)
            .setDialog(dialog).show()
    }

    /**
     * Shows the support-author dialog (watch an ad to set, or VIP) over the page; wallpaper names
     * what it is for and is not shown.
     */
    fun showSupportDialog(
        activity: Activity,
        wallpaper: Any?,
        type: Int,
        belongType: Int,
        callback: SupportAuthorDialog.AdUnlockCallback
    ) {
        shownDialog = XPopup.Builder(activity)
            .asCustom(SupportAuthorDialog(activity, callback, type, belongType))
            .show()
    }
}
