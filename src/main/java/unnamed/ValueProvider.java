/*
 * Provider that returns its stored session, first passing it to identityAudioSinkFactoryAlt on
 * every get call.
 */
package unnamed;

public final class ValueProvider implements Provider {
	public final Session value;

	public ValueProvider(Session session) {
		value = session;
	}

	@Override
	public final Object get() {
		final Session value = this.value;

		ExtendedPlayer.Builder.identityAudioSinkFactoryAlt(value);

		return value;
	}
}
