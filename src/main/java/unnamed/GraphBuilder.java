/*
 * Fluent builder that holds the settings for a network graph: directedness fixed at construction,
 * the self-loop and parallel-edge flags, node and edge orders, and count hints. Setters mutate
 * this same instance. The order setters and buildImmutable re-type it through self() instead of
 * copying it, so one builder object carries every setting into build or buildImmutable.
 */
package unnamed;

import com.google.common.annotations.Beta;
import com.google.common.base.Optional;
import com.google.common.graph.ElementOrder;
import com.google.common.graph.ElementTypesAreNonnullByDefault;
import com.google.common.graph.Graphs;

@ElementTypesAreNonnullByDefault
@Beta
public final class GraphBuilder<N, E> extends BaseGraphBuilder<N> {

    public boolean allowsSelfLoops;
    public ElementOrder<? super E> edgeOrder;

    public Optional<Integer> nodeCountHint;

    private GraphBuilder(boolean directed) {
        super(directed);
        this.allowsSelfLoops = false;
        // Defaults are self-loops disallowed, an edge order from ElementOrder.d(), and no
        // node-count hint.
        this.edgeOrder = ElementOrder.d();
        this.nodeCountHint = Optional.absent();
    }

    public static GraphBuilder<Object, Object> directed() {
        return new GraphBuilder<>(true);
    }

    public static GraphBuilder<Object, Object> undirected() {
        return new GraphBuilder<>(false);
    }

    /**
     * Copies directedness, the self-loop and parallel-edge flags and both orders from an existing
     * graph; the count hints are not copied and stay at their defaults.
     */
    public static <N, E> GraphBuilder<N, E> copyOf(NetworkGraph<N, E> graph) {
        return new GraphBuilder<N, E>(graph.isDirected())
                .setAllowsSelfLoops(graph.allowsSelfLoops())
                .setAllowsParallelEdges(graph.allowsParallelEdges())
                .setNodeOrder(graph.nodeOrder())
                .setEdgeOrder(graph.edgeOrder());
    }

    public GraphBuilder<N, E> setAllowsSelfLoops(boolean allowsSelfLoops) {
        this.allowsSelfLoops = allowsSelfLoops;
        return this;
    }

    public GraphBuilder<N, E> setAllowsParallelEdges(boolean allowsParallelEdges) {
        this.allowsParallelEdges = allowsParallelEdges;
        return this;
    }

    public <N1 extends N, E1 extends E> MutableNetworkGraph<N1, E1> build() {
        return new ConfigurableNetworkGraph<>(this);
    }

    public <E1 extends E> GraphBuilder<N, E1> setEdgeOrder(ElementOrder<E1> edgeOrder) {
        GraphBuilder<N, E1> newBuilder = self();
        // Because self() returns this same instance, the earlier typed reference also sees the new
        // edge order.
        newBuilder.edgeOrder = Preconditions.checkNotNull(edgeOrder);
        return newBuilder;
    }

    public GraphBuilder<N, E> setExpectedNodeCount(int expectedNodeCount) {
        // The hint is passed through Graphs.b before it is wrapped; the edge-count variant below
        // writes the inherited edgeCountHint instead.
        this.nodeCountHint = Optional.of(Graphs.b(expectedNodeCount));
        return this;
    }

    public GraphBuilder<N, E> setExpectedEdgeCount(int expectedEdgeCount) {
        this.edgeCountHint = Optional.of(Graphs.b(expectedEdgeCount));
        return this;
    }

    public <N1 extends N, E1 extends E> ImmutableNetworkGraph.Builder<N1, E1> buildImmutable() {
        GraphBuilder<N1, E1> newBuilder = self();
        // Passes this same builder, re-typed, to ImmutableNetworkGraph.Builder.
        return new ImmutableNetworkGraph.Builder<>(newBuilder);
    }

    public <N1 extends N> GraphBuilder<N1, E> setNodeOrder(ElementOrder<N1> nodeOrder) {
        GraphBuilder<N1, E> newBuilder = self();
        newBuilder.nodeOrder = Preconditions.checkNotNull(nodeOrder);
        return newBuilder;
    }

    // Unchecked cast that only changes the builder's type parameters.
    @SuppressWarnings("unchecked")
    private <N1 extends N, E1 extends E> GraphBuilder<N1, E1> self() {
        return (GraphBuilder<N1, E1>) this;
    }
}
