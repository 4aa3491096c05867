/*
 * Exposes the reading SDK to the host app as one singleton. Init checks the API level, hands the
 * resolved docker to the reader launcher and installs the shared default data source. Request
 * functions send a NovelRequest through that shared source, and RecordCallback or
 * RecommendCallback turns the raw response into NovelInfo values for the caller's lambda, which
 * gets null on failure. Card factories build entrance views, and openNovelReader routes a book's
 * reader url to the launcher. Every show or click helper funnels into trackEvent, which sends a
 * JSON payload through the docker's event sender.
 */
package unnamed

import android.content.Context
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import androidx.fragment.app.Fragment
import com.bytedance.novel.channel.NovelSupportFragment
import com.bytedance.novel.data.NovelRecommendData
import com.bytedance.novel.data.NovelRecordData
import com.bytedance.novel.data.source.DataCallback
import com.bytedance.novel.data.source.DataResponse
import com.bytedance.novel.data.source.NovelDataSource
import com.bytedance.novel.data.source.NovelRequest
import com.bytedance.novel.data.source.RequestType
import com.bytedance.novel.data.source.impl.DefaultDataSource
import com.bytedance.novel.data.timer.ReadingDurationTimer
import com.bytedance.novel.pangolin.PangolinDocker
import com.bytedance.novel.pangolin.data.Category
import com.bytedance.novel.pangolin.data.Event
import com.bytedance.novel.pangolin.data.NovelInfo
import com.bytedance.novel.pangolin.data.NovelRecommendInfoType
import com.bytedance.novel.pangolin.data.NovelRecordInfo
import com.bytedance.novel.pangolin.data.SearchBookInfo
import com.bytedance.novel.pangolin.image.INovelImageLoader
import com.bytedance.novel.pangolin.novelenterence.view.BaseEntranceView
import com.bytedance.novel.pangolin.novelenterence.view.a_2
import com.bytedance.novel.pangolin.novelenterence.view.c_2
import com.bytedance.novel.pangolin.novelenterence.view.d
import com.bytedance.novel.pangolin.novelenterence.view.e
import com.bytedance.novel.pangolin.novelenterence.view.f
import com.bytedance.novel.pangolin.novelenterence.view.g
import com.bytedance.novel.pangolin.novelenterence.view.h
import com.bytedance.novel.proguard.cm
import com.bytedance.novel.proguard.dr
import com.bytedance.novel.proguard.fd
import com.bytedance.novel.proguard.ga
import org.json.JSONObject

/**
 * Pangolin小说SDK核心类
 */
object NovelSdk {

    /**
     * 创建卡片
     */
    fun createCardView(
        context: Context,
        type: String,
        style: String,
        data: NovelInfo,
        darkMode: Boolean = false
    ): BaseEntranceView {
        // Only the exact type "sixteen_nine" picks e; every other string, including an empty one,
        // falls to f. Either way the single book is wrapped in a one-element list.
        return when (type) {
            "sixteen_nine" -> e(context).apply {
                c(style, listOf(data), darkMode)
            }
            else -> f(context).apply {
                c(style, listOf(data), darkMode)
            }
        }
    }

    /**
     * 添加流式卡
     */
    fun createFlowCardView(context: Context, data: List<NovelInfo>, darkMode: Boolean = false): BaseEntranceView? {
        // Lists of size 0, 1 or 2 are logged and get no view, so callers must handle null. Three
        // or more books go through with an empty style string.
        if (data.size < 3) {
            cm.a.a(TAG, "getFlowcardView data size < 3")
            return null
        }
        return d(context).apply {
            c("", data, darkMode)
        }
    }

    /**
     * 小卡
     */
    fun createSmallCardView(context: Context, type: String): BaseEntranceView {
        // The type string reaches the new view unchanged; this factory and the three below do no
        // validation of their own.
        return a_2(context).apply {
            d(type)
        }
    }

    /**
     * 大卡
     */
    fun createLargeCardView(context: Context, type: String): BaseEntranceView {
        return c_2(context).apply {
            d(type)
        }
    }

    /**
     * 宫格卡
     */
    fun createGridView(context: Context, type: String): BaseEntranceView {
        return g(context).apply {
            d(type)
        }
    }

    /**
     * banner 卡
     */
    fun createBannerView(context: Context, type: String): BaseEntranceView {
        return h(context).apply {
            d(type)
        }
    }

    /**
     * 小说 Fragment
     */
    fun createNovelFragment(): Fragment {
        // Each call builds a new fragment instance, so callers own and attach it themselves.
        return NovelSupportFragment()
    }

    /**
     * 获取阅读时长
     */
    fun getReadingDuration(): Long {
        return ReadingDurationTimer.getReadingDuration()
    }

    /**
     * 获取最近阅读记录
     */
    fun requestRecentRecord(callback: (NovelRecordInfo?) -> Unit) {
        // This is a safe call. While no default source exists, nothing is sent and the callback is
        // never invoked, unlike requestRecommend, which creates a source first.
        NovelDataSource.defaultSource?.request(
            NovelRequest(
                "",
                RequestType.NOVEL_RECORD,
                0,
                arrayListOf("recent_popup", "recent_popup")
            ),
            RecordCallback(callback)
        )
    }

