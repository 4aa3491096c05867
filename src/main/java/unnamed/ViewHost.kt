package unnamed

/** A page that shows a gravity wallpaper once its layers are on disk. */
interface ViewHost {
    fun onPreviewReady()
}
