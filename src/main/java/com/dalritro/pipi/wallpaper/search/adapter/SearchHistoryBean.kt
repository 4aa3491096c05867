/*
 * Holds one search history entry's name, which is empty by default.
 */
package com.dalritro.pipi.wallpaper.search.adapter

import androidx.annotation.Keep

@Keep
open class SearchHistoryBean {
    var name = ""
}
