/*
 * Immutable bundle describing how a Java type is used: its usage, flexibility, whether it is an
 * annotation parameter, and an optional bounding type parameter.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.load.java.components.TypeUsage
import kotlin.reflect.jvm.internal.impl.load.java.lazy.types.JavaTypeFlexibility

internal data class JavaTypeAttributes(
   val howThisTypeIsUsed: TypeUsage,
   val flexibility: JavaTypeFlexibility = JavaTypeFlexibility.INFLEXIBLE,
   val isForAnnotationParameter: Boolean = false,
   val upperBoundOfTypeParameter: TypeParameterDescriptor? = null,
) {
   /**
    * Returns a changed copy and leaves the receiver as it was.
    */
   fun withFlexibility(flexibility: JavaTypeFlexibility): JavaTypeAttributes = copy(flexibility = flexibility)
}
