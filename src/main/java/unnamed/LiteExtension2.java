/*
 * Declares no members of its own and only extends GeneratedMessageLite.d.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite;

public interface LiteExtension2 extends GeneratedMessageLite.d {
}
