/*
 * Follows page turns in the reader. onPageChange ends or restarts the reading-duration timer,
 * detects a chapter switch by comparing i() with the stored chapterId, and notifies every
 * registered FlowListener in registration order. Config changes are forwarded through
 * onConfigChange the same way, and onDestroy empties the listener list.
 */
package unnamed

import android.text.TextUtils
import com.bytedance.novel.data.timer.ReadingDurationTimer
import com.bytedance.novel.proguard.cm
import com.bytedance.novel.proguard.cr
import com.bytedance.novel.proguard.qm
import com.dragon.reader.lib.c_2.a_2
import org.json.JSONObject

class FlowController : ReaderComponent() {
    private val tag = "NovelSdk.FlowController"

    private val listeners: ArrayList<FlowListener> = ArrayList();
    /**
     * Starts empty, so the first page whose i() is not empty reports a chapter change with an
     * empty old id.
     */
    private var chapterId: String = ""

    override fun init() {
    }

    override fun onDestroy() {
        super.onDestroy()
        listeners.clear();
    }

    fun addListener(listener: FlowListener) {
        listeners?.add(listener)
    }

    fun onPageChange(currentData: qm?, info: a_2?) {
        if (currentData == null) {
            cm.a.a(tag, "onPageChange current page is empty!")
            return
        }
        cm.a.c(tag, "onPageChange ${currentData.i()} $info")

        // If cr.b.a accepts the page, only endRecord runs; otherwise the timer restarts, ending
        // the record first when the checks below hold.
        if (!cr.b.a(currentData)) {
            if (currentData.k() != -1
                    || currentData.l() != -1
                    || currentData.j() == -1) {
                // close the running record before the timer restarts
                ReadingDurationTimer.endRecord()
            }
            ReadingDurationTimer.start()
        } else {
            ReadingDurationTimer.endRecord()
        }

        // chapterId is updated only after onChapterChange, so listeners receive the previous id as
        // oldChapterId and hear of the chapter before the page.
        if (!TextUtils.equals(currentData.i(), chapterId)) {
            onChapterChange(currentData, chapterId, info)
            chapterId = currentData.i()
        }

        listeners.forEach { listener ->
            listener.onPageChange(currentData, info)
        }
    }

    fun onChapterChange(currentData: qm, oldChapterId: String, info: a_2?) {
        cm.a.c(tag, "onChapterChange $oldChapterId to ${currentData.i()} $info")
        listeners.forEach { listener ->
            listener.onChapterChange(currentData, oldChapterId, info)
        }
    }

    fun onConfigChange(config: JSONObject) {
        listeners.forEach { listener ->
            listener.onConfigChange(config)
        }
    }
}
