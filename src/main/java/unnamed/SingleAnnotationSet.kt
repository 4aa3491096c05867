/*
 * Answers a lookup with EnhancedType only for the one matching name; iteration yields nothing, yet
 * isEmpty reports false.
 */
package unnamed

class SingleAnnotationSet(private val fqNameToMatch: FqName) : AnnotationSet {
    override fun findAnnotation(fqName: FqName): EnhancedType? {
        return if (fqName == fqNameToMatch) EnhancedType else null
    }

    override fun iterator(): Iterator<AnnotationEntry> {
        return emptyList<AnnotationEntry>().iterator()
    }

    override fun isEmpty(): Boolean = false
}
