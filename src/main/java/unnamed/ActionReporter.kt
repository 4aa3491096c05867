package unnamed

import android.util.Log
import com.obraren.tool.network.response.IResponse
import org.greenrobot.eventbus.EventBus

/**
 * Tells the wallpaper server what the user did with a wallpaper. The pages pass the action as a
 * code: 0 collect, 1 like, 2 share, 3 download, 4 view. A collect or like the server took, and the
 * cancel of one, is posted as [WallPaperChangeEvent] so every list showing the wallpaper updates its
 * count; the other actions are only recorded.
 */
class ActionReporter : DetailModelContract {

    companion object {
        private const val TAG = "ActionReporter"
        private const val ACTION_PATH = "innovate-wallpaper-service/api/action/"
    }

    fun report(type: Int, wallpaperId: Int) {
        when (type) {
            0 -> collect(wallpaperId)
            1 -> like(wallpaperId)
            2 -> share(wallpaperId)
            3 -> download(wallpaperId)
            4 -> view(wallpaperId)
        }
    }

    /** Takes back a collect (0) or a like (1). */
    fun cancel(type: Int, wallpaperId: Int) {
        when (type) {
            0 -> cancelCollect(wallpaperId)
            1 -> cancelLike(wallpaperId)
        }
    }

    fun collect(wallpaperId: Int) {
        send("collect", wallpaperId, WallPaperChangeEvent(wallpaperId, WallPaperChangeEvent.TYPE_COLLECT, false))
    }

    fun cancelCollect(wallpaperId: Int) {
        send("cancelCollect", wallpaperId, WallPaperChangeEvent(wallpaperId, WallPaperChangeEvent.TYPE_COLLECT, true))
    }

    fun like(wallpaperId: Int) {
        send("like", wallpaperId, WallPaperChangeEvent(wallpaperId, WallPaperChangeEvent.TYPE_LIKE, false))
    }

    fun cancelLike(wallpaperId: Int) {
        send("cancelLike", wallpaperId, WallPaperChangeEvent(wallpaperId, WallPaperChangeEvent.TYPE_LIKE, true))
    }

    fun share(wallpaperId: Int) {
        send("share", wallpaperId, null)
    }

    fun download(wallpaperId: Int) {
        send("download", wallpaperId, null)
    }

    fun view(wallpaperId: Int) {
        send("view", wallpaperId, null)
    }

    /** Sends one action; the change event goes out only once the server has taken it. */
    private fun send(action: String, wallpaperId: Int, change: WallPaperChangeEvent?) {
        HttpClient2.request(ReportParams.buildUrl(ACTION_PATH + action))
            .addParam("wallpaperId", wallpaperId)
            .enqueue(object : IResponse<Any> {
                override fun onSuccess(response: Any?) {
                    if (change != null) {
                        EventBus.getDefault().post(change)
                    }
                }

                override fun onFailure(code: String, msg: String) {
                    Log.d(TAG, "$action $wallpaperId failed: $code $msg")
                }
            })
    }
}
