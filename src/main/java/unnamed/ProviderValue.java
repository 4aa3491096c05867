package unnamed;

/** What a NullableProvider provides; it uses no member of it. */
public interface ProviderValue {
}
