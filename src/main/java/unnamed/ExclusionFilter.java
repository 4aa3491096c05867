/*
 * Tells whether a string is absent from an exclusion set, either the inherited excluded set or one
 * passed by the caller.
 */
package unnamed;

import java.util.HashMap;
import java.util.HashSet;

public class ExclusionFilter extends BaseExclusionFilter {
    public ExclusionFilter(HashSet<String> set, HashMap<String, HashSet<String>> hashMap) {
        super(set, hashMap);
    }

    @Override
    public boolean isUnlisted(String str) {
        return !this.excluded.contains(str);
    }

    @Override
    public boolean isUnlisted(HashSet<String> hashSet, String str) {
        return !hashSet.contains(str);
    }
}
