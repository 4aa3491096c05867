/*
 * Implements every RdVideoVfListener callback, both onRdVideoCached overloads included, with an
 * empty body, so errors and loads passed to it are ignored.
 */
package unnamed;

import com.bykv.vk.openvk.TTRdVideoObject;
import com.bykv.vk.openvk.TTVfNative;

public class EmptyRdVideoListener implements TTVfNative.RdVideoVfListener {

    @Override
    public void onError(int code, String message) {

    }

    @Override
    public void onRdVideoVrLoad(TTRdVideoObject ad) {

    }

    @Override
    public void onRdVideoCached() {

    }

    @Override
    public void onRdVideoCached(TTRdVideoObject ttRdVideoObject) {

    }
}
