package com.dalritro.pipi.wallpaper.base.expand

/**
 * Runs the block off the main thread, on the cached pool.
 */
fun runInBackground(runnable: () -> Unit) {
    executeOnCachedPool(runnable)
}
