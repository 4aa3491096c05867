package unnamed;

/**
 * Returns the wrapped instance after handing it to {@link ExtendedPlayer.Builder}.
 */
public final class DelegatingProvider implements Provider {

    public final PlayerSource source;

    public DelegatingProvider(PlayerSource source) {
        this.source = source;
    }

    @Override
    public final Object get() {
        PlayerSource globalSource = this.source;
        ExtendedPlayer.Builder.prepare(globalSource);
        return globalSource;
    }
}
