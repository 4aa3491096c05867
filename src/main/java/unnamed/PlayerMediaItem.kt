package unnamed

/** The live wallpaper's name for ExoPlayer's media item. */
typealias PlayerMediaItem = com.google.android.exoplayer2.MediaItem
