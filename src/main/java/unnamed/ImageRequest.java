/*
 * Holds the parameters of one image load for a target of type T and hands the outcome to
 * subclasses through onPrepare and onBitmapLoaded. The target is held only weakly, so a pending
 * request does not keep it alive. The weak reference is registered with the loader's queue field m
 * and carries a pointer back to this request.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bytedance.sdk.dp.proguard.bl.s;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public abstract class ImageRequest<T> {
    public final s loader;
    public final int width;
    public final int height;
    public final boolean ignoreCache;
    public final int errorResId;
    public final Drawable placeholder;
    public final String key;
    public final WeakReference<T> target;
    public final DisplayOptions options;
    public final Object tag;
    public boolean cancelled;
    public boolean loaded;

    public ImageRequest(s loader, T target, DisplayOptions options, int width, int height,
                        int errorResId, Drawable placeholder, String key, Object tag, boolean ignoreCache) {
        this.loader = loader;
        this.options = options;
        // A null target leaves this field null, so getTarget returns null. Otherwise, once the
        // target is garbage collected, the reference is enqueued on that queue with its owner
        // still pointing here.
        this.target = target == null ? null : new TargetReference<>(this, target, loader.m);
        this.width = width;
        this.height = height;
        this.ignoreCache = ignoreCache;
        this.errorResId = errorResId;
        this.placeholder = placeholder;
        this.key = key;
        // Without an explicit tag the request itself serves as its tag, so getTag never returns
        // null.
        this.tag = tag == null ? this : tag;
    }

    public void cancel() {
        // Only sets the flag that isCancelled reports; nothing in this class stops work already
        // under way.
        this.cancelled = true;
    }

    public abstract void onBitmapLoaded(Bitmap bitmap, s.d from);

    public DisplayOptions getOptions() {
        return options;
    }

    public T getTarget() {
        return target == null ? null : target.get();
    }

    public String getKey() {
        return key;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public s getLoader() {
        return loader;
    }

    public abstract void onPrepare();

    public s.e getRequestType() {
        // Reads options without a null check, so the request must have been built with non-null
        // options.
        return options.requestType;
    }

    public Object getTag() {
        return tag;
    }

    public static class TargetReference<M> extends WeakReference<M> {
        /**
         * The request this reference belongs to, still reachable after the referent has been
         * collected.
         */
        public final ImageRequest owner;

        public TargetReference(ImageRequest owner, M referent, ReferenceQueue<? super M> queue) {
            super(referent, queue);
            this.owner = owner;
        }
    }
}
