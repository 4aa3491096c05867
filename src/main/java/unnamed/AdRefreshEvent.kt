package unnamed

/** Asks the visible page to load its ad again. */
class AdRefreshEvent
