/*
 * Single-method callback that receives one BaseAdInfo per handled event.
 */
package unnamed;

public interface EventHandler {
    void handleEvent(BaseAdInfo virtuallyConditionBase);
}
