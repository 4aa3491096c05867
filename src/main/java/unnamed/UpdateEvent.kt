package unnamed

/** Posted on EventBus when the 3D has-set history may have changed; the "mine" 3D row then loads it again. */
class UpdateEvent
