package unnamed

import android.app.Activity
import java.lang.ref.WeakReference
import java.util.UUID

/**
 * The preview page on screen and its session: an id for the events it reports, the flags it was
 * started with, and the page itself (held weakly).
 */
object PreviewSession {
    private var sessionId = ""
    private var name = ""
    private var flags = 0
    private var page: WeakReference<Activity>? = null

    /** Starts a new session (new id) with its name and flags, for the page when one is given. */
    fun startSession(name: String, flags: Int = 0, activity: Activity? = null) {
        this.sessionId = UUID.randomUUID().toString()
        this.name = name
        this.flags = flags
        if (activity != null) {
            attach(activity)
        }
    }

    fun attach(activity: Activity) {
        page = WeakReference(activity)
    }

    fun sessionId(): String = sessionId

    fun hasFlag(mask: Int): Boolean = flags and mask != 0

    /** Whether the session's page is gone (finished, destroyed, or none attached). */
    fun isClosed(): Boolean {
        val activity = page?.get() ?: return true
        return activity.isFinishing || activity.isDestroyed
    }

    /** Ads are muted for a VIP. */
    fun isMuted(): Boolean = AdManager.isVip()

    /** Whether a wallpaper set is waiting for its confirmation (DialogManager's pending mode). */
    fun isPending(): Boolean = DialogManager.getPendingMode() != 0

    /** A VIP, as the server last told (the app keeps only its vip flag, which a trial or a purchase sets). */
    fun isVipUser(): Boolean = AdManager.isVip()

    fun isTrialUser(): Boolean = AdManager.isVip()

    fun isPaidUser(): Boolean = AdManager.isVip()

    /** Closes the loading dialog shown while the session's ad loads. */
    fun dismiss() {
        AdManager.hideLoading(page?.get())
    }
}
