/*
 * Holds a ProvidedModule.Value and returns it from get after passing it to
 * ExtendedPlayer.Builder.verify.
 */
package unnamed;

public final class ProviderWrapper implements p02 {
  public final ProvidedModule.Value provider;

  public ProviderWrapper(ProvidedModule.Value provider) {
    this.provider = provider;
  }

  @Override
  public final Object get() {
    ProvidedModule.Value value = provider;
    ExtendedPlayer.Builder.verify(value);
    return value;
  }
}
