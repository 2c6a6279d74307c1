package com.solbedor.jiaolian.app.util;

import android.os.Environment;

import com.solbedor.jiaolian.app.AppContext;

import java.io.File;
import java.io.IOException;

public class StorageUtils {

	public static boolean isExternalStorageMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** The app's cache directory, ending with a separator so a file name can be appended. */
	public static String getCacheDirectory() {
		return AppContext.getContext().getCacheDir().getAbsolutePath() + File.separator;
	}

	/** Creates the file and its missing parent directories; an existing file is kept. */
	public static void createFile(String path) {
		File file = new File(path);
		file.getParentFile().mkdirs();
		try {
			file.createNewFile();
		} catch (IOException e) {
			LogUtils.logError(e.toString());
		}
	}
}
