package unnamed;

/** Holds the transformer type that UriUtils.passUri takes and does not apply. */
public interface UriTransformers {
    interface SpecTransformer {
    }
}
