/*
 * A TaskListener whose every event handler is empty; WallPaperDownloadManager.init hands it to
 * DownloadQueue as a listener that reacts to nothing.
 */
package unnamed

class NoOpDownloadListener : TaskListener() {
    override fun onCompleted(task: DownloadTask2?) {

    }

    override fun onError(task: DownloadTask2?, error: Throwable?) {

    }

    override fun onProgress(task: DownloadTask2?, cur: Int, total: Int) {

    }

    override fun onPending(task: DownloadTask2?, cur: Int, total: Int) {

    }

    override fun onRetry(task: DownloadTask2?, cur: Int, total: Int) {

    }

    override fun onCancel(task: DownloadTask2?) {

    }
}
