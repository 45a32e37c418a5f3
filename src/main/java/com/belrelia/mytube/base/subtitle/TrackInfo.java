package com.belrelia.mytube.base.subtitle;

import com.belrelia.mytube.config.AppConfig;
import com.belrelia.mytube.source.VideoSource;

/** One caption track (or translation target) of a video, and the address of a video's track list. */
public final class TrackInfo {

	private final VideoSource source;
	private String type;
	private int id;
	private String name;
	private String langCode;
	private String langOriginal;

	public TrackInfo(VideoSource source) {
		this.source = source;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setLangCode(String langCode) {
		this.langCode = langCode;
	}

	public void setLangOriginal(String langOriginal) {
		this.langOriginal = langOriginal;
	}

	public String getLangCode() {
		return langCode;
	}

	public String getName() {
		return name;
	}

	// The track list of a YouTube video (by video id) or of a Google video (by doc id)
	public static String buildListUrl(String id, VideoSource source) {
		if (source == VideoSource.Google)
			return AppConfig.timedtextHost + "/videotranscript?frame=c&type=list&docid=" + id;
		return AppConfig.timedtextHost + "/timedtext?type=list&v=" + id;
	}
}
