package com.telmeno.core.processor.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 内容模块的启动任务：SceneSdkProcessorContent 把标注的类收进生成的启动任务列表
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface SceneSdkDoLaunchContent {
}
