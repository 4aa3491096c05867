/*
 * Helpers that wrap JVM annotations in AnnotationWrapper, either all of them or the first one
 * whose annotation class resolves to the given FqName.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectClassUtilKt

fun Array<out Annotation>.findAnnotation(fqName: FqName): AnnotationWrapper? {
    return firstOrNull { ReflectClassUtilKt.a(it.annotationClass.java).asSingleFqName() == fqName }?.let(::AnnotationWrapper)
}

fun Array<out Annotation>.wrapAnnotations(): List<AnnotationWrapper> {
    return map(::AnnotationWrapper)
}
