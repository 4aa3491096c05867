/*
 * Represents a loaded Java Class as a BinaryClass. Its header is built by running
 * ClassHeaderReader over the class annotations. read() is the only way to create one and returns
 * null when no header is produced. Member and annotation visits go to BinaryClassReader using the
 * Class itself, and the byte array argument is ignored. Equality and hashing depend only on the
 * wrapped Class.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectClassUtilKt
import kotlin.reflect.jvm.internal.impl.load.kotlin.header.KotlinClassHeader

class BinaryClassSource : BinaryClass {
    val klass: Class<*>
    private val header: KotlinClassHeader

    override fun getClassId(): ClassId {
        return ReflectClassUtilKt.a(klass)
    }

    override fun getClassHeader(): KotlinClassHeader {
        return header
    }

    override fun visitMembers(visitor: BinaryClass.MemberVisitor, data: ByteArray?) {
        BinaryClassReader.visitMembers(klass, visitor)
    }

    override fun visitClassAnnotations(visitor: BinaryClass.AnnotationVisitor, data: ByteArray?) {
        BinaryClassReader.visitClassAnnotations(klass, visitor)
    }

    override fun getLocation(): String {
        // Builds a resource-style path, so a class named a.b.C gives a/b/C.class and a nested
        // class a.b.C$D gives a/b/C$D.class.
        return klass.name.replace('.', '/') + ".class"
    }

    override fun equals(other: Any?): Boolean {
        return other is BinaryClassSource && klass == other.klass
    }

    override fun hashCode(): Int {
        return klass.hashCode()
    }

    override fun toString(): String {
        return BinaryClassSource::class.java.name + ": " + klass
    }

    private constructor(klass: Class<*>, header: KotlinClassHeader) {
        this.klass = klass
        this.header = header
    }

    companion object {
        fun read(klass: Class<*>): BinaryClassSource? {
            val visitor = ClassHeaderReader()
            BinaryClassReader.visitClassAnnotations(klass, visitor)
            val header = visitor.createHeader()
            return if (header != null) BinaryClassSource(klass, header) else null
        }
    }
}
