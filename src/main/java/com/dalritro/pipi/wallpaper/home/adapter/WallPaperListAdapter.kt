/*
 * Binds a paged wallpaper list where each bean's item type decides the cell: 0 is a plain
 * wallpaper, 1 is a wallpaper with a fixed-position ad slot, 2 is a wallpaper with a one-in-n ad
 * slot, and 3 is a landscape ad cell. convert draws the wallpaper through execView and, for ad
 * types, calls loadAd. loadAd picks an ad code from the type and belongType, requests the ad, and
 * on load adds a white container to flHomeListItemAd and shows the ad in it. Every ad callback
 * first checks that the holder still sits at the position recorded when the request was made,
 * because recycled holders can move to other items.
 */
package com.dalritro.pipi.wallpaper.home.adapter

import android.app.Activity
import android.graphics.Color
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.telmeno.core.adcore.ad.listener.SimpleAdListener
import com.telmeno.core.adcore.core.AdWorker
import com.telmeno.core.adcore.core.AdWorkerParams
import com.telmeno.core.base.common.ad.SceneAdRequest
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import kotlinx.android.synthetic.main.item_home_tab_list.view.*
import unnamed.AdWorkerHolder
import com.chad.library.adapter.base.module.LoadMoreModule as LoadMoreCapable
import unnamed.NativeAdRender

/**
 * belongType selects the ad code set in getCodeByType, and the wallpaper type icon is shown only
 * when belongType is 0. LoadMoreCapable adds the library's load-more support.
 */
