package unnamed;

import androidx.annotation.Nullable;
import androidx.camera.core.Camera;

/**
 * 用于统一管理CameraX相机控件生命周期
 *
 */
public interface CameraController {
    /**
     * 打开并绑定相机
     */
    void open();

    /**
     * 取消与相机的生命周期绑定
     *
     */
    void close();

    /**
     * 释放相机
     */
    void release();

    /**
     * 获取当前相机对象
     *
     * @return 相机对象
     */
    @Nullable
    Camera getCamera();
}
