package unnamed

/** Posted sticky when a preloaded ad (adType, e.g. "HOME_AD") is ready (code 0) for the main screen to show. */
class StickyAdBroadcast(val adType: String, val code: Int)
