/*
 * Declares the Kotlin metadata protobuf extensions that attach annotation lists to package, class,
 * constructor, function, property, enum entry, parameter, type and type-parameter messages, plus a
 * package integer and a property constant value. The static initializer builds each extension once
 * when the class loads. registerAllExtensions adds all twelve to a registry, so a parser using
 * that registry recognizes these field numbers on their owning messages.
 */
package unnamed;

import java.util.List;

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf;
import kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite;
import kotlin.reflect.jvm.internal.impl.protobuf.WireFormat;

public final class ProtoBufExtensions {
    /**
     * A singular int32 extension on Package at field 151.
     */
    public static final GeneratedMessageLite.GeneratedExtension<ProtoBuf.Package, Integer> packageExtension;
    /**
     * The repeated annotation lists use field 150 on every owner type; reuse is allowed because
     * each extends a different message.
     */
    public static final GeneratedMessageLite.GeneratedExtension<ProtoBuf.Class, List<ProtoBuf.Annotation>> classAnnotations;
    public static final GeneratedMessageLite.GeneratedExtension<ProtoBuf.Constructor, List<ProtoBuf.Annotation>> constructorAnnotations;
    public static final GeneratedMessageLite.GeneratedExtension<ProtoBuf.Function, List<ProtoBuf.Annotation>> functionAnnotations;
    public static final GeneratedMessageLite.GeneratedExtension<ProtoBuf.Property, List<ProtoBuf.Annotation>> propertyAnnotations;
    public static final GeneratedMessageLite.GeneratedExtension<ProtoBuf.Property, List<ProtoBuf.Annotation>> propertyGetterAnnotations;
    public static final GeneratedMessageLite.GeneratedExtension<ProtoBuf.Property, List<ProtoBuf.Annotation>> propertySetterAnnotations;
    /**
     * A singular message extension on Property at field 151, separate from the 150, 152 and 153
     * used by the other Property extensions.
     */
    public static final GeneratedMessageLite.GeneratedExtension<ProtoBuf.Property, ProtoBuf.Annotation.Argument.Value> propertyValueAnnotation;
    public static final GeneratedMessageLite.GeneratedExtension<ProtoBuf.EnumEntry, List<ProtoBuf.Annotation>> enumEntryAnnotations;
    public static final GeneratedMessageLite.GeneratedExtension<ProtoBuf.ValueParameter, List<ProtoBuf.Annotation>> valueParameterAnnotations;
    public static final GeneratedMessageLite.GeneratedExtension<ProtoBuf.Type, List<ProtoBuf.Annotation>> typeAnnotations;
    public static final GeneratedMessageLite.GeneratedExtension<ProtoBuf.TypeParameter, List<ProtoBuf.Annotation>> typeParameterAnnotations;

    /**
     * Any extension left out here would not be recognized by parsers that use this registry.
     */
    public static void registerAllExtensions(ExtensionRegistry registry) {
        registry.add(packageExtension);
        registry.add(classAnnotations);
        registry.add(constructorAnnotations);
        registry.add(functionAnnotations);
        registry.add(propertyAnnotations);
        registry.add(propertyGetterAnnotations);
        registry.add(propertySetterAnnotations);
        registry.add(propertyValueAnnotation);
        registry.add(enumEntryAnnotations);
        registry.add(valueParameterAnnotations);
        registry.add(typeAnnotations);
        registry.add(typeParameterAnnotations);
    }

    static {
        // The arguments are: default value 0, no message default, no enum map, field number 151,
        // and INT32 mapped to Integer.
        packageExtension = GeneratedMessageLite.newSingularGeneratedExtension(ProtoBuf.Package.getDefaultInstance(), 0, null, null, 151, WireFormat.FieldType.INT32, Integer.class);
        ProtoBuf.Class classInstance = ProtoBuf.Class.getDefaultInstance();
        ProtoBuf.Annotation annotationInstance = ProtoBuf.Annotation.getDefaultInstance();
        WireFormat.FieldType type = WireFormat.FieldType.MESSAGE;
        // The repeated form takes the element default instance, no enum map, field 150, the
        // MESSAGE type and packed=false, since message fields cannot be packed.
        classAnnotations = GeneratedMessageLite.newRepeatedGeneratedExtension(classInstance, annotationInstance, null, 150, type, false, ProtoBuf.Annotation.class);
        constructorAnnotations = GeneratedMessageLite.newRepeatedGeneratedExtension(ProtoBuf.Constructor.getDefaultInstance(), ProtoBuf.Annotation.getDefaultInstance(), null, 150, type, false, ProtoBuf.Annotation.class);
        functionAnnotations = GeneratedMessageLite.newRepeatedGeneratedExtension(ProtoBuf.Function.getDefaultInstance(), ProtoBuf.Annotation.getDefaultInstance(), null, 150, type, false, ProtoBuf.Annotation.class);
        propertyAnnotations = GeneratedMessageLite.newRepeatedGeneratedExtension(ProtoBuf.Property.getDefaultInstance(), ProtoBuf.Annotation.getDefaultInstance(), null, 150, type, false, ProtoBuf.Annotation.class);
        // The getter and setter annotations use fields 152 and 153, which keeps all four Property
        // extensions on distinct numbers.
        propertyGetterAnnotations = GeneratedMessageLite.newRepeatedGeneratedExtension(ProtoBuf.Property.getDefaultInstance(), ProtoBuf.Annotation.getDefaultInstance(), null, 152, type, false, ProtoBuf.Annotation.class);
        propertySetterAnnotations = GeneratedMessageLite.newRepeatedGeneratedExtension(ProtoBuf.Property.getDefaultInstance(), ProtoBuf.Annotation.getDefaultInstance(), null, 153, type, false, ProtoBuf.Annotation.class);
        // The empty Value instance serves both as the default value and as the message prototype
        // used for parsing.
        propertyValueAnnotation = GeneratedMessageLite.newSingularGeneratedExtension(ProtoBuf.Property.getDefaultInstance(), ProtoBuf.Annotation.Argument.Value.getDefaultInstance(), ProtoBuf.Annotation.Argument.Value.getDefaultInstance(), null, 151, type, ProtoBuf.Annotation.Argument.Value.class);
        enumEntryAnnotations = GeneratedMessageLite.newRepeatedGeneratedExtension(ProtoBuf.EnumEntry.getDefaultInstance(), ProtoBuf.Annotation.getDefaultInstance(), null, 150, type, false, ProtoBuf.Annotation.class);
        valueParameterAnnotations = GeneratedMessageLite.newRepeatedGeneratedExtension(ProtoBuf.ValueParameter.getDefaultInstance(), ProtoBuf.Annotation.getDefaultInstance(), null, 150, type, false, ProtoBuf.Annotation.class);
        typeAnnotations = GeneratedMessageLite.newRepeatedGeneratedExtension(ProtoBuf.Type.getDefaultInstance(), ProtoBuf.Annotation.getDefaultInstance(), null, 150, type, false, ProtoBuf.Annotation.class);
        typeParameterAnnotations = GeneratedMessageLite.newRepeatedGeneratedExtension(ProtoBuf.TypeParameter.getDefaultInstance(), ProtoBuf.Annotation.getDefaultInstance(), null, 150, type, false, ProtoBuf.Annotation.class);
    }
}
