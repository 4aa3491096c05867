package unnamed;

/**
 * Callback that receives three float progress values each time they change.
 */
public interface ValueListener {

    void onValuesChanged(float offset, float durationProgress, float totalProgress);

}
