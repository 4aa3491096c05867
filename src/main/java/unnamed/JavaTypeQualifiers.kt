/*
 * Immutable holder of an optional nullability qualifier, an optional mutability qualifier and two
 * flags for a Java type. The shared default has both qualifiers null and both flags false.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.MutabilityQualifier
import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.NullabilityQualifier

class JavaTypeQualifiers(
    val nullability: NullabilityQualifier?,
    val mutability: MutabilityQualifier?,
    val isNotNullTypeParameter: Boolean,
    val isForWarningOnly: Boolean = false
) {

    companion object {
        val default: JavaTypeQualifiers = JavaTypeQualifiers(null, null, false)
    }
}
