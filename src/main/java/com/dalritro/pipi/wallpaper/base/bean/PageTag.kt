package com.dalritro.pipi.wallpaper.base.bean

/**
 * The page or offer that opens the VIP page; its name goes to GrantVipAct as an extra.
 */
enum class PageTag {
    SET_TRANSPARENCY_WALLPAPER,
    VIP_DISCOUNT_RED_PACKAGE
}
