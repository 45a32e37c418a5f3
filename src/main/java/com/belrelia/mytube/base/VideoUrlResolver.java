package com.belrelia.mytube.base;

import com.belrelia.mytube.config.AppConfig;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Scanner;

/** The stream URL of a YouTube video in one format (itag "18", "22" ...), from the stream-URL lookup (get_video_info). */
public final class VideoUrlResolver {

	// null when the video has no stream of that format; IOException when the lookup fails (unknown video: 404)
	public static String resolve(String format, String videoId) throws IOException {
		URL url = new URL(AppConfig.youtubeHost + "/get_video_info?video_id=" + URLEncoder.encode(videoId, "UTF-8"));
		String info;
		InputStream in = url.openStream();
		try {
			info = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		} finally {
			in.close();
		}
		for (String field : info.split("&")) {
			if (!field.startsWith("url_encoded_fmt_stream_map="))
				continue;
			String map = URLDecoder.decode(field.substring("url_encoded_fmt_stream_map=".length()), "UTF-8");
			for (String stream : map.split(",")) {
				String streamUrl = null;
				String itag = null;
				for (String pair : stream.split("&")) {
					if (pair.startsWith("url="))
						streamUrl = URLDecoder.decode(pair.substring(4), "UTF-8");
					else if (pair.startsWith("itag="))
						itag = pair.substring(5);
				}
				if (format.equals(itag))
					return streamUrl;
			}
		}
		return null;
	}
}
