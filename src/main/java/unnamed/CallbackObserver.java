package unnamed;

/** An observer that CallbackRegistry keeps in its list; the registry uses no member of it. */
public interface CallbackObserver {
}
