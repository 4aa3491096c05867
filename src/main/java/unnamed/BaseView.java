package unnamed;

/** A screen that a presenter reports to. */
public interface BaseView {
    void postError();
}
