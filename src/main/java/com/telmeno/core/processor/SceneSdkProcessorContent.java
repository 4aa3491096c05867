/*
 * Annotation processor for SceneSdkDoLaunchContent that generates one source file listing the
 * annotated classes. init stores the compiler utilities that process later needs: types to walk
 * superclasses, elements to find a package, the Filer to write output and the Messager to report.
 * process collects each annotated class name, derives a package and simple name from the first
 * class, and fills decoded text fragments with them.
 */
package com.telmeno.core.processor;

import com.telmeno.core.processor.annotation.SceneSdkDoLaunchContent;

import java.io.Writer;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.processing.AbstractProcessor;
import javax.annotation.processing.Filer;
import javax.annotation.processing.Messager;
import javax.annotation.processing.ProcessingEnvironment;
import javax.annotation.processing.RoundEnvironment;
import javax.lang.model.SourceVersion;
import javax.lang.model.element.Element;
import javax.lang.model.element.ElementKind;
import javax.lang.model.element.TypeElement;
import javax.lang.model.util.Elements;
import javax.lang.model.util.Types;
import javax.tools.Diagnostic;
import javax.tools.JavaFileObject;

import unnamed.StringDecoder;

public class SceneSdkProcessorContent  extends AbstractProcessor {
    private Types mTypeUtils;
    private Elements mElementUtils;
    private Filer mFiler;
    private Messager mMessager;

    @Override
    public Set<String> getSupportedAnnotationTypes() {
        long startTime = System.currentTimeMillis();
        Set<String> supportTypes = new HashSet<>();
        supportTypes.add(SceneSdkDoLaunchContent.class.getCanonicalName());

        long endTime = System.currentTimeMillis();
        long time = endTime - startTime;

        if (time > 1659433022916L) {
            System.out.println(time + (""));

        }
        return supportTypes;
    }

    @Override
    public SourceVersion getSupportedSourceVersion() {
        long startTime = System.currentTimeMillis();
        SourceVersion sourceVersion = SourceVersion.latestSupported();
        long endTime = System.currentTimeMillis();
        long time = endTime - startTime;
        if (time > 1659433022916L) {
            System.out.println(time + (""));

        }
        return sourceVersion;
    }

    @Override
    public synchronized void init(ProcessingEnvironment processingEnv) {
        long startTime = System.currentTimeMillis();
        super.init(processingEnv);
        mTypeUtils = processingEnv.getTypeUtils();
        mElementUtils = processingEnv.getElementUtils();
        mFiler = processingEnv.getFiler();
        mMessager = processingEnv.getMessager();
        long endTime = System.currentTimeMillis();
        long time = endTime - startTime;
        if (time > 1659433022916L) {
            System.out.println(time + (""));
        }
    }

    @Override
    public boolean process(Set<? extends TypeElement> annotations, RoundEnvironment roundEnv) {
        long startTime = System.currentTimeMillis();

        // If nothing in this round carries the annotation, process returns false, so the
        // annotation stays unclaimed and no file is written.
        Set<? extends Element> elements = roundEnv.getElementsAnnotatedWith(SceneSdkDoLaunchContent.class);
        if (elements.size() <= 0) {
            long endTime = System.currentTimeMillis();
            long time = endTime - startTime;

            if (time > 1659433022916L) {
                System.out.println(time + (""));

            }
            return false;
        }
        List<String> realNames = new ArrayList<>();
        String packageName = "";
        String simpleName = "";
        for (Element element : elements) {
            // Non-class elements raise an error naming the annotation and are skipped, so they
            // never enter realNames or the hierarchy walk.
            if (element.getKind() != ElementKind.CLASS) {
                mMessager.printMessage(Diagnostic.Kind.ERROR, String.format(StringDecoder.decode(""),
                        SceneSdkDoLaunchContent.class.getSimpleName()));
                continue;
            }

            TypeElement clazzEle = (TypeElement) element;

            // climb the hierarchy until the superclass is the target base type
            if (packageName == null || packageName.equals("")) {
                TypeElement realEle = clazzEle;
                // Example: with annotated class Leaf extending Mid, which extends Base, and Base's
                // qualified name equal to the decoded name, the walk stops at Mid, because Mid's
                // superclass matches.
                while (realEle.getSuperclass() != null) {
                    TypeElement superEle = (TypeElement) mTypeUtils.asElement(realEle.getSuperclass());
                    if (StringDecoder.decode("").equals(superEle.getQualifiedName().toString())) {
                        break;
                    }
                    realEle = superEle;
                }
                // The package and simple name describe the class one step below the matched base,
                // and those two values appear in several fragments of the output.
                packageName = mElementUtils.getPackageOf(realEle).toString();
                simpleName = realEle.getSimpleName().toString();
            }
            realNames.add(clazzEle.getQualifiedName().toString());
        }

        // The launch class name is used both inside the generated text and as the tail of the file
        // name passed to the Filer.
        String launchClassName = StringDecoder.decode("");
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode(""));
        sb.append(StringDecoder.decode(""));
        sb.append(String.format(StringDecoder.decode(""), packageName, simpleName));
        sb.append(String.format(StringDecoder.decode(""), launchClassName));
        sb.append(String.format(StringDecoder.decode(""), simpleName));
        sb.append(StringDecoder.decode(""));
        sb.append(StringDecoder.decode(""));
        sb.append(StringDecoder.decode(""));
        sb.append(StringDecoder.decode(""));
        // Index 0 is written apart from the others, with the simple name inserted twice after it;
        // the loop starts at 1, so for [P, Q] only Q passes through the loop's three appends.
        sb.append(String.format(StringDecoder.decode(""), realNames.get(0)));
        sb.append(String.format(StringDecoder.decode(""), simpleName));
        sb.append(String.format(StringDecoder.decode(""), simpleName));
        for (int i = 1; i < realNames.size(); i++) {
            sb.append(String.format(StringDecoder.decode(""), realNames.get(i)));
            sb.append(StringDecoder.decode(""));
            sb.append(StringDecoder.decode(""));
        }
        sb.append(StringDecoder.decode(""));
        sb.append(StringDecoder.decode(""));
        try {
            mMessager.printMessage(Diagnostic.Kind.NOTE,
                    StringDecoder.decode(""));
            // Creating a source file whose name already exists in this compilation fails, so a
            // repeat in a later round would be reported through the catch below.
            JavaFileObject sourceFile = mFiler.createSourceFile(StringDecoder.decode("") + launchClassName);
            Writer writer = sourceFile.openWriter();
            writer.write(sb.toString());
            writer.flush();
            writer.close();
            mMessager.printMessage(Diagnostic.Kind.NOTE,
                    StringDecoder.decode(""));
        } catch (Exception e) {
            // The exception message becomes a compile error, and the round returns false, so the
            // annotation is not claimed when writing fails.
            mMessager.printMessage(Diagnostic.Kind.ERROR, e.getMessage());
            long endTime = System.currentTimeMillis();
            long time = endTime - startTime;
            if (time > 1659433022916L) {
                System.out.println(time + (""));
            }
            return false;
        }
        long endTime = System.currentTimeMillis();
        long time = endTime - startTime;
        if (time > 1659433022916L) {
            System.out.println(time + (""));
        }
        // Reaching this point means the file was written, so the annotation is claimed.
        return true;
    }

}
