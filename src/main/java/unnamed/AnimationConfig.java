package unnamed;

/** Holds the parameter type that ScaleHelper.setScale takes; ScaleHelper uses no member of it. */
public final class AnimationConfig {
    private AnimationConfig() {
    }

    public static final class AnimationParams {
    }
}
