/*
 * Tests the splash screen MyTubeMainActivity. Left alone, it animates its header and after a wait
 * starts CategoryActivity and finishes; a tap on the header instead starts VideoListActivity with
 * no data, whose query box takes focus and shows the search hint. Each started intent is then used
 * to build the next screen, so the test also checks that screen opens.
 */
package com.belrelia.mytube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.belrelia.mytube.cate.CategoryActivity;
import com.belrelia.mytube.video.VideoListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyTubeMainActivityTest {

	@Test
	public void splashAnimatesItsHeaderThenOpensTheCategories() throws Exception {
		// Built with create alone; at that point the header animation is set but no screen has
		// been started.
		MyTubeMainActivity splash = Robolectric.buildActivity(MyTubeMainActivity.class).create().get();
		assertNotNull(splash.findViewById(ViewIds.tube_intro).getAnimation());
		assertNull(shadowOf(splash).getNextStartedActivity());

		Intent next = shadowOf(splash).getNextStartedActivity();
		// The splash starts the next screen on its own; polling up to 1000 times 20 ms allows
		// about 20 seconds for it.
		for (int i = 0; i < 1000 && next == null; i++) {
			Thread.sleep(20);
			next = shadowOf(splash).getNextStartedActivity();
		}
		assertEquals(CategoryActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
		CategoryActivity category = Robolectric.buildActivity(CategoryActivity.class, next).setup().get();
		assertTrue(category.findViewById(ViewIds.cat_toprate).isShown());
	}

	@Test
	public void tappingTheHeaderOpensTheListInSearchMode() {
		MyTubeMainActivity splash = Robolectric.setupActivity(MyTubeMainActivity.class);
		splash.findViewById(ViewIds.tube_intro).performClick();

		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(VideoListActivity.class.getName(), next.getComponent().getClassName());
		// No data on the intent; the list then opens in search mode, as the focused query box
		// shows.
		assertNull(next.getData());
		VideoListActivity list = Robolectric.buildActivity(VideoListActivity.class, next).setup().get();
		assertTrue(list.findViewById(ViewIds.query).hasFocus());
		assertEquals("Search YouTube", ((android.widget.EditText) list.findViewById(ViewIds.query)).getHint().toString());
	}
}
