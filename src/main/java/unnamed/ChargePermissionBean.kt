package unnamed

/**
 * The charge animation's permissions that the system can't report (saved by ChargeManager as
 * JSON). The lock-screen grant is the permission page's "lock show" row and the notification
 * grant its "pop-up" row.
 */
class ChargePermissionBean {
    var isLockScreenGranted = false
    var isNotificationGranted = false

    fun isLockShowGranted() = isLockScreenGranted

    fun setLockShowGranted(granted: Boolean) {
        isLockScreenGranted = granted
    }

    fun isPopGranted() = isNotificationGranted

    fun setPopGranted(granted: Boolean) {
        isNotificationGranted = granted
    }
}
