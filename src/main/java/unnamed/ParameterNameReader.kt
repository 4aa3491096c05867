/*
 * Reads a reflective member's parameter names through getParameters and
 * java.lang.reflect.Parameter.getName, both looked up by reflection. The two Method handles are
 * resolved once, from the first member passed, then cached in cachedMethods and reused for every
 * later call. When getParameters cannot be found, every call returns null.
 */
package unnamed

import java.lang.reflect.Member
import java.lang.reflect.Method
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.safeClassLoader

object ParameterNameReader {
    private var cachedMethods: ParameterMethods? = null
    fun getParameterNames(member: Member): List<String>? {
        var parameterMethods = cachedMethods
        if (parameterMethods == null) {
            parameterMethods = resolveMethods(member)
            cachedMethods = parameterMethods
        }
        val getParametersMethod = parameterMethods.getParametersAccessor() ?: return null
        val getNameMethod = parameterMethods.getNameAccessor() ?: return null
        // Names come back in parameter order, either as stored in the class file or as synthesized
        // names such as arg0 when none are stored.
        val parameters = getParametersMethod.invoke(member) as Array<*>
        val result: MutableList<String> = ArrayList(parameters.size)
        for (parameter in parameters) {
            val name = getNameMethod.invoke(parameter) as String
            result.add(name)
        }
        return result
    }

    fun resolveMethods(member: Member): ParameterMethods {
        val memberCls: Class<*> = member::class.java
        val getParametersMethod: Method = try {
            memberCls.getMethod("getParameters")
        } catch (e: NoSuchMethodException) {
            // Only a missing getParameters is caught; failing to load Parameter or to find getName
            // throws to the caller.
            return ParameterMethods(null, null)
        }
        val parameterCls = memberCls.safeClassLoader.loadClass("java.lang.reflect.Parameter")
        val getNameMethod: Method = parameterCls.getMethod("getName")
        return ParameterMethods(getParametersMethod, getNameMethod)
    }

    class ParameterMethods(
        private val method: Method?,
        private val nameMethod: Method?

    ) {
        fun getNameAccessor(): Method? {
            return nameMethod
        }

        fun getParametersAccessor(): Method? {
            return method
        }

    }
}
