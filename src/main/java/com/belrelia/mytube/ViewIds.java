package com.belrelia.mytube;

/**
 * Holds the integer ids of views and menu items, one public static final int per name. Each value
 * has to equal the id the resource table assigns to that name. A mismatch still compiles, but a
 * lookup by that id then finds another view or none at all. Two kinds of field sit side by side
 * here. A field with an initializer is a compile-time constant: javac copies its literal into
 * every class that reads it, and it may serve as a switch case label. A field declared without an
 * initializer is a blank final set in the static block below. It is read at run time, after this
 * class's initializer has run, and it may not appear as a case label. Changing a constant's value
 * therefore needs every reader recompiled, while a new value for a blank final is seen without
 * that. Almost every value starts with 0x7f0c and differs only in the low 16 bits; progress_small,
 * at 0x01010000, is the one exception.
 */
public final class ViewIds {
    // aapt resource value: 0x7f0c0052
    public static final int DownloadPath = 0x7f0c0052;

    // aapt resource value: 0x7f0c00a0
    public static final int FooterLineviewBottom = 0x7f0c00a0;

    // aapt resource value: 0x7f0c0140
    public static final int FooterLineviewUp = 0x7f0c0140;

    // aapt resource value: 0x7f0c0120
    public static final int KeyWord = 0x7f0c0120;

    // aapt resource value: 0x7f0c008e
    public static final int LinearLayout01 = 0x7f0c008e;

    // aapt resource value: 0x7f0c0124
    public static final int SubWord = 0x7f0c0124;

    // aapt resource value: 0x7f0c012c
    public static final int TwitterLayout = 0x7f0c012c;

    // aapt resource value: 0x7f0c0188
    public static final int Web_LinearLayout = 0x7f0c0188;

    // aapt resource value: 0x7f0c0154
    public static final int aboutComments = 0x7f0c0154;

    // aapt resource value: 0x7f0c0155
    public static final int aboutSpeaker;

    // aapt resource value: 0x7f0c0153
    public static final int aboutThisTalk;

    // aapt resource value: 0x7f0c01f2
    public static final int about_dialog_preference = 0x7f0c01f2;

    // aapt resource value: 0x7f0c00a6
    public static final int adDefault = 0x7f0c00a6;

    // aapt resource value: 0x7f0c00a2
    public static final int adFlipper = 0x7f0c00a2;

    // aapt resource value: 0x7f0c00a1
    public static final int adMyDefault = 0x7f0c00a1;

    // aapt resource value: 0x7f0c00a7
    public static final int adView = 0x7f0c00a7;

    // aapt resource value: 0x7f0c0201
    public static final int add = 0x7f0c0201;

    // aapt resource value: 0x7f0c00a3
    public static final int adsImage0 = 0x7f0c00a3;

    // aapt resource value: 0x7f0c00a4
    public static final int adsImage2 = 0x7f0c00a4;

    // aapt resource value: 0x7f0c00a5
    public static final int adsImage3 = 0x7f0c00a5;

    // aapt resource value: 0x7f0c000b
    public static final int ads_main_image1 = 0x7f0c000b;

    // aapt resource value: 0x7f0c000c
    public static final int ads_main_image2 = 0x7f0c000c;

    // aapt resource value: 0x7f0c000d
    public static final int ads_menu = 0x7f0c000d;

    // aapt resource value: 0x7f0c0070
    public static final int albums = 0x7f0c0070;

    // aapt resource value: 0x7f0c00bb
    public static final int ar_bottom_bar = 0x7f0c00bb;

    // aapt resource value: 0x7f0c00bc
    public static final int ar_detail = 0x7f0c00bc;

    // aapt resource value: 0x7f0c00af
    public static final int ar_frame_view = 0x7f0c00af;

    // aapt resource value: 0x7f0c00b1
    public static final int ar_header_layout = 0x7f0c00b1;

    // aapt resource value: 0x7f0c00b0
    public static final int ar_layout = 0x7f0c00b0;

    // aapt resource value: 0x7f0c00b6
    public static final int ar_menu_more = 0x7f0c00b6;

    // aapt resource value: 0x7f0c00b9
    public static final int ar_text_body = 0x7f0c00b9;

    // aapt resource value: 0x7f0c00b3
    public static final int ar_text_header = 0x7f0c00b3;

    // aapt resource value: 0x7f0c00b4
    public static final int ar_text_header2 = 0x7f0c00b4;

    // aapt resource value: 0x7f0c00b5
    public static final int ar_text_header3 = 0x7f0c00b5;

    // aapt resource value: 0x7f0c00b7
    public static final int ar_text_help = 0x7f0c00b7;

    // aapt resource value: 0x7f0c00b8
    public static final int ar_text_scroll = 0x7f0c00b8;

    // aapt resource value: 0x7f0c00b2
    public static final int ar_video_home = 0x7f0c00b2;

    // aapt resource value: 0x7f0c00eb
    public static final int ar_video_home2 = 0x7f0c00eb;

    // aapt resource value: 0x7f0c00ba
    public static final int ar_web_body = 0x7f0c00ba;

    // aapt resource value: 0x7f0c0116
    public static final int arrow_down = 0x7f0c0116;

    // aapt resource value: 0x7f0c0112
    public static final int arrow_up = 0x7f0c0112;

    // aapt resource value: 0x7f0c0013
    public static final int attatch_script_frame_view = 0x7f0c0013;

    // aapt resource value: 0x7f0c0018
    public static final int attatch_script_list_view = 0x7f0c0018;

    // aapt resource value: 0x7f0c0012
    public static final int attatch_script_panel = 0x7f0c0012;

    // aapt resource value: 0x7f0c013c
    public static final int audio_status = 0x7f0c013c;

    // aapt resource value: 0x7f0c00e7
    public static final int auto_trans_image = 0x7f0c00e7;

    // aapt resource value: 0x7f0c00e8
    public static final int auto_trans_text = 0x7f0c00e8;

    // aapt resource value: 0x7f0c0157
    public static final int best_site = 0x7f0c0157;

    // aapt resource value: 0x7f0c00ac
    public static final int best_video = 0x7f0c00ac;

    // aapt resource value: 0x7f0c0065
    public static final int bi_icon = 0x7f0c0065;

    // aapt resource value: 0x7f0c0066
    public static final int bici_flipper = 0x7f0c0066;

    // aapt resource value: 0x7f0c0110
    public static final int bluetooth_off = 0x7f0c0110;

    // aapt resource value: 0x7f0c0061
    public static final int btn1 = 0x7f0c0061;

    // aapt resource value: 0x7f0c0062
    public static final int btn2 = 0x7f0c0062;

    // aapt resource value: 0x7f0c0183
    public static final int btn_speak = 0x7f0c0183;

    // aapt resource value: 0x7f0c0060
    public static final int btn_stream_url = 0x7f0c0060;

    // aapt resource value: 0x7f0c0003
    public static final int build_info = 0x7f0c0003;

    // aapt resource value: 0x7f0c009b
    public static final int button1 = 0x7f0c009b;

    // aapt resource value: 0x7f0c0095
    public static final int button_close = 0x7f0c0095;

    // aapt resource value: 0x7f0c0094
    public static final int button_delete = 0x7f0c0094;

    // aapt resource value: 0x7f0c0093
    public static final int button_share = 0x7f0c0093;

    // aapt resource value: 0x7f0c0021
    public static final int buttonbar = 0x7f0c0021;

    // aapt resource value: 0x7f0c0024
    public static final int cancel = 0x7f0c0024;

    // aapt resource value: 0x7f0c00e0
    public static final int caption_1 = 0x7f0c00e0;

    // aapt resource value: 0x7f0c00e1
    public static final int caption_2 = 0x7f0c00e1;

    // aapt resource value: 0x7f0c00df
    public static final int caption_al = 0x7f0c00df;

    // aapt resource value: 0x7f0c00e2
    public static final int caption_line = 0x7f0c00e2;

    // aapt resource value: 0x7f0c00e4
    public static final int caption_share = 0x7f0c00e4;

    // aapt resource value: 0x7f0c00e5
    public static final int caption_share_text = 0x7f0c00e5;

    // aapt resource value: 0x7f0c019e
    public static final int cat_enter;

    // aapt resource value: 0x7f0c019a
    public static final int cat_favority;

