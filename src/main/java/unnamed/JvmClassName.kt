package unnamed

// Runtime name of a class: nested classes are joined with '$' and prefixed by the package, if any
private fun ClassId.toRuntimeFqName(): String {
  // For example, Outer.Inner becomes Outer$Inner, and in package a.b it becomes a.b.Outer$Inner.
  val className = relativeClassName.asString().replace('.', '$')
  return if (packageFqName.isRoot) className else "$packageFqName.$className"
}
