package unnamed

/** The launch screen as its presenter reports to it: the wallpaper base config is loaded (or failed: postError). */
interface LauncherView : BaseView {
    fun postWallpaperSuccessful()
}
