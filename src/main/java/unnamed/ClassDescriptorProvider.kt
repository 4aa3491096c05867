/*
 * Turns a class id into a descriptor by locating the compiled Kotlin class through the finder and
 * handing it to the deserialized descriptor resolver.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.load.kotlin.DeserializedDescriptorResolver

class ClassDescriptorProvider(
    private val kotlinClassFinder: KotlinClassFinder, private val deserializedDescriptorResolver: DeserializedDescriptorResolver
) : ClassDescriptorFactory {
    override fun createClassDescriptor(classId: ClassIdRef): ClassDescriptorRef? {
        // A class the finder cannot locate yields null rather than a descriptor.
        val kotlinClass = KotlinClassLookup.find(kotlinClassFinder, classId) ?: return null
        // The comparison is evaluated but its result is not used
        kotlinClass.classId == classId
        return deserializedDescriptorResolver.j(kotlinClass)
    }
}
