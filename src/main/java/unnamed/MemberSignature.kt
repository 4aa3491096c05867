/*
 * Wraps a member's JVM signature string as a value whose equality and hash depend only on that
 * string. The factories build the string in three ways: a method is its name followed directly by
 * its descriptor, a field is name#descriptor, and a parameter is a signature plus @index. The cu5
 * and protobuf factories first obtain the name and descriptor, then delegate to the method or
 * field form.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.metadata.jvm.JvmProtoBuf

import kotlin.jvm.JvmStatic

class MemberSignature private constructor(val signature: String) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        val signature1 = other as MemberSignature
        return signature == signature1.signature
    }

    override fun hashCode(): Int = signature.hashCode()

    override fun toString(): String = "MemberSignature(signature=$signature)"

    companion object {
        @JvmStatic
        fun fromFieldNameAndDesc(name: String, desc: String): MemberSignature = MemberSignature("$name#$desc")

        @JvmStatic
        fun fromJvmMemberSignature(signature: cu5): MemberSignature = when (signature) {
            is cu5.b_2 -> fromMethod(signature.c(), signature.b())
            is cu5.a_2 -> fromFieldNameAndDesc(signature.c(), signature.b())
        }

        @JvmStatic
        fun fromJvmMethodSignature(nameResolver: mt5, signature: JvmProtoBuf.JvmMethodSignature): MemberSignature = fromMethod(
            nameResolver.getString(signature.name),
            nameResolver.getString(signature.desc)
        )

        @JvmStatic
        fun fromMethod(name: String, desc: String): MemberSignature = MemberSignature(name + desc)

        @JvmStatic
        fun fromSignatureAndParamIndex(signature: MemberSignature, index: Int): MemberSignature = MemberSignature("${signature.signature}@$index")
    }
}
