/*
 * Hands out fixed-capacity subscriptions: the constructor checks the size once, and each
 * createSubscription call returns a new BufferedSubscription whose getPosition reports that size.
 */
package unnamed;

public class BufferedFlow extends MaxMessagesRecvAllocator {

    private final int bufferSize;

    public BufferedFlow(int bufferSize) {
        // Zero or negative sizes fail here, so every subscription made later carries a positive
        // capacity.
        if (bufferSize <= 0) {
            throw new IllegalArgumentException("bufferSize must greater than 0: " + bufferSize);
        }
        this.bufferSize = bufferSize;
    }

    @Override
    public DelegateProvider.Delegate createSubscription() {
        return new BufferedSubscription(bufferSize);
    }
    public final class BufferedSubscription extends ReadHandle{
        private final int capacity;
        public BufferedSubscription(int capacity) {
            this.capacity=capacity;
        }
        @Override
        public int getPosition(){
            return capacity;
        }
    }



}
