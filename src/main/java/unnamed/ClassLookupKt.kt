package unnamed

/**
 * Tries a top-level class in the parent package first. The recursion ends at the root name.
 */
fun ModuleDescriptor.findClassDescriptor(
    fqName: FqName,
    lookupLocation: LookupLocation
): ClassDescriptor? {
    // The root name has no parent or short name, so there is nothing to look up.
    if (fqName.isRoot)
        return null
    val parentFqName = fqName.parent()
    val memberScope = getPackage(parentFqName).memberScope

    val className = fqName.shortName()

    // Falls back to looking the class up as a nested class of its parent.
    return memberScope.getContributedClassifier(className, lookupLocation) as? ClassDescriptor
        ?: findClassDescriptor(fqName.parent(), lookupLocation)?.unsubstitutedMemberScope?.getContributedClassifier(
            fqName.shortName(),
            lookupLocation
        ) as? ClassDescriptor
}
