/*
 * Tells whether a function declared in an interface matches hashCode(), toString() or equals,
 * judged by name and parameters.
 */
package unnamed

import kotlin.collections.CollectionsKt___CollectionsKt

private fun isObjectMethodSignature(function: FunctionDescriptor): Boolean {
    return when (function.getName().asString()) {
        "hashCode", "toString" -> function.valueParameters.isEmpty()
        "equals" -> function.valueParameters.hasAnyObjectParameter()
        else -> false
    }
}

fun DeclarationDescriptor.isBuiltinObjectMethod(): Boolean {
    return containingClass.isInterface && this is FunctionDescriptor && isObjectMethodSignature(this as FunctionDescriptor)
}

private fun List<ValueParameterDescriptor>.hasAnyObjectParameter(): Boolean {
    // One parameter is taken from the list through V4; a missing parameter, or a type not
    // resolving to a ClassDescriptorBase, compares null and gives false.
    return (CollectionsKt___CollectionsKt.V4(this)?.getType() as? ClassifierType)?.classifier?.let {
        it as? ClassDescriptorBase
    }?.qualifiedName?.asString() == "java.lang.Object"
}
