/*
 * A callback for class descriptors; EmptyClassVisitor ignores every class it receives.
 */
package unnamed

interface ClassVisitor {
    fun visitClass(classDescriptor: ClassDescriptor)

    object EmptyClassVisitor : ClassVisitor {
        override fun visitClass(classDescriptor: ClassDescriptor) {
        }
    }
}
