/*
 * Collects the classes annotated with AutoComponentAdLoader in a round, groups their simple names
 * by the annotation's adSource and then by adType, and writes one generated Java source per
 * adSource through the Filer. process builds that grouping plus one set of the qualified names of
 * all accepted classes, then calls writeAdLoaderSource once per adSource and passes the same set
 * each time. The generated text is built from decoded template fragments, and progress and
 * failures are reported through the Messager.
 */
package unnamed;

import com.telmeno.core.processor.annotation.AutoComponentAdLoader;

import java.io.Writer;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.annotation.processing.Filer;
import javax.annotation.processing.Messager;
import javax.annotation.processing.RoundEnvironment;
import javax.lang.model.element.Element;
import javax.lang.model.element.ElementKind;
import javax.lang.model.element.TypeElement;
import javax.lang.model.util.Elements;
import javax.lang.model.util.Types;
import javax.tools.Diagnostic;
import javax.tools.JavaFileObject;

/**
 * 加载广告组件
 *
 */
public class AdLoaderProcessor extends BaseProcessor {
    public AdLoaderProcessor(final Types typeUtils,
                             final Filer filer,
                             final Elements elementUtils,
                             final Messager messager) {
        super(typeUtils, filer, elementUtils, messager);
    }

    /**
     * Returns true only when the file was created and written; any exception from creating or
     * writing it is reported as an ERROR with its message, and the method returns false.
     * adTypeNameMap holds only this adSource's entries, while qualifiedNames covers every
     * adSource.
     */
    private boolean writeAdLoaderSource(final String adSource,
                                        final Map<Integer, String> adTypeNameMap,
                                        final Set<String> qualifiedNames) {
        // The class name keeps the adSource's case but the package uses its lower-case form, so
        // adSources "Foo" and "foo" give two class names in one package.
        final String className = StringDecoder.decode("") + adSource + StringDecoder.decode("");
        final StringBuilder source = new StringBuilder();
        final String packageName = StringDecoder.decode("") + adSource.toLowerCase() + StringDecoder.decode("");
        source.append(StringDecoder.decode(""))
                .append(packageName)
                .append(StringDecoder.decode(""))
                .append(StringDecoder.decode(""))
                .append(StringDecoder.decode(""))
                .append(StringDecoder.decode(""))
                .append(StringDecoder.decode(""))
                .append(StringDecoder.decode(""))
                .append(StringDecoder.decode(""))
                .append(StringDecoder.decode(""));

        // Because qualifiedNames is gathered over every annotated class, each generated file gets
        // the same lines here whatever its adSource, in HashSet iteration order.
        for (final String qualifiedName : qualifiedNames) {
            source.append(String.format(StringDecoder.decode(""), qualifiedName));
        }
        source.append(String.format(StringDecoder.decode(""), className))
                .append(StringDecoder.decode(""))
                .append(StringDecoder.decode(""))
                .append(StringDecoder.decode(""))
                .append(StringDecoder.decode(""))
                .append(StringDecoder.decode(""))
                .append(StringDecoder.decode(""))
                .append(StringDecoder.decode(""))
                .append(StringDecoder.decode(""))
                .append(StringDecoder.decode(""))
                .append(StringDecoder.decode(""))
                .append(StringDecoder.decode(""));


        messager.printMessage(Diagnostic.Kind.NOTE, StringDecoder.decode("") + adSource);
        source.append(String.format(StringDecoder.decode(""), adSource))
                .append(StringDecoder.decode(""));

        // One block per adType, pairing the integer key with the class's simple name; the order
        // follows HashMap iteration, not the order in which the classes were found.
        for (Map.Entry<Integer, String> entry : adTypeNameMap.entrySet()) {
            final int key = entry.getKey();
            final String value = entry.getValue();
            source.append(String.format(StringDecoder.decode(""), key))
                    .append(String.format(StringDecoder.decode(""), value))
                    .append(StringDecoder.decode(""))
                    .append(StringDecoder.decode(""));
        }
        source.append(StringDecoder.decode(""))
                .append(StringDecoder.decode(""))
                .append(StringDecoder.decode(""))
                .append(StringDecoder.decode(""))
                .append(StringDecoder.decode(""))
                .append(StringDecoder.decode(""))
                .append(StringDecoder.decode(""));

        try {
            messager.printMessage(Diagnostic.Kind.NOTE, StringDecoder.decode("") + className + StringDecoder.decode(""));
            // The Filer refuses to create the same file name twice in one compilation, so a repeat
            // lands in the catch below and the method returns false.
            final JavaFileObject jfo = filer.createSourceFile(packageName + StringDecoder.decode("") + className);
            final Writer writer = jfo.openWriter();
            writer.write(source.toString());
            writer.flush();
            writer.close();
            messager.printMessage(Diagnostic.Kind.NOTE, StringDecoder.decode("") + className + StringDecoder.decode(""));
        } catch (final Exception e) {
            messager.printMessage(Diagnostic.Kind.ERROR, e.getMessage());
            return false;
        }

        return true;
    }

    @Override
    public boolean process(final Set<? extends TypeElement> annotations, final RoundEnvironment roundEnv) {
        final Set<? extends Element> elements = roundEnv.getElementsAnnotatedWith(AutoComponentAdLoader.class);
        // With no annotated elements this round, returning false leaves the annotation unclaimed.
        if (elements.isEmpty()) {
            return false;
        }

        // Combined with |= below, a single successful write makes the round return true even if
        // other adSources failed.
        boolean success = false;
        final Map<String, Map<Integer, String>> adSourceTypeNameMap = new HashMap<>();
        final Set<String> qualifiedNames = new HashSet<>();
        for (final Element element : elements) {
            // Non-class kinds such as interfaces or enums are reported as errors, which fail the
            // compilation, but the loop goes on so every such element is reported.
            if (element.getKind() != ElementKind.CLASS) {
                messager.printMessage(Diagnostic.Kind.ERROR, String.format(StringDecoder.decode(""),
                        AutoComponentAdLoader.class.getSimpleName()));
                continue;
            }

            final TypeElement typeElement = (TypeElement) element;
            qualifiedNames.add(typeElement.getQualifiedName().toString());
            final AutoComponentAdLoader annotation = element.getAnnotation(AutoComponentAdLoader.class);
            final String adSource = annotation.adSource();
            final int adType = annotation.adType();

            Map<Integer, String> adTypeNameMap = adSourceTypeNameMap.get(adSource);
            if (adTypeNameMap == null) {
                adTypeNameMap = new HashMap<>();
                adSourceTypeNameMap.put(adSource, adTypeNameMap);
            }

            // Example: A with ("x", 1) and B with ("x", 2) give {x → {1 → A, 2 → B}} and one file;
            // a third class with ("x", 1) throws here and stops the round.
            if (adTypeNameMap.containsKey(adType)) {
                throw new IllegalArgumentException(String.format(StringDecoder.decode(""),
                        AutoComponentAdLoader.class.getSimpleName(), adSource, adType));
            }

            adTypeNameMap.put(adType, typeElement.getSimpleName().toString());
        }

        for (Map.Entry<String, Map<Integer, String>> entry : adSourceTypeNameMap.entrySet()) {
            final String key = entry.getKey();
            final Map<Integer, String> adTypeNameMap = entry.getValue();
            success |= writeAdLoaderSource(key, adTypeNameMap, qualifiedNames);
        }

        return success;
    }
}
