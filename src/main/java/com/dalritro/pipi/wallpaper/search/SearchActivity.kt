/*
 * Runs a wallpaper search screen with a search field, a "guess" tag list, a stored search history
 * and a two-tab pager of result fragments. initData builds the fragments, the adapters and the
 * presenter, and initView reads those lateinit adapters, so initData must run first. Every search,
 * whether from the keyboard action, a guess tag or a history entry, goes through search().
 * search() stores the term in history, shows a loading overlay and passes the term to both
 * fragments. Each fragment reports back through a SearchFirstPageResult event, and once both have
 * reported, onMessageEvent picks the tab and hides the loading overlay.
 */
package com.dalritro.pipi.wallpaper.search

import android.graphics.Color
import android.graphics.Typeface
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.main.adapter.ViewPagerFragmentAdapter
import com.dalritro.pipi.wallpaper.search.adapter.SearchGuessListAdapter
import com.dalritro.pipi.wallpaper.search.adapter.SearchHistoryBean
import com.dalritro.pipi.wallpaper.search.adapter.SearchHistoryListAdapter
import com.dalritro.pipi.wallpaper.search.bean.SearchGuessItem

import kotlinx.android.synthetic.main.activity_search.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.AdManager
import unnamed.AnalyticsEventHelper
import unnamed.IndexRange
import unnamed.SearchFirstPageResult
import unnamed.SearchPresenter
import unnamed.SearchView

class SearchActivity : BaseActivity(), SearchView {

    /**
     * Attached to this activity in initData, so guess-list results come back through
     * execGuessListData.
     */
    private lateinit var searchPresenter: SearchPresenter

    /**
     * Holds the type-0 fragment at index 0 and the type-1 fragment at index 1; pager positions and
     * tagList titles follow this order.
     */
    private val fragments = mutableListOf<Fragment>()
    lateinit var adapter: ViewPagerFragmentAdapter
    lateinit var guessAdapter: SearchGuessListAdapter
    lateinit var historyAdapter: SearchHistoryListAdapter
    lateinit var mediator: TabLayoutMediator
    /**
     * Tab titles, indexed by pager position, so entry 0 labels the type-0 fragment.
     */
    private val tagList = arrayOf("动态壁纸", "静态壁纸")

    override fun getLayout(): Int {
        return R.layout.activity_search
    }

    override fun initData() {
        super.initData()

        AnalyticsEventHelper.trackEvent(
            "wallpaper",
            AnalyticsEventHelper.buildEventJson(
                activity_type = "壁纸1.0", page_name = "搜索", action = "曝光"
            )
        )

        // Paired with unregister in onDestroy; without it onMessageEvent never receives the
        // fragments' result events.
        EventBus.getDefault().register(this)
        searchPresenter = SearchPresenter()
        searchPresenter.attachView(this)
        fragments.add(
            WallpaperList4SearchFragment().setType(0)
        )
        fragments.add(
            WallpaperList4SearchFragment().setType(1)
        )
        adapter = ViewPagerFragmentAdapter(this).setFragmentList(
            fragments
        )
        guessAdapter = SearchGuessListAdapter()
        historyAdapter = SearchHistoryListAdapter()

        // Must come after historyAdapter is created, because initHistoryData fills it.
        initHistoryData()
    }

    private fun initHistoryData() {
        // History is kept as one JSON array string under SEARCH_HISTORY_RECORD; an empty string
        // means no history, and then the group is not made visible here.
        val localRecord = SPUtils.getInstance().getString("SEARCH_HISTORY_RECORD")
        if (!TextUtils.isEmpty(localRecord)) {
            groupHistory.visibility = View.VISIBLE
            historyAdapter.setNewInstance(
                GsonUtils.fromJson<MutableList<SearchHistoryBean>>(
                    localRecord, GsonUtils.getListType(
                        SearchHistoryBean::class.java
                    )
                ).toMutableList()
            )
        }
    }

    override fun postData() {
        super.postData()
        // Starts loading the guess tags; they reach guessAdapter through execGuessListData.
        searchPresenter.fetchGuessList()
    }

    override fun execGuessListData(tagList: ArrayList<SearchGuessItem>) {
        guessAdapter.setNewInstance(tagList)
    }

    override fun finish() {
        super.finish()
        // Called after super.finish() so the custom transition applies on every exit, including
        // the cancel button.
        overridePendingTransition(
            R.anim.activity_enter,
            R.anim.activity_exit
        )
    }

