/*
 * Static helper exposing a scale entry point for animation parameters and a factor.
 */
package unnamed;

public final class ScaleHelper {
    public static void setScale(AnimationConfig.AnimationParams zwExtraForBaoXiang, float f) {
    }
}
