package me.wu.util;

import java.io.File;

/**
 * Stand-in for the image-compare helper library's file helpers.
 */
public class FileUtils {
	/** Renames dir/oldName to dir/newName, replacing an older file of that name. */
	public static boolean renameFile(String dir, String oldName, String newName) {
		File from = new File(dir, oldName);
		File to = new File(dir, newName);
		if (!from.exists()) {
			return false;
		}
		to.delete();
		return from.renameTo(to);
	}
}