    // aapt resource value: 0x7f0c019c
    public static final int cat_movie;

    // aapt resource value: 0x7f0c019d
    public static final int cat_music;

    // aapt resource value: 0x7f0c01a0
    public static final int cat_news;

    // aapt resource value: 0x7f0c01a4
    public static final int cat_news2 = 0x7f0c01a4;

    // aapt resource value: 0x7f0c01a2
    public static final int cat_sel;

    // aapt resource value: 0x7f0c01a6
    public static final int cat_sel2 = 0x7f0c01a6;

    // aapt resource value: 0x7f0c01a1
    public static final int cat_sports;

    // aapt resource value: 0x7f0c01a5
    public static final int cat_sports2 = 0x7f0c01a5;

    // aapt resource value: 0x7f0c0199
    public static final int cat_toprate;

    // aapt resource value: 0x7f0c0198
    public static final int cat_topview;

    // aapt resource value: 0x7f0c002c
    public static final int categories = 0x7f0c002c;

    // aapt resource value: 0x7f0c002d
    public static final int category = 0x7f0c002d;

    // aapt resource value: 0x7f0c0127
    public static final int confText = 0x7f0c0127;

    // aapt resource value: 0x7f0c0186
    public static final int config_button = 0x7f0c0186;

    // aapt resource value: 0x7f0c000a
    public static final int container = 0x7f0c000a;

    // aapt resource value: 0x7f0c01fd
    public static final int context_flipper_mode = 0x7f0c01fd;

    // aapt resource value: 0x7f0c01ff
    public static final int context_memory_mean_mode = 0x7f0c01ff;

    // aapt resource value: 0x7f0c01fe
    public static final int context_memory_word_mode = 0x7f0c01fe;

    // aapt resource value: 0x7f0c0200
    public static final int context_speaking_mode = 0x7f0c0200;

    // aapt resource value: 0x7f0c0164
    public static final int countView;

    // aapt resource value: 0x7f0c0194
    public static final int currentword = 0x7f0c0194;

    // aapt resource value: 0x7f0c0135
    public static final int def_button = 0x7f0c0135;

    // aapt resource value: 0x7f0c0118
    public static final int definition = 0x7f0c0118;

    // aapt resource value: 0x7f0c0023
    public static final int delete = 0x7f0c0023;

    // aapt resource value: 0x7f0c0027
    public static final int delete_progress = 0x7f0c0027;

    // aapt resource value: 0x7f0c0029
    public static final int description = 0x7f0c0029;

    // aapt resource value: 0x7f0c004a
    public static final int details_bit_rate_row = 0x7f0c004a;

    // aapt resource value: 0x7f0c004b
    public static final int details_bit_rate_value = 0x7f0c004b;

    // aapt resource value: 0x7f0c004e
    public static final int details_codec_row = 0x7f0c004e;

    // aapt resource value: 0x7f0c004f
    public static final int details_codec_value = 0x7f0c004f;

    // aapt resource value: 0x7f0c0050
    public static final int details_date_taken_row = 0x7f0c0050;

    // aapt resource value: 0x7f0c0051
    public static final int details_date_taken_value = 0x7f0c0051;

    // aapt resource value: 0x7f0c0046
    public static final int details_duration_row = 0x7f0c0046;

    // aapt resource value: 0x7f0c0047
    public static final int details_duration_value = 0x7f0c0047;

    // aapt resource value: 0x7f0c0037
    public static final int details_file_size_value = 0x7f0c0037;

    // aapt resource value: 0x7f0c004c
    public static final int details_format_row = 0x7f0c004c;

    // aapt resource value: 0x7f0c004d
    public static final int details_format_value = 0x7f0c004d;

    // aapt resource value: 0x7f0c0048
    public static final int details_frame_rate_row = 0x7f0c0048;

    // aapt resource value: 0x7f0c0049
    public static final int details_frame_rate_value = 0x7f0c0049;

    // aapt resource value: 0x7f0c0036
    public static final int details_image_title = 0x7f0c0036;

    // aapt resource value: 0x7f0c0040
    public static final int details_latitude_row = 0x7f0c0040;

    // aapt resource value: 0x7f0c0041
    public static final int details_latitude_value = 0x7f0c0041;

    // aapt resource value: 0x7f0c0044
    public static final int details_location_row = 0x7f0c0044;

    // aapt resource value: 0x7f0c0045
    public static final int details_location_value = 0x7f0c0045;

    // aapt resource value: 0x7f0c0042
    public static final int details_longitude_row = 0x7f0c0042;

    // aapt resource value: 0x7f0c0043
    public static final int details_longitude_value = 0x7f0c0043;

    // aapt resource value: 0x7f0c003a
    public static final int details_make_row = 0x7f0c003a;

    // aapt resource value: 0x7f0c003b
    public static final int details_make_value = 0x7f0c003b;

    // aapt resource value: 0x7f0c003c
    public static final int details_model_row = 0x7f0c003c;

    // aapt resource value: 0x7f0c003d
    public static final int details_model_value = 0x7f0c003d;

    // aapt resource value: 0x7f0c0038
    public static final int details_resolution_row = 0x7f0c0038;

    // aapt resource value: 0x7f0c0039
    public static final int details_resolution_value = 0x7f0c0039;

    // aapt resource value: 0x7f0c0035
    public static final int details_thumbnail_image = 0x7f0c0035;

    // aapt resource value: 0x7f0c003e
    public static final int details_whitebalance_row = 0x7f0c003e;

    // aapt resource value: 0x7f0c003f
    public static final int details_whitebalance_value = 0x7f0c003f;

    // aapt resource value: 0x7f0c021f
    public static final int dict_daum = 0x7f0c021f;

    // aapt resource value: 0x7f0c021d
    public static final int dict_google = 0x7f0c021d;

    // aapt resource value: 0x7f0c021e
    public static final int dict_google_en = 0x7f0c021e;

    // aapt resource value: 0x7f0c0132
    public static final int dict_mode = 0x7f0c0132;

    // aapt resource value: 0x7f0c021c
    public static final int dict_naver = 0x7f0c021c;

    // aapt resource value: 0x7f0c021b
    public static final int dict_submenu = 0x7f0c021b;

    // aapt resource value: 0x7f0c0090
    public static final int divider = 0x7f0c0090;

    // aapt resource value: 0x7f0c005c
    public static final int dl_exec = 0x7f0c005c;

    // aapt resource value: 0x7f0c0054
    public static final int dl_file = 0x7f0c0054;

    // aapt resource value: 0x7f0c0055
    public static final int dl_file_name = 0x7f0c0055;

    // aapt resource value: 0x7f0c0056
    public static final int dl_folder = 0x7f0c0056;

    // aapt resource value: 0x7f0c0057
    public static final int dl_folder_name = 0x7f0c0057;

    // aapt resource value: 0x7f0c0058
    public static final int dl_header = 0x7f0c0058;

    // aapt resource value: 0x7f0c005d
    public static final int dl_list = 0x7f0c005d;

    // aapt resource value: 0x7f0c0053
    public static final int download_path = 0x7f0c0053;

    // aapt resource value: 0x7f0c005a
    public static final int downloader_info = 0x7f0c005a;

    // aapt resource value: 0x7f0c011a
    public static final int duration = 0x7f0c011a;

    // aapt resource value: 0x7f0c016f
    public static final int belrelia_title = 0x7f0c016f;

    // aapt resource value: 0x7f0c0202
    public static final int edit = 0x7f0c0202;

    // aapt resource value: 0x7f0c005f
    public static final int edit_url = 0x7f0c005f;

    // aapt resource value: 0x7f0c016b
    public static final int elapsed_time = 0x7f0c016b;

    // aapt resource value: 0x7f0c00c8
    public static final int ending_time = 0x7f0c00c8;

    // aapt resource value: 0x7f0c0133
    public static final int enen_button = 0x7f0c0133;

    // aapt resource value: 0x7f0c0134
    public static final int enko_button = 0x7f0c0134;

    // aapt resource value: 0x7f0c012b
    public static final int exam_meaning = 0x7f0c012b;

    // aapt resource value: 0x7f0c012a
    public static final int example = 0x7f0c012a;

    // aapt resource value: 0x7f0c0137
    public static final int exit_button = 0x7f0c0137;

