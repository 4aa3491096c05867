/*
 * Callback receiving float coordinates with two, three or four components, one method per count.
 */
package unnamed;

/**
 * 浮点坐标回调监听器
 */
public interface FloatPointListener {
    void onPoint(float x, float y);

    void onPoint3(float x, float y, float z);

    void onPoint4(float x, float y, float z, float w);
}
