/*
 * Helpers for nullability and mutability qualifiers on Java types. createJavaTypeQualifiers builds
 * a JavaTypeQualifiers value. selectBest picks one qualifier from a set plus an own value, and
 * selectNullabilityQualifier calls it with NOT_NULL and NULLABLE as the two bounds.
 */
package unnamed

import kotlin.collections.CollectionsKt___CollectionsKt
import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.MutabilityQualifier
import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.NullabilityQualifier

fun TypeInformation.hasEnhancedNullability(type: JavaType): Boolean {
    return hasAnnotation(type, AnnotationNames.ENHANCED_NULLABILITY_ANNOTATION)
}

fun createJavaTypeQualifiers(
    nullabilityQualifier: NullabilityQualifier?,
    mutabilityQualifier: MutabilityQualifier?,
    isForWarningOnly: Boolean,
    definitelyNotNull: Boolean
): JavaTypeQualifiers {
    // The third argument is true only when definitelyNotNull is set and the qualifier is NOT_NULL;
    // definitelyNotNull with NULLABLE gives false.
    return if (definitelyNotNull && nullabilityQualifier == NullabilityQualifier.NOT_NULL) {
        JavaTypeQualifiers(nullabilityQualifier, mutabilityQualifier, true, isForWarningOnly)
    } else {
        JavaTypeQualifiers(nullabilityQualifier, mutabilityQualifier, false, isForWarningOnly)
    }
}

fun <T : Any> Set<T>.selectBest(
    low: T,
    high: T,
    own: T?,
    isDowngradeToNotNullEnabled: Boolean
): T? {
    // Low is preferred over high from the set; a high own value against a preferred low yields
    // null, otherwise own wins over preferred. For example, set {NOT_NULL} with own NULLABLE gives
    // null, and with own null gives NOT_NULL.
    if (isDowngradeToNotNullEnabled) {
        val preferred = when {
            low in this -> low
            high in this -> high
            else -> null
        }
        return if (preferred == low && own == high) null else own ?: preferred
    }
    // the own qualifier is merged in before picking the single remaining one
    val qualifiers = own?.let { CollectionsKt___CollectionsKt.L5(SetUtils.plus(this, it)) } ?: this
    return CollectionsKt___CollectionsKt.T4(qualifiers)
}

internal fun Set<NullabilityQualifier>.selectNullabilityQualifier(
    subtreeQualifier: NullabilityQualifier?,
    isDowngradeToNotNullEnabled: Boolean
): NullabilityQualifier? {
    // FORCE_FLEXIBILITY from the subtree is returned as it is, without looking at the set.
    return if (subtreeQualifier == NullabilityQualifier.FORCE_FLEXIBILITY) {
        subtreeQualifier
    } else {
        selectBest(
            NullabilityQualifier.NOT_NULL,
            NullabilityQualifier.NULLABLE,
            subtreeQualifier,
            isDowngradeToNotNullEnabled
        )
    }
}
