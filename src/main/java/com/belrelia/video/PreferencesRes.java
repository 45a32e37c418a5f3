/*
 * Integer IDs for preference and searchable XML resources, one constant per file. The values
 * follow Android's packed resource ID layout: package byte 0x7f, a shared type byte 05, and entry
 * indices 0 to 9 in name order.
 */
package com.belrelia.video;

public final class PreferencesRes {
	public static final int gallery_preferences = 0x7f050000;
	public static final int sdict = 0x7f050001;
	public static final int ted_preferences = 0x7f050002;
	public static final int tempos_preferences = 0x7f050003;
	public static final int tube_preferences = 0x7f050004;
	public static final int video_free_word_searchable = 0x7f050005;
	public static final int video_preferences = 0x7f050006;
	public static final int video_voca_preferences = 0x7f050007;
	public static final int voca_player_preferences = 0x7f050008;
	public static final int word_searchable = 0x7f050009;
}
