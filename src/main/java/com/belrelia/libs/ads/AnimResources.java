/*
 * Integer ids of animation resources, kept as constants so package code can pass them to Android
 * animation APIs. In the code shown, set is loaded with AnimationUtils.loadAnimation in
 * AdsMainActivity.onCreate. fade and hold go to overridePendingTransition in AdsMainActivity.run.
 * Each value must name an existing animation resource in the app, or loadAnimation throws
 * Resources.NotFoundException.
 */
package com.belrelia.libs.ads;

/**
 * Wrapper for resource values
 */
public final class AnimResources {
	/**
	 * Values increase by one per constant in alphabetical name order, so no two share a value.
	 */
	public static final int control_fade_in     = 0x7f040000;
	public static final int control_fade_out    = 0x7f040001;
	/**
	 * Enter animation for the activity that run opens.
	 */
	public static final int fade                = 0x7f040002;
	public static final int fade_in             = 0x7f040003;
	public static final int fade_out            = 0x7f040004;
	public static final int footer_appear       = 0x7f040005;
	public static final int footer_disappear    = 0x7f040006;
	public static final int grow_from_bottom    = 0x7f040007;
	public static final int grow_from_bottomleft_to_topright = 0x7f040008;
	public static final int grow_from_bottomright_to_topleft = 0x7f040009;
	public static final int grow_from_top       = 0x7f04000a;
	public static final int grow_from_topleft_to_bottomright = 0x7f04000b;
	public static final int grow_from_topright_to_bottomleft = 0x7f04000c;
	/**
	 * Exit animation for AdsMainActivity itself when run opens a link.
	 */
	public static final int hold                = 0x7f04000d;
	public static final int hyperspace_in       = 0x7f04000e;
	public static final int hyperspace_out      = 0x7f04000f;
	public static final int on_screen_control_vertical_in = 0x7f040010;
	public static final int on_screen_control_vertical_out = 0x7f040011;
	public static final int on_screen_hint_enter  = 0x7f040012;
	public static final int on_screen_hint_exit   = 0x7f040013;
	public static final int on_screen_menu_appear = 0x7f040014;
	public static final int on_screen_menu_disappear = 0x7f040015;
	public static final int on_screen_script_appear = 0x7f040016;
	public static final int on_screen_script_disappear = 0x7f040017;
	public static final int on_screen_title_in   = 0x7f040018;
	public static final int on_screen_title_out  = 0x7f040019;
	public static final int push_up_in           = 0x7f04001a;
	public static final int push_up_out          = 0x7f04001b;
	public static final int rail                 = 0x7f04001c;
	/**
	 * Loaded in onCreate and started on image1 when the screen opens.
	 */
	public static final int set                  = 0x7f04001d;
	public static final int shrink_from_bottom   = 0x7f04001e;
	public static final int shrink_from_bottomleft_to_topright = 0x7f04001f;
	public static final int shrink_from_bottomright_to_topleft = 0x7f040020;
	public static final int shrink_from_top      = 0x7f040021;
	public static final int shrink_from_topleft_to_bottomright = 0x7f040022;
	public static final int shrink_from_topright_to_bottomleft = 0x7f040023;
	public static final int slide_in             = 0x7f040024;
	public static final int slide_in_vertical    = 0x7f040025;
	public static final int slide_left           = 0x7f040026;
	public static final int slide_out            = 0x7f040027;
	public static final int slide_out_vertical   = 0x7f040028;
	public static final int slide_right          = 0x7f040029;
	public static final int trans                = 0x7f04002a;
	public static final int transition_in        = 0x7f04002b;
	public static final int transition_out       = 0x7f04002c;
	public static final int zoom_enter           = 0x7f04002d;
	/**
	 * Last id; the constants span 0x7f040000 to 0x7f04002e, forty-seven values.
	 */
	public static final int zoom_exit            = 0x7f04002e;
}
