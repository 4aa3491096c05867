package unnamed;

/** The class a ClassVisitor visits; it uses no member of it. */
public interface ClassDescriptor {
}
