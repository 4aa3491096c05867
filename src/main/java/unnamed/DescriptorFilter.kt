/*
 * Decides for each class/function descriptor pair whether the function is accepted:
 * NotAnnotatedFilter rejects functions carrying excludedAnnotationFqName, and AlwaysTrueFilter
 * accepts every pair.
 */
package unnamed

interface DescriptorFilter {
    fun matches(classDescriptor: Declaration, functionDescriptor: FunctionDescriptor): Boolean

    object NotAnnotatedFilter : DescriptorFilter {
        override fun matches(classDescriptor: Declaration, functionDescriptor: FunctionDescriptor): Boolean {
            // Only the function's annotations are checked; the class descriptor is ignored.
            return !functionDescriptor.annotations.hasAnnotation(excludedAnnotationFqName)
        }
    }

    object AlwaysTrueFilter : DescriptorFilter {
        override fun matches(classDescriptor: Declaration, functionDescriptor: FunctionDescriptor): Boolean {
            return true
        }
    }
}
