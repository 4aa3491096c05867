package unnamed

import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

/** What a list hands to the wallpaper detail: the wallpapers to swipe through and the one to open at. */
class WallpaperPreviewParams(val wallPapers: ArrayList<WallPaperBean>, val position: Int)
