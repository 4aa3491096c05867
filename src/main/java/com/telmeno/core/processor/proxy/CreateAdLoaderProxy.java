/*
 * Collects every class annotated with AutoAdLoader in a processing round and writes one generated
 * Java source file from them through the Filer inherited from BaseProcessorProxy. doProcess first
 * groups the annotated classes into a two-level map (ad source, then ad type, then the class's
 * simple name) and also gathers their qualified names. It then builds the source text in a
 * StringBuilder, appending one formatted piece per qualified name and a nested block per ad source
 * and ad type, and writes it out. A repeated ad source and ad type pair stops processing with an
 * IllegalArgumentException.
 */
package com.telmeno.core.processor.proxy;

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
import javax.tools.JavaFileObject;

import unnamed.StringDecoder;

public class CreateAdLoaderProxy extends BaseProcessorProxy {


    /**
     * Hands the processing utilities to BaseProcessorProxy, whose messager and filer fields
     * doProcess relies on.
     */
    public CreateAdLoaderProxy(Types typeUtils, Filer filer, Elements elementUtils, Messager messager) {
        super(typeUtils, filer, elementUtils, messager);
    }


    /**
     * Returns false when nothing carries the annotation or when writing the file fails, and true
     * once the file is written; elapsed time is printed only past a fixed threshold.
     */
    @Override
    public boolean doProcess(Set<? extends TypeElement> annotations, RoundEnvironment roundEnv) {
        long timeuse = System.currentTimeMillis();
        Set<? extends Element> routes = roundEnv.getElementsAnnotatedWith(AutoAdLoader.class);
        // With no annotated elements nothing is generated, so no file is created in this round.
        if( routes.isEmpty() ) {
            timeuse = System.currentTimeMillis()-timeuse;
            if (timeuse>1659433022913L) {
                System.out.println(timeuse+"");
            }
            return false;
        }

        // For example, classes A (adSource "x", adType 1) and B ("x", 2) give adSources {x: {1: A,
        // 2: B}}; classes holds their qualified names, with duplicates collapsed by the set.
        Map<String, Map<Integer, String>> adSources = new HashMap<>();
        Set<String> classes = new HashSet<>();
        for(Element route : routes) {
            // Only classes are accepted; any other element kind is reported as an error, which
            // fails compilation, but the loop still goes on over the remaining elements.
            if( route.getKind() != ElementKind.CLASS) {
                messager.printMessage(Diagnostic.Kind.ERROR, String.format(StringDecoder.decode(""), AutoAdLoader.class.getSimpleName()));
                continue;
            }

            TypeElement element = (TypeElement)route;
            classes.add(element.getQualifiedName().toString());

            AutoAdLoader loader = route.getAnnotation(AutoAdLoader.class);
            String adSource = loader.adSource();
            int adType = loader.adType();
            Map<Integer, String> classMap = adSources.get(adSource);
            if (classMap == null) {
                classMap = new HashMap<>();
                adSources.put(adSource, classMap);
            }
            // An ad source may map each ad type to one class only; a second class with the same
            // pair throws rather than overwriting the first in classMap.
            if (classMap.containsKey(adType)) {
                IllegalArgumentException e = new IllegalArgumentException(String.format(StringDecoder.decode(""),
                        AutoAdLoader.class.getSimpleName(), adSource, adType));
                timeuse = System.currentTimeMillis()-timeuse;
                if (timeuse>1659433022914L) {
                    System.out.println(timeuse+"");
                }
                throw e;
            }
            classMap.put(adType, element.getSimpleName().toString());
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
        builder.append(StringDecoder.decode(""));
        // HashSet and HashMap iteration order decides the order of the emitted pieces, so it does
        // not follow source order.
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
        // For each ad source a note is logged and a block is emitted that holds one entry per ad
        // type and its loader class.
        for (Map.Entry<String, Map<Integer, String>> entrySet : adSources.entrySet()) {
            String creator = entrySet.getKey();
            messager.printMessage(Diagnostic.Kind.NOTE, StringDecoder.decode("") + creator);
            Map<Integer, String> classMap = entrySet.getValue();
            builder.append(String.format(StringDecoder.decode(""), creator));
            builder.append(StringDecoder.decode(""));
            for (Map.Entry<Integer, String> classEntry : classMap.entrySet()) {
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
        }
        builder.append(StringDecoder.decode(""));
        builder.append(StringDecoder.decode(""));
        builder.append(StringDecoder.decode(""));
        builder.append(StringDecoder.decode(""));


        Writer writer;
        try {
            messager.printMessage(Diagnostic.Kind.NOTE, StringDecoder.decode(""));
            // The Filer refuses to create the same file name twice in one compilation; that case
            // ends up in the catch block below.
            JavaFileObject file = filer.createSourceFile(StringDecoder.decode("") + className);
            writer = file.openWriter();
            writer.write(builder.toString());
            writer.flush();
            writer.close();
            messager.printMessage(Diagnostic.Kind.NOTE, StringDecoder.decode(""));
        } catch (Exception e) {
            // Any exception from creating or writing the file is reported as a compile error, and
            // the round returns false.
            messager.printMessage(Diagnostic.Kind.ERROR, e.getMessage());
            timeuse = System.currentTimeMillis()-timeuse;
            if (timeuse>1659433022914L) {
                System.out.println(timeuse+"");
            }
            return false;
        }

        // Success path: the elapsed time is measured once more and printed only when it exceeds
        // the threshold.
        timeuse = System.currentTimeMillis()-timeuse;
        if (timeuse>1659433022914L) {
            System.out.println(timeuse+"");
        }
        return true;

    }

}
