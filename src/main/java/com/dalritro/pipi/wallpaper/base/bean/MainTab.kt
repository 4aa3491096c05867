package com.dalritro.pipi.wallpaper.base.bean

import androidx.annotation.Keep

/** One home tab of MainTabBean's list (callers read none of its fields). */
@Keep
class MainTab
