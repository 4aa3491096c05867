/*
 * Reads one field's value by reflection, even when the field is not public.
 */
package com.telmeno.core.utils;

import java.lang.reflect.Field;

/**
 * 反射读字段：从 clazz 声明的字段里按名字取出 target 的值（字段不是 public 也可以）
 */
public class FieldHelp {

    public static Object getField(Object target, Class<?> clazz, String name) throws NoSuchFieldException, IllegalAccessException {
        // getDeclaredField looks only at clazz itself and not its superclasses, so clazz must be
        // the declaring class.
        Field field = clazz.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }
}
