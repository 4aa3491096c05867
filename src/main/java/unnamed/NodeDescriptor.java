package unnamed;

/** What Transformer2 transforms; it uses no member of it. */
public interface NodeDescriptor {
}
