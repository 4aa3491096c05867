/*
 * Read-only query contract for a graph of nodes N whose edges are NodePair values: node and edge
 * sets, adjacency in each direction, degrees, edge tests, and the graph's self-loop, direction and
 * ordering settings.
 */
package unnamed;

import com.google.common.graph.ElementOrder;
import com.google.common.graph.ElementTypesAreNonnullByDefault;

import java.util.Set;

@ElementTypesAreNonnullByDefault
public interface NodeGraph<N> extends PredecessorsSource<N>, SuccessorsSource<N> {
    Set<N> adjacentNodes(N nodes);

    /**
     * Declared with a raw Iterable and an Object parameter instead of N.
     */
    @Override
    Iterable predecessors(Object nodes);

    @Override
    Iterable successors(Object nodes);

    Set<NodePair<N>> incidentEdges(N node);

    Set<N> nodes();

    Set<NodePair<N>> edges();

    boolean allowsSelfLoops();

    boolean isDirected();

    ElementOrder<N> nodeOrder();

    ElementOrder<N> edgeOrder();

    Set<N> predecessorNodes(N nodes);

    Set<N> successorNodes(N nodeU);

    boolean hasEdgeConnecting(N nodeU, N nodeV);

    boolean hasEdge(NodePair<N> edge);

    int outDegree(N node);

    int inDegree(N node);

    int degree(N node);
}
