package com.cn.valderel.tools;

/**
 * Helper for the image cache dir; FileLastModifiedComparator is built with it to order the cached
 * files.
 */
public class FileUtils {
}
