/*
 * Interface that extends GeneratedMessageLite.d and adds no members.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite;

public interface LiteExtension extends GeneratedMessageLite.d {
}
