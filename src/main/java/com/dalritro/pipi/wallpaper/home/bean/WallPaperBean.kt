/*
 * Mutable wallpaper record carrying counts, like and collect flags, image and download URLs, an
 * image group and an author; the constructor's type argument is also returned as the list item
 * type.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep

import unnamed.ItemTypeEntity

@Keep
class   WallPaperBean @JvmOverloads constructor(var type: Int = 0) : ItemTypeEntity {
    var categoryId: Int = 0
    var collectNum: Int = 0
    var collectNumStr: String = ""
    var collectStatus: Boolean = false
    var designer: String = ""
    var downloadNum: Int = 0
    var downloadUrl: String? = ""
    var id: Int = 0
    var likeNum: Int = 0
    var likeNumStr: String = ""
    var likeStatus: Boolean = false
    var tags: String? = ""
    var wallpaperImg: String = ""
    var wallpaperName: String = ""
    var wallpaperType: Int = 0
    var imageGroup:ArrayList<BigImageBean>? = ArrayList()
    var author: AuthorBean? = null
    override val itemType: Int
        get() = type


    /**
     * Only the scalar fields appear; imageGroup, author and the two count strings are left out.
     */
    override fun toString(): String {
        return "WallPaperBean(downloadUrl='$downloadUrl', collectNum=$collectNum, designer='$designer', wallpaperType=$wallpaperType, likeNum=$likeNum, tags='$tags', downloadNum=$downloadNum, wallpaperImg='$wallpaperImg', likeStatus=$likeStatus, id=$id, wallpaperName='$wallpaperName', categoryId=$categoryId, collectStatus=$collectStatus)"
    }

}
