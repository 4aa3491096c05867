package unnamed

/** Posted when the server's ad master switch is read: true when ads are on. */
class AdSwitchEvent(private val on: Boolean) {
    fun isOn(): Boolean {
        return on
    }
}
