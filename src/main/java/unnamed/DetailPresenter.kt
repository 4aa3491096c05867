/*
 * Presenter behind DetailActivity. startDetail parks the preview list and the category in
 * companion fields, then launches the activity with the source page, start index, type and
 * category as extras. After attach has cast in the view and model, handleIntent or onNewIntent
 * reads those extras, and onCreate takes a filtered deep copy of the parked list. Lifecycle
 * callbacks are forwarded to the view, while submitAction, cancelAction, loadPage and refreshPage
 * pass straight to the model. attach must run before any of these, because view and model are
 * lateinit. On destroy, when the source was "home", an exit event may be posted with a server-set
 * probability.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.detail.activity.DetailActivity
import com.dalritro.pipi.wallpaper.detail.view.DetailView
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import org.greenrobot.eventbus.EventBus

class DetailPresenter(private val activity: AppCompatActivity) : DetailPresenterContract{
    // Intent 参数
    companion object {
        private const val START_INDEX_KEY = "key_start_index"
        
        const val EXTRA_FORM_PAGE = "FORM_PAGE"
        const val EXTRA_CATEGORY = "CATEGORY"
        const val EXTRA_BELONG_TYPE = "BELONG_TYPE"

        // 静态存储，用于跨Activity传递数据
        var sharedCategory: CategoryBean? = null
        /**
         * Companion fields live for the whole process and are shared by every DetailPresenter; the
         * preview list reaches the activity only this way, never as an extra.
         */
        var sharedDataBean: WallpaperPreviewParams? = null
        
        // 启动DetailActivity
        fun startDetail(
            context: Context,
            dataBean: WallpaperPreviewParams,
            startIndex: Int = 0,
            fromPage: String,
            category: CategoryBean? = null,
            belongType: Int = 0
        ) {
            // 存储数据到静态变量
            sharedCategory = category
            // Each call overwrites both fields, so a launch without a category clears the one left
            // by an earlier launch.
            sharedDataBean = dataBean
            
            if (category != null) {
                sharedCategory = category
            }
            
            val intent = Intent(context, DetailActivity::class.java).apply {
                putExtra(START_INDEX_KEY, startIndex)
                putExtra(EXTRA_FORM_PAGE, fromPage)
                putExtra(EXTRA_BELONG_TYPE, belongType)
                if (category != null) {
                    // Added only when present; readIntentExtras keeps it only if getSerializable
                    // gives back a CategoryBean.
                    putExtra(EXTRA_CATEGORY, category)
                }
            }
            context.startActivity(intent)
        }
    }

    /**
     * Set only by attach; using view or model before attach throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var view: DetailView
    private lateinit var model: ActionReporter
    
    // 分类数据
    var category: CategoryBean? = null
    
    // 所属类型，取自 BELONG_TYPE
    var startIndex = 0
    
    // 详情列表数据
    var dataBean: WallpaperPreviewParams? = null
    
    // 来源页面
    var fromPage: String = ""
    var pageTitle: String = ""

    /**
     * Casts to the concrete DetailView and ActionReporter, so any other implementation of the
     * contracts fails here with ClassCastException.
     */
    override fun attach(view: DetailContractView, model: DetailModelContract) {
        this.view = view as DetailView
        this.model = model as ActionReporter
    }
    
    override fun handleIntent(intent: Intent) {
        readIntentExtras(intent)
    }
    
    override fun bindLifecycle(owner: LifecycleOwner) {
        super.bindLifecycle(owner)
    }

    /** Sends an action on a wallpaper to the server (0 collect, 1 like, 2 share, 3 download). */
    fun submitAction(type: Int, wallpaperId: Int) {
        model.report(type, wallpaperId)
    }

    /** Takes back a collect (0) or like (1). */
    fun cancelAction(type: Int, wallpaperId: Int) {
        model.cancel(type, wallpaperId)
    }

    fun loadPage(page: Int, pageSize: Int, offset: Int = 0) {
        model.loadPage(page, pageSize, offset)
    }

    fun refreshPage(page: Int, pageSize: Int, offset: Int = 0) {
        model.refreshPage(page, pageSize, offset)
    }

    /**
     * 深拷贝并过滤数据
     * 保留 itemType 为 0, 1, 2 的数据
     */
    private fun copyFilteredData(si: WallpaperPreviewParams): WallpaperPreviewParams {
        // Example: beans with itemType 0, 3 and 1 yield copies of the first and third, and the
        // source list is left unchanged.
        val copyWallPaperList = ArrayList<WallPaperBean>()
        for (wallPaperBean in si.wallPapers) {
            when (wallPaperBean.itemType) {
                0,
                1,
                2 -> {
                    // GSON 序列化/反序列化进行深拷贝
                    val gsonStr = GsonUtils.toJson(wallPaperBean)
                    // The JSON round trip gives each kept bean fresh objects, so later edits to
                    // dataBean leave the beans held in sharedDataBean untouched.
                    val copyBean = GsonUtils.fromJson(gsonStr, WallPaperBean::class.java)
                    copyWallPaperList.add(copyBean)
                }
            }
        }
        // si.position is passed through exactly as given.
        return WallpaperPreviewParams(copyWallPaperList, si.position)
    }

    /** 根据来源页面获取显示名称 */
    private fun displayNameFor(s: String): String {
        // Unknown or empty sources, including the "" default that readIntentExtras falls back to,
        // map to "未知".
        return when (s) {
            "home" -> "一级界面"
            "hot" -> "热门壁纸专题"
            "4k" -> "4k高清"
            "charge" -> "充电动画"
            "mine" -> "我的界面"
            "search" -> "搜索"
            else -> "未知"
        }
    }

    /** 从 Intent 读取参数 */
    private fun readIntentExtras(intent: Intent?) {
        // A null intent, or an intent with no extras, throws IllegalArgumentException instead of
        // leaving the fields at their defaults.
        val extras = intent?.extras ?: throw IllegalArgumentException("壁纸分类参数不能为空")
        
        fromPage = extras.getString(EXTRA_FORM_PAGE, "")
        pageTitle = displayNameFor(fromPage)
        startIndex = extras.getInt(EXTRA_BELONG_TYPE, 0)
        
        // 尝试从 Intent extras 获取（如果能序列化的话）
        val categoryFromExtras = extras.getSerializable(EXTRA_CATEGORY)
        // Any other value, or no value at all, leaves category as it was, so an onNewIntent
        // without a category keeps the previous one.
        if (categoryFromExtras is CategoryBean) {
            category = categoryFromExtras
        }
    }

    override fun onCreate() {
        super.onCreate()
        // sharedDataBean is only read here and never cleared; when it is null, dataBean stays
        // null.
        sharedDataBean ?.let { dataBean = copyFilteredData(it) }
        view.onCreate(activity)
    }

    override fun onDestroy() {
        super.onDestroy()
        view.onDestroy()
        
        // 返回首页时按服务器配置的概率发送事件
        if (fromPage == "home" && AdManager.isFeatureOpen(268)) {
            // 获取服务器配置的概率
            val goBackProbability = AdConfigManager.adConfig?.goBackProbability ?: 100
            // 获取0-99的随机数
            val random = (Math.random() * 100).toInt()
            Log.d("tag_ypf","返回首页获取随机数 random：${random}  服务器获取概率：${goBackProbability}")
            // With goBackProbability 30, draws 0 to 29 post the event, about 30 percent; the
            // default of 100 posts every time because a draw never exceeds 99, and a value of 0
            // never posts.
            if (random < goBackProbability) {
                EventBus.getDefault().post(DetailExitEvent(startIndex = startIndex))
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        // Re-reads the extras but does not copy sharedDataBean again, so dataBean keeps the list
        // taken in onCreate.
        readIntentExtras(intent)
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        view.onResume()
    }

    override fun onStart() {
        super.onStart()
        view.onStart()
    }

    override fun onStop() {
        super.onStop()
        view.onStop()
    }
}
