package unnamed

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.act.NewPeopleVipBean

/**
 * The new-user free VIP offer: the offer as kept on the device, when its dialog was first shown,
 * and whether the "VIP gained" dialog has been shown.
 */
object NewPeopleVipManager {
    private const val PREFS_NAME = "new_people_vip"
    private const val KEY_BEAN = "bean"
    private const val KEY_PREPARED_TIME = "prepared_time"
    private const val KEY_GAIN_SHOWN = "gain_shown"

    private fun prefs() = SPUtils.getInstance(PREFS_NAME)

    /** The offer kept on the device, or null when there is none. */
    @JvmStatic
    fun getBean(): NewPeopleVipBean? {
        val json = prefs().getString(KEY_BEAN)
        if (json.isEmpty()) {
            return null
        }
        return GsonUtils.fromJson(json, NewPeopleVipBean::class.java)
    }

    /** Called as the offer's dialog shows: keeps the time it was first shown. */
    @JvmStatic
    fun prepare() {
        if (prefs().getLong(KEY_PREPARED_TIME, 0L) == 0L) {
            prefs().put(KEY_PREPARED_TIME, System.currentTimeMillis())
        }
    }

    /** Called as the "VIP gained" dialog shows: it has been shown. */
    @JvmStatic
    fun markShown() {
        prefs().put(KEY_GAIN_SHOWN, true)
    }
}
