package unnamed;

/** The listener an AdViewHolder is given; it uses no member of it. */
public interface AdViewListener {
}
