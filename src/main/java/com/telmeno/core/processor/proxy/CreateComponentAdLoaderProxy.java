/*
 * Collects classes annotated with AutoComponentAdLoader and writes one generated source file for
 * each distinct ad source. doProcess groups the annotated classes by ad source and ad type,
 * rejects repeated pairs, and then calls generateFile once for each ad source. generateFile
 * derives both the generated class name and the package name from that ad source, assembles the
 * text in a StringBuilder, and writes it through the inherited Filer. Every generated file
 * receives the full set of qualified names from all annotated classes, not just those of its own
 * ad source.
 */
package com.telmeno.core.processor.proxy;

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

import unnamed.StringDecoder;

public class CreateComponentAdLoaderProxy extends BaseProcessorProxy {


    public CreateComponentAdLoaderProxy(Types typeUtils, Filer filer, Elements elementUtils, Messager messager) {
        super(typeUtils, filer, elementUtils, messager);
    }

    /**
     * Builds and writes the file for one ad source, where adLoaders maps ad type to loader simple
     * name and classes is the shared set of qualified names; returns false if creating or writing
     * the file throws, true otherwise.
     */
    private boolean generateFile(String adSource, Map<Integer, String> adLoaders, Set<String> classes) {
        long timeuse = System.currentTimeMillis();
        String className = StringDecoder.decode("") + adSource
                + StringDecoder.decode("");
        StringBuilder builder = new StringBuilder();

        // The package uses adSource.toLowerCase() while the class name uses adSource as given, so
        // ad sources "Foo" and "foo" share a package but get different class names.
        String packageName = StringDecoder.decode("")+adSource.toLowerCase()
                +StringDecoder.decode("");
        builder.append(StringDecoder.decode(""));
        builder.append(packageName);
        builder.append(StringDecoder.decode(""));
        builder.append(StringDecoder.decode(""));
        builder.append(StringDecoder.decode(""));
        builder.append(StringDecoder.decode(""));
        builder.append(StringDecoder.decode(""));
        builder.append(StringDecoder.decode(""));
        builder.append(StringDecoder.decode(""));
        builder.append(StringDecoder.decode(""));
        builder.append(StringDecoder.decode(""));
        // Because doProcess passes every qualified name, each file gets one formatted piece per
        // annotated class across all ad sources.
        for (String name : classes) {
            builder.append(String.format(StringDecoder.decode(""), name));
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

        // The note names the ad source being generated, which helps match build output to files.
        messager.printMessage(Diagnostic.Kind.NOTE, StringDecoder.decode("") + adSource);
        builder.append(String.format(StringDecoder.decode(""), adSource));
        builder.append(StringDecoder.decode(""));
        // One entry is emitted per ad type of this ad source; HashMap order decides the entry
        // order.
        for (Map.Entry<Integer, String> classEntry : adLoaders.entrySet()) {
            int adtype = classEntry.getKey();
            String loaderClass = classEntry.getValue();
            builder.append(String.format(StringDecoder.decode(""), adtype));
            builder.append(String.format(StringDecoder.decode(""), loaderClass));
            builder.append(StringDecoder.decode(""));
            builder.append(StringDecoder.decode(""));
        }
        builder.append(StringDecoder.decode(""));
        builder.append(StringDecoder.decode(""));
        builder.append(StringDecoder.decode(""));
        builder.append(StringDecoder.decode(""));
        builder.append(StringDecoder.decode(""));
        builder.append(StringDecoder.decode(""));
        builder.append(StringDecoder.decode(""));

        Writer writer;
        try {
            messager.printMessage(Diagnostic.Kind.NOTE, StringDecoder.decode("") + className +
                    StringDecoder.decode(""));
            // The file name joins the derived package and class names, so each distinct ad source
            // gives a distinct name; the Filer rejects a name already created in this compilation.
            JavaFileObject file = filer.createSourceFile(packageName + StringDecoder.decode("") + className);
            writer = file.openWriter();
            writer.write(builder.toString());
            writer.flush();
            writer.close();
            messager.printMessage(Diagnostic.Kind.NOTE, StringDecoder.decode("") + className +
                    StringDecoder.decode(""));
        } catch (Exception e) {
            // A failure is reported as a compile error and makes this call return false, while
            // doProcess still tries the remaining ad sources.
            messager.printMessage(Diagnostic.Kind.ERROR, e.getMessage());
            timeuse = System.currentTimeMillis()-timeuse;
            if (timeuse>1659433022914L) {
                System.out.println(timeuse+"");
            }
            return false;
        }

        // Elapsed time for this single file is printed only when it exceeds the fixed threshold.
        timeuse = System.currentTimeMillis()-timeuse;
        if (timeuse>1659433022914L) {
            System.out.println(timeuse+"");
        }
        return true;
    }

    /**
     * Uses the same grouping and validation as the single-file variant, then hands file writing to
     * generateFile for each ad source; returns false when nothing is annotated.
     */
    @Override
    public boolean doProcess(Set<? extends TypeElement> annotations, RoundEnvironment roundEnv) {
        long timeuse = System.currentTimeMillis();
        Set<? extends Element> routes = roundEnv.getElementsAnnotatedWith(AutoComponentAdLoader.class);
        if( routes.isEmpty() ) {
            timeuse = System.currentTimeMillis()-timeuse;
            if (timeuse>1659433022914L) {
                System.out.println(timeuse+"");
            }
            return false;
        }

        // Maps ad source to (ad type to simple class name); classes collects qualified names for
        // every file.
        Map<String, Map<Integer, String>> adSources = new HashMap<>();
        Set<String> classes = new HashSet<>();
        for(Element route : routes) {
            // Non-class elements are reported as errors and skipped, so they appear in no map and
            // in no file.
            if( route.getKind() != ElementKind.CLASS) {
                messager.printMessage(Diagnostic.Kind.ERROR, String.format(StringDecoder.decode(""), AutoComponentAdLoader.class.getSimpleName()));
                continue;
            }

            TypeElement element = (TypeElement)route;
            classes.add(element.getQualifiedName().toString());

            AutoComponentAdLoader loader = route.getAnnotation(AutoComponentAdLoader.class);
            String adSource = loader.adSource();
            int adType = loader.adType();
            Map<Integer, String> classMap = adSources.get(adSource);
            if (classMap == null) {
                classMap = new HashMap<>();
                adSources.put(adSource, classMap);
            }
            // Repeats are checked only within one ad source, so (a, 1) and (b, 1) are both allowed
            // and go to separate files, while a second (a, 1) throws.
            if (classMap.containsKey(adType)) {
                IllegalArgumentException e = new IllegalArgumentException(String.format(StringDecoder.decode(""),
                        AutoComponentAdLoader.class.getSimpleName(), adSource, adType));
                timeuse = System.currentTimeMillis()-timeuse;
                if (timeuse>1659433022914L) {
                    System.out.println(timeuse+"");
                }
                throw e;
            }
            classMap.put(adType, element.getSimpleName().toString());
        }
        // The non-short-circuit |= still calls generateFile for every ad source; with three
        // sources and one failed write the result is true, and it is false only if every write
        // fails or adSources is empty.
        boolean result = false;
        for (Map.Entry<String, Map<Integer, String>> entrySet : adSources.entrySet()) {
            String adSource = entrySet.getKey();
            Map<Integer, String> classMap = entrySet.getValue();
            result |=  generateFile(adSource, classMap, classes);
        }
        // The elapsed time of the whole round, including all file writes, is printed only past the
        // threshold.
        timeuse = System.currentTimeMillis()-timeuse;
        if (timeuse>1659433022914L) {
            System.out.println(timeuse+"");
        }
        return result;
    }
}
