package unnamed;

import kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite;

public interface ProtoExtensionType extends
        GeneratedMessageLite.ExtendableMessageOrBuilder {
}
