package com.belrelia.video.loader;

import android.net.Uri;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

// Reads a caption file: an HTTP body through the client of the download in progress (LoadTask
// shuts its connections down to cancel a load), or a local file. Both answer null on failure.
public final class HttpClientHolder {
	public static HttpClient httpClient;

	public static String download(String url) {
		httpClient = new DefaultHttpClient();
		try {
			HttpResponse response = httpClient.execute(new HttpGet(url));
			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				return null;
			}
			return EntityUtils.toString(response.getEntity(), "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static String readFile(String path) {
		File file = new File(Uri.parse(path).getPath());
		try {
			InputStream in = new FileInputStream(file);
			try {
				byte[] data = new byte[(int) file.length()];
				int length = 0, n;
				while (length < data.length && (n = in.read(data, length, data.length - length)) > 0) {
					length += n;
				}
				return new String(data, 0, length, "UTF-8");
			} finally {
				in.close();
			}
		} catch (IOException e) {
			return null;
		}
	}
}
