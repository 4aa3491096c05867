/*
 * Gives lazy Java scope subclasses fixed defaults for three hooks, so they implement only the
 * remaining abstract members.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaScope

abstract class AbstractLazyScope(c: JavaResolverContext) :
    LazyJavaScope(c) {

    override fun I(
        method: JavaMethodRef, methodTypeParameters: List<TypeParameterDescriptorRef>,
        returnType: KotlinTypeRef, valueParameters: List<ValueParameterDescriptorRef>
    ): LazyJavaScope.a_2 {
        // The given return type, value parameters and type parameters pass through unchanged, with
        // null, false and an empty list in the other slots.
        return LazyJavaScope.a_2(
            returnType, null, valueParameters, methodTypeParameters, false,
            emptyList()
        )
    }

    override fun t(
        name: NameRef,
        result: MutableCollection<FunctionDescriptorRef>
    ) {
    }

    override fun A(): ConstructorElement? {
        return null
    }
}
