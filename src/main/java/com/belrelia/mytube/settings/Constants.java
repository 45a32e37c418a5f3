package com.belrelia.mytube.settings;

/**
 * Final, so nothing can extend it to add or shadow these values.
 */
public final class Constants {

	// the player this app embeds (com.belrelia.video.VideoPlayer)
	public static final int EMBEDDED_PLAYER_VALUE = 1;
}
