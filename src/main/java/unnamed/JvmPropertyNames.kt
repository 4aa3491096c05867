/*
 * Derives candidate property names from a method name: getters give at most one, setters up to
 * two, and other names go to FieldNameFallback. Every accessor path goes through
 * stripAccessorPrefix.
 */
package unnamed

fun propertyNames(name: NameRef): List<NameRef> {
  val string = name.asString()

  return when {
    AccessorNames.isGetter(string) -> getterName(name)?.let { listOf(it) }.orEmpty()
    AccessorNames.isSetter(string) -> setterNames(name)
    else -> FieldNameFallback.names(name)
  }
}

/**
 * "isEmpty" fails the get check, then matches "is" with removeIs false and comes back whole;
 * "getter" gives null because 't' is lowercase.
 */
fun getterName(methodName: NameRef): NameRef? = stripAccessorPrefix(methodName, "get") ?: stripAccessorPrefix(
  methodName,
  "is",
  removeIs = false
)

fun setterName(methodName: NameRef, isGet: Boolean): NameRef? =
  stripAccessorPrefix(methodName, "set", retIs = if (isGet) "is" else null)

/**
 * For setFoo the second candidate is isFoo; null candidates are dropped.
 */
fun setterNames(methodName: NameRef): List<NameRef> =
  listOfNotNull(setterName(methodName, isGet = false), setterName(methodName, isGet = true))

private fun stripAccessorPrefix(
  methodName: NameRef,
  prefix: String,
  removeIs: Boolean = true,
  retIs: String? = null
): NameRef? {
  if (methodName.isSpecial) return null
  val ii = methodName.identifier

  if (!ii.startsWith(prefix)) return null

  if (ii.length == prefix.length) return null

  val letter = ii[prefix.length]
  // Only ASCII a to z count as lowercase, so a prefix followed by '_' or a digit still passes.
  if (letter in 'a'..'z') return null

  if (retIs != null) {
    return NameRef.identifier(retIs + ii.substringAfter(prefix))
  }

  if (!removeIs) return methodName

  val name = NameCase.decapitalize(ii.substringAfter(prefix), true)
  if (!NameRef.isValidIdentifier(name)) return null

  return NameRef.identifier(name)
}