class WallPaperListAdapter(
    var activity: Activity,
    data: ArrayList<WallPaperBean>,
    var isShowAd: Boolean = true,
    var belongType: Int = 0
) : BaseMultiItemQuickAdapter<WallPaperBean, BaseViewHolder>(data),
    LoadMoreCapable {

    /**
     * Types 0 to 2 share one layout, so a recycled holder can carry a stale ad view into another
     * type. The type 3 layout also needs a view with the flHomeListItemAd id, because loadAd looks
     * that view up on every ad cell.
     */
    init {
        addItemType(0, R.layout.item_home_tab_list)
        addItemType(1, R.layout.item_home_tab_list)
        addItemType(2, R.layout.item_home_tab_list)
        addItemType(3, R.layout.item_home_tab_list_type1)
    }

    /**
     * The background color depends on layoutPosition and shows behind the image while Glide loads
     * it. A null item gives a null name and a null load model.
     */
    private fun execView(holder: BaseViewHolder, item: WallPaperBean?) {
        //背景色
        holder.itemView.imgHomeTabListItem.setBackgroundColor(getBgColor(holder.layoutPosition))
        Glide.with(context).load(item?.wallpaperImg).into(holder.itemView.imgHomeTabListItem)
        //壁纸名称
        holder.itemView.tvWallpaperName.text = item?.wallpaperName
        //壁纸类型图标
        holder.itemView.imgWallpaperType.visibility = if (belongType == 0) View.VISIBLE else View.GONE
    }

    override fun convert(holder: BaseViewHolder, item: WallPaperBean) {
        when (holder.itemViewType) {
            0 -> {
                // A type 0 cell may reuse a holder that last showed an ad in the shared layout, so
                // any leftover ad view is removed and hidden first.
                holder.itemView.flHomeListItemAd.removeAllViews()
                holder.itemView.flHomeListItemAd.visibility = View.GONE
                execView(holder, item)
            }

            1 -> {
                execView(holder, item)
                //固定位广告
                loadAd(1, holder)
            }

            2 -> {
                execView(holder, item)
                //n出1广告
                loadAd(2, holder)
            }

            // Type 3 cells bind only the ad; no wallpaper image or name is set.
            3 -> {

                //横屏广告
                loadAd(3, holder)
            }
        }
    }

    /**
     * 根据广告类型获取广告代码
     */
    private fun getCodeByType(type: Int): String {
        // Maps the ad type plus belongType to an ad position code. A belongType with no entry
        // gives an empty string, and an unknown ad type gives "0". For example, type 2 with
        // belongType 2 yields "33013", while type 1 with belongType 2 yields an empty code.
        return when (type) {
            1 -> {
                when (belongType) {
                    0 -> "33001"
                    1 -> "33009"
                    else -> ""
                }
            }

            2 -> {
                when (belongType) {
                    0 -> "33002"
                    1 -> "33010"
                    2 -> "33013"
                    else -> ""
                }
            }

            3 -> {
                when (belongType) {
                    0 -> "33007"
                    1 -> "0"
                    else -> ""
                }
            }

            else -> {
                "0"
            }
        }
    }

    /**
     * Returns a readable label used only in the log lines of loadAd's callbacks.
     */
    private fun getInfoByType(type: Int): String {
        return when (type) {
            1 -> {
                "固定位广告"
            }

            2 -> {
                "n出1广告"
            }

            3 -> {
                "横屏广告"
            }

            else -> {
                ""
            }
        }
    }

    /**
     * 获取背景色
     */
    private fun getBgColor(position: Int): Int {
        // Cycles through four colors by position modulo 4. Position 5 gives remainder 1 and
        // #CEDCD9, position 8 gives remainder 0 and the else color, and -1 also falls to else
        // because Kotlin's % keeps the sign.
        return when (position % 4) {
            1 -> {
                Color.parseColor("#CEDCD9")
            }

            2 -> {
                Color.parseColor("#DBC8BA")
            }

            3 -> {
                Color.parseColor("#BED6E7")
            }

            else -> {
                Color.parseColor("#E1DABA")
            }
        }
    }

    /**
     * Runs on every bind of an ad cell, so each rebind clears the slot and starts a new request
     * instead of reusing the earlier ad.
     */
    private fun loadAd(type: Int, holder: BaseViewHolder) {
        //先将原有的布局移除后，再添加新的广告view进入
        val flHomeListItemAd = holder.itemView.flHomeListItemAd
        flHomeListItemAd.removeAllViews()
        flHomeListItemAd.visibility = View.GONE
        // The AdWorker built below is attached with setAdWorker before load(), and this same
        // holder later shows the ad.
        val myAdWorker = AdWorkerHolder(getCodeByType(type))
        myAdWorker.setCacheEnabled(false) //不开启模版广告的缓存功能
        // Records the position at request time. The callbacks compare it with
        // holder.layoutPosition, and a mismatch means the holder now shows another item, so the
        // late result is ignored.
        myAdWorker.setPlayPos(holder.layoutPosition) //设置被刷新的代表项位置
        val adWorker = AdWorker(activity, SceneAdRequest(myAdWorker.adId), null,
            object : SimpleAdListener() {
                // Closing the ad, a failed load and a failed show all clear and hide the slot only
                // after the same position check, so a late callback never clears an ad that
                // another item is now showing.
                override fun onAdClosed() {
                    Log.d("tag_ypf", "壁纸列表 ${getInfoByType(type)} 广告关闭")
                    //需要考虑到列表项复用问题，所以需要判断是否是当前item，以免影响其他item
                    if (myAdWorker.playPos == holder.layoutPosition) {
                        //移除view即可
                        holder.itemView.flHomeListItemAd.visibility = View.GONE
                        holder.itemView.flHomeListItemAd.removeAllViews()
                    }
                }

                override fun onAdFailed(errMsg: String) {
                    Log.d("tag_ypf", "壁纸列表 ${getInfoByType(type)} 广告请求失败")
                    //需要考虑到列表项复用问题，所以需要判断是否是当前item，以免影响其他item
                    if (myAdWorker.playPos == holder.layoutPosition) {
                        //移除view即可
                        holder.itemView.flHomeListItemAd.visibility = View.GONE
                        holder.itemView.flHomeListItemAd.removeAllViews()
                    }
                }

                override fun onAdLoaded() {
                    Log.d(
                        "tag_ypf",
                        "壁纸列表 ${getInfoByType(type)} 广告请求成功：" + " myAdWorker.playPos ${myAdWorker.playPos} " + " holder.layoutPosition: ${holder.layoutPosition}"
                    )
                    //判断是否仍是当前item
                    if (myAdWorker.playPos == holder.layoutPosition) {
                        // Only when the position still matches is a new white, full-size container
                        // added and made visible. The ad is then shown into that container with
                        // the params built for this type.
                        val frameLayout = holder.itemView.flHomeListItemAd
                        //加载广告
                        val bannerContainer = FrameLayout(activity)
                        bannerContainer.setBackgroundColor(Color.WHITE) //设置背景色
                        frameLayout.addView(
                            bannerContainer,
                            FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT,
                                FrameLayout.LayoutParams.MATCH_PARENT
                            )
                        )
                        frameLayout.visibility = View.VISIBLE
                        //展示广告
                        myAdWorker.show(
                            activity,
                            getAdWorkerParamsByType(type, bannerContainer)
                        )
                    }
                }

                override fun onAdShowed() {

                }

                override fun onAdShowFailed() {
                    Log.d("tag_ypf", "壁纸列表 ${getInfoByType(type)} 广告展示失败")
                    //需要考虑到列表项复用问题，所以需要判断是否是当前item，以免影响其他item
                    if (myAdWorker.playPos == holder.layoutPosition) {
                        //移除view即可
                        holder.itemView.flHomeListItemAd.visibility = View.GONE
                        holder.itemView.flHomeListItemAd.removeAllViews()
                    }
                }

                override fun onVideoFinish() {

                }
            })
        myAdWorker.setAdWorker(adWorker)
        myAdWorker.load()
    }

    /**
     * 根据广告类型获取广告参数类
     */

    private fun getAdWorkerParamsByType(type: Int, viewGroup: ViewGroup): AdWorkerParams {
        // Types 1 and 2 get a render factory that returns NativeAdRender only for adSource 51 and
        // null for any other source. Every type gets the given view group as its banner container.
        val adWorkerParams = AdWorkerParams()
        adWorkerParams.apply {
            if (type == 1 || type == 2) {
                //添加自定义的广告view渲染工厂，仅广告源51使用自定义渲染
                setCusStyleRenderFactory { adSource, context, rootView, nativeAd ->
                    if (adSource == 51) {
                        NativeAdRender(context, rootView)
                    } else {
                        null
                    }
                }
            }
            //Banner广告容器
            bannerContainer = viewGroup
        }
        return adWorkerParams
    }
}
