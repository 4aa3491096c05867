/*
 * Gathers every class annotated with AutoAdLoader in a processing round, groups their simple names
 * by adSource and then by adType, and writes one generated source file through the Filer. The
 * process method first fills adSourceMap and allAdLoaderClassNames. It then builds the file text
 * in a StringBuilder from decoded fragments, emitting one piece per qualified class name and one
 * block per source and type, and finally writes it out. It returns false when no element carries
 * the annotation or writing fails, and true once the file is written.
 */
package unnamed;

import com.telmeno.core.processor.annotation.AutoAdLoader;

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

/**
 * 处理 AutoAdLoader 注解：按广告源和广告类型收集被注解的类，并生成对应的源文件
 */
public class AutoAdLoaderProcessor extends AbstractProcessor {

    /**
     * Hands the shared utilities to the superclass; process relies on the inherited messager and
     * filer fields.
     */
    public AutoAdLoaderProcessor(Types typeUtils, Filer filer, Elements eleUtils, Messager messager) {
        super(typeUtils, filer, eleUtils, messager);

    }

    @Override
    public boolean process(Set<? extends TypeElement> annotations, RoundEnvironment roundEnv) {
        Set<? extends Element> elements = roundEnv.getElementsAnnotatedWith(AutoAdLoader.class);
        // With no annotated elements nothing is generated, so the round returns false.
        if (elements.isEmpty()) {
            return false;
        }
        // Keyed by adSource, each value maps adType to a simple class name; because both are
        // HashMaps, the order of the generated blocks is not fixed across runs.
        Map<String, Map<Integer, String>> adSourceMap = new HashMap<>();
        Set<String> allAdLoaderClassNames = new HashSet<>();
        for (Element element : elements) {
            // Interfaces, enums and other non-class elements get a compile error and are skipped,
            // so they enter neither collection.
            if (element.getKind() != ElementKind.CLASS) {
                messager.printMessage(Diagnostic.Kind.ERROR, String.format(StringDecoder.decode(""), AutoAdLoader.class.getSimpleName()));
                continue;
            }
            TypeElement typeElement = (TypeElement) element;
            // Qualified names go into a set, so each class is listed once in the generated text.
            allAdLoaderClassNames.add(typeElement.getQualifiedName().toString());

            AutoAdLoader autoAdLoader = element.getAnnotation(AutoAdLoader.class);
            String adSource = autoAdLoader.adSource();
            int adType = autoAdLoader.adType();
            // The inner map is created the first time an adSource is seen.
            Map<Integer, String> typeMap = adSourceMap.get(adSource);
            if (typeMap == null) {
                typeMap = new HashMap<>();
                adSourceMap.put(adSource, typeMap);
            }

            // Each adSource may own only one class per adType. Two loaders both with adType 1
            // under the same source throw here and abort the round instead of the second replacing
            // the first.
            if (typeMap.containsKey(adType)) {
                throw new IllegalArgumentException(String.format(StringDecoder.decode(""), AutoAdLoader.class.getSimpleName(), adSource, adType));
            }
            // Only the simple name is stored per type; the qualified form lives in
            // allAdLoaderClassNames.
            typeMap.put(adType, typeElement.getSimpleName().toString());
        }

        String className = StringDecoder.decode("");
        StringBuilder builder = new StringBuilder();
        builder.append(StringDecoder.decode(""));
        builder.append(StringDecoder.decode(""));
        builder.append(StringDecoder.decode(""));
        builder.append(StringDecoder.decode(""));
        builder.append(StringDecoder.decode(""));
        builder.append(StringDecoder.decode(""));
        builder.append(StringDecoder.decode(""));
        builder.append(StringDecoder.decode(""));
        // One formatted fragment per qualified class name, written before the className-based
        // section.
        for (String loaderClassName : allAdLoaderClassNames) {
            builder.append(String.format(StringDecoder.decode(""), loaderClassName));
        }
        builder.append(String.format(StringDecoder.decode(""), className));
        builder.append(StringDecoder.decode(""));
        builder.append(StringDecoder.decode(""));
        builder.append(StringDecoder.decode(""));
        builder.append(StringDecoder.decode(""));
        builder.append(StringDecoder.decode(""));
        builder.append(StringDecoder.decode(""));
        builder.append(StringDecoder.decode(""));
        builder.append(StringDecoder.decode(""));
        builder.append(StringDecoder.decode(""));
        builder.append(StringDecoder.decode(""));
        builder.append(StringDecoder.decode(""));
        // Per adSource: open a block, emit a pair of formatted fragments for each adType carrying
        // the type number and the loader's simple name, then close the block.
        for (Map.Entry<String, Map<Integer, String>> entry : adSourceMap.entrySet()) {
            String adSource = entry.getKey();
            messager.printMessage(Diagnostic.Kind.NOTE, StringDecoder.decode("") + adSource);
            Map<Integer, String> value = entry.getValue();
            builder.append(String.format(StringDecoder.decode(""), adSource));
            builder.append(StringDecoder.decode(""));
            for (Map.Entry<Integer, String> adType : value.entrySet()) {
                int key = adType.getKey();
                String adLoaderName = adType.getValue();
                builder.append(String.format(StringDecoder.decode(""), key));
                builder.append(String.format(StringDecoder.decode(""), adLoaderName));
                builder.append(StringDecoder.decode(""));
                builder.append(StringDecoder.decode(""));
            }
            builder.append(StringDecoder.decode(""));
            builder.append(StringDecoder.decode(""));
            builder.append(StringDecoder.decode(""));
        }
        builder.append(StringDecoder.decode(""));
        builder.append(StringDecoder.decode(""));
        builder.append(StringDecoder.decode(""));
        builder.append(StringDecoder.decode(""));

        try {
            messager.printMessage(Diagnostic.Kind.NOTE, StringDecoder.decode(""));
            // The file name is a decoded prefix followed by className, the same className
            // formatted into the text above.
            Writer writer = filer.createSourceFile(StringDecoder.decode("") + className).openWriter();
            writer.write(builder.toString());
            writer.flush();
            writer.close();
            messager.printMessage(Diagnostic.Kind.NOTE, StringDecoder.decode(""));
            return true;
        } catch (Exception e) {
            // Any failure while creating or writing the file is reported as a compile error and
            // the round returns false.
            messager.printMessage(Diagnostic.Kind.ERROR, e.getMessage());
            return false;
        }
    }
}
