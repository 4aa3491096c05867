/*
 * Lets a caller supply extra string pairs for a crash type, or null.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.apm.insight.CrashType;

import java.util.Map;

public interface CrashExtraProvider {
    @Nullable
    Map<? extends String, ? extends String> getExtraInfo(CrashType type);
}
