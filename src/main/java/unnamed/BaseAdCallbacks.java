package unnamed;

/** The parents of AdCallbacks' listeners, which use no member of them. */
public interface BaseAdCallbacks {
    interface BaseCompletionListener {
    }

    interface BaseResultListener {
    }
}
