/*
 * Only null counts as empty here; an empty string or collection does not.
 */
package com.pelsania.kungkung.util;

public class ObjectUtils {
    public static boolean isEmpty(Object object) {
        return object == null;
    }
}
