/*
 * Closes any Closeable, skipping null and logging a failed close instead of throwing.
 */
package com.solbedor.jiaolian.app.util;

import java.io.Closeable;
import java.io.IOException;

public class IoUtil {

	public static void closeQuietly(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
				LogUtils.logError(e.toString());
			}
		}
	}
}