    // aapt resource value: 0x7f0c0059
    public static final int file_list = 0x7f0c0059;

    // aapt resource value: 0x7f0c00cc
    public static final int file_open = 0x7f0c00cc;

    // aapt resource value: 0x7f0c0123
    public static final int firstLineText = 0x7f0c0123;

    // aapt resource value: 0x7f0c01f5
    public static final int flipper_all = 0x7f0c01f5;

    // aapt resource value: 0x7f0c0067
    public static final int flipper_belrelia = 0x7f0c0067;

    // aapt resource value: 0x7f0c0068
    public static final int flipper_belrelia_ci = 0x7f0c0068;

    // aapt resource value: 0x7f0c006b
    public static final int flipper_english = 0x7f0c006b;

    // aapt resource value: 0x7f0c006a
    public static final int flipper_kids = 0x7f0c006a;

    // aapt resource value: 0x7f0c006c
    public static final int flipper_listening = 0x7f0c006c;

    // aapt resource value: 0x7f0c01f3
    public static final int flipper_mean = 0x7f0c01f3;

    // aapt resource value: 0x7f0c01fa
    public static final int flipper_mode = 0x7f0c01fa;

    // aapt resource value: 0x7f0c006d
    public static final int flipper_phonics = 0x7f0c006d;

    // aapt resource value: 0x7f0c01f4
    public static final int flipper_sentence = 0x7f0c01f4;

    // aapt resource value: 0x7f0c0069
    public static final int flipper_smart = 0x7f0c0069;

    // aapt resource value: 0x7f0c017a
    public static final int flipper_text1 = 0x7f0c017a;

    // aapt resource value: 0x7f0c017b
    public static final int flipper_text2 = 0x7f0c017b;

    // aapt resource value: 0x7f0c017c
    public static final int flipper_text3 = 0x7f0c017c;

    // aapt resource value: 0x7f0c017d
    public static final int flipper_text4 = 0x7f0c017d;

    // aapt resource value: 0x7f0c017e
    public static final int flipper_text5 = 0x7f0c017e;

    // aapt resource value: 0x7f0c0115
    public static final int footer = 0x7f0c0115;

    // aapt resource value: 0x7f0c0092
    public static final int footer_organize = 0x7f0c0092;

    // aapt resource value: 0x7f0c0141
    public static final int footer_text;

    // aapt resource value: 0x7f0c0167
    public static final int frame_container = 0x7f0c0167;

    // aapt resource value: 0x7f0c0076
    public static final int game_cat1;

    // aapt resource value: 0x7f0c0083
    public static final int game_cat10;

    // aapt resource value: 0x7f0c0084
    public static final int game_cat11;

    // aapt resource value: 0x7f0c0085
    public static final int game_cat12;

    // aapt resource value: 0x7f0c0087
    public static final int game_cat13;

    // aapt resource value: 0x7f0c0088
    public static final int game_cat14;

    // aapt resource value: 0x7f0c0089
    public static final int game_cat15;

    // aapt resource value: 0x7f0c008b
    public static final int game_cat16;

    // aapt resource value: 0x7f0c008c
    public static final int game_cat17;

    // aapt resource value: 0x7f0c0078
    public static final int game_cat2;

    // aapt resource value: 0x7f0c0079
    public static final int game_cat3;

    // aapt resource value: 0x7f0c007b
    public static final int game_cat4;

    // aapt resource value: 0x7f0c007c
    public static final int game_cat5;

    // aapt resource value: 0x7f0c007d
    public static final int game_cat6;

    // aapt resource value: 0x7f0c007f
    public static final int game_cat7;

    // aapt resource value: 0x7f0c0080
    public static final int game_cat8;

    // aapt resource value: 0x7f0c0081
    public static final int game_cat9;

    // aapt resource value: 0x7f0c0075
    public static final int game_category1 = 0x7f0c0075;

    // aapt resource value: 0x7f0c007a
    public static final int game_category2 = 0x7f0c007a;

    // aapt resource value: 0x7f0c007e
    public static final int game_category3 = 0x7f0c007e;

    // aapt resource value: 0x7f0c0082
    public static final int game_category4 = 0x7f0c0082;

    // aapt resource value: 0x7f0c0086
    public static final int game_category5 = 0x7f0c0086;

    // aapt resource value: 0x7f0c008a
    public static final int game_category6 = 0x7f0c008a;

    // aapt resource value: 0x7f0c00d9
    public static final int gestureOverlayView = 0x7f0c00d9;

    // aapt resource value: 0x7f0c013f
    public static final int gesture_video = 0x7f0c013f;

    // aapt resource value: 0x7f0c01f1
    public static final int ggdev_intro = 0x7f0c01f1;

    // aapt resource value: 0x7f0c01f0
    public static final int ggdev_intro_banner = 0x7f0c01f0;

    // aapt resource value: 0x7f0c01b1
    public static final int ggio_2010;

    // aapt resource value: 0x7f0c01b0
    public static final int ggio_2011;

    // aapt resource value: 0x7f0c01af
    public static final int ggio_2012;

    // aapt resource value: 0x7f0c01b4
    public static final int ggio_android;

    // aapt resource value: 0x7f0c01bc
    public static final int ggio_apps;

    // aapt resource value: 0x7f0c01ad
    public static final int ggio_category = 0x7f0c01ad;

    // aapt resource value: 0x7f0c01ae
    public static final int ggio_category1 = 0x7f0c01ae;

    // aapt resource value: 0x7f0c01b2
    public static final int ggio_category2 = 0x7f0c01b2;

    // aapt resource value: 0x7f0c01b6
    public static final int ggio_category3 = 0x7f0c01b6;

    // aapt resource value: 0x7f0c01ba
    public static final int ggio_category4 = 0x7f0c01ba;

    // aapt resource value: 0x7f0c01be
    public static final int ggio_category5 = 0x7f0c01be;

    // aapt resource value: 0x7f0c01b3
    public static final int ggio_chrome;

    // aapt resource value: 0x7f0c01bd
    public static final int ggio_data_api;

    // aapt resource value: 0x7f0c01bb
    public static final int ggio_drive;

    // aapt resource value: 0x7f0c01bf
    public static final int ggio_empty1;

    // aapt resource value: 0x7f0c01c0
    public static final int ggio_empty2;

    // aapt resource value: 0x7f0c01b5
    public static final int ggio_gdc2012;

    // aapt resource value: 0x7f0c01b8
    public static final int ggio_ggplus;

    // aapt resource value: 0x7f0c01b7
    public static final int ggio_maps;

    // aapt resource value: 0x7f0c01c1
    public static final int ggio_setting;

    // aapt resource value: 0x7f0c01b9
    public static final int ggio_youtube;

    // aapt resource value: 0x7f0c0091
    public static final int grid = 0x7f0c0091;

    // aapt resource value: 0x7f0c0111
    public static final int header2 = 0x7f0c0111;

    // aapt resource value: 0x7f0c00c9
    public static final int help = 0x7f0c00c9;

    // aapt resource value: 0x7f0c0004
    public static final int help_info = 0x7f0c0004;

    // aapt resource value: 0x7f0c0000
    public static final int horizontal = 0x7f0c0000;

    // aapt resource value: 0x7f0c0098
    public static final int i_more = 0x7f0c0098;

    // aapt resource value: 0x7f0c0104
    public static final int icon = 0x7f0c0104;

    // aapt resource value: 0x7f0c0096
    public static final int image = 0x7f0c0096;

    // aapt resource value: 0x7f0c014c
    public static final int imageView;

    // aapt resource value: 0x7f0c005e
    public static final int imageView1 = 0x7f0c005e;

    // aapt resource value: 0x7f0c014e
    public static final int infoLayout;

    // aapt resource value: 0x7f0c0005
    public static final int iv_icon = 0x7f0c0005;

    // aapt resource value: 0x7f0c00a9
    public static final int kakao_main_image = 0x7f0c00a9;

    // aapt resource value: 0x7f0c01c3
    public static final int kpop_cat1;

    // aapt resource value: 0x7f0c01cf
    public static final int kpop_cat10;

    // aapt resource value: 0x7f0c01d0
    public static final int kpop_cat11;

    // aapt resource value: 0x7f0c01d1
    public static final int kpop_cat12;

