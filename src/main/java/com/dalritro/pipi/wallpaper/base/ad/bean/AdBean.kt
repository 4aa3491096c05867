package com.dalritro.pipi.wallpaper.base.ad.bean

import androidx.annotation.Keep

/** The server's ad master switch (api/ad/config): 1 ads on, 0 off. */
@Keep
class AdBean {
    var adOpenState: Int? = null
}
