/*
 * Named Java element whose source getter calls JavaClassLookup.lookup on klass at every read.
 */
package unnamed

class ReflectJavaClass(name: NameRef?, private val klass: Class<*>) :
    NamedJavaElement(name), ConfigSource {

    override val source: ClassLookupProvider
        get() = JavaClassLookup.lookup(klass)

}
