/*
 * Private helpers that append one identifier segment to a qualified name.
 */
package unnamed

private fun FqName.childOf(name: String): FqName {
    return this.child(Name.identifier(name))
}

private fun FqNameUnsafe.childOf(name: String): FqName {
    return this.child(Name.identifier(name)).toSafe()
}
