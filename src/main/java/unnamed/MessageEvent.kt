package unnamed

/** Posted on EventBus to have the transparent wallpaper page ask for its permission again. */
class MessageEvent
