/*
 * A Handler that holds its callback only through a weak reference, so pending messages do not keep
 * the callback's owner reachable; once the callback is collected, later messages are dropped
 * without error.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakHandler extends Handler {

    public WeakReference<MessageCallback> callbackRef;

    public WeakHandler(Looper looper, MessageCallback callback) {
        super(looper);
        callbackRef = new WeakReference<>(callback);
    }

    @Override
    public void handleMessage(Message msg) {
        // Read once into a local so the callback cannot be collected between the null check and
        // the call.
        MessageCallback callback = callbackRef.get();
        if(callback == null || msg == null) {
            return ;
        }
        callback.handleMsg(msg);
    }

    public interface MessageCallback {
        void handleMsg(Message msg);
    }
}
