package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lxj.xpopup.core.ImageViewerPopupView;
import com.lxj.xpopup.photoview.PhotoView;

import java.io.File;

/**
 * Description: 查看大图的adapter
 */
public interface ImageViewerAdapter {

    /**
     * 渲染item
     *
     * @param position 位置
     * @param uri      图片资源
     * @return 返回渲染的View
     */
    View createView(int position, @NonNull Object uri, @NonNull ImageViewerPopupView popupView, @NonNull PhotoView photoView, @NonNull ProgressBar progressBar);

    /**
     * @param uri       图片资源
     * @param imageView 展示图片的ImageView
     * @param snapView  隐藏的用来做位移动画的ImageView
     */
    void loadImage(@NonNull Object uri, @NonNull PhotoView imageView, @Nullable ImageView snapView);

    /**
     * 根据图片资源获取对应的缓存文件
     *
     * @return 返回存在本地的对应uri的文件
     */
    File getCacheFile(@NonNull Context ctx, @NonNull Object uri);
}
