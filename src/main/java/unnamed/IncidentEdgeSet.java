/*
 * Presents the edges touching one node of a NodeGraph as a read-only set of NodePair values,
 * computed on each call from graph queries instead of being stored. contains checks a pair against
 * the node's neighbours and size counts them. Directed graphs accept only ordered pairs and
 * undirected graphs only unordered ones. Subclasses supply the iteration.
 */
package unnamed;

import com.google.common.graph.ElementTypesAreNonnullByDefault;

import java.util.AbstractSet;
import java.util.Set;

import javax.annotation.CheckForNull;

@ElementTypesAreNonnullByDefault
public abstract class IncidentEdgeSet<N> extends AbstractSet<NodePair<N>> {

    public final N node;
    public final NodeGraph<N> graph;

    public IncidentEdgeSet(NodeGraph<N> graph, N node) {
        this.graph = graph;
        this.node = node;
    }

    @Override
    public boolean contains(@CheckForNull Object obj) {
        if (!(obj instanceof NodePair<?>)) {
            return false;
        }
        NodePair<?> nodePair = (NodePair<?>) obj;
        if (graph.isDirected()) {
            // A pair whose orderedness does not match the graph is never an edge here, so an
            // unordered pair in a directed graph gives false.
            if (!nodePair.isOrdered()) {
                return false;
            }

            Object source = nodePair.nodeU();
            Object target = nodePair.nodeV();

            return (node.equals(source) && graph.successorNodes(node).contains(target))
                || (node.equals(target) && graph.predecessorNodes(node).contains(source));
        }else {
            if (nodePair.isOrdered()) {
                return false;
            }
            Set<N> adjacentNodes = graph.adjacentNodes(node);

            Object source = nodePair.source();
            Object target = nodePair.target();

            return (node.equals(target) && adjacentNodes.contains(source))
                || (node.equals(source) && adjacentNodes.contains(target));
        }
    }

    @Override
    public boolean remove(@CheckForNull Object o) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int size() {
        if (graph.isDirected()) {
            // A self-loop is counted in both the out-degree and the in-degree, so one is
            // subtracted: edges A->B, C->A and A->A give 2 + 2 - 1 = 3.
            return graph.outDegree(node) + graph.inDegree(node) - (graph.predecessorNodes(node).contains(node) ? 1 : 0);
        }else {
            return graph.adjacentNodes(node).size();
        }
    }
}
