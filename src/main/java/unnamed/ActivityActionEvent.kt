package unnamed

/** Asks the detail page on top to start its current video again. */
class ActivityActionEvent
