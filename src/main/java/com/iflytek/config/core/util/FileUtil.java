package com.iflytek.config.core.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class FileUtil {

	private static String dataDir = "";

	/**
	 * With a context, sets the data directory to the app's files folder; returns it with a
	 * trailing separator.
	 */
	public static String getDataDir(Context context) {
		if (context != null) {
			dataDir = context.getFilesDir().getAbsolutePath() + File.separator;
		}
		return dataDir;
	}

	/** The whole file, or null when it is absent or unreadable. */
	public static byte[] readFile(String path) {
		File file = new File(path);
		if (!file.isFile()) {
			return null;
		}
		byte[] buf = new byte[(int) file.length()];
		try (FileInputStream in = new FileInputStream(file)) {
			int off = 0;
			while (off < buf.length) {
				int n = in.read(buf, off, buf.length - off);
				if (n < 0) {
					return null;
				}
				off += n;
			}
			return buf;
		} catch (IOException e) {
			return null;
		}
	}
}
