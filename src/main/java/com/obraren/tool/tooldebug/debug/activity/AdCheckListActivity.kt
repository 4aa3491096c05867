/*
 * Fetches a list of ad position configs over HTTP, shows them in a list and test-loads each one
 * with an AdWorker, marking every row as loaded or failed. MyViewModel posts the list to adList,
 * and the observer in initData copies it into two lists: allDataList, the full set the loads walk,
 * and adapterDataList, the rows the adapter shows. Three load chains start at positions 0, 1 and
 * 2, and each steps on by three once its current load ends, updating loadCount and the progress
 * bar. The filter and search only rebuild adapterDataList from allDataList. The observer and the
 * load callbacks use adapter, so initView must have assigned it first.
 */
package com.obraren.tool.tooldebug.debug.activity

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.telmeno.core.adcore.ad.listener.SimpleAdListener
import com.telmeno.core.adcore.core.AdWorker
import com.telmeno.core.adcore.core.AdWorkerParams
import com.telmeno.core.base.common.ad.SceneAdRequest
import com.obraren.tool.base.activity.AbstractActivity
import com.obraren.tool.base.viewmodel.AbstractViewModel
import com.obraren.tool.network.response.IResponse
import com.obraren.tool.tooldebug.R
import com.obraren.tool.tooldebug.databinding.ActivityAdCheckListBinding
import unnamed.AppConfigProvider
import unnamed.HttpClient2
import unnamed.ReportParams
import unnamed.StatusBarHelper
import unnamed.StringDecoder
import unnamed.TaskScheduler

class AdCheckListActivity : AbstractActivity<ActivityAdCheckListBinding>() {
    /**
     * Counts finished loads, success or failure, across all three chains, and is reset when a new
     * list arrives.
     */
    @Volatile
    var loadCount = 0
    private lateinit var viewModel: MyViewModel
    val adapterDataList = ArrayList<AdConfig>()
    private val allDataList = ArrayList<AdConfig>()
    lateinit var adapter: BaseQuickAdapter<AdConfig, BaseViewHolder>

    override fun getBinding(inflater: LayoutInflater): ActivityAdCheckListBinding {
        return ActivityAdCheckListBinding.inflate(inflater)
    }

    /**
     * Loads the config at position into binding.adContainer, and its callback starts the load
     * three places on. With ten configs, the chain begun at 0 visits 0, 3, 6 and 9, then stops at
     * 12.
     */
    fun loadAd(position: Int) {
        // The loads walk the whole list; a filter or search only changes the rows shown.
        if (position >= allDataList.size) {
            return
        }
        val config = allDataList[position]
        val worker = AdWorker(
            this,
            SceneAdRequest(config.positionId),
            AdWorkerParams().apply {
                this.setBannerContainer(binding.adContainer)
            }
        )
        worker.setAdListener(object : SimpleAdListener() {
            override fun onAdFailed(msg: String) {
                // -1 marks a failure, which the rb_fail filter and the row icon both read.
                config.loadState = -1
                config.errorMsg = msg
                updateProgress()
            }

            override fun onAdLoaded() {
                config.loadState = 1
                updateProgress()
            }

            fun updateProgress() {
                Log.e(StringDecoder.decrypt(""), position.toString() + StringDecoder.decrypt(""))
                // Each worker is destroyed once its result is recorded, before the chain moves on.
                worker.destroy()
                // The row is found by value because the shown list may be filtered, so position
                // need not match it; as AdConfig is a data class, indexOf compares all fields.
                adapter.notifyItemChanged(adapterDataList.indexOf(config))
                loadCount += 1
                binding.tvProgress.text = "${loadCount}/${allDataList.size}"
                // With 10 configs and loadCount 4, this gives (1.0 * 4 / 10) * 100 = 40.
                binding.progressBar.progress =
                    (((1.0f * loadCount) / allDataList.size) * 100).toInt()
                TaskScheduler.execute { loadAd(position + 3) }
            }
        })
        worker.load()
    }

    override fun initData() {
        viewModel = vm(this, MyViewModel::class.java)
        // A null or empty list, which onFailure posts, shows the refresh button instead of
        // starting loads.
        viewModel.adList.observe(this) { list ->
            if (list != null && list.size >= 1) {
                binding.flLoadingLayout.visibility = View.GONE
                loadCount = 0
                binding.tvProgress.text = "${loadCount}/${adapterDataList.size}"
                binding.progressBar.progress =
                    (((1.0f * loadCount) / adapterDataList.size) * 100).toInt()
                // Both lists are replaced from the same result, so the shown rows and the load set
                // start out equal.
                adapterDataList.clear()
                adapterDataList.addAll(list)
                allDataList.clear()
                allDataList.addAll(list)
                adapter.notifyDataSetChanged()
                binding.tvProgress.text = "${loadCount}/${adapterDataList.size}"
                //同时加载前3个广告
                TaskScheduler.execute { loadAd(0) }
                TaskScheduler.execute { loadAd(1) }
                TaskScheduler.execute { loadAd(2) }
            } else {
                binding.btnRefresh.visibility = View.VISIBLE
                binding.tvLoadState.text = StringDecoder.decrypt("")
            }
        }
        viewModel.loadData()
    }