    override fun initView() {
        super.initView()

        vpSearch.adapter = adapter
        // Keeps the neighbouring page created, so with only two pages both result fragments stay
        // alive while the other tab is shown.
        vpSearch.offscreenPageLimit = 1
        // Builds a custom view for each tab and styles position 0 as selected from the start,
        // because TabSelectionListener only restyles tabs when the selection changes.
        mediator = TabLayoutMediator(
            tbSearch,
            vpSearch
        ) { tab: TabLayout.Tab, position: Int ->
            val tabCustomView = LayoutInflater.from(this).inflate(
                R.layout.layout_mine_tab_item, null
            )
            tabCustomView.findViewById<TextView>(R.id.tvTabItem).text = tagList[position]
            tabCustomView.tag = position
            if (position == 0) {
                tabCustomView.findViewById<TextView>(R.id.tvSelectView).visibility = View.VISIBLE
                tabCustomView.findViewById<TextView>(R.id.tvTabItem)
                    .setTextColor(Color.parseColor("#FF1F1D16"))
                tabCustomView.findViewById<TextView>(R.id.tvTabItem)?.typeface =
                    Typeface.defaultFromStyle(Typeface.BOLD)
            } else {
                tabCustomView.findViewById<TextView>(R.id.tvTabItem)
                    .setTextColor(Color.parseColor("#731F1D16"))
            }
            tab.customView = tabCustomView
        }
        mediator.attach()

        // Lays the tags out in rows that wrap and align to the start; each RecyclerView gets its
        // own manager because a layout manager can be attached to only one RecyclerView.
        val flexboxLayoutManager1 = FlexboxLayoutManager(this)
        flexboxLayoutManager1.flexDirection = FlexDirection.ROW
        flexboxLayoutManager1.flexWrap = FlexWrap.WRAP
        flexboxLayoutManager1.justifyContent = JustifyContent.FLEX_START
        rcvGuessList.layoutManager = flexboxLayoutManager1
        rcvGuessList.adapter = guessAdapter

        val flexboxLayoutManager2 = FlexboxLayoutManager(this)
        flexboxLayoutManager2.flexDirection = FlexDirection.ROW
        flexboxLayoutManager2.flexWrap = FlexWrap.WRAP
        flexboxLayoutManager2.justifyContent = JustifyContent.FLEX_START
        rcvSearchHistoryList.layoutManager = flexboxLayoutManager2
        rcvSearchHistoryList.adapter = historyAdapter
    }

