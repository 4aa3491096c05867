/*
 * Annotation processor that handles three annotations by passing each round to three proxy
 * generators in a fixed order: launch, ad loader, then component ad loader. init stores the
 * compiler's type, element, file and message utilities in fields, and each proxy is built from
 * those four, so process depends on init having run first, which the processing framework
 * guarantees.
 */
package com.telmeno.core.processor;

import com.telmeno.core.processor.annotation.AutoAdLoader;
import com.telmeno.core.processor.annotation.AutoComponentAdLoader;
import com.telmeno.core.processor.annotation.SceneSdkDoLaunch;
import com.telmeno.core.processor.proxy.CreateAdLoaderProxy;
import com.telmeno.core.processor.proxy.CreateComponentAdLoaderProxy;
import com.telmeno.core.processor.proxy.CreateLaunchProxy;

import java.util.HashSet;
import java.util.Set;

import javax.annotation.processing.AbstractProcessor;
import javax.annotation.processing.Filer;
import javax.annotation.processing.Messager;
import javax.annotation.processing.ProcessingEnvironment;
import javax.annotation.processing.RoundEnvironment;
import javax.lang.model.SourceVersion;
import javax.lang.model.element.TypeElement;
import javax.lang.model.util.Elements;
import javax.lang.model.util.Types;

public class SceneSdkProcessor extends AbstractProcessor {
    /**
     * Set once in init and passed to every proxy built in process; still null before init runs.
     */
    private Types mTypeUtils;
    private Elements mElementUtils;
    private Filer mFiler;
    private Messager mMessager;

    @Override
    public Set<String> getSupportedAnnotationTypes() {
        long startTime = System.currentTimeMillis();
        // The compiler matches these canonical names against the annotations it finds, so renaming
        // or moving an annotation class updates this set with it.
        Set<String> supportTypes = new HashSet<>();
        supportTypes.add(SceneSdkDoLaunch.class.getCanonicalName());
        supportTypes.add(AutoAdLoader.class.getCanonicalName());
        supportTypes.add(AutoComponentAdLoader.class.getCanonicalName());

        long endTime = System.currentTimeMillis();
        long time = endTime - startTime;
        if (time > 1659433022915L) {
            System.out.println(time + ("ms)"));
        }
        return supportTypes;
    }

    @Override
    public SourceVersion getSupportedSourceVersion() {
        long startTime = System.currentTimeMillis();
        // Reporting the latest supported version lets the processor run at any source level the
        // current compiler accepts.
        SourceVersion sourceVersion = SourceVersion.latestSupported();
        long endTime = System.currentTimeMillis();
        long time = endTime - startTime;
        if (time > 1659433022915L) {
            System.out.println(time + ("ms)"));
        }
        return sourceVersion;
    }

    @Override
    public synchronized void init(ProcessingEnvironment processingEnv) {
        long startTime = System.currentTimeMillis();
        // super.init must come first: it stores the environment in the base class and rejects a
        // second initialization.
        super.init(processingEnv);
        mTypeUtils = processingEnv.getTypeUtils();
        mElementUtils = processingEnv.getElementUtils();
        mFiler = processingEnv.getFiler();
        mMessager = processingEnv.getMessager();
        long endTime = System.currentTimeMillis();
        long time = endTime - startTime;
        if (time > 1659433022915L) {
            System.out.println(time + ("ms)"));
        }
    }

    @Override
    public boolean process(Set<? extends TypeElement> annotations, RoundEnvironment roundEnv) {
        long startTime = System.currentTimeMillis();
        // Fresh proxies are built every round, and each gets the full annotation set and round
        // environment, so no generator state carries over from one round to the next.
        new CreateLaunchProxy(mTypeUtils, mFiler, mElementUtils, mMessager).doProcess(annotations, roundEnv);
        new CreateAdLoaderProxy(mTypeUtils, mFiler, mElementUtils, mMessager).doProcess(annotations, roundEnv);
        new CreateComponentAdLoaderProxy(mTypeUtils, mFiler, mElementUtils, mMessager).doProcess(annotations, roundEnv);
        long endTime = System.currentTimeMillis();
        long time = endTime - startTime;
        if (time > 1659433022915L) {
            System.out.println(time + ("ms)"));
        }
        // Returning true claims all three annotations, even in rounds where no proxy produced
        // anything.
        return true;
    }
}
