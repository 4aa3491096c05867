/*
 * Acts as a fastjson property pre-filter that limits which properties of one bean class are
 * serialised. The constructor collects into includes the name given in each @JSONField annotation
 * on the fields the class declares itself. The serialiser then calls apply once per property name.
 * A property passes when the object is null or not of that class, or when the name is not excluded
 * and either includes is empty or holds the name. excludes starts empty; this class never adds to
 * it, but getExcludes hands out the live set.
 */
package com.telmeno.core.adcore.ad.statistics;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.JSONSerializer;
import com.alibaba.fastjson.serializer.PropertyPreFilter;
import com.telmeno.core.adcore.ad.statistics.bean.StatisticsCollectErrorBean;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

/**
 * 按bean中的Annotation过滤输出字段
 */
public class CollectErrorPropertyPreFilter implements PropertyPreFilter {
    private final Set<String> includes = new HashSet<String>();
    private final Set<String> excludes = new HashSet<String>();

    private final Class<?> clazz;

    public CollectErrorPropertyPreFilter(Class<? extends StatisticsCollectErrorBean> clazz) {
        this.clazz = clazz;
        // getDeclaredFields skips inherited fields, so @JSONField names declared on a superclass
        // are not added.
        Field[] declaredFields = clazz.getDeclaredFields();//获取实体类的所有属性，返回Field数组
        for (Field field : declaredFields) {
            JSONField jsonField = field.getAnnotation(JSONField.class);
            if (jsonField != null) {
                // Stores the annotation's name rather than the Java field name; apply matches
                // incoming property names against these strings.
                includes.add(jsonField.name());
            }
        }
    }

    @Override
    public boolean apply(JSONSerializer serializer, Object source, String name) {
        long startTime = System.currentTimeMillis();
        // Null source lets the property through.
        if (source == null) {
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1659433029598L) {
                System.out.println(endTime - startTime + "ms)");
            }
            return true;
        }
        // Objects of other types are serialised in full; only instances of clazz or its
        // subclasses, checked with isInstance, are narrowed.
        if (this.clazz != null && !this.clazz.isInstance(source)) {
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1659433029598L) {
                System.out.println(endTime - startTime + "ms)");
            }
            return true;
        }
        if (this.excludes.contains(name)) {
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1659433029598L) {
                System.out.println(endTime - startTime + "ms)");
            }
            return false;
        }
        // Empty includes means the class had no annotated fields, so every name that is not
        // excluded passes.
        if (this.includes.size() == 0 || this.includes.contains(name)) {
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1659433029598L) {
                System.out.println(endTime - startTime + "ms)");
            }
            return true;
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1659433029598L) {
            System.out.println(endTime - startTime + "ms)");
        }
        // Annotated class but an unlisted name: the property is dropped.
        return false;
    }

    public Class<?> getClazz() {
        long startTime = System.currentTimeMillis();
        Class<?> result;
        result = this.clazz;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1659433029598L) {
            System.out.println(endTime - startTime + "ms)");
        }
        return result;
    }

    /**
     * Returns the live set, so names added here change later apply results.
     */
    public Set<String> getExcludes() {
        long startTime = System.currentTimeMillis();
        Set<String> result;
        result = this.excludes;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1659433029598L) {
            System.out.println(endTime - startTime + "ms)");
        }
        return result;
    }

    /**
     * Live set filled only by the constructor; changes made through it also affect apply.
     */
    public Set<String> getIncludes() {
        long startTime = System.currentTimeMillis();
        Set<String> result;
        result = this.includes;
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1659433029598L) {
            System.out.println(endTime - startTime + "ms)");
        }
        return result;
    }
}
