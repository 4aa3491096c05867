/*
 * Keeps one EventLoop per thread in a ThreadLocal. getEventLoop creates and stores one on its
 * first call in a thread. getEventLoopOrNull only reads the entry.
 */
package unnamed

object ThreadEventLoopHolder {
    private val eventLoopThreadLocal =
        ThreadLocal<EventLoop?>()

    fun getEventLoopOrNull(): EventLoop? =
        eventLoopThreadLocal.get()

    fun getEventLoop(): EventLoop {
        var eventLoop =
            eventLoopThreadLocal.get()
        if (eventLoop == null) {
            eventLoop = IEventLoop.createEventLoop()
            this.eventLoopThreadLocal.set(eventLoop)
        }
        return eventLoop
    }

    fun resetEventLoop() {
        // After a reset, the next getEventLoop call on this thread creates a fresh loop.
        this.eventLoopThreadLocal.set(null)
    }

    fun setEventLoop(eventLoop: EventLoop) {
        this.eventLoopThreadLocal.set(eventLoop)
    }
}
