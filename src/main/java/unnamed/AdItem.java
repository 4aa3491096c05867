package unnamed;

/** The ad an AdViewHolder binds; it uses no member of it. */
public class AdItem {
}
