/*
 * Base activity that runs a fixed setup sequence on creation, keeps a shared list of live
 * activities for finding the top one, restyles the status bar on each start, and tracks whether it
 * is in the foreground. Subclasses supply a layout and override only the hooks they need.
 */
package com.dalritro.pipi.wallpaper.base

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.widget.LinearLayout
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.BarUtils
import com.dalritro.pipi.wallpaper.R

abstract class BaseActivity : AppCompatActivity() {

    private var isResume = false

    companion object {
        /**
         * Shared by every instance: added to in onCreate and removed from in onDestroy, so the
         * last element is the newest activity still alive.
         */
        var actList = ArrayList<Activity>()

        fun getTopActivity(): Activity? {
            return if (actList.size > 0) {
                actList.last()
            } else {
                null
            }
        }
    }


    private fun setStatusBar() {
        BarUtils.setStatusBarColor(this, getStatusBarColor());
        BarUtils.setStatusBarLightMode(this, isLightMode());
    }

    @LayoutRes
    open fun getLayout(): Int {
        return 0
    }

    @LayoutRes
    open fun getLayoutId(): Int {
        return 0
    }

    fun isAddToColList(): Boolean {
        return true
    }

    open fun initData() {

    }

    open fun initView() {

    }

    open fun initEvent() {
        // findViewById gives null when the layout lacks llBackTitle, so the safe call skips
        // binding.
        val backView = findViewById<LinearLayout>(R.id.llBackTitle)
        backView?.setOnClickListener {
            finish()
        }
    }

    open fun initListeners() {

    }

    open fun postData() {

    }

    open fun loadData() {

    }


    open fun getStatusBarColor(): Int {
        return Color.TRANSPARENT
    }

    open fun isLightMode(): Boolean {
        return true
    }

    fun isResume(): Boolean {
        return isResume;
    }

    fun setResume(_isResume: Boolean) {
        isResume = _isResume
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val isAdd = isAddToColList()
        if (isAdd) {
            actList.add(this);
        }
        // A non-zero getLayout wins; for example, getLayout()=0 and getLayoutId()=R.layout.x
        // inflates R.layout.x.
        setContentView(if (getLayout() != 0) getLayout() else getLayoutId());
        // Hooks run after setContentView, so each of them can already look up views.
        initData();
        initView();
        initEvent();
        initListeners();
        postData();
        loadData();
    }

    override fun onDestroy() {
        super.onDestroy()
        actList.remove(this)

    }

    override fun onStart() {
        super.onStart()
        setStatusBar()
    }


    override fun onPause() {
        super.onPause()
        // False after onPause and true after onResume, so isResume() reports foreground state.
        setResume(false)
    }

    override fun onResume() {
        super.onResume()
        setResume(true)
    }
}