    /**
     * 信息流书籍推荐
     */
    fun requestFeedRecommend(count: Int = 1, callback: (ArrayList<NovelInfo>?) -> Unit) {
        // Feed preset: FEED type, "feed_recommend" as the entry source and "feed" as the module
        // name, with the caller's count.
        requestRecommend(
            NovelRecommendInfoType.FEED,
            count,
            "feed_recommend",
            "feed",
            callback
        )
    }

    /**
     * 书籍推荐
     */
    fun requestRecommend(
        type: NovelRecommendInfoType = NovelRecommendInfoType.RECENT,
        count: Int = 1,
        from: String = "recommend",
        modelName: String = "recommend_popup",
        callback: (ArrayList<NovelInfo>?) -> Unit
    ) {
        // Creates the shared source on demand from the docker's context when none exists yet.
        // Later calls and requestRecentRecord then reuse it.
        if (NovelDataSource.defaultSource == null) {
            NovelDataSource.defaultSource = DefaultDataSource(NovelDocker.getInstance().context)
        }
        // The from value fills both parent_enterfrom and enter_from. Count is sent as given
        // without bounds checks, so a default call sends count 1 with type RECENT and module
        // "recommend_popup".
        NovelDataSource.defaultSource
            ?.request(
                NovelRequest(
                    "",
                    RequestType.NOVEL_RECOMMEND,
                    0,
                    arrayListOf(),
                    hashMapOf(
                        "parent_enterfrom" to from,
                        "enter_from" to from,
                        "module_name" to modelName,
                        "count" to count,
                        "recommend_type" to type.type
                    )
                ),
                RecommendCallback(callback)
            )
    }

    /**
     * 查找书名
     */
    fun searchBooks(query: String, callback: (List<SearchBookInfo>?) -> Unit) {
        // Query and callback are forwarded untouched; no trimming or empty-query check happens at
        // this level, and the same holds for suggestions below.
        ga.a.a(query, callback)
    }

    /**
     * 查找建议
     */
    fun searchBookSuggestions(query: String, callback: (List<SearchBookInfo>?) -> Unit) {
        ga.a.b(query, callback)
    }

    /**
     * 是否是debug模式
     */
    fun isDebugMode(): Boolean {
        return BuildConfigHolder.NOVEL_DEBUG_MODE
    }

    /**
     * 阅读器准备
     */
    fun initReader(context: Context) {
        ReaderLauncher.prepareReader(context)
    }

    /**
     * 打开阅读器
     */
    fun openNovelReader(context: Context, novelInfo: NovelInfo) {
        // A book opens only if its reader url is non-empty and its novel_page_type query is
        // novel_reader or novel_webview. For example, a url with novel_page_type=detail, or with
        // no such parameter, falls through to the invalid-info log and nothing opens.
        val page = novelInfo.readerUrl
        if (page.isNotEmpty()) {
            val uri = Uri.parse(page)
            val pageType = uri.getQueryParameter("novel_page_type")
            if ("novel_reader" == pageType || "novel_webview" == pageType) {
                ReaderLauncher.open(context, uri, null, null)
                return
            }
        }
        cm.a.a(TAG, "[openNovelReader] invalid info")
    }

    /**
     * 设置图片加载器
     */
    fun setImageLoader(imageLoader: INovelImageLoader) {
        ImageLoaderHolder.setImageLoader(imageLoader)
    }

    /**
     * 清除图片加载器
     */
    fun clearImageLoader() {
        ImageLoaderHolder.setImageLoader(null)
    }

    private val TAG = cm.a.a("Pangolin")

    /**
     * Only the first item of a successful response is used, and only when it is NovelRecordData
     * with a non-empty book id. Failure, an empty or null list, a wrong type or an empty id all
     * call back with null.
     */
    class RecordCallback(private val callback: (NovelRecordInfo?) -> Unit) : DataCallback {
        override fun onDataResponse(response: DataResponse) {
            if (response.succeed) {
                val dataList = response.data
                if (!dataList.isNullOrEmpty()) {
                    val recordData = dataList[0]
                    if (recordData is NovelRecordData && !TextUtils.isEmpty(recordData.bookID)) {
                        // The record's log id fills both the book's log id and the record info's
                        // own log id, while the channel id is left empty.
                        callback.invoke(
                            NovelRecordInfo(
                                NovelInfo(
                                    recordData.bookName,
                                    recordData.readerUrl,
                                    recordData.thumbUrl,
                                    recordData.bookID,
                                    recordData.logID,
                                    ""
                                ),
                                recordData.lastReadNumber,
                                recordData.logID
                            )
                        )
                        return
                    }
                }
            }
            callback.invoke(null)
        }
    }

