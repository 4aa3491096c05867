package unnamed;

/** How often the gravity scene is drawn. */
public class FrameSettings {

    public static FrameSettings settings = new FrameSettings(30);

    private final int framesPerSecond;

    public FrameSettings(int framesPerSecond) {
        this.framesPerSecond = framesPerSecond;
    }

    /** Milliseconds between two frames. */
    public long getFrameCost() {
        return 1000L / framesPerSecond;
    }
}
