/*
 * Declares a public class that has no fields or methods.
 */
package com.callerex.yidianhd.util;

public class ScreenUtils {

}
