/*
 * Mapper that passes each UpdateEvent input with its fixed target to ExtendedPlayer.Builder, then
 * returns that same target.
 */
package unnamed;

public final class ValueUpdateFunction implements ResultMapper {
    public final Target target;

    public ValueUpdateFunction(Target target) {
        this.target = target;
    }

    @Override
    public final Object apply(Object input) {
        ExtendedPlayer.Builder.identityBandwidthMeterAlt(this.target, (UpdateEvent) input);
        return this.target;
    }
}
