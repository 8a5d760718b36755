/*
 * Reports whether a string has zero length; a null field throws.
 */
package lib.milvik.utils;

public class Validator {

    public boolean isEmpty(String field) {
        return field.length() == 0;
    }
}
