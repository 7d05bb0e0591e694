/*
 * Deletes a file by path and returns false both when it is absent and when deletion fails.
 */
package com.obladex.util;

import java.io.File;

/**
 * <p>
 * 文件操作
 * </p>
 */
public class FileUtils {

	/**
	 * 删除文件，文件不存在时返回false
	 */
	public static boolean deleteFile(String path) {
		File file = new File(path);
		return file.exists() && file.delete();
	}
}
