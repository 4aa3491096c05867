/*
 * Singleton annotation descriptor that matters only by being present. getValueArguments, getSource
 * and getType each call a helper that always throws IllegalStateException, getConstantValue uses
 * the interface default, and toString gives a fixed label.
 */
package unnamed;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Marker descriptor: only its presence matters, so every member except the defaults fails.
public final class EnhancedType implements AnnotationDescriptor {
    @NotNull
    public static final EnhancedType INSTANCE = new EnhancedType();

    /**
     * The private constructor leaves INSTANCE as the only way to get this descriptor.
     */
    private EnhancedType() {}

    private final Void unsupported() {
        throw new IllegalStateException("No methods should be called on this descriptor. Only its presence matters"
                .toString());
    }

    @Override
    @NotNull
    public Map<NameRef, ArgumentValue<?>> getValueArguments() {
        unsupported();
        // Never reached because unsupported() always throws; the statement lets the method end
        // without returning a value.
        throw null;
    }

    @Override
    @Nullable
    public FqName getConstantValue() {
        return AnnotationDescriptor.DefaultImpls.getConstantValue(this);
    }

    @Override
    @NotNull
    public DescriptorSource getSource() {
        unsupported();
        throw null;
    }

    @Override
    @NotNull
    public KotlinTypeRef getType() {
        unsupported();
        throw null;
    }

    @Override
    @NotNull
    public String toString() {
        return "[EnhancedType]";
    }
}