    override fun initView() {
        StatusBarHelper.setStatusBarStyle(this, false)
        binding.ivBack.setOnClickListener { finish() }
        binding.rvList.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // Rows are drawn from adapterDataList, the list that the filter and search replace in
        // place.
        adapter = object :
            BaseQuickAdapter<AdConfig, BaseViewHolder>(R.layout.tooldebug_ad_list_item, adapterDataList) {
            override fun convert(helper: BaseViewHolder, item: AdConfig) {
                // Any loadState other than -1 or 1, such as the default 0, shows the loading icon.
                val resId =
                    if (item.loadState == -1) R.drawable.tooldebug_load_fail
                    else if (item.loadState == 1) R.drawable.tooldebug_load_success
                    else R.drawable.tooldebug_loading
                helper.setText(
                    R.id.tv_position_name,
                    "#" + (helper.adapterPosition + 1) + ":" + item.positionName + "-" + item.positionId
                )
                    .setText(R.id.tv_error_msg, item.errorMsg)
                    .setText(
                        R.id.tv_other_msg, StringDecoder.decrypt("") + item.adType +
                                StringDecoder.decrypt("") + (if (item.positionType == 1) StringDecoder.decrypt("") else StringDecoder.decrypt("")) + StringDecoder.decrypt("") +
                                (if (item.isGroup == 1) StringDecoder.decrypt("") else StringDecoder.decrypt(""))
                    )
                helper.setImageResource(R.id.iv_state, resId)
            }
        }
        binding.rvList.adapter = adapter

        // The failed filter takes a snapshot, so loads that fail later appear only after the
        // filter is chosen again.
        binding.rgFilter.setOnCheckedChangeListener { _, checkId ->
            if (checkId == R.id.rb_all) {
                adapterDataList.clear()
                adapterDataList.addAll(allDataList)
                adapter.notifyDataSetChanged()
            } else if (checkId == R.id.rb_fail) {
                adapterDataList.clear()
                adapterDataList.addAll(allDataList.filter { it.loadState == -1 })
                adapter.notifyDataSetChanged()
            }
        }

        binding.btnRefresh.setOnClickListener {
            binding.btnRefresh.visibility = View.GONE
            binding.tvLoadState.text = StringDecoder.decrypt("")
            // Hides the button and repeats the fetch; a non-empty result restarts all three load
            // chains.
            viewModel.loadData()
        }

        binding.btnSearch.setOnClickListener {
            val text = binding.etSearch.text.trim()
            if (text.isNotEmpty()) {
                adapterDataList.clear()
                // Matches name or id with a case-sensitive substring test; an empty query shows a
                // toast and leaves the rows as they are.
                adapterDataList.addAll(allDataList.filter {
                    it.positionName.contains(text) || it.positionId.contains(text)
                })
                adapter.notifyDataSetChanged()
            } else {
                ToastUtils.showShort(StringDecoder.decrypt(""))
            }
        }
    }

    class MyViewModel : AbstractViewModel() {
        private val testUrl = StringDecoder.decrypt("") + AppConfigProvider.getInstance().getUrlSuffix()
        private val releaseUrl = StringDecoder.decrypt("") + AppConfigProvider.getInstance().getUrlSuffix()
        val adList = MutableLiveData<List<AdConfig>>()

        //加载广告位列表
        fun loadData() {
            // The host comes from ReportParams.isSpecialHost(): testUrl when it is true,
            // releaseUrl otherwise, and both share the configured suffix.
            HttpClient2.request(
                if (ReportParams.isSpecialHost()) {
                    testUrl
                } else {
                    releaseUrl
                }
            )
                .execute(object :
                    IResponse<List<AdConfig>?> {
                    override fun onSuccess(t: List<AdConfig>?) {
                        // A null success body posts nothing, so the observer never runs and
                        // flLoadingLayout is not hidden.
                        if (t != null) {
                            adList.postValue(t)
                        }
                    }

                    override fun onFailure(code: String?, msg: String?) {
                        // An empty list, not null, is posted so that the observer shows the
                        // refresh button.
                        adList.postValue(ArrayList())
                        ToastUtils.showShort(msg)
                    }
                })
        }
    }

    /**
     * loadState and errorMsg are mutable so the load callbacks can update a row in place; the
     * other fields come from the fetched data.
     */
    data class AdConfig(
        val positionName: String,
        val positionId: String,
        val adType: Int,
        val positionType: Int,
        val isGroup: Int,
        var loadState: Int = 0, //加载状态：0:未加载 1：成功 -1：失败
        var errorMsg: String?, //加载错误信息
    ) {
        /**
         * Includes the current loadState and errorMsg, so the text changes as loads finish.
         */
        override fun toString(): String {
            return StringDecoder.decrypt("") + positionName + StringDecoder.decrypt("") + positionId +
                    StringDecoder.decrypt("") + adType + StringDecoder.decrypt("") + positionType + StringDecoder.decrypt("") + isGroup +
                    StringDecoder.decrypt("") + loadState + StringDecoder.decrypt("") + errorMsg + ")"
        }
    }
}