    // aapt resource value: 0x7f0c01d3
    public static final int kpop_cat13;

    // aapt resource value: 0x7f0c01d4
    public static final int kpop_cat14;

    // aapt resource value: 0x7f0c01d5
    public static final int kpop_cat15;

    // aapt resource value: 0x7f0c01d7
    public static final int kpop_cat16;

    // aapt resource value: 0x7f0c01d8
    public static final int kpop_cat17;

    // aapt resource value: 0x7f0c01c4
    public static final int kpop_cat2;

    // aapt resource value: 0x7f0c01c5
    public static final int kpop_cat3;

    // aapt resource value: 0x7f0c01c7
    public static final int kpop_cat4;

    // aapt resource value: 0x7f0c01c8
    public static final int kpop_cat5;

    // aapt resource value: 0x7f0c01c9
    public static final int kpop_cat6;

    // aapt resource value: 0x7f0c01cb
    public static final int kpop_cat7;

    // aapt resource value: 0x7f0c01cc
    public static final int kpop_cat8;

    // aapt resource value: 0x7f0c01cd
    public static final int kpop_cat9;

    // aapt resource value: 0x7f0c0074
    public static final int kpop_category = 0x7f0c0074;

    // aapt resource value: 0x7f0c01c2
    public static final int kpop_category1 = 0x7f0c01c2;

    // aapt resource value: 0x7f0c01c6
    public static final int kpop_category2 = 0x7f0c01c6;

    // aapt resource value: 0x7f0c01ca
    public static final int kpop_category3 = 0x7f0c01ca;

    // aapt resource value: 0x7f0c01ce
    public static final int kpop_category4 = 0x7f0c01ce;

    // aapt resource value: 0x7f0c01d2
    public static final int kpop_category5 = 0x7f0c01d2;

    // aapt resource value: 0x7f0c01d6
    public static final int kpop_category6 = 0x7f0c01d6;

    // aapt resource value: 0x7f0c008d
    public static final int kpop_setting;

    // aapt resource value: 0x7f0c0063
    public static final int l_list = 0x7f0c0063;

    // aapt resource value: 0x7f0c0219
    public static final int lang_arabic = 0x7f0c0219;

    // aapt resource value: 0x7f0c0213
    public static final int lang_chinese = 0x7f0c0213;

    // aapt resource value: 0x7f0c0214
    public static final int lang_chinese_tw = 0x7f0c0214;

    // aapt resource value: 0x7f0c0212
    public static final int lang_english = 0x7f0c0212;

    // aapt resource value: 0x7f0c0217
    public static final int lang_france = 0x7f0c0217;

    // aapt resource value: 0x7f0c0218
    public static final int lang_german = 0x7f0c0218;

    // aapt resource value: 0x7f0c0215
    public static final int lang_japan = 0x7f0c0215;

    // aapt resource value: 0x7f0c0211
    public static final int lang_korean = 0x7f0c0211;

    // aapt resource value: 0x7f0c0216
    public static final int lang_russian = 0x7f0c0216;

    // aapt resource value: 0x7f0c0210
    public static final int lang_submenu = 0x7f0c0210;

    // aapt resource value: 0x7f0c002f
    public static final int language = 0x7f0c002f;

    // aapt resource value: 0x7f0c002e
    public static final int languages = 0x7f0c002e;

    // aapt resource value: 0x7f0c0180
    public static final int learn_info = 0x7f0c0180;

    // aapt resource value: 0x7f0c0182
    public static final int learn_time = 0x7f0c0182;

    // aapt resource value: 0x7f0c0026
    public static final int left_text = 0x7f0c0026;

    // aapt resource value: 0x7f0c0171
    public static final int left_title = 0x7f0c0171;

    // aapt resource value: 0x7f0c011b
    public static final int line1 = 0x7f0c011b;

    // aapt resource value: 0x7f0c011c
    public static final int line2 = 0x7f0c011c;

    // aapt resource value: 0x7f0c0007
    public static final int linearLayout = 0x7f0c0007;

    // aapt resource value: 0x7f0c0173
    public static final int linearLayout1 = 0x7f0c0173;

    // aapt resource value: 0x7f0c009a
    public static final int list = 0x7f0c009a;

    // aapt resource value: 0x7f0c013a
    public static final int listView1 = 0x7f0c013a;

    // aapt resource value: 0x7f0c01fb
    public static final int listen_dictation_mode = 0x7f0c01fb;

    // aapt resource value: 0x7f0c0008
    public static final int loadButton = 0x7f0c0008;

    // aapt resource value: 0x7f0c018a
    public static final int loading = 0x7f0c018a;

    // aapt resource value: 0x7f0c00fa
    public static final int loading_text = 0x7f0c00fa;

    // aapt resource value: 0x7f0c00d7
    public static final int mark_lock_indicator = 0x7f0c00d7;

    // aapt resource value: 0x7f0c00d8
    public static final int mark_play_indicator = 0x7f0c00d8;

    // aapt resource value: 0x7f0c00d6
    public static final int mark_script_indicator = 0x7f0c00d6;

    // aapt resource value: 0x7f0c009c
    public static final int media_rescan = 0x7f0c009c;

    // aapt resource value: 0x7f0c00ad
    public static final int media_scan = 0x7f0c00ad;

    // aapt resource value: 0x7f0c0136
    public static final int menu = 0x7f0c0136;

    // aapt resource value: 0x7f0c000e
    public static final int menu_buy = 0x7f0c000e;

    // aapt resource value: 0x7f0c0010
    public static final int menu_cancel = 0x7f0c0010;

    // aapt resource value: 0x7f0c001d
    public static final int menu_cat;

    // aapt resource value: 0x7f0c01f6
    public static final int menu_config = 0x7f0c01f6;

    // aapt resource value: 0x7f0c021a
    public static final int menu_dict = 0x7f0c021a;

    // aapt resource value: 0x7f0c0020
    public static final int menu_down;

    // aapt resource value: 0x7f0c001f
    public static final int menu_favor;

    // aapt resource value: 0x7f0c00be
    public static final int menu_frame_view = 0x7f0c00be;

    // aapt resource value: 0x7f0c00bd
    public static final int menu_gripper = 0x7f0c00bd;

    // aapt resource value: 0x7f0c00db
    public static final int menu_header_layout = 0x7f0c00db;

    // aapt resource value: 0x7f0c00ea
    public static final int menu_header_layout2 = 0x7f0c00ea;

    // aapt resource value: 0x7f0c00dc
    public static final int menu_header_text = 0x7f0c00dc;

    // aapt resource value: 0x7f0c00ec
    public static final int menu_header_text2 = 0x7f0c00ec;

    // aapt resource value: 0x7f0c01f7
    public static final int menu_help = 0x7f0c01f7;

    // aapt resource value: 0x7f0c020f
    public static final int menu_lang = 0x7f0c020f;

    // aapt resource value: 0x7f0c020b
    public static final int menu_media_scan = 0x7f0c020b;

    // aapt resource value: 0x7f0c00cb
    public static final int menu_on = 0x7f0c00cb;

    // aapt resource value: 0x7f0c00ae
    public static final int menu_panel = 0x7f0c00ae;

    // aapt resource value: 0x7f0c00dd
    public static final int menu_script = 0x7f0c00dd;

    // aapt resource value: 0x7f0c00da
    public static final int menu_script_layout = 0x7f0c00da;

    // aapt resource value: 0x7f0c00de
    public static final int menu_script_scroll = 0x7f0c00de;

    // aapt resource value: 0x7f0c001e
    public static final int menu_search;

    // aapt resource value: 0x7f0c0206
    public static final int menu_setting;

    // aapt resource value: 0x7f0c00e9
    public static final int menu_setting_layout = 0x7f0c00e9;

    // aapt resource value: 0x7f0c000f
    public static final int menu_share = 0x7f0c000f;

    // aapt resource value: 0x7f0c01f8
    public static final int menu_study_mode = 0x7f0c01f8;

    // aapt resource value: 0x7f0c00ed
    public static final int menu_video_codec = 0x7f0c00ed;

    // aapt resource value: 0x7f0c00f0
    public static final int menu_video_help = 0x7f0c00f0;

    // aapt resource value: 0x7f0c00f3
    public static final int menu_video_share = 0x7f0c00f3;

