/*
 * Copies a file through an 8 KB buffer, replacing dest, with both streams closed by
 * try-with-resources even when copying fails.
 */
package com.telsabex.lib.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件操作工具
 */
public class FileUtils {

	/**
	 * 复制文件，成功返回true
	 */
	public static boolean copyFile(File src, File dest) {
		try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
			byte[] buff = new byte[8192];
			int len;
			while ((len = in.read(buff)) != -1) {
				out.write(buff, 0, len);
			}
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			// Any I/O failure, including a missing source, returns false, and dest may be left
			// partly written.
			return false;
		}
	}
}
