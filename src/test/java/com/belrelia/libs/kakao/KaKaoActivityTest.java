/*
 * Checks KaKaoActivity's sharing helpers in both states of the package manager. With no activity
 * that takes kakaolink sends, the three link helpers answer false and start nothing, while
 * shareText still opens a plain share chooser. Once an activity of com.kakao.talk is registered
 * for that scheme, shareScriptLink answers true and starts a kakaolink intent that carries the
 * video URL and a metainfo parameter holding the script URL and the offset.
 */
package com.belrelia.libs.kakao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class KaKaoActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void withoutKakaoTalkTheLinksAnswerFalseAndShareTextOpensAChooser() {
		assertFalse(KaKaoActivity.sendKakaoLink(app, "YouTube", "Gangnam Style", "http://127.0.0.1/v/9bZkp7q19f0",
				"http://127.0.0.1/s.smi", "http://127.0.0.1/t.smi", "0"));
		assertFalse(KaKaoActivity.shareScriptLink(app, "talk", "A talk", "http://127.0.0.1/talk.mp4", "TED", "http://127.0.0.1/s.smi", "0"));
		assertFalse(KaKaoActivity.shareVideoLink(app, "vod", "A video", "http://127.0.0.1/v.mp4", "vod"));
		// False goes with no started intent at all, not even a fallback chooser.
		assertNull(shadowOf(app).getNextStartedActivity());

		KaKaoActivity.shareText(app, "Share Video", "Title: A video", "Link: http://127.0.0.1/v.mp4");
		Intent chooser = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("Share Video", send.getStringExtra(Intent.EXTRA_SUBJECT));
		// The text lines come out joined by a newline, in the order they were passed.
		assertEquals("Title: A video\nLink: http://127.0.0.1/v.mp4", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void withKakaoTalkTheLinkGoesToItWithTheVideoAndScript() {
		ShadowPackageManager packages = shadowOf(app.getPackageManager());
		ComponentName kakaoTalk = new ComponentName("com.kakao.talk", "com.kakao.talk.activity.SplashActivity");
		// Robolectric's package manager knows no apps at first, so the activity and the filter
		// below are added by hand; the filter matches an ACTION_SEND with the DEFAULT category and
		// the kakaolink scheme.
		packages.addActivityIfNotPresent(kakaoTalk);
		IntentFilter kakaoLink = new IntentFilter(Intent.ACTION_SEND);
		kakaoLink.addCategory(Intent.CATEGORY_DEFAULT);
		kakaoLink.addDataScheme("kakaolink");
		packages.addIntentFilterForActivity(kakaoTalk, kakaoLink);

		assertTrue(KaKaoActivity.shareScriptLink(app, "talk", "A talk", "http://127.0.0.1/talk.mp4", "TED",
				"http://127.0.0.1/s.smi", "1500"));
		Intent link = shadowOf(app).getNextStartedActivity();
		assertEquals("kakaolink", link.getData().getScheme());
		assertEquals("http://127.0.0.1/talk.mp4", link.getData().getQueryParameter("url"));
		String metaInfo = link.getData().getQueryParameter("metainfo");
		// The script URL sits percent-encoded inside metainfo, ':' as %3A and '/' as %2F, followed
		// by the offset that was passed, 1500.
		assertTrue(metaInfo, metaInfo.contains("script=http%3A%2F%2F127.0.0.1%2Fs.smi&offset=1500"));
	}
}
