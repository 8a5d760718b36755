// Stand-in for the Firebase Realtime Database client (com.google.firebase.database), which no
// registry serves: conversion between the app's values and the in-memory JSON tree (maps, POJOs
// through their getters and public fields, numbers as Long or Double, lists as index-keyed
// nodes, ServerValue.TIMESTAMP as the write time), the mapping of a node onto a class, and the
// database's orderings.
package com.google.firebase.database;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Values {

    private Values() {
    }

    static Object toTree(Object value, long now) {
        if (value == null) {
            return null;
        }
        if (value instanceof String || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Double || value instanceof Float) {
            double d = ((Number) value).doubleValue();
            return d == Math.rint(d) && !Double.isInfinite(d) && Math.abs(d) < 9e15 ? (Object) (long) d : (Object) d;
        }
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof Character || value instanceof Enum) {
            // Enums are stored through toString here, which differs from the constant's name when
            // toString is overridden; the Firebase client's mapper stores name().
            return value.toString();
        }
        Map<String, Object> node = new LinkedHashMap<>();
        if (value instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) value;
            if (map.size() == 1 && "timestamp".equals(map.get(".sv"))) {
                return now;
            }
            for (Map.Entry<?, ?> e : map.entrySet()) {
                put(node, String.valueOf(e.getKey()), toTree(e.getValue(), now));
            }
        } else if (value instanceof List) {
            List<?> list = (List<?>) value;
            for (int i = 0; i < list.size(); i++) {
                put(node, String.valueOf(i), toTree(list.get(i), now));
            }
        } else {
            for (Method m : value.getClass().getMethods()) {
                String name = m.getName();
                if (m.getParameterCount() != 0 || Modifier.isStatic(m.getModifiers()) || m.getDeclaringClass() == Object.class) {
                    continue;
                }
                String property = name.startsWith("get") && name.length() > 3 ? name.substring(3)
                        : name.startsWith("is") && name.length() > 2 ? name.substring(2) : null;
                if (property == null) {
                    continue;
                }
                property = Character.toLowerCase(property.charAt(0)) + property.substring(1);
                try {
                    put(node, property, toTree(m.invoke(value), now));
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
            for (Field f : value.getClass().getFields()) {
                if (!Modifier.isStatic(f.getModifiers()) && !node.containsKey(f.getName())) {
                    try {
                        put(node, f.getName(), toTree(f.get(value), now));
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        return node.isEmpty() ? null : node;
    }

    private static void put(Map<String, Object> node, String key, Object value) {
        if (value != null) {
            node.put(key, value);
        }
    }

    static Object deepCopy(Object value) {
        if (!(value instanceof Map)) {
            return value;
        }
        Map<String, Object> copy = new LinkedHashMap<>();
        for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
            copy.put((String) e.getKey(), deepCopy(e.getValue()));
        }
        return copy;
    }

    @SuppressWarnings("unchecked")
    static <T> T toClass(Object value, Class<T> type) {
        if (value == null) {
            return null;
        }
        if (type == Object.class || Map.class.isAssignableFrom(type)) {
            return (T) deepCopy(value);
        }
        // Every conversion failure below throws IllegalArgumentException in this stub, whereas the
        // Firebase client's mapper throws DatabaseException.
        if (type == String.class) {
            if (value instanceof String) {
                return (T) value;
            }
            throw new IllegalArgumentException("Failed to convert value of type " + value.getClass().getName() + " to String");
        }
        if (type == Boolean.class || type == boolean.class) {
            if (value instanceof Boolean) {
                return (T) value;
            }
            throw new IllegalArgumentException("Failed to convert value of type " + value.getClass().getName() + " to boolean");
        }
        if (Number.class.isAssignableFrom(box(type)) || type.isPrimitive()) {
            if (!(value instanceof Number)) {
                throw new IllegalArgumentException("Failed to convert value of type " + value.getClass().getName() + " to " + type.getName());
            }
            Number n = (Number) value;
            Class<?> boxed = box(type);
            // Narrowing here has no range check, so a stored 3000000000 read as int gives
            // -1294967296. The Firebase client's mapper throws for a value outside the target
            // type's range.
            Object result = boxed == Long.class ? (Object) n.longValue()
                    : boxed == Integer.class ? (Object) n.intValue()
                    : boxed == Double.class ? (Object) n.doubleValue()
                    : boxed == Float.class ? (Object) n.floatValue()
                    : boxed == Short.class ? (Object) n.shortValue()
                    : (Object) n.byteValue();
            return (T) result;
        }
        if (!(value instanceof Map)) {
            throw new IllegalArgumentException("Failed to convert value of type " + value.getClass().getName() + " to " + type.getName());
        }
        try {
            java.lang.reflect.Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            T bean = constructor.newInstance();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                String key = (String) e.getKey();
                String setter = "set" + Character.toUpperCase(key.charAt(0)) + key.substring(1);
                boolean done = false;
                for (Method m : type.getMethods()) {
                    if (m.getName().equals(setter) && m.getParameterCount() == 1) {
                        m.invoke(bean, toClass(e.getValue(), m.getParameterTypes()[0]));
                        done = true;
                        break;
                    }
                }
                if (!done) {
                    Field f = findField(type, key);
                    if (f != null) {
                        f.setAccessible(true);
                        f.set(bean, toClass(e.getValue(), f.getType()));
                    }
                }
            }
            return bean;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Class " + type.getName() + " cannot be mapped from the database", e);
        }
    }

    private static Field findField(Class<?> type, String name) {
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                if (!Modifier.isStatic(f.getModifiers())) {
                    return f;
                }
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        return null;
    }

    private static Class<?> box(Class<?> type) {
        if (!type.isPrimitive()) {
            return type;
        }
        return type == long.class ? Long.class : type == int.class ? Integer.class : type == double.class ? Double.class
                : type == float.class ? Float.class : type == short.class ? Short.class : type == byte.class ? Byte.class
                : type == boolean.class ? Boolean.class : Character.class;
    }

    /** Ordering of child values: missing, false, true, numbers, strings, then nodes. */
    static int compareForOrder(Object a, Object b) {
        int ra = rank(a);
        int rb = rank(b);
        if (ra != rb) {
            return Integer.compare(ra, rb);
        }
        if (a instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a instanceof String) {
            return ((String) a).compareTo((String) b);
        }
        return 0;
    }

    private static int rank(Object v) {
        if (v == null) {
            return 0;
        }
        if (v instanceof Boolean) {
            return (Boolean) v ? 2 : 1;
        }
        if (v instanceof Number) {
            return 3;
        }
        if (v instanceof String) {
            return 4;
        }
        return 5;
    }

    /** Key ordering: integer-like keys first, numerically, then the others as strings. */
    static int compareKeys(String a, String b) {
        Long ia = asInt(a);
        Long ib = asInt(b);
        if (ia != null && ib != null) {
            return ia.compareTo(ib);
        }
        if (ia != null) {
            return -1;
        }
        if (ib != null) {
            return 1;
        }
        return a.compareTo(b);
    }

    private static Long asInt(String key) {
        if (!key.matches("-?(0|[1-9][0-9]{0,9})")) {
            return null;
        }
        long v = Long.parseLong(key);
        return v >= Integer.MIN_VALUE && v <= Integer.MAX_VALUE ? v : null;
    }
}
