package com.belrelia.mytube.state;

/** The state flags of mytube, shared by its screens. */
public final class AppState {

	public static boolean featureEnabled;
	public static int buildType;
	public static boolean searchSubtitle = true;
	public static boolean userUploadsMode;
	public static boolean customPlaylistEnabled;
	public static String customPlaylistId;
}
