/*
 * The base class of one annotation-processing step. It holds the type, file, element and message
 * tools of the processor that creates it, so a subclass can inspect annotated elements, write
 * sources and report problems during each round it is given.
 */
package com.telmeno.core.processor.proxy;

import java.util.Set;

import javax.annotation.processing.Filer;
import javax.annotation.processing.Messager;
import javax.annotation.processing.RoundEnvironment;
import javax.lang.model.element.TypeElement;
import javax.lang.model.util.Elements;
import javax.lang.model.util.Types;

/**
 * 注解处理的一步：处理器的工具，和处理一轮注解的方法
 */
public abstract class BaseProcessorProxy {
    protected final Types typeUtils;
    protected final Filer filer;
    protected final Elements elementUtils;
    protected final Messager messager;

    public BaseProcessorProxy(Types typeUtils, Filer filer, Elements elementUtils, Messager messager) {
        this.typeUtils = typeUtils;
        this.filer = filer;
        this.elementUtils = elementUtils;
        this.messager = messager;
    }

    /**
     * Called for each processing round with the annotations of that round.
     */
    public abstract boolean doProcess(Set<? extends TypeElement> annotations, RoundEnvironment roundEnv);
}
