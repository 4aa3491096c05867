/*
 * Three dispatch helpers: an unbounded cached pool, a bounded download pool and a Handler on the
 * main looper. Each backing object is created lazily the first time its helper runs.
 */
package com.dalritro.pipi.wallpaper.base.expand

import android.os.Handler
import android.os.Looper
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

private val cachedExecutors: ExecutorService by lazy {
    Executors.newCachedThreadPool()
}

/**
 * A SynchronousQueue holds no tasks, so each task needs a free or new thread. The pool keeps 5
 * core threads and grows to 20, and extra threads die after 60 s idle. A 21st concurrent task is
 * rejected with RejectedExecutionException.
 */
private val downloadExecutors: ThreadPoolExecutor by lazy {
    ThreadPoolExecutor(
        5,
        20,
        60L,
        TimeUnit.SECONDS,
        SynchronousQueue(),
        Executors.defaultThreadFactory()
    )
}

private val mainExecutors: Handler by lazy {
    Handler(Looper.getMainLooper())
}

fun executeOnDownloadPool(runnable: () -> Unit) {
    downloadExecutors.execute(runnable)
}

fun executeOnCachedPool(runnable: () -> Unit) {
    cachedExecutors.execute(runnable)
}

fun postToMainThread(runnable: () -> Unit) {
    mainExecutors.post(runnable)
}
