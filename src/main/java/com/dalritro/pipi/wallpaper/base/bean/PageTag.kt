package com.dalritro.pipi.wallpaper.base.bean

/** The page that opens the VIP page, passed to it by name. */
enum class PageTag {
    SET_TRANSPARENCY_WALLPAPER,
    VIP_DISCOUNT_RED_PACKAGE
}
