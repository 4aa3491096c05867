package unnamed;

/** The event an AdViewHolder binds with its ad; it uses no member of it. */
public class AdEvent {
}
