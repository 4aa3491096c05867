/*
 * Bridge handler that runs the base handling, then passes non-null data with the client to ha.a_5
 * and makes two further calls only when that first check returns true.
 */
package unnamed

import com.bytedance.novel.proguard.gi
import com.bytedance.novel.proguard.ha
import com.bytedance.novel.proguard.qm
import com.dragon.reader.lib.c_2.a_2
import org.json.JSONException

class NovelBridgeHandler(private val client: gi) : NovelBridgeBase() {

    @Throws(JSONException::class)
    override fun handle(data: qm?, callback: a_2?) {
        super.handle(data, callback)
        // Null data stops here, after super.handle has already run.
        data ?: return
        val recorder = ha.a_5
        if (recorder.a(client, data)) {
            recorder.a(client)
            recorder.a(true)
        }
    }
}
