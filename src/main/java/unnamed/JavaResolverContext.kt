/*
 * Holds shared state for resolving Java types: module and storage are read through components,
 * default qualifiers are computed on the first read of the Lazy, and a single JavaTypeResolver
 * built with this context is reused.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.load.java.lazy.types.JavaTypeResolver

class JavaResolverContext(
    val components: JavaResolverComponents,
    val typeParameterResolver: TypeParameterResolver,
    val delegateForDefaultTypeQualifiers: Lazy<JavaDefaultQualifiers>,
) {
    internal val defaultTypeQualifiers: JavaDefaultQualifiers?
        get() = delegateForDefaultTypeQualifiers.value
    internal val module: ModuleDescriptor
        get() = components.module

    val storage: CacheFactory
        get() = components.storage

    private val javaTypeResolver = JavaTypeResolver(this, typeParameterResolver)
    val typeResolver: JavaTypeResolver
        get() = javaTypeResolver
}
