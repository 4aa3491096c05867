package com.dalritro.pipi.wallpaper.mine

/** Posted on EventBus when the has-set history of one wallpaper type (0 dynamic, 1 static) has changed. */
class HistoryEvent(val type: Int)
