package unnamed

/**
 * Posted once a wallpaper has been set: a picture through WallpaperManager, a video when the live
 * wallpaper is running it. The detail page then counts a free chance used and shows its dialog.
 */
class SetWallpaperEvent @JvmOverloads constructor(private val failed: Boolean = false) {
    fun isSuccess(): Boolean = !failed
}
