/*
 * Declares an empty public class that has no fields or methods.
 */
package com.cn.valderel.manager;

public class AdBDViewFormat {
}
