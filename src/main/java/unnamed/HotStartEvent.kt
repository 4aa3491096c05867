package unnamed

/** Posted when the app comes back from the background (MyActivityLifeCycleCallBack). */
class HotStartEvent
