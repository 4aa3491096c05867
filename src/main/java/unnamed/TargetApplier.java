/*
 * Maps an input Clock to the stored target: apply passes both to
 * ExtendedPlayer.Builder.identityBandwidthMeter and returns that target.
 */
package unnamed;

public final class TargetApplier implements ResultMapper {
    public final Target target;

    public TargetApplier(Target target) {
        this.target = target;
    }

    @Override
    public final Object apply(Object input) {
        Target target = this.target;
        // A non-Clock input fails this cast with ClassCastException.
        ExtendedPlayer.Builder.identityBandwidthMeter(target, (Clock) input);
        return target;
    }
}
