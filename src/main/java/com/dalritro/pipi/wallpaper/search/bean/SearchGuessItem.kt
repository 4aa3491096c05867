/*
 * Mutable holder for one search-guess entry, which @Keep shields from removal or renaming during
 * code shrinking.
 */
package com.dalritro.pipi.wallpaper.search.bean

import androidx.annotation.Keep

@Keep
class SearchGuessItem {

    var guessName: String? = ""
    var id: Int = 0
    var lightStatus: Int = 0
    var positionSort: Int = 0
}
