package com.telmeno.core.processor.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 广告加载器：CreateAdLoaderProxy 按广告源和广告类型登记标注的类
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface AutoAdLoader {
    /** The ad source (platform) the loader loads from. */
    String adSource();

    /** The ad type the loader loads. */
    int adType();
}