    // aapt resource value: 0x7f0c00f6
    public static final int menu_view = 0x7f0c00f6;

    // aapt resource value: 0x7f0c0220
    public static final int menu_voice_search = 0x7f0c0220;

    // aapt resource value: 0x7f0c00bf
    public static final int message = 0x7f0c00bf;

    // aapt resource value: 0x7f0c00c0
    public static final int message2 = 0x7f0c00c0;

    // aapt resource value: 0x7f0c01db
    public static final int mov_action;

    // aapt resource value: 0x7f0c01dc
    public static final int mov_animation;

    // aapt resource value: 0x7f0c01dd
    public static final int mov_classics;

    // aapt resource value: 0x7f0c01df
    public static final int mov_comedy;

    // aapt resource value: 0x7f0c01e0
    public static final int mov_crime;

    // aapt resource value: 0x7f0c01e3
    public static final int mov_documentary;

    // aapt resource value: 0x7f0c01e1
    public static final int mov_drama;

    // aapt resource value: 0x7f0c01e4
    public static final int mov_family;

    // aapt resource value: 0x7f0c01e5
    public static final int mov_foreign;

    // aapt resource value: 0x7f0c01e7
    public static final int mov_horror;

    // aapt resource value: 0x7f0c01e8
    public static final int mov_mystery;

    // aapt resource value: 0x7f0c01e9
    public static final int mov_romance;

    // aapt resource value: 0x7f0c01eb
    public static final int mov_scienc;

    // aapt resource value: 0x7f0c01ed
    public static final int mov_setting;

    // aapt resource value: 0x7f0c01ec
    public static final int mov_sports;

    // aapt resource value: 0x7f0c0011
    public static final int my_ads = 0x7f0c0011;

    // aapt resource value: 0x7f0c00a8
    public static final int my_ggss = 0x7f0c00a8;

    // aapt resource value: 0x7f0c00aa
    public static final int my_video_info = 0x7f0c00aa;

    // aapt resource value: 0x7f0c0156
    public static final int new_video = 0x7f0c0156;

    // aapt resource value: 0x7f0c0193
    public static final int next = 0x7f0c0193;

    // aapt resource value: 0x7f0c0071
    public static final int no_images = 0x7f0c0071;

    // aapt resource value: 0x7f0c0072
    public static final int no_pictures_image = 0x7f0c0072;

    // aapt resource value: 0x7f0c016d
    public static final int on_screen_control = 0x7f0c016d;

    // aapt resource value: 0x7f0c016c
    public static final int on_screen_script = 0x7f0c016c;

    // aapt resource value: 0x7f0c0126
    public static final int oppText = 0x7f0c0126;

    // aapt resource value: 0x7f0c00cd
    public static final int play = 0x7f0c00cd;

    // aapt resource value: 0x7f0c014d
    public static final int playButton;

    // aapt resource value: 0x7f0c011d
    public static final int play_indicator = 0x7f0c011d;

    // aapt resource value: 0x7f0c0108
    public static final int player_title = 0x7f0c0108;

    // aapt resource value: 0x7f0c00c6
    public static final int playing_time = 0x7f0c00c6;

    // aapt resource value: 0x7f0c0192
    public static final int prev = 0x7f0c0192;

    // aapt resource value: 0x7f0c0032
    public static final int privateView = 0x7f0c0032;

    // aapt resource value: 0x7f0c009f
    public static final int progress;

    // aapt resource value: 0x7f0c009e
    public static final int progress_indicator = 0x7f0c009e;

    // aapt resource value: 0x01010000
    public static final int progress_small = 0x01010000;

    // aapt resource value: 0x7f0c0022
    public static final int prompt = 0x7f0c0022;

    // aapt resource value: 0x7f0c0031
    public static final int publicView = 0x7f0c0031;

    // aapt resource value: 0x7f0c0030
    public static final int publicprivate = 0x7f0c0030;

    // aapt resource value: 0x7f0c0190
    public static final int pupup = 0x7f0c0190;

    // aapt resource value: 0x7f0c015a
    public static final int query;

    // aapt resource value: 0x7f0c0105
    public static final int radio_button = 0x7f0c0105;

    // aapt resource value: 0x7f0c0165
    public static final int raitingView;

    // aapt resource value: 0x7f0c0204
    public static final int recognition_mode = 0x7f0c0204;

    // aapt resource value: 0x7f0c0191
    public static final int record = 0x7f0c0191;

    // aapt resource value: 0x7f0c0205
    public static final int record_mode = 0x7f0c0205;

    // aapt resource value: 0x7f0c0128
    public static final int refText = 0x7f0c0128;

    // aapt resource value: 0x7f0c00ce
    public static final int repeat = 0x7f0c00ce;

    // aapt resource value: 0x7f0c0139
    public static final int repeat_button = 0x7f0c0139;

    // aapt resource value: 0x7f0c0185
    public static final int result_text = 0x7f0c0185;

    // aapt resource value: 0x7f0c0138
    public static final int retry_button = 0x7f0c0138;

    // aapt resource value: 0x7f0c0172
    public static final int right_title = 0x7f0c0172;

    // aapt resource value: 0x7f0c006f
    public static final int root = 0x7f0c006f;

    // aapt resource value: 0x7f0c0033
    public static final int save = 0x7f0c0033;

    // aapt resource value: 0x7f0c0025
    public static final int screen = 0x7f0c0025;

    // aapt resource value: 0x7f0c0174
    public static final int script1 = 0x7f0c0174;

    // aapt resource value: 0x7f0c0176
    public static final int script2 = 0x7f0c0176;

    // aapt resource value: 0x7f0c0177
    public static final int script3 = 0x7f0c0177;

    // aapt resource value: 0x7f0c0178
    public static final int script4 = 0x7f0c0178;

    // aapt resource value: 0x7f0c00f9
    public static final int script_all_layout = 0x7f0c00f9;

    // aapt resource value: 0x7f0c0019
    public static final int script_frame_view = 0x7f0c0019;

    // aapt resource value: 0x7f0c00fc
    public static final int script_gripper = 0x7f0c00fc;

    // aapt resource value: 0x7f0c0015
    public static final int script_header_home = 0x7f0c0015;

    // aapt resource value: 0x7f0c0014
    public static final int script_header_layout = 0x7f0c0014;

    // aapt resource value: 0x7f0c0016
    public static final int script_header_menu = 0x7f0c0016;

    // aapt resource value: 0x7f0c0017
    public static final int script_header_setting = 0x7f0c0017;

    // aapt resource value: 0x7f0c00fd
    public static final int script_header_title = 0x7f0c00fd;

    // aapt resource value: 0x7f0c016a
    public static final int script_indicator = 0x7f0c016a;

    // aapt resource value: 0x7f0c001c
    public static final int script_layout = 0x7f0c001c;

    // aapt resource value: 0x7f0c001b
    public static final int script_left_layout = 0x7f0c001b;

    // aapt resource value: 0x7f0c020c
    public static final int script_list_repeat = 0x7f0c020c;

    // aapt resource value: 0x7f0c020e
    public static final int script_list_smart_voca = 0x7f0c020e;

    // aapt resource value: 0x7f0c020d
    public static final int script_list_smart_word = 0x7f0c020d;

    // aapt resource value: 0x7f0c00fb
    public static final int script_list_view = 0x7f0c00fb;

    // aapt resource value: 0x7f0c00d2
    public static final int script_mark_indicator = 0x7f0c00d2;

    // aapt resource value: 0x7f0c00d1
    public static final int script_mark_layout = 0x7f0c00d1;

    // aapt resource value: 0x7f0c00cf
    public static final int script_on = 0x7f0c00cf;

    // aapt resource value: 0x7f0c001a
    public static final int script_panel = 0x7f0c001a;

    // aapt resource value: 0x7f0c0113
    public static final int scroll = 0x7f0c0113;

    // aapt resource value: 0x7f0c0034
    public static final int scroll_view = 0x7f0c0034;

    // aapt resource value: 0x7f0c011e
    public static final int sd_icon = 0x7f0c011e;

    // aapt resource value: 0x7f0c011f
    public static final int sd_message = 0x7f0c011f;

    // aapt resource value: 0x7f0c015b
    public static final int search;

    // aapt resource value: 0x7f0c0158
    public static final int search_container = 0x7f0c0158;

