/*
 * Holds named int constants, one per animation, as a flat table with no behavior; nothing here
 * reads or checks them. The 47 values are distinct and consecutive, and sorting the names
 * alphabetically also sorts the values in ascending order, so a new entry must take a value no
 * other entry uses. Constants given their value in the declaration are compile-time constants,
 * while those assigned in the static block are not, which matters for inlining and switch labels.
 */
package com.belrelia.video;

public final class AnimationResources {
    /**
     * Left blank here and set in the static block below; like every blank final in this class it
     * is not a constant expression, so callers read it at run time and it cannot serve as a case
     * label in a switch.
     */
    public static final int fade;
    public static final int slide_right = 2130968617;
    public static final int slide_left;
    public static final int slide_in_vertical;
    public static final int push_up_in;
    public static final int footer_appear;
    public static final int slide_in;
    public static final int trans = 2130968618;
    public static final int set;
    public static final int hyperspace_in;
    public static final int transition_in = 2130968619;
    public static final int fade_in;
    public static final int on_screen_hint_enter;
    public static final int zoom_enter;
    public static final int grow_from_top;
    public static final int grow_from_bottomright_to_topleft = 2130968585;
    public static final int rail;
    public static final int transition_out;
    public static final int fade_out;
    public static final int on_screen_hint_exit;
    public static final int zoom_exit;
    public static final int hold;
    public static final int shrink_from_topright_to_bottomleft;
    public static final int shrink_from_top;

    static {
        // Each blank final declared above must be assigned exactly once in this block, or the
        // class does not compile; slide_right, trans, transition_in and
        // grow_from_bottomright_to_topleft are absent here because their declarations already give
        // their values.
        fade = 2130968578;
        slide_left = 2130968614;
        slide_in_vertical = 2130968613;
        push_up_in = 2130968602;
        slide_in = 2130968612;
        footer_appear = 2130968581;
        set = 2130968605;
        hyperspace_in = 2130968590;
        fade_in = 2130968579;
        on_screen_hint_enter = 2130968594;
        zoom_enter = 2130968621;
        grow_from_top = 2130968586;
        rail = 2130968604;
        transition_out = 2130968620;
        fade_out = 2130968580;
        on_screen_hint_exit = 2130968595;
        zoom_exit = 2130968622;
        hold = 2130968589;
        shrink_from_topright_to_bottomleft = 2130968611;
        shrink_from_top = 2130968609;
    }

    public static final int control_fade_in = 2130968576;
    public static final int control_fade_out = 2130968577;
    public static final int on_screen_control_vertical_in = 2130968592;
    public static final int on_screen_control_vertical_out = 2130968593;
    public static final int shrink_from_topleft_to_bottomright = 2130968610;
    public static final int shrink_from_bottomleft_to_topright = 2130968607;
    public static final int slide_out = 2130968615;
    public static final int slide_out_vertical = 2130968616;
    public static final int push_up_out = 2130968603;
    public static final int shrink_from_bottomright_to_topleft = 2130968608;
    public static final int footer_disappear = 2130968582;
    public static final int shrink_from_bottom = 2130968606;
    public static final int grow_from_bottomleft_to_topright = 2130968584;
    public static final int hyperspace_out = 2130968591;
    public static final int grow_from_topleft_to_bottomright = 2130968587;
    public static final int grow_from_bottom = 2130968583;
    public static final int grow_from_topright_to_bottomleft = 2130968588;
    public static final int on_screen_script_appear = 2130968598;
    public static final int on_screen_title_in = 2130968600;
    public static final int on_screen_menu_appear = 2130968596;
    public static final int on_screen_script_disappear = 2130968599;
    public static final int on_screen_title_out = 2130968601;
    public static final int on_screen_menu_disappear = 2130968597;

}
