package unnamed

/** Posted when the user leaves the wallpaper detail for the home list; type picks the main screen's ad position. */
class DetailExitEvent(val startIndex: Int = 0, val type: Int = 0)
