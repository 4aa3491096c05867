/*
 * Provider that holds one component and returns it from get after passing it to
 * ExtendedPlayer.Builder.identityAudioSinkAlt.
 */
package unnamed;

public final class NonNullProvider implements Provider {
    public final ProvidedComponent value;

    public NonNullProvider(ProvidedComponent component) {
        this.value = component;
    }

    @Override
    public final Object get() {
        ProvidedComponent component = this.value;
        ExtendedPlayer.Builder.identityAudioSinkAlt(component);
        return component;
    }
}
