/*
 * Shows one popular recommended wallpaper in a horizontal pager and lets the user apply it as a
 * live wallpaper. initData tracks an event, stores a false flag through SPUtils, attaches the
 * HomePresenter and binds the adapter. loadData asks the presenter for data, which answers through
 * showRecommendData or showEmptyView. Both of these dismiss the loading indicator that initView
 * shows. Applying the wallpaper uses a local video file when one exists; otherwise it downloads
 * the file with a progress overlay shown, then applies it on success.
 */
package com.dalritro.pipi.wallpaper.recommend.popular

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.PopularRecommendBean
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import java.io.File
import unnamed.AdManager
import unnamed.EventTracker
import unnamed.LiveWallpaperHelper
import unnamed.PopularRecommendView
import unnamed.StringDecoder
import unnamed.WallPaperDownloadManager as DownloadHelper

class PopularRecommendActivity : BaseActivity(), PopularRecommendView {

    //流行推荐的适配器
    private val adapter = PopularRecommendAdapter()
    /**
     * Receives this activity as its view in initData and calls back into the PopularRecommendView
     * methods below.
     */
    private var presenter: HomePresenter = HomePresenter()

    /**
     * 获取空数据时的提示文案
     */
    private fun getEmptyText(): String {
        // Shared by both empty-state paths, so both show the same text.
        return StringDecoder.decode("")
    }

    /**
     * 下载壁纸，下载完成后设置壁纸
     */
    private fun downloadAndSetWallpaper(bean: WallPaperBean) {
        // Progress updates are ignored; only success and error change the screen.
        DownloadHelper.download(applicationContext, bean, object : DownloadHelper.Callback {
            override fun onProgress(current: Int, total: Int) {}
            override fun onSuccess(bean: WallPaperBean) {
                findViewById<RelativeLayout>(R.id.detailProgress).visibility = View.GONE
                // The local path is resolved again for the downloaded bean. The wallpaper is set
                // only if a regular file exists there; otherwise nothing is applied, though the
                // overlay is already hidden.
                val localPath = AdManager.getVideoPath(this@PopularRecommendActivity.getApplication(), bean)
                if (File(localPath).isFile) {
                    LiveWallpaperHelper.setWallpaperFromActivity(localPath, this@PopularRecommendActivity, 1, null)
                }
            }
            override fun onError() {
                // Hides the overlay and shows a short failure toast on the UI thread.
                runOnUiThread {
                    findViewById<RelativeLayout>(R.id.detailProgress).visibility = View.GONE
                    Toast.makeText(applicationContext, StringDecoder.decode(""), Toast.LENGTH_SHORT).show()
                }
            }
        })
    }

    override fun initData() {
        val eventCategory = StringDecoder.decode("")
        val map = EventTracker.buildEvent(StringDecoder.decode(""), StringDecoder.decode(""), state = StringDecoder.decode(""))
        EventTracker.track(eventCategory, map)

        SPUtils.getInstance().put(StringDecoder.decode(""), false)
        // Attaching gives the presenter this view to call showRecommendData or showEmptyView on.
        presenter.attach(this)
        findViewById<RecyclerView>(R.id.popularRecyclerView).adapter = adapter
    }

    override fun initView() {
        super.initView()

        findViewById<RecyclerView>(R.id.popularRecyclerView).layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)

        //显示加载中
        AdManager.show(context = this)

        // With the horizontal layout manager, each fling settles on exactly one page.
        PagerSnapHelper().attachToRecyclerView(findViewById<RecyclerView>(R.id.popularRecyclerView))

        //关闭按钮的点击事件
        findViewById<ImageView>(R.id.popularRecommendClose).setOnClickListener {
            val eventCategory = StringDecoder.decode("")
            val map = EventTracker.buildEvent(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""))
            EventTracker.track(eventCategory, map)

            finish()
        }

        //监听popularRecyclerView的滑动状态
        findViewById<RecyclerView>(R.id.popularRecyclerView).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Logs every scroll state change; nothing else reacts to it.
                Tag.log("${StringDecoder.decode("")}${newState}")
            }
        })
    }

    //设置壁纸按钮的点击
    fun onSetWallpaper(v: View) {
        // With no data loaded, only a toast is shown, and nothing is downloaded or applied.
        if (adapter.data.size > 0) {
            val eventCategory = StringDecoder.decode("")
            val map = EventTracker.buildEvent(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""))
            EventTracker.track(eventCategory, map)

            // Only the first item is used; showRecommendData never puts more than one item into
            // the adapter.
            var mTempData = adapter.data[0]
            val localPath = AdManager.getVideoPath(getApplication(), mTempData)
            // A file already present is applied at once, which skips the download and the overlay.
            if (File(localPath).exists()) {
                LiveWallpaperHelper.setWallpaperFromActivity(localPath, this, 1, null)
            } else {
                // The overlay stays visible until a download callback hides it, on success or on
                // error.
                findViewById<RelativeLayout>(R.id.detailProgress).visibility = View.VISIBLE
                downloadAndSetWallpaper(mTempData)
            }
        } else {
            Toast.makeText(applicationContext, StringDecoder.decode(""), Toast.LENGTH_SHORT).show()
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_popular_recommend

    override fun onDestroy() {
        super.onDestroy()

        // Runs after super.onDestroy so the adapter can release what it holds once the activity is
        // being torn down.
        adapter.onDestroy()
    }

    override fun showEmptyView(errCode: Int) {
        AdManager.dismiss(this)

        // Inflated without a parent; the adapter places it as its empty view.
        val tvEmpty = LayoutInflater.from(this).inflate(R.layout.layout_empty_for_wallpaper_list, null)
        tvEmpty.findViewById<TextView>(R.id.tvEmptyForWallpaperList).text = getEmptyText()
        adapter.setEmptyView(tvEmpty)
    }

    override fun showRecommendData(list: PopularRecommendBean) {
        AdManager.dismiss(this)
        // A wallpaper list of five items becomes tempList holding only element 0, so the pager has
        // one page. A null or empty list falls through to the same empty view as showEmptyView.
        if (list.wallpaperList != null && list.wallpaperList!!.size > 0) {
            val tempList = ArrayList<WallPaperBean>()
            tempList.add(list.wallpaperList!![0])
            adapter.setList(tempList)
        } else {
            val tvEmpty = LayoutInflater.from(this).inflate(R.layout.layout_empty_for_wallpaper_list, null)
            tvEmpty.findViewById<TextView>(R.id.tvEmptyForWallpaperList).text = getEmptyText()
            adapter.setEmptyView(tvEmpty)
        }
    }

    override fun loadData() {
        presenter.loadData()
    }

    companion object {
        var sFirstLoad: Boolean = false

        var sDownloading = false

        var sRefreshInterval = 120000L
    }
}
