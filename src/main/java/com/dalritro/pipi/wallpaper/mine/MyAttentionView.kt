package com.dalritro.pipi.wallpaper.mine

import com.dalritro.pipi.wallpaper.home.bean.TagGroupBean

/** The followed-subjects page: told a page of subjects, or the error code that stopped it. */
interface MyAttentionView {
    fun showSubjects(subjects: ArrayList<TagGroupBean>?)
    fun onLoadError(requestCode: Int)
}
