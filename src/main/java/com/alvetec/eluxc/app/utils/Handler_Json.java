/*
 * Fills a new bean from a JSON object by reflection. JsonToBean walks the class and its
 * superclasses; for each instance field whose name is a present, non-null key, convert turns the
 * value into the field's type and setValue stores it. setValue uses a public setter or else writes
 * the field directly. Values that can't be converted are skipped, so those fields keep their
 * defaults.
 */
package com.alvetec.eluxc.app.utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * JSON 转实体：按实体声明的字段名取 JSON 中同名的值，有 setter 用 setter，没有就直接写字段
 */
public class Handler_Json {

    /**
     * 把 JSON 对象字符串转成 clazz 的实例；JSON 不合法或实体不能实例化时返回 null
     */
    public static <T> T JsonToBean(Class<T> clazz, String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // clazz needs an accessible no-argument constructor; otherwise newInstance throws and
            // the method returns null.
            T bean = clazz.newInstance();
            // Walking up to Object also picks up inherited fields; a subclass field is visited
            // before a superclass field of the same name.
            for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    // Static and final fields are never written.
                    if (Modifier.isStatic(modifiers) || Modifier.isFinal(modifiers))
                        continue;
                    String name = field.getName();
                    // Missing keys and JSON null leave the field at its default.
                    if (!jsonObject.has(name) || jsonObject.isNull(name))
                        continue;
                    // A field whose type convert doesn't handle, such as a nested object or a
                    // list, gets null and is skipped.
                    Object value = convert(field.getType(), jsonObject.get(name));
                    if (value != null)
                        setValue(bean, field, value);
                }
            }
            return bean;
        } catch (JSONException e) {
            TLog.error("JsonToBean " + clazz.getSimpleName() + " " + e.getMessage());
        } catch (InstantiationException e) {
            TLog.error("JsonToBean " + clazz.getSimpleName() + " " + e.getMessage());
        } catch (IllegalAccessException e) {
            TLog.error("JsonToBean " + clazz.getSimpleName() + " " + e.getMessage());
        }
        return null;
    }

    /**
     * 把 JSON 值转成字段的类型，转不了返回 null
     */
    private static Object convert(Class<?> type, Object value) {
        // Only String and the primitive and boxed int, long, double, float and boolean are
        // handled; any other type falls through to null. A String field takes String.valueOf of
        // the raw value, so a nested JSON object becomes its JSON text.
        String text = String.valueOf(value);
        try {
            if (type == String.class)
                return text;
            if (type == int.class || type == Integer.class)
                return value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(text);
            if (type == long.class || type == Long.class)
                return value instanceof Number ? ((Number) value).longValue() : Long.parseLong(text);
            if (type == double.class || type == Double.class)
                return value instanceof Number ? ((Number) value).doubleValue() : Double.parseDouble(text);
            if (type == float.class || type == Float.class)
                return value instanceof Number ? ((Number) value).floatValue() : Float.parseFloat(text);
            // Boolean.parseBoolean accepts only "true", ignoring case, so "1" or "yes" become
            // false.
            if (type == boolean.class || type == Boolean.class)
                return value instanceof Boolean ? value : Boolean.parseBoolean(text);
        } catch (NumberFormatException e) {
            TLog.error("JsonToBean " + text + " " + e.getMessage());
        }
        return null;
    }

    private static void setValue(Object bean, Field field, Object value) throws IllegalAccessException {
        String name = field.getName();
        // A field named age gives setAge; getMethod finds only public setters whose parameter type
        // is exactly the field type.
        String setter = "set" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
        try {
            Method method = bean.getClass().getMethod(setter, field.getType());
            method.invoke(bean, value);
            return;
        } catch (NoSuchMethodException e) {
            // 没有 setter，直接写字段
        } catch (java.lang.reflect.InvocationTargetException e) {
            // An exception thrown inside the setter is logged and the field is left unset rather
            // than written directly.
            TLog.error("JsonToBean " + setter + " " + e.getMessage());
            return;
        }
        // Reached only when no setter exists; setAccessible lets private fields be written.
        field.setAccessible(true);
        field.set(bean, value);
    }
}
