/*
 * Runnable carrying a submission time and a task context, and exposing the context's mode as
 * taskMode.
 */
package unnamed

import kotlinx.coroutines.scheduling.TaskMode

abstract class Task(
    @JvmField var submissionTime: Long,
    @JvmField var taskContext: TaskContext
) : Runnable {
    constructor() : this(0, NonBlockingTaskContext)

    val taskMode: TaskMode get() = taskContext.taskMode
}
