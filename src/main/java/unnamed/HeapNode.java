package unnamed;

/** The heap an IndexedHeapNode stands in; IndexedHeapNode uses no member of it. */
public interface HeapNode<T> {
}
