/*
 * Singleton holding a settable image loader, which stays null until some caller assigns one.
 */
package unnamed

import com.bytedance.novel.pangolin.image.INovelImageLoader

object ImageLoaderHolder {
    var imageLoader: INovelImageLoader? = null
}
