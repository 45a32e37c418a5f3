package com.belrelia.libs.kakao;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

// Shares a video through a KakaoLink app link (KakaoTalk, package com.kakao.talk) or as plain text.
// The link helpers answer false when no app takes the link, so the callers fall back to shareText.
public final class KaKaoActivity {
	public static String errorMessage;

	public static boolean sendKakaoLink(Context context, String type, String title, String videoUrl,
			String scriptUrl, String talkScriptUrl, String prelude) {
		return sendLink(context, type, title, videoUrl, null,
				"script", scriptUrl, "talk", talkScriptUrl, "prelude", prelude);
	}

	public static boolean shareScriptLink(Context context, String type, String title, String url,
			String shareInfo, String scriptUrl, String timeOffset) {
		return sendLink(context, type, title, url, shareInfo, "script", scriptUrl, "offset", timeOffset);
	}

	public static boolean shareVideoLink(Context context, String type, String title, String url, String shareInfo) {
		return sendLink(context, type, title, url, shareInfo);
	}

	public static void shareText(Context context, String subject, String line1, String line2) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, line1 + "\n" + line2);
		Intent chooser = Intent.createChooser(intent, subject);
		chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(chooser);
	}

	// KakaoLink 2.0 app link: kakaolink://sendurl with the message, the link and the metainfo that
	// tells a receiving phone how to open (executeurl) or install (installurl) this app.
	private static boolean sendLink(Context context, String type, String title, String url, String info,
			String... params) {
		String appId = context.getPackageName();
		Uri.Builder execute = new Uri.Builder().scheme(appId).authority(type).appendQueryParameter("url", url);
		for (int i = 0; i + 1 < params.length; i += 2) execute.appendQueryParameter(params[i], params[i + 1]);
		String metaInfo = "{\"metainfo\":[{\"os\":\"android\",\"devicetype\":\"phone\",\"installurl\":\"market://details?id="
				+ appId + "\",\"executeurl\":\"" + execute.build() + "\"}]}";
		Uri link = Uri.parse("kakaolink://sendurl").buildUpon()
				.appendQueryParameter("msg", info == null ? title : title + "\n" + info)
				.appendQueryParameter("url", url)
				.appendQueryParameter("appid", appId)
				.appendQueryParameter("appver", "1.0")
				.appendQueryParameter("appname", context.getString(StringResourceIds.ka_app_name))
				.appendQueryParameter("apiver", "2.0")
				.appendQueryParameter("type", "app")
				.appendQueryParameter("metainfo", metaInfo)
				.build();
		Intent intent = new Intent(Intent.ACTION_SEND, link);
		if (context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty())
			return false;
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
		return true;
	}
}
