package unnamed

/**
 * Interface that extends BaseView and declares no members of its own.
 */
interface WallpaperCallbackBase : BaseView
