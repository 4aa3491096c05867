/*
 * Describes members that expose a raw java.lang.reflect.Modifier bitmask. The static helpers in
 * ModifierDefaults decode that mask into static, abstract and final flags and into a visibility.
 */
package unnamed

import java.lang.reflect.Modifier

interface ModifierOwner : Member2 {

    val modifiers: Int

    class ModifierDefaults {

        companion object {

            @JvmStatic
            fun isStatic(owner: ModifierOwner): Boolean {
                return Modifier.isStatic(owner.modifiers)
            }

            // Maps Java modifiers to a visibility; protected members are split by whether they are static
            @JvmStatic
            fun visibility(owner: ModifierOwner): Visibility {
                val modifiers = owner.modifiers
                // The checks run in order, so public wins first. A mask with no access bit, such
                // as 0, falls through to PackagePrivate. A mask of 0x000C (protected and static)
                // gives ProtectedStatic.
                return when {
                    Modifier.isPublic(modifiers) -> Visibilities.Public
                    Modifier.isPrivate(modifiers) -> Visibilities.Private
                    Modifier.isProtected(modifiers) ->
                        if (Modifier.isStatic(modifiers)) JavaVisibilities.ProtectedStatic else JavaVisibilities.Protected
                    else -> JavaVisibilities.PackagePrivate
                }
            }

            @JvmStatic
            fun isAbstract(owner: ModifierOwner): Boolean {
                return Modifier.isAbstract(owner.modifiers)
            }

            @JvmStatic
            fun isFinal(owner: ModifierOwner): Boolean {
                return Modifier.isFinal(owner.modifiers)
            }
        }
    }
}
