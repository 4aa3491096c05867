/*
 * Creates non-daemon threads in one thread group with sequential names. Each factory takes the
 * next pool number when it is built, and each thread it makes takes the factory's next thread
 * number.
 */
package unnamed;

import android.text.TextUtils;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 支持自定义线程名称的创建者
 */
public class NamedThreadFactory implements ThreadFactory {

    private final int priority;
    private final ThreadGroup threadGroup;
    private final AtomicInteger threadNumber = new AtomicInteger(1);
    private final String namePrefix;
    private final static AtomicInteger poolNumber = new AtomicInteger(1);

    public NamedThreadFactory(int priority, String threadNamePrefix) {
        this.priority = priority;
        SecurityManager manager = System.getSecurityManager();
        // Uses the security manager's thread group when one is installed, otherwise the group of
        // the constructing thread.
        threadGroup = (manager != null) ? manager.getThreadGroup() : Thread.currentThread().getThreadGroup();
        // A null or empty prefix falls back to the fixed one. Example: prefix "io" on the second
        // factory gives threads named io2-thread-1, io2-thread-2, and so on.
        if (TextUtils.isEmpty(threadNamePrefix)) {
            namePrefix = "dpsdk-factory-" + poolNumber.getAndIncrement() + "-thread-";
        } else {
            namePrefix = threadNamePrefix + poolNumber.getAndIncrement() + "-thread-";
        }
    }

    @Override
    public Thread newThread(Runnable r) {
        // A stack size of 0 leaves the stack size to the platform.
        Thread t = new Thread(threadGroup, r, namePrefix + threadNumber.getAndIncrement(), 0);

        if (t.isDaemon())
            t.setDaemon(false);

        // The requested priority is compared only with MIN_PRIORITY. Otherwise, a thread whose
        // inherited priority is not NORM_PRIORITY gets 3, and the rest get NORM_PRIORITY.
        if (priority == Thread.MIN_PRIORITY) {
            t.setPriority(Thread.MIN_PRIORITY);
        } else if (t.getPriority() != Thread.NORM_PRIORITY) {
            t.setPriority(3);
        } else {
            t.setPriority(Thread.NORM_PRIORITY);
        }

        return t;

    }
}
