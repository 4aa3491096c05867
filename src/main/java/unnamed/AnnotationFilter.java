/*
 * Reports a declaration as excluded when the name given by DescriptorUtilsKt.i is in the excluded
 * name set, or when its annotations match the exclude annotation through B3.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.DescriptorUtilsKt;

public final class AnnotationFilter {
    public static final boolean isExcluded(Declaration declaration) {

        return matchesExcluded(declaration);
    }

    private static final boolean matchesExcluded(Declaration declaration) {
        return ExcludeAnnotations.excludedNames().contains(DescriptorUtilsKt.i(declaration)) || declaration.getAnnotations()
                .B3(ExcludeAnnotations.excludeAnnotation());
    }
}
