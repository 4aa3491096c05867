/*
 * Turns descriptors into kotlin-reflect callable objects, and each one shares the container passed
 * in at construction. A function descriptor becomes a KFunctionImpl. A property descriptor is
 * sorted by mutability and receiver count into one of six property implementations. Neither method
 * reads the data argument.
 */
package unnamed

import kotlin.reflect.jvm.internal.KCallableImpl
import kotlin.reflect.jvm.internal.KDeclarationContainerImpl
import kotlin.reflect.jvm.internal.KFunctionImpl
import kotlin.reflect.jvm.internal.KMutableProperty0Impl
import kotlin.reflect.jvm.internal.KMutableProperty1Impl
import kotlin.reflect.jvm.internal.KMutableProperty2Impl
import kotlin.reflect.jvm.internal.KProperty0Impl
import kotlin.reflect.jvm.internal.KProperty1Impl
import kotlin.reflect.jvm.internal.KProperty2Impl
import kotlin.reflect.jvm.internal.KotlinReflectionInternalError

internal open class ReflectionDescriptorCreator(private val container: KDeclarationContainerImpl) :
    DescriptorVisitorBase<KCallableImpl<*>, KotlinUnit>() {
    override fun createFunction(
        descriptor: FunctionDescriptor,
        data: KotlinUnit
    ): KCallableImpl<*> {
        return KFunctionImpl(
            container,
            descriptor
        )
    }

    /**
     * Counts the receivers, dispatch and extension (0 to 2), to choose which implementation arity to build.
     */
    override fun createProperty(descriptor: FunctionDescriptorRef, data: KotlinUnit): KCallableImpl<*> {
        var result = 0
        if (descriptor.dispatchReceiverParameter != null) {
            result += 1
        }
        if (descriptor.extensionReceiverParameter != null) {
            result += 1
        }

        // A var with both dispatch and extension receivers gives a count of 2 and becomes
        // KMutableProperty2Impl. A val with neither gives 0 and becomes KProperty0Impl.
        if (descriptor.isVar) {
            when (result) {
                0 -> return KMutableProperty0Impl<Any?>(container, descriptor)
                1 -> return KMutableProperty1Impl<Any?, Any?>(container, descriptor)
                2 -> return KMutableProperty2Impl<Any?, Any?, Any?>(container, descriptor)
            }
        } else {
            when (result) {
                0 -> return KProperty0Impl<Any?>(container, descriptor)
                1 -> return KProperty1Impl<Any?, Any?>(container, descriptor)
                2 -> return KProperty2Impl<Any?, Any?, Any?>(container, descriptor)
            }
        }

        // This is the fallback when no branch returns. The two checks above keep the count within
        // 0 to 2.
        throw KotlinReflectionInternalError("Unsupported property: $descriptor")
    }
}