    // aapt resource value: 0x7f0c017f
    public static final int search_layout = 0x7f0c017f;

    // aapt resource value: 0x7f0c0122
    public static final int secondLineText = 0x7f0c0122;

    // aapt resource value: 0x7f0c00c7
    public static final int seek_bar = 0x7f0c00c7;

    // aapt resource value: 0x7f0c0129
    public static final int sentence = 0x7f0c0129;

    // aapt resource value: 0x7f0c0203
    public static final int share = 0x7f0c0203;

    // aapt resource value: 0x7f0c0009
    public static final int showButton = 0x7f0c0009;

    // aapt resource value: 0x7f0c0151
    public static final int showDownloadPopupButton;

    // aapt resource value: 0x7f0c0150
    public static final int showFavorityPopupButton;

    // aapt resource value: 0x7f0c0152
    public static final int showSharePopupButton;

    // aapt resource value: 0x7f0c014f
    public static final int showSubtitlePopupButton;

    // aapt resource value: 0x7f0c0125
    public static final int simText = 0x7f0c0125;

    // aapt resource value: 0x7f0c01ab
    public static final int smart_caption;

    // aapt resource value: 0x7f0c01aa
    public static final int smart_kpop;

    // aapt resource value: 0x7f0c01a7
    public static final int smart_menu = 0x7f0c01a7;

    // aapt resource value: 0x7f0c01a9
    public static final int smart_movie;

    // aapt resource value: 0x7f0c01a8
    public static final int smart_ted;

    // aapt resource value: 0x7f0c018b
    public static final int smart_voca = 0x7f0c018b;

    // aapt resource value: 0x7f0c00ca
    public static final int speaker = 0x7f0c00ca;

    // aapt resource value: 0x7f0c010f
    public static final int speaker_on = 0x7f0c010f;

    // aapt resource value: 0x7f0c01fc
    public static final int speaking_mode = 0x7f0c01fc;

    // aapt resource value: 0x7f0c0101
    public static final int speed_minus = 0x7f0c0101;

    // aapt resource value: 0x7f0c0103
    public static final int speed_plus = 0x7f0c0103;

    // aapt resource value: 0x7f0c0102
    public static final int speed_text = 0x7f0c0102;

    // aapt resource value: 0x7f0c0119
    public static final int spinner = 0x7f0c0119;

    // aapt resource value: 0x7f0c0175
    public static final int study_icon_text = 0x7f0c0175;

    // aapt resource value: 0x7f0c01f9
    public static final int study_submenu = 0x7f0c01f9;

    // aapt resource value: 0x7f0c00f7
    public static final int sub_menu = 0x7f0c00f7;

    // aapt resource value: 0x7f0c014a
    public static final int sub_separator = 0x7f0c014a;

    // aapt resource value: 0x7f0c00f8
    public static final int summary = 0x7f0c00f8;

    // aapt resource value: 0x7f0c009d
    public static final int surface_view = 0x7f0c009d;

    // aapt resource value: 0x7f0c0099
    public static final int t_name = 0x7f0c0099;

    // aapt resource value: 0x7f0c013e
    public static final int tab_gesture = 0x7f0c013e;

    // aapt resource value: 0x7f0c002b
    public static final int tags = 0x7f0c002b;

    // aapt resource value: 0x7f0c002a
    public static final int tags_label = 0x7f0c002a;

    // aapt resource value: 0x7f0c0149
    public static final int talks_details = 0x7f0c0149;

    // aapt resource value: 0x7f0c0148
    public static final int talks_details_sub = 0x7f0c0148;

    // aapt resource value: 0x7f0c014b
    public static final int talks_title;

    // aapt resource value: 0x7f0c013b
    public static final int task_status = 0x7f0c013b;

    // aapt resource value: 0x7f0c0073
    public static final int ted_title = 0x7f0c0073;

    // aapt resource value: 0x7f0c0097
    public static final int text = 0x7f0c0097;

    // aapt resource value: 0x7f0c0077
    public static final int textView1 = 0x7f0c0077;

    // aapt resource value: 0x7f0c006e
    public static final int thumbnail = 0x7f0c006e;

    // aapt resource value: 0x7f0c0028
    public static final int title = 0x7f0c0028;

    // aapt resource value: 0x7f0c0170
    public static final int title_logo = 0x7f0c0170;

    // aapt resource value: 0x7f0c005b
    public static final int to_parent = 0x7f0c005b;

    // aapt resource value: 0x7f0c015d
    public static final int total_video;

    // aapt resource value: 0x7f0c0195
    public static final int totalword = 0x7f0c0195;

    // aapt resource value: 0x7f0c0114
    public static final int tracks = 0x7f0c0114;

    // aapt resource value: 0x7f0c020a
    public static final int tts_all = 0x7f0c020a;

    // aapt resource value: 0x7f0c0207
    public static final int tts_off = 0x7f0c0207;

    // aapt resource value: 0x7f0c0209
    public static final int tts_sentence = 0x7f0c0209;

    // aapt resource value: 0x7f0c0208
    public static final int tts_word = 0x7f0c0208;

    // aapt resource value: 0x7f0c0196
    public static final int tube_category = 0x7f0c0196;

    // aapt resource value: 0x7f0c0197
    public static final int tube_category1 = 0x7f0c0197;

    // aapt resource value: 0x7f0c019b
    public static final int tube_category2 = 0x7f0c019b;

    // aapt resource value: 0x7f0c019f
    public static final int tube_category3 = 0x7f0c019f;

    // aapt resource value: 0x7f0c01a3
    public static final int tube_category4 = 0x7f0c01a3;

    // aapt resource value: 0x7f0c0159
    public static final int tube_icon;

    // aapt resource value: 0x7f0c0146
    public static final int tube_info_list;

    // aapt resource value: 0x7f0c0147
    public static final int tube_intro;

    // aapt resource value: 0x7f0c01d9
    public static final int tube_mov_category = 0x7f0c01d9;

    // aapt resource value: 0x7f0c01da
    public static final int tube_mov_category1 = 0x7f0c01da;

    // aapt resource value: 0x7f0c01de
    public static final int tube_mov_category2 = 0x7f0c01de;

    // aapt resource value: 0x7f0c01e2
    public static final int tube_mov_category3 = 0x7f0c01e2;

    // aapt resource value: 0x7f0c01e6
    public static final int tube_mov_category4 = 0x7f0c01e6;

    // aapt resource value: 0x7f0c01ea
    public static final int tube_mov_category5 = 0x7f0c01ea;

    // aapt resource value: 0x7f0c0142
    public static final int tube_sub = 0x7f0c0142;

    // aapt resource value: 0x7f0c0144
    public static final int tube_sub_lang;

    // aapt resource value: 0x7f0c0143
    public static final int tube_sub_title = 0x7f0c0143;

    // aapt resource value: 0x7f0c01ac
    public static final int tube_title = 0x7f0c01ac;

    // aapt resource value: 0x7f0c0145
    public static final int tube_total;

    // aapt resource value: 0x7f0c0006
    public static final int tv_title = 0x7f0c0006;

    // aapt resource value: 0x7f0c012e
    public static final int twitter = 0x7f0c012e;

    // aapt resource value: 0x7f0c012d
    public static final int twitter_login = 0x7f0c012d;

    // aapt resource value: 0x7f0c0002
    public static final int version_info = 0x7f0c0002;

    // aapt resource value: 0x7f0c0001
    public static final int vertical = 0x7f0c0001;

    // aapt resource value: 0x7f0c0162
    public static final int videoAuthView;

    // aapt resource value: 0x7f0c015f
    public static final int videoImage;

    // aapt resource value: 0x7f0c0160
    public static final int videoListLayout = 0x7f0c0160;

    // aapt resource value: 0x7f0c0163
    public static final int videoSubLayout = 0x7f0c0163;

    // aapt resource value: 0x7f0c0161
    public static final int videoTitleView;

    // aapt resource value: 0x7f0c00e6
    public static final int video_auto_trans_layout = 0x7f0c00e6;

    // aapt resource value: 0x7f0c010b
    public static final int video_autotrans = 0x7f0c010b;

    // aapt resource value: 0x7f0c00e3
    public static final int video_caption_share = 0x7f0c00e3;

    // aapt resource value: 0x7f0c00ee
    public static final int video_codec = 0x7f0c00ee;

