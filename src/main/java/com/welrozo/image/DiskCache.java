package com.welrozo.image;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Downloaded image bytes on disk, a file per URL (named by its MD5), bounded in total size; the files
 * used longest ago go first.
 */
public class DiskCache {
	/** 50 MB. */
	public static final long DEFAULT_SIZE = 50L * 1024 * 1024;

	private final File dir;
	private final long maxSize;
	/**
	 * -1 means not yet counted; the first trim sums the files on disk.
	 */
	private long size = -1;

	public DiskCache(String dir, long maxSize) {
		this.dir = new File(dir);
		this.maxSize = maxSize;
		this.dir.mkdirs();
	}

	/** The cached bytes for the URL, or null. */
	public synchronized byte[] get(String url) {
		File file = fileFor(url);
		if (!file.isFile()) {
			return null;
		}
		try {
			InputStream in = new FileInputStream(file);
			try {
				byte[] data = BitmapUtils.readAll(in, (int) file.length());
				// Touching the file makes trim's oldest-first order least recently used.
				file.setLastModified(System.currentTimeMillis());
				return data;
			} finally {
				in.close();
			}
		} catch (IOException e) {
			return null;
		}
	}

	public synchronized void put(String url, byte[] data) {
		File file = fileFor(url);
		// Written to a .tmp file and then renamed, so a reader never sees a half-written file.
		File tmp = new File(dir, file.getName() + ".tmp");
		try {
			dir.mkdirs();
			OutputStream out = new FileOutputStream(tmp);
			try {
				out.write(data);
			} finally {
				out.close();
			}
			// length() is 0 for a missing file, so a new entry adds its full length.
			long old = file.length();
			if (!tmp.renameTo(file)) {
				tmp.delete();
				return;
			}
			// Adjusted only once counted; until then trim counts everything.
			if (size >= 0) {
				size += data.length - old;
			}
			trim();
		} catch (IOException e) {
			tmp.delete();
		}
	}

	private void trim() {
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		if (size < 0) {
			size = 0;
			for (File f : files) {
				size += f.length();
			}
		}
		if (size <= maxSize) {
			return;
		}
		Arrays.sort(files, new Comparator<File>() {
			@Override
			public int compare(File a, File b) {
				return Long.compare(a.lastModified(), b.lastModified());
			}
		});
		// Deletes the oldest files until the total fits. A file that fails to delete is skipped
		// and not subtracted.
		for (int i = 0; i < files.length && size > maxSize; i++) {
			long len = files[i].length();
			if (files[i].delete()) {
				size -= len;
			}
		}
	}

	private File fileFor(String url) {
		try {
			// The MD5 in hex gives a fixed 32-character name whatever characters the URL holds.
			byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
			StringBuilder name = new StringBuilder();
			for (byte b : digest) {
				name.append(String.format("%02x", b & 0xff));
			}
			return new File(dir, name.toString());
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
