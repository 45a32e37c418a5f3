/*
 * Gives the app a per-install id: the first call writes a random UUID string to a file named
 * INSTALLATION in the app's files directory. Each call returns that file's text, cached in a
 * static field after the first successful read. If any step throws, the field stays null and null
 * is returned, so the next call tries again.
 */
package com.belrelia.video.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.util.UUID;

public final class InstallationId {
	private static String installationId = null;

	public synchronized static String getInstallationId(final Context context) {

		if (installationId == null) {

			File installation = new File(context.getFilesDir(), "INSTALLATION");
			try {

				if (!installation.exists()) {
					FileOutputStream out = new FileOutputStream(installation);
					UUID uuid = UUID.randomUUID();
					out.write(uuid.toString().getBytes());
					out.close();
				}

				RandomAccessFile f = new RandomAccessFile(installation, "r");
				byte[] bytes = new byte[(int) f.length()];
				f.readFully(bytes);
				f.close();
				installationId = new String(bytes);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return installationId;
	}
}
