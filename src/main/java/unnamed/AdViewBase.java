package unnamed;

/** The parent of AdViewHolder, which uses no member of it. */
public interface AdViewBase {
}
