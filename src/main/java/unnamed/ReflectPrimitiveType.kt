/*
 * Reflection wrapper that presents a JVM primitive Class as a Java primitive type: void maps to
 * null, and any other class is looked up by name in JvmPrimitiveType.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.builtins.PrimitiveType
import kotlin.reflect.jvm.internal.impl.resolve.jvm.JvmPrimitiveType

class ReflectPrimitiveType(override val reflectType: Class<*>) : ReflectJavaElement(),
    JavaPrimitiveType {
    /**
     * Nothing in this class changes this flag, so isDeprecated reports false.
     */
    private var deprecated: Boolean = false

    override fun getType(): PrimitiveType? =
        if (reflectType == Void.TYPE) null else
            JvmPrimitiveType.get(reflectType.name).primitiveType

    override val annotations: Collection<JavaAnnotation>
        get() = emptyList()

    override val isDeprecated: Boolean
        get() = deprecated
}
