package unnamed;

/**
 * Computes length-limited Huffman code lengths in place.
 */
public final class CodeLengthCalculator {

  private CodeLengthCalculator() {}

  /**
   * Replaces the weight of each symbol with its code length.
   *
   * @param symbols The symbol weights, ordered by ascending weight.
   * @param maxLength The maximum permitted code length.
   */
  public static void computeCodeLengths(final int[] symbols, int maxLength) {
    switch (symbols.length) {
      case 1:
        symbols[0] = 1;
        return;
      case 2:
        symbols[0] = 1;
        symbols[1] = 1;
        return;
      default: // fall out
    }

    // Phase 1: Compute node weights
    computeNodeWeights(symbols);
    // Phase 2: Compute depths from the root down
    int nodesToRelocate = findSplitIndex(symbols, maxLength);
    if (symbols[0] % symbols.length >= nodesToRelocate) {
      assignInternalLengths(symbols);
    } else {
      // ceil(log2(nodesToRelocate))
      int overflowCost = Integer.SIZE - Integer.numberOfLeadingZeros(nodesToRelocate - 1);
      assignLimitedLengths(symbols, nodesToRelocate, maxLength - overflowCost);
    }
  }

  /**
   * Builds the Huffman tree in place: each internal node keeps its weight, and each consumed
   * node is replaced by the index of its parent.
   *
   * @param symbols the symbol weights
   */
  private static void computeNodeWeights(final int[] symbols) {
    final int sentinel = symbols.length;
    int root = 0; // Next root node to be used
    int leaf = 2; // Next leaf node to be used
    // First pair
    symbols[0] += symbols[1];
    for (int next = 1; next < sentinel - 1; ++next) {
      // Take the lighter of the next leaf and the next root, twice
      int store;
      if (leaf < sentinel && symbols[root] >= symbols[leaf]) {
        store = symbols[leaf++];
      } else {
        store = symbols[root];
        symbols[root++] = next;
      }
      int edge;
      if (leaf < sentinel && (root >= next || symbols[root] >= symbols[leaf])) {
        edge = store + symbols[leaf++];
      } else {
        edge = store + symbols[root];
        symbols[root++] = next + sentinel;
      }
      symbols[next] = edge;
    }
  }

  /**
   * Finds the index of the first internal node at depth {@code maxLength - 1}, or the last
   * index reached when the tree is shallower.
   */
  private static int findSplitIndex(final int[] symbols, int maxLength) {
    int split = symbols.length - 2;
    for (int depth = 1; depth < maxLength - 1 && split > 1; ++depth) {
      split -= 1;
      split = findBoundary(symbols, split, 0);
    }
    return split;
  }

  /**
   * Finds, searching from {@code start} down to {@code bound}, the lowest index whose parent
   * index lies above {@code start}.
   *
   * @return the boundary index
   */
  private static int findBoundary(final int[] symbols, int start, int bound) {
    int sentinel = symbols.length;
    int next = symbols.length - 2;
    int probe;
    // Move left in growing steps while the parent still lies above start
    for (probe = start; probe >= bound && symbols[probe] % sentinel > start;
        probe -= start - probe + 1) {
      next = probe;
    }
    bound = Math.max(bound - 1, probe);
    // Binary search between bound and next
    while (next > bound + 1) {
      int step = bound + next >>> 1;
      if (symbols[step] % sentinel > start) {
        next = step;
      } else {
        bound = step;
      }
    }
    return next;
  }

  /**
   * Assigns code lengths when no code exceeds the maximum length.
   *
   * @param symbols Symbols containing the parent indices of the tree
   */
  private static void assignInternalLengths(final int[] symbols) {
    int avbl = symbols.length - 2;
    int next = symbols.length - 1; // Next index to be written
    for (int used = 2, depth = 1; used > 0; ++depth) {
      int edge = avbl;
      avbl = findBoundary(symbols, edge - 1, 0);
      int internal = edge - avbl;
      for (int leaves = used - internal; leaves > 0; --leaves) {
        symbols[next--] = depth;
      }
      used = internal << 1;
    }
  }

  /**
   * Assigns code lengths when the length is limited.
   *
   * @param symbols Symbols containing the parent indices of the tree
   * @param rn     The index returned by {@link #findSplitIndex}
   * @param maxLength     The depth from which nodes are moved
   */
  private static void assignLimitedLengths(final int[] symbols, int rn, int maxLength) {
    int avbl = symbols.length - 2; // Next node to examine
    int next = symbols.length - 1; // Next index to be written
    int depth = (maxLength == 1) ? 2 : 1;
    int remaining = (maxLength == 1) ? rn - 2 : rn;
    for (int used = depth << 1; used > 0; ++depth) {
      int edge = (avbl <= rn) ? avbl : findBoundary(symbols, avbl - 1, rn);
      int moved = 0;
      if (depth >= maxLength) {
        moved = Math.min(remaining, 1 << (depth - maxLength));
      } else if (depth == maxLength - 1) {
        if (symbols[edge] == avbl) {
          edge++;
        }
        moved = 1;
      }
      int kept = avbl - edge + moved;
      for (int k = used - kept; k > 0; --k) {
        symbols[next--] = depth;
      }
      remaining -= moved;
      used = kept << 1;
      avbl = edge;
    }
  }
}