    // aapt resource value: 0x7f0c00ef
    public static final int video_codec_text = 0x7f0c00ef;

    // aapt resource value: 0x7f0c00c5
    public static final int video_control_common = 0x7f0c00c5;

    // aapt resource value: 0x7f0c00c1
    public static final int video_control_panel = 0x7f0c00c1;

    // aapt resource value: 0x7f0c00c4
    public static final int video_control_view = 0x7f0c00c4;

    // aapt resource value: 0x7f0c00ab
    public static final int video_folder = 0x7f0c00ab;

    // aapt resource value: 0x7f0c0169
    public static final int video_frame = 0x7f0c0169;

    // aapt resource value: 0x7f0c00f1
    public static final int video_help = 0x7f0c00f1;

    // aapt resource value: 0x7f0c00f2
    public static final int video_help_text = 0x7f0c00f2;

    // aapt resource value: 0x7f0c0107
    public static final int video_icon = 0x7f0c0107;

    // aapt resource value: 0x7f0c010a
    public static final int video_info = 0x7f0c010a;

    // aapt resource value: 0x7f0c015e
    public static final int video_list;

    // aapt resource value: 0x7f0c00d4
    public static final int video_mark_frame_view = 0x7f0c00d4;

    // aapt resource value: 0x7f0c00d5
    public static final int video_mark_layout = 0x7f0c00d5;

    // aapt resource value: 0x7f0c00d3
    public static final int video_mark_panel = 0x7f0c00d3;

    // aapt resource value: 0x7f0c0166
    public static final int video_player = 0x7f0c0166;

    // aapt resource value: 0x7f0c008f
    public static final int video_replay = 0x7f0c008f;

    // aapt resource value: 0x7f0c00f4
    public static final int video_share = 0x7f0c00f4;

    // aapt resource value: 0x7f0c00f5
    public static final int video_share_text = 0x7f0c00f5;

    // aapt resource value: 0x7f0c0100
    public static final int video_speed_common = 0x7f0c0100;

    // aapt resource value: 0x7f0c00fe
    public static final int video_speed_panel = 0x7f0c00fe;

    // aapt resource value: 0x7f0c00ff
    public static final int video_speed_view = 0x7f0c00ff;

    // aapt resource value: 0x7f0c013d
    public static final int video_status = 0x7f0c013d;

    // aapt resource value: 0x7f0c015c
    public static final int video_sub = 0x7f0c015c;

    // aapt resource value: 0x7f0c0109
    public static final int video_title = 0x7f0c0109;

    // aapt resource value: 0x7f0c00c3
    public static final int video_title_common = 0x7f0c00c3;

    // aapt resource value: 0x7f0c0106
    public static final int video_title_panel = 0x7f0c0106;

    // aapt resource value: 0x7f0c00c2
    public static final int video_title_view = 0x7f0c00c2;

    // aapt resource value: 0x7f0c0168
    public static final int video_view = 0x7f0c0168;

    // aapt resource value: 0x7f0c016e
    public static final int video_view_ffmpeg = 0x7f0c016e;

    // aapt resource value: 0x7f0c00d0
    public static final int video_voca = 0x7f0c00d0;

    // aapt resource value: 0x7f0c010e
    public static final int video_volume_common = 0x7f0c010e;

    // aapt resource value: 0x7f0c010c
    public static final int video_volume_panel = 0x7f0c010c;

    // aapt resource value: 0x7f0c010d
    public static final int video_volume_view = 0x7f0c010d;

    // aapt resource value: 0x7f0c0121
    public static final int voca = 0x7f0c0121;

    // aapt resource value: 0x7f0c0181
    public static final int voca_info = 0x7f0c0181;

    // aapt resource value: 0x7f0c0064
    public static final int voca_list = 0x7f0c0064;

    // aapt resource value: 0x7f0c0221
    public static final int voice_submenu = 0x7f0c0221;

    // aapt resource value: 0x7f0c0184
    public static final int voice_text = 0x7f0c0184;

    // aapt resource value: 0x7f0c0187
    public static final int webAppUrl = 0x7f0c0187;

    // aapt resource value: 0x7f0c0189
    public static final int web_view1 = 0x7f0c0189;

    // aapt resource value: 0x7f0c018c
    public static final int webview = 0x7f0c018c;

    // aapt resource value: 0x7f0c0117
    public static final int word = 0x7f0c0117;

    // aapt resource value: 0x7f0c0130
    public static final int word_detail = 0x7f0c0130;

    // aapt resource value: 0x7f0c0131
    public static final int word_detail_text = 0x7f0c0131;

    // aapt resource value: 0x7f0c0179
    public static final int word_flipper = 0x7f0c0179;

    // aapt resource value: 0x7f0c012f
    public static final int word_list = 0x7f0c012f;

    // aapt resource value: 0x7f0c018d
    public static final int word_list_header = 0x7f0c018d;

    // aapt resource value: 0x7f0c018e
    public static final int word_list_home = 0x7f0c018e;

    // aapt resource value: 0x7f0c018f
    public static final int word_list_text_header = 0x7f0c018f;

    // aapt resource value: 0x7f0c01ef
    public static final int yt_movie_intro = 0x7f0c01ef;

    // aapt resource value: 0x7f0c01ee
    public static final int yt_movie_intro_banner = 0x7f0c01ee;

