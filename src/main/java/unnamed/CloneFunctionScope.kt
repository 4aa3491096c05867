/*
 * Member scope whose j() supplies exactly one declared function named clone, open, with default
 * visibility, built around whatever m() returns.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.Modality
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.DescriptorUtilsKt
import kotlin.reflect.jvm.internal.impl.resolve.scopes.GivenFunctionsMemberScope

class CloneFunctionScope(storageManager: CacheFactory, containingClass: Declaration) :
    GivenFunctionsMemberScope(storageManager, containingClass) {

    companion object {
        private val CLONE_NAME: NameRef = NameRef.identifier("clone")

        fun getCloneName(): NameRef {
            return CLONE_NAME
        }
    }

    override fun j(): List<MemberFunction> {
        val cloneFunc = DeclaredFunction.create(m(), AnnotationSet.Companion.empty(), CLONE_NAME, CallableMemberDescriptor.Kind.DECLARATION, SourceInfo.NONE)
        // The null and two empty lists give clone no parameters beside m()'s receiverParameter;
        // its result type is the baseType of DescriptorUtilsKt.g(m()).
        cloneFunc.initialize(null, m().receiverParameter(), emptyList(), emptyList(), DescriptorUtilsKt.g(m()).baseType(), Modality.OPEN, MemberVisibility.DEFAULT)
        return ListHelper.listOf<MemberFunction>(cloneFunc)
    }
}
