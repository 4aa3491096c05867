/*
 * Maps a non-null NodeDescriptor to another one, or to null.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 转换器
 *
 */
public interface Transformer2 {

       @Nullable
       NodeDescriptor transform(@NotNull NodeDescriptor m);
}