    static {
        // Every blank final above must be assigned here exactly once. The compiler rejects a blank
        // final left unassigned or assigned twice. So a new declaration without an initializer
        // needs a line in this block, and deleting a line here breaks the build. The assignments
        // do not depend on each other, so their order has no effect; they are sorted by name, not
        // by value. aboutSpeaker (0x7f0c0155) and aboutThisTalk (0x7f0c0153) bracket the constant
        // aboutComments (0x7f0c0154), so neighbouring ids are not all of one kind.
        aboutSpeaker = 0x7f0c0155;
        aboutThisTalk = 0x7f0c0153;
        // By value the cat_ ids run topview 0x7f0c0198, toprate 0x7f0c0199, favority 0x7f0c019a,
        // movie 0x7f0c019c, music 0x7f0c019d, enter 0x7f0c019e, news 0x7f0c01a0, sports 0x7f0c01a1
        // and sel 0x7f0c01a2. The gaps at 0x7f0c019b, 0x7f0c019f and 0x7f0c01a3 are
        // tube_category2, tube_category3 and tube_category4. No cat_ value can be derived from
        // another by a fixed offset.
        cat_enter = 0x7f0c019e;
        cat_favority = 0x7f0c019a;
        cat_movie = 0x7f0c019c;
        cat_music = 0x7f0c019d;
        // cat_news, cat_sports and cat_sel are blank finals, while cat_news2 (0x7f0c01a4),
        // cat_sports2 (0x7f0c01a5) and cat_sel2 (0x7f0c01a6) are constants. A switch over these
        // ids can only use the ...2 names as case labels.
        cat_news = 0x7f0c01a0;
        cat_sel = 0x7f0c01a2;
        cat_sports = 0x7f0c01a1;
        cat_toprate = 0x7f0c0199;
        cat_topview = 0x7f0c0198;
        // countView (0x7f0c0164) and raitingView (0x7f0c0165) come right after the constant
        // videoSubLayout (0x7f0c0163).
        countView = 0x7f0c0164;
        footer_text = 0x7f0c0141;
        // game_catN is not game_cat1 plus N-1, because category headers and textView1 take slots
        // in between. The sequence is game_category1 0x7f0c0075, game_cat1 0x7f0c0076, textView1
        // 0x7f0c0077, game_cat2 0x7f0c0078. For example, game_cat1 + 9 = 0x7f0c007f, which is
        // game_cat7; game_cat10 is 0x7f0c0083. Each id has to be reached through its own field.
        game_cat1 = 0x7f0c0076;
        // Names sort as strings here, so game_cat10 to game_cat17 are listed before game_cat2. By
        // value they follow game_cat9 (0x7f0c0081), with game_category4 (0x7f0c0082) in between.
        game_cat10 = 0x7f0c0083;
        game_cat11 = 0x7f0c0084;
        game_cat12 = 0x7f0c0085;
        game_cat13 = 0x7f0c0087;
        game_cat14 = 0x7f0c0088;
        game_cat15 = 0x7f0c0089;
        game_cat16 = 0x7f0c008b;
        game_cat17 = 0x7f0c008c;
        game_cat2 = 0x7f0c0078;
        game_cat3 = 0x7f0c0079;
        game_cat4 = 0x7f0c007b;
        game_cat5 = 0x7f0c007c;
        game_cat6 = 0x7f0c007d;
        game_cat7 = 0x7f0c007f;
        game_cat8 = 0x7f0c0080;
        game_cat9 = 0x7f0c0081;
        // The ggio_ year ids fall as the year rises: ggio_2010 is 0x7f0c01b1, ggio_2011 is
        // 0x7f0c01b0 and ggio_2012 is 0x7f0c01af. Code that sorts these ids gets the years in
        // reverse.
        ggio_2010 = 0x7f0c01b1;
        ggio_2011 = 0x7f0c01b0;
        ggio_2012 = 0x7f0c01af;
        ggio_android = 0x7f0c01b4;
        ggio_apps = 0x7f0c01bc;
        ggio_chrome = 0x7f0c01b3;
        ggio_data_api = 0x7f0c01bd;
        ggio_drive = 0x7f0c01bb;
        // ggio_empty1 (0x7f0c01bf) and ggio_empty2 (0x7f0c01c0) sit between ggio_category5
        // (0x7f0c01be) and ggio_setting (0x7f0c01c1). ggio_setting is one below kpop_category1
        // (0x7f0c01c2), so a range test over the ggio_ ids that ends at 0x7f0c01c1 must not go one
        // further.
        ggio_empty1 = 0x7f0c01bf;
        ggio_empty2 = 0x7f0c01c0;
        ggio_gdc2012 = 0x7f0c01b5;
        ggio_ggplus = 0x7f0c01b8;
        ggio_maps = 0x7f0c01b7;
        ggio_setting = 0x7f0c01c1;
        ggio_youtube = 0x7f0c01b9;
        imageView = 0x7f0c014c;
        infoLayout = 0x7f0c014e;
        // The kpop_ ids are interleaved with their headers too: kpop_category1 0x7f0c01c2,
        // kpop_cat1 0x7f0c01c3, kpop_cat2 0x7f0c01c4. Here kpop_cat2 is kpop_cat1 + 1, whereas
        // game_cat2 is game_cat1 + 2, so the two groups do not share one offset pattern.
        // kpop_cat10 is 0x7f0c01cf.
        kpop_cat1 = 0x7f0c01c3;
        kpop_cat10 = 0x7f0c01cf;
        kpop_cat11 = 0x7f0c01d0;
        kpop_cat12 = 0x7f0c01d1;
        kpop_cat13 = 0x7f0c01d3;
        kpop_cat14 = 0x7f0c01d4;
        kpop_cat15 = 0x7f0c01d5;
        kpop_cat16 = 0x7f0c01d7;
        kpop_cat17 = 0x7f0c01d8;
        kpop_cat2 = 0x7f0c01c4;
        kpop_cat3 = 0x7f0c01c5;
        kpop_cat4 = 0x7f0c01c7;
        kpop_cat5 = 0x7f0c01c8;
        kpop_cat6 = 0x7f0c01c9;
        kpop_cat7 = 0x7f0c01cb;
        kpop_cat8 = 0x7f0c01cc;
        kpop_cat9 = 0x7f0c01cd;
        // kpop_setting is 0x7f0c008d. That is one above game_cat17 (0x7f0c008c) and far below
        // every other kpop_ id, which run from 0x7f0c01c2 to 0x7f0c01d8. A range test over the
        // kpop_ block does not cover it.
        kpop_setting = 0x7f0c008d;
        // By value the order is menu_cat 0x7f0c001d, menu_search 0x7f0c001e, menu_favor
        // 0x7f0c001f, menu_down 0x7f0c0020. That is not the alphabetical order used here. The
        // other menu_ ids, such as menu_buy 0x7f0c000e and menu_config 0x7f0c01f6, are constants
        // and lie elsewhere.
        menu_cat = 0x7f0c001d;
        menu_down = 0x7f0c0020;
        menu_favor = 0x7f0c001f;
        menu_search = 0x7f0c001e;
        // menu_setting (0x7f0c0206) sits between record_mode (0x7f0c0205) and tts_off
        // (0x7f0c0207), far from menu_cat to menu_down.
        menu_setting = 0x7f0c0206;
        // The mov_ ids are interleaved with the tube_mov_category headers, starting with
        // tube_mov_category1 0x7f0c01da and mov_action 0x7f0c01db. mov_documentary (0x7f0c01e3)
        // comes after mov_drama (0x7f0c01e1), and mov_setting (0x7f0c01ed) after mov_sports
        // (0x7f0c01ec). Value order therefore differs from name order.
        mov_action = 0x7f0c01db;
        mov_animation = 0x7f0c01dc;
        mov_classics = 0x7f0c01dd;
        mov_comedy = 0x7f0c01df;
        mov_crime = 0x7f0c01e0;
        mov_documentary = 0x7f0c01e3;
        mov_drama = 0x7f0c01e1;
        mov_family = 0x7f0c01e4;
        mov_foreign = 0x7f0c01e5;
        mov_horror = 0x7f0c01e7;
        mov_mystery = 0x7f0c01e8;
        mov_romance = 0x7f0c01e9;
        mov_scienc = 0x7f0c01eb;
        mov_setting = 0x7f0c01ed;
        mov_sports = 0x7f0c01ec;
        // playButton (0x7f0c014d) lies between imageView (0x7f0c014c) and infoLayout (0x7f0c014e),
        // both also set in this block. talks_title (0x7f0c014b) comes just before them.
        playButton = 0x7f0c014d;
        // progress (0x7f0c009f) is a blank final, while progress_indicator (0x7f0c009e) is a
        // constant. Only the latter can be a case label.
        progress = 0x7f0c009f;
        // query (0x7f0c015a) and search (0x7f0c015b) follow tube_icon (0x7f0c0159). Between search
        // and total_video (0x7f0c015d) sits video_sub (0x7f0c015c), which is a constant.
        query = 0x7f0c015a;
        raitingView = 0x7f0c0165;
        search = 0x7f0c015b;
        // By value the four popup buttons run subtitle 0x7f0c014f, favority 0x7f0c0150, download
        // 0x7f0c0151, share 0x7f0c0152, which is not the order listed here.
        showDownloadPopupButton = 0x7f0c0151;
        showFavorityPopupButton = 0x7f0c0150;
        showSharePopupButton = 0x7f0c0152;
        showSubtitlePopupButton = 0x7f0c014f;
        // smart_ted 0x7f0c01a8, smart_movie 0x7f0c01a9, smart_kpop 0x7f0c01aa and smart_caption
        // 0x7f0c01ab follow the constant smart_menu (0x7f0c01a7). Their value order is the reverse
        // of the name order used here.
        smart_caption = 0x7f0c01ab;
        smart_kpop = 0x7f0c01aa;
        smart_movie = 0x7f0c01a9;
        smart_ted = 0x7f0c01a8;
        talks_title = 0x7f0c014b;
        total_video = 0x7f0c015d;
        // tube_sub_lang 0x7f0c0144, tube_total 0x7f0c0145, tube_info_list 0x7f0c0146 and
        // tube_intro 0x7f0c0147 follow the constant tube_sub_title (0x7f0c0143). tube_icon
        // (0x7f0c0159) lies apart from them.
        tube_icon = 0x7f0c0159;
        tube_info_list = 0x7f0c0146;
        tube_intro = 0x7f0c0147;
        tube_sub_lang = 0x7f0c0144;
        tube_total = 0x7f0c0145;
        // videoImage (0x7f0c015f), videoTitleView (0x7f0c0161) and videoAuthView (0x7f0c0162) skip
        // 0x7f0c0160, which is the constant videoListLayout. videoSubLayout (0x7f0c0163) is a
        // constant as well. In a switch over this group, only videoListLayout and videoSubLayout
        // can be case labels.
        videoAuthView = 0x7f0c0162;
        videoImage = 0x7f0c015f;
        videoTitleView = 0x7f0c0161;
        // video_list is 0x7f0c015e. Once this line has run, every blank final holds its value, and
        // no field of this class changes again.
        video_list = 0x7f0c015e;
    }

}
