package com.dalritro.pipi.wallpaper.mine

import com.dalritro.pipi.wallpaper.home.bean.TagGroupBean
import com.obraren.tool.network.response.IResponse
import unnamed.HttpClient2
import unnamed.ReportParams

class MinePresenter(private val view: MyAttentionView) {

    /** Page pageNo of the subjects this device follows, each with its wallpapers; a failure reaches the view as the server's code (-1 when not a number). */
    fun loadSubjects(pageNo: Int, pageSize: Int) {
        val url = ReportParams.buildUrl("innovate-wallpaper-service/api/user/loadSubjects")

        HttpClient2.newRequest(url)
            .addParam("pageNo", pageNo)
            .addParam("pageSize", pageSize)
            .execute(object : IResponse<ArrayList<TagGroupBean>> {
                override fun onSuccess(response: ArrayList<TagGroupBean>) {
                    view.showSubjects(response)
                }

                override fun onFailure(code: String, msg: String) {
                    view.onLoadError(code.toIntOrNull() ?: -1)
                }
            })
    }
}
