/*
 * A static field holds the connection in progress so that abort() can disconnect it. fetch returns
 * the whole body of a 200 answer as UTF-8 text; any other status or IO error becomes
 * ScriptServerException.
 */
package com.belrelia.video.voca;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

// Fetches one URL at a time; abort() breaks off the fetch in progress.
public final class UrlFetcher
{
	private static HttpURLConnection connection;

	public static String fetch(String url) throws ScriptServerException
	{
		try
		{
			HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
			connection = c;
			// Ten seconds for connecting and ten for each read.
			c.setConnectTimeout(10000);
			c.setReadTimeout(10000);
			if (c.getResponseCode() != HttpURLConnection.HTTP_OK)
			{
				throw new ScriptServerException("HTTP " + c.getResponseCode() + " " + url);
			}
			InputStream in = c.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1)
			{
				out.write(buffer, 0, n);
			}
			in.close();
			return out.toString("UTF-8");
		}
		catch (IOException e)
		{
			throw new ScriptServerException(e.toString());
		}
		finally
		{
			// Runs on success and on failure alike, so the connection is dropped and the field
			// cleared.
			abort();
		}
	}

	public static void abort()
	{
		HttpURLConnection c = connection;
		connection = null;
		if (c != null)
		{
			c.disconnect();
		}
	}
}
