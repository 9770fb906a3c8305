package com.cn.telrolia.adcore;

import com.cn.valderel.tools.FileUtils;

import java.io.File;
import java.util.Comparator;

public final class FileLastModifiedComparator implements Comparator {

	public FileLastModifiedComparator(FileUtils fileUtils) {
	}

	/**
	 * ascending by last modified time
	 * @param o1 objects to compare
	 * @param o2 objects to compare
	 */
	@Override
	public final int compare(Object o1, Object o2) {
		File f1 = (File)o1;
		File f2 = (File)o2;
		return (f1.lastModified() > f2.lastModified())?1:((f1.lastModified() == f2.lastModified())?0:-1);
	}

}
