/*
 * Orders files by last-modified time, oldest first, so after sorting the most recently changed
 * file comes last.
 */
package com.evmeria.android.utils;

import java.io.File;
import java.util.Comparator;

/**
 * @functional: 用文件修改时间排序
 */
class FileLastModifSort implements Comparator<File> {
		@Override
		public int compare(File first, File second) {
			// File.lastModified returns 0 for a missing file, so such files sort first.
			if (first.lastModified() > second.lastModified()) {
				return 1;
			} else if (first.lastModified() == second.lastModified()) {
				return 0;
			} else {
				return -1;
			}
		}
	}
