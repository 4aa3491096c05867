package unnamed;

import com.google.common.collect.ImmutableList;

import java.util.List;

/** An integer code paired with an immutable list of integers. */
public final class IndexedIntList {
  public final int code;

  /** The integers contained in the list. */
  public final ImmutableList<Integer> values;

  public IndexedIntList(int code, List<Integer> values) {
    this.code = code;
    this.values = ImmutableList.copyOf(values);
  }
}
