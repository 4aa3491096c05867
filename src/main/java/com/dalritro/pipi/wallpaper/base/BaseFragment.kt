package com.dalritro.pipi.wallpaper.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

/**
 * Base of the app's fragments. Subclasses give their layout through getLayout() or getLayoutId()
 * and override whichever hooks they use; every hook is an empty default.
 */
abstract class BaseFragment : Fragment() {

    private var isLoaded = false

    @LayoutRes
    open fun getLayout(): Int {
        return 0
    }

    @LayoutRes
    open fun getLayoutId(): Int {
        return 0
    }

    open fun initData() {

    }

    open fun initView() {

    }

    open fun initViews() {

    }

    open fun initEvent() {

    }

    open fun initViewEvent() {

    }

    open fun initListener() {

    }

    open fun bindListeners() {

    }

    open fun postData() {

    }

    open fun loadData() {

    }

    /**
     * Runs once, the first time the fragment is resumed.
     */
    open fun lazyLoad() {

    }

    open fun postError() {

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val layout = if (getLayout() != 0) getLayout() else getLayoutId()
        return inflater.inflate(layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs once the view exists so the hooks can find their views; order is data, views,
        // listeners, then the first request.
        initData()
        initView()
        initViews()
        initEvent()
        initViewEvent()
        initListener()
        bindListeners()
        postData()
        loadData()
    }

    override fun onResume() {
        super.onResume()
        if (!isLoaded) {
            isLoaded = true
            lazyLoad()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A new view after this gets its first resume again.
        isLoaded = false
    }
}