    /**
     * Converts each NovelRecommendData item to NovelInfo, copying its categories one by one, and
     * skips items of any other type.
     */
    class RecommendCallback(private val callback: (ArrayList<NovelInfo>?) -> Unit) : DataCallback {
        override fun onDataResponse(response: DataResponse) {
            if (response.succeed) {
                val dataList = response.data
                if (!dataList.isNullOrEmpty()) {
                    val recommendInfoList: ArrayList<NovelInfo> = ArrayList()
                    dataList.forEach {
                        if (it is NovelRecommendData) {
                            recommendInfoList.add(
                                NovelInfo(
                                    it.bookName,
                                    it.readerUrl,
                                    it.thumbUrl,
                                    it.bookID,
                                    it.logID,
                                    it.channelID,
                                    it.recommendTxt,
                                    it.categoryList.map { category ->
                                        Category(category.id, category.name)
                                    })
                            )
                        }
                    }
                    // A successful, non-empty response whose items are all of other types still
                    // yields an empty list, not null. Null is reserved for failure or no data.
                    callback.invoke(recommendInfoList)
                    return
                }
            }
            callback.invoke(null)
        }
    }

    /**
     * 初始化sdk
     */
    fun init(docker: PangolinDocker, app: Context) {
        // Devices below API 21 fail fast with VerifyError before any launcher or data source state
        // is touched.
        if (Build.VERSION.SDK_INT < 21) {
            throw VerifyError("NovelSDK: System Version is lower than 21")
        }
        // The launcher receives the docker as returned by fd.a.a, not necessarily the instance the
        // caller passed.
        val resolvedDocker = fd.a.a(app, docker)
        ReaderLauncher.init(resolvedDocker, app)
        // Replaces any default source created earlier, for example by requestRecommend, with one
        // built from the given application context.
        NovelDataSource.defaultSource = DefaultDataSource(app)
    }

    /**
     * 记录点击事件
     */
    fun onRecordClick(novelInfo: NovelInfo?) {
        // A null book is ignored and no event is sent; the other five show and click helpers
        // behave the same way.
        novelInfo?.let {
            trackEvent(Event.Entry.POSITION_RECORD, Event.Entry.ACTION_CLICK, it.id, it.logID, it.channelID)
        }
    }

    /**
     * 记录展现事件
     */
    fun onRecordShow(novelInfo: NovelInfo?) {
        novelInfo?.let {
            trackEvent(Event.Entry.POSITION_RECORD, Event.Entry.ACTION_SHOW, it.id, it.logID, it.channelID)
        }
    }

    /**
     * 推荐点击事件
     */
    fun onRecommendClick(novelInfo: NovelInfo?) {
        novelInfo?.let {
            trackEvent(Event.Entry.POSITION_RECOMMEND, Event.Entry.ACTION_CLICK, it.id, it.logID, it.channelID)
        }
    }

    /**
     * 推荐展现事件
     */
    fun onRecommendShow(novelInfo: NovelInfo?) {
        novelInfo?.let {
            trackEvent(
                Event.Entry.POSITION_RECOMMEND,
                Event.Entry.ACTION_SHOW,
                it.id,
                it.logID,
                it.channelID
            )
        }
    }

    /**
     * 信息流推荐点击事件
     */
    fun onFeedRecommendClick(novelInfo: NovelInfo?) {
        novelInfo?.let {
            trackEvent(
                Event.Entry.POSITION_FEED_RECOMMEND,
                Event.Entry.ACTION_CLICK,
                it.id,
                it.logID,
                it.channelID
            )
        }
    }

    /**
     * 信息流推荐展现事件
     */
    fun onFeedRecommendShow(novelInfo: NovelInfo?) {
        novelInfo?.let {
            trackEvent(
                Event.Entry.POSITION_FEED_RECOMMEND,
                Event.Entry.ACTION_SHOW,
                it.id,
                it.logID,
                it.channelID
            )
        }
    }

    /**
     * SDK开关Log
     */
    fun setLogEnabled(config: Boolean) {
        dr.a.a(config)
    }

    /**
     * SDK开关详细Log
     */
    fun setVerboseLogEnabled(config: Boolean) {
        dr.a.b(config)
    }

    /**
     * 入口事件上报, 只处理点击和展现
     */
    private fun trackEvent(
        position: String, action: String, id: String, logId: String, channelId: String
    ) {
        // Any action other than click or show returns early. The public helpers pass only those
        // two, so this matters only for new callers.
        if (action != Event.Entry.ACTION_CLICK && action != Event.Entry.ACTION_SHOW) {
            return
        }
        // Without common info in the docker, nothing is sent, so events fired before it is
        // available are dropped silently.
        NovelDocker.getInstance().commonInfo?.let {
            val obj = JSONObject()
            // channel_id is omitted when empty, while log_id, module_name and book_id are always
            // put. putOpt skips any key whose value is null.
            if (!TextUtils.isEmpty(channelId)) {
                obj.putOpt("channel_id", channelId)
            }
            obj.putOpt("log_id", logId)
            obj.putOpt("module_name", position)
            obj.putOpt("book_id", id)
            obj.putOpt("user_id", it.b())
            obj.putOpt("device_id", it.a())
            NovelDocker.getInstance().eventSender.send(action, obj)
        }
    }
}
