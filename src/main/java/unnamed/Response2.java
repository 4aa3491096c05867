package unnamed;

/** The response ResultCallback4 receives; it uses no member of it. */
public interface Response2 {
}
