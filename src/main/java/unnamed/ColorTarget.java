/*
 * Contract for an RGB color output that can be cleared, started and stopped.
 */
package unnamed;

public interface ColorTarget {
    void clear();

    void setRgb(float r, float g, float b);

    void start();

    void stop();
}
