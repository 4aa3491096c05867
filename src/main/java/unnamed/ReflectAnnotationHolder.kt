/*
 * Keeps an Annotation under an optional name and returns it inside a new AnnotationWrapper on each
 * getValue call.
 */
package unnamed

internal class ReflectAnnotationHolder(
    name: NameRef?,
    private val annotation: Annotation
) : AnnotationBase(name), AnnotationContainer {

    override fun getValue(): AnnotationArgument {
        return AnnotationWrapper(annotation)
    }
}