    override fun initEvent() {
        super.initEvent()
        tvSearchCancel.setOnClickListener {
            finish()
        }
        tbSearch.addOnTabSelectedListener(TabSelectionListener())
        edtSearch.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only the IME search action is consumed; other actions return false and get the
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    val inputInfo = edtSearch.text.toString().trim()
                    AnalyticsEventHelper.trackEvent(
                        "wallpaper",
                        AnalyticsEventHelper.buildEventJson(
                            activity_type = "壁纸1.0",
                            page_name = "搜索",
                            position_name = "搜索",
                            action = "点击",
                            content = inputInfo
                        )
                    )
                    search(inputInfo)
                    return true
                }
                return false
            }

        })
        imgSearchHistoryDelete.setOnClickListener {
            // Writing an empty string makes both initHistoryData and saveSearchInfo2Local treat
            // the history as absent, so the next save starts a new list; historyAdapter's data is
            // left as is and only the group is hidden.
            SPUtils.getInstance().put("SEARCH_HISTORY_RECORD", "")
            groupHistory.visibility = View.GONE
        }
        guessAdapter.setOnItemClickListener { adapter, view, position ->
            val selectGuessItem = adapter.data[position] as SearchGuessItem
            val selectName = selectGuessItem.guessName
            if (!TextUtils.isEmpty(selectName)) {
                edtSearch.setText(selectName)
                // The isEmpty check above rules out null before the !!, and the cursor is moved to
                // the end of the inserted text.
                edtSearch.setSelection(selectName!!.length)
                AnalyticsEventHelper.trackEvent(
                    "wallpaper",
                    AnalyticsEventHelper.buildEventJson(
                        activity_type = "壁纸1.0",
                        page_name = "搜索",
                        position_name = "猜你想搜",
                        action = "点击",
                        content = selectName
                    )
                )
                search(selectName)
            }
        }
        historyAdapter.setOnItemClickListener { adapter, view, position ->
            val selectGuessItem = adapter.data[position] as SearchHistoryBean
            val selectName = selectGuessItem.name
            if (!TextUtils.isEmpty(selectName)) {
                edtSearch.setText(selectName)
                edtSearch.setSelection(selectName.length)
                search(selectName)
            }
        }
        edtSearch.setOnClickListener {
            // search() hides the cursor, and tapping the field shows it again.
            edtSearch.isCursorVisible = true
        }
        imgSearchInputClear.setOnClickListener {
            edtSearch.isCursorVisible = true
            edtSearch.setText("")
            KeyboardUtils.showSoftInput(edtSearch)
        }
        edtSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // The clear button is shown only while the field has text.
            override fun afterTextChanged(content: Editable?) {
                if (TextUtils.isEmpty(content.toString())) {
                    imgSearchInputClear.visibility = View.GONE
                } else {
                    imgSearchInputClear.visibility = View.VISIBLE
                }
            }
        })
    }

    /**
     * Tracks which lists have reported for the current search: start is for type 0 and end is for
     * type 1, with 1 meaning data, 0 meaning none, and -1 meaning not yet reported, which is what
     * the completion check tests for.
     */
    var searchResultRecord = IndexRange()
    private fun search(inputInfo: String) {
        // A blank or whitespace-only term only shows a toast; nothing is saved or searched.
        if (TextUtils.isEmpty(inputInfo)) {
            ToastUtils.showShort("请输入搜索内容")
            return
        }

        AdManager.showLoading("搜索中...", activity = this)
        // Cleared before the fragments are asked, so results from an earlier search are not
        // counted toward this one.
        searchResultRecord.reset()

        searchPreViewRoot.visibility = View.GONE
        KeyboardUtils.hideSoftInput(edtSearch)
        edtSearch.isCursorVisible = false

        // Only the stored record changes here; historyAdapter shows the new entry the next time
        // initHistoryData runs.
        saveSearchInfo2Local(inputInfo)

        for (fragment in fragments) {
            if (fragment is WallpaperList4SearchFragment) {
                fragment.search(inputInfo)
            }
        }
    }

    // 保存搜索内容到本地历史记录(最多10条)
    private fun saveSearchInfo2Local(inputInfo: String) {
        val bean = SearchHistoryBean()
        bean.name = inputInfo
        val localRecord = SPUtils.getInstance().getString("SEARCH_HISTORY_RECORD")
        if (!TextUtils.isEmpty(localRecord)) {
            // 有数据了
            val localList = GsonUtils.fromJson<MutableList<SearchHistoryBean>>(
                localRecord, GsonUtils.getListType(
                    SearchHistoryBean::class.java
                )
            ).toMutableList()
            // Matching is an exact string comparison, and only the first match is moved.
            var topIndex = -1
            for ((index, item) in localList.withIndex()) {
                if (inputInfo == item.name) {
                    topIndex = index
                    break
                }
            }
            // A repeated term is removed and then reinserted at the front, so with [a, b, c]
            // searching b gives [b, a, c].
            if (topIndex != -1) {
                // 说明已经有了，那么需要去掉，添加到第一个
                localList.removeAt(topIndex)
            }
            // 这里实现的是直接添加到第一个
            localList.add(0, bean)
            // Keeps the 10 newest entries; an eleventh insertion drops the last, oldest entry, and
            // the subList view is serialized right away.
            val saveList = if (localList.size > 10) {
                localList.subList(0, 10)
            } else localList
            val update2Local = GsonUtils.toJson(saveList)
            SPUtils.getInstance().put(
                "SEARCH_HISTORY_RECORD",
                update2Local
            )
        } else {
            // 第一次保存
            val localList = mutableListOf<SearchHistoryBean>()
            localList.add(bean)
            val update2Local = GsonUtils.toJson(localList)
            SPUtils.getInstance().put(
                "SEARCH_HISTORY_RECORD",
                update2Local
            )
        }
    }

    override fun onStop() {
        super.onStop()
        // Hides the keyboard when the screen leaves the foreground.
        KeyboardUtils.hideSoftInput(edtSearch)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Errors are ignored, so the guess list keeps whatever it last showed.
     */
    override fun postError() {
    }

    /**
     * MAIN delivery is needed because the handler changes the pager and the loading overlay.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(message: SearchFirstPageResult) {
        if (message.belongType == 0) { // 动态
            if (message.hasData) {
                searchResultRecord.start = 1
                Log.d("tag_ypf", "执行搜索后，通知动态搜索有数据")
            } else {
                searchResultRecord.start = 0
                Log.d("tag_ypf", "执行搜索后，通知动态搜索没有数据")
            }
        }
        if (message.belongType == 1) { // 静态
            if (message.hasData) {
                searchResultRecord.end = 1
                Log.d("tag_ypf", "执行搜索后，通知静态搜索有数据")
            } else {
                searchResultRecord.end = 0
                Log.d("tag_ypf", "执行搜索后，通知静态搜索没有数据")
            }
        }
        // Both lists have reported; only the case of no type-0 data with type-1 data switches to
        // tab 1, and every other pair, for example 1 and 1, or 0 and 0, shows tab 0.
        if (searchResultRecord.start != -1 && searchResultRecord.end != -1) {
            // 这种情况，意味着两个列表都搜索完毕
            if (searchResultRecord.start == 0 && searchResultRecord.end == 1) {
                vpSearch.setCurrentItem(
                    1,
                    false
                )
                Log.d("tag_ypf", "执行搜索后，动静态列表搜索完成， 需要切换到静态列表")
            } else {
                vpSearch.setCurrentItem(
                    0,
                    false
                )
                Log.d("tag_ypf", "执行搜索后，动静态列表搜索完成， 需要切换到动态列表")
            }
            // The overlay is hidden only after both reports arrive; if one fragment never reports,
            // it stays up.
            AdManager.hideLoading(this)
        }
    }

}
