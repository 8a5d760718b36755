/*
 * Declares a public class with no fields, constructors or methods.
 */
package lib.milvik.utils;

public class WrapContentHeightViewPager {
}
