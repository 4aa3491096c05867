package com.dalritro.pipi.wallpaper.base.net.okhttp.interfaces

/**
 * 界面状态
 */
enum class ViewState {

    /**正常页面状态 */
    NORMAL,

    /**页面正在加载中 */
    LOADING,

    /** 页面加载错误*/
    ERROR
}
