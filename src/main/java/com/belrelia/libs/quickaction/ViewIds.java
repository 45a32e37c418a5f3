/*
 * Gathers several hundred named int constants in one class so that other code can pass and compare
 * these numbers by name instead of writing the raw values. Each field is public static final with
 * a literal initializer, which makes it a compile-time constant. The compiler copies the value
 * into every class that reads it, so a changed value reaches callers only after they are
 * recompiled. The same rule lets the fields be used as case labels in a switch statement. The
 * class keeps no state and has no methods, so callers only read the fields.
 */
package com.belrelia.libs.quickaction;

/**
 * The class is final and every field is static, so callers always read these through the class
 * name, for example ViewIds.loadButton, and nothing can subclass it to add or shadow values.
 */
public final class ViewIds {

	/**
	 * These three values run in declaration order, 2131492871 to 2131492873. Many later groups do
	 * not, so code should compare against the names and never against an assumed order or offset.
	 */
	public static final int linearLayout = 2131492871;
	public static final int loadButton = 2131492872;
	public static final int showButton = 2131492873;

	/**
	 * Here declaration order and numeric order differ: l_list (…963) is lower than i_more (…016)
	 * and t_name (…017), even though it is declared between them.
	 */
	public static final int i_more = 2131493016;
	public static final int l_list = 2131492963;
	public static final int t_name = 2131493017;
	/**
	 * The values here are not adjacent: arrow_up …138, tracks …140 and arrow_down …142. The
	 * numbers in the gaps, such as …139 for scroll, belong to fields declared much later in the
	 * class.
	 */
	public static final int arrow_up = 2131493138;
	public static final int arrow_down = 2131493142;
	public static final int tracks = 2131493140;

	public static final int iv_icon = 2131492869;
	public static final int tv_title = 2131492870;

	/**
	 * This value is far below the 2131492… range shared by every other field. Any code that
	 * range-checks the other constants would not match this one.
	 */
	public static final int progress_small = 16842752;

	/**
	 * Numeric order differs from declaration order here: version_info …866, build_info …867,
	 * help_info …868, so help_info is the highest although it is declared second.
	 */
	public static final int version_info = 2131492866;
	public static final int help_info = 2131492868;
	public static final int build_info = 2131492867;
	public static final int btn1 = 2131492961;
	public static final int btn2 = 2131492962;
	/**
	 * DownloadPath (…946) and download_path (…947, declared further down) differ only in case and
	 * underscore but hold distinct adjacent values. Mixing them up would compile fine and silently
	 * use the wrong number.
	 */
	public static final int DownloadPath = 2131492946;

	/**
	 * The fourteen ar_ fields run without gaps from …039 (ar_frame_view) to …052 (ar_detail).
	 * ar_video_home2, declared in the sorted block near the end, is …099 and lies outside this
	 * run.
	 */
	public static final int ar_frame_view = 2131493039;
	public static final int ar_layout = 2131493040;
	public static final int ar_header_layout = 2131493041;
	public static final int ar_video_home = 2131493042;
	public static final int ar_text_header = 2131493043;
	public static final int ar_text_header2 = 2131493044;
	public static final int ar_text_header3 = 2131493045;
	public static final int ar_menu_more = 2131493046;
	public static final int ar_text_help = 2131493047;
	public static final int ar_text_scroll = 2131493048;
	public static final int ar_text_body = 2131493049;
	public static final int ar_web_body = 2131493050;
	public static final int ar_bottom_bar = 2131493051;
	public static final int ar_detail = 2131493052;

	/**
	 * The numbers are …877 ads_menu, …878 menu_buy, …879 menu_share, …880 menu_cancel, …881
	 * my_ads, so the declared order is not the numeric one.
	 */
	public static final int ads_menu = 2131492877;
	public static final int my_ads = 2131492881;
	public static final int menu_on = 2131493067;
	public static final int menu_share = 2131492879;
	public static final int menu_buy = 2131492878;
	public static final int menu_cancel = 2131492880;

	public static final int container = 2131492874;
	/**
	 * The script_ and attatch_script_ names are spelled as shown. Callers must use them exactly,
	 * and the similar script_list_view declared later (…115) is a separate value from
	 * attatch_script_list_view (…888).
	 */
	public static final int attatch_script_frame_view = 2131492883;
	public static final int script_panel = 2131492890;
	public static final int script_frame_view = 2131492889;

	public static final int attatch_script_panel = 2131492882;
	public static final int script_header_layout = 2131492884;
	public static final int script_header_home = 2131492885;
	public static final int script_header_menu = 2131492886;
	public static final int script_header_setting = 2131492887;
	public static final int attatch_script_list_view = 2131492888;
	public static final int script_layout = 2131492892;
	public static final int script_left_layout = 2131492891;

	/**
	 * From share (…379) to voice_submenu (…409), the fields declared in this group and the next
	 * five hold every value with none skipped and none repeated. That makes 31 fields, although
	 * share is declared after recognition_mode and record_mode.
	 */
	public static final int recognition_mode = 2131493380;
	public static final int record_mode = 2131493381;
	public static final int share = 2131493379;
	public static final int menu_setting = 2131493382;
	public static final int tts_off = 2131493383;
	public static final int tts_word = 2131493384;
	public static final int tts_sentence = 2131493385;
	public static final int tts_all = 2131493386;
	public static final int menu_media_scan = 2131493387;

	public static final int script_list_repeat = 2131493388;
	public static final int script_list_smart_word = 2131493389;
	public static final int script_list_smart_voca = 2131493390;

	public static final int menu_lang = 2131493391;
	public static final int lang_submenu = 2131493392;

	/**
	 * The nine lang_ values follow one another, …393 to …401, directly after lang_submenu at …392.
	 */
	public static final int lang_korean = 2131493393;
	public static final int lang_english = 2131493394;
	public static final int lang_chinese = 2131493395;
	public static final int lang_chinese_tw = 2131493396;
	public static final int lang_japan = 2131493397;
	public static final int lang_russian = 2131493398;
	public static final int lang_france = 2131493399;
	public static final int lang_german = 2131493400;
	public static final int lang_arabic = 2131493401;
	
	/**
	 * The dict_ entries continue the same run, from menu_dict …402 to dict_daum …407, and the
	 * voice fields take …408 and …409.
	 */
	public static final int menu_dict = 2131493402;
	public static final int dict_submenu = 2131493403;
	public static final int dict_naver = 2131493404;
	public static final int dict_google = 2131493405;
	public static final int dict_google_en = 2131493406;
	public static final int dict_daum = 2131493407;
	
	public static final int menu_voice_search = 2131493408;
	public static final int voice_submenu = 2131493409;

	/**
	 * The run …208 to …226 is not complete in this group. The value …213 belongs to total_video,
	 * which is declared much later next to word and definition.
	 */
	public static final int search_container = 2131493208;
	public static final int tube_icon = 2131493209;
	public static final int query = 2131493210;
	public static final int search = 2131493211;
	public static final int video_sub = 2131493212;
	public static final int video_list = 2131493214;
	public static final int videoImage = 2131493215;
	public static final int videoListLayout = 2131493216;
	public static final int videoTitleView = 2131493217;
	public static final int videoAuthView = 2131493218;
	public static final int videoSubLayout = 2131493219;
	public static final int countView = 2131493220;
	public static final int raitingView = 2131493221;
	public static final int video_player = 2131493222;
	public static final int frame_container = 2131493223;
	public static final int video_view = 2131493224;
	public static final int video_frame = 2131493225;
	public static final int script_indicator = 2131493226;

	/**
	 * config_button (…254) is numerically first although it is declared second. …258 and …259 go
	 * to loading and smart_voca, declared further down, so webview lands at …260.
	 */
	public static final int webAppUrl = 2131493255;
	public static final int config_button = 2131493254;
	public static final int Web_LinearLayout = 2131493256;
	public static final int web_view1 = 2131493257;
	public static final int webview = 2131493260;

	/**
	 * Most of these lie between …025 and …037. ads_main_image1 and ads_main_image2 are the
	 * exception, at …875 and …876, near the ads_menu group instead.
	 */
	public static final int adMyDefault = 2131493025;
	public static final int bici_flipper = 2131492966;
	public static final int adFlipper = 2131493026;
	public static final int adsImage0 = 2131493027;
	public static final int adsImage2 = 2131493028;
	public static final int adsImage3 = 2131493029;
	public static final int adDefault = 2131493030;
	public static final int adView = 2131493031;
	public static final int kakao_main_image = 2131493033;
	public static final int ads_main_image1 = 2131492875;
	public static final int ads_main_image2 = 2131492876;
	public static final int my_ggss = 2131493032;
	public static final int my_video_info = 2131493034;
	public static final int video_folder = 2131493035;
	public static final int best_video = 2131493036;
	public static final int media_scan = 2131493037;

	/**
	 * These two footer values are far apart, …024 and …184, so they fall into two unrelated
	 * numeric runs.
	 */
	public static final int FooterLineviewBottom = 2131493024;
	public static final int FooterLineviewUp = 2131493184;

	public static final int file_open = 2131493068;
	public static final int download_path = 2131492947;
	public static final int file_list = 2131492953;
	public static final int downloader_info = 2131492954;
	public static final int to_parent = 2131492955;
	/**
	 * Counting from download_path at …947, the dl_ and file fields fill …947 to …957 without gaps
	 * once the dl_file group below is included: dl_file …948 through dl_header …952, then
	 * file_list …953 up to dl_list …957.
	 */
	public static final int dl_exec = 2131492956;
	public static final int dl_list = 2131492957;

	public static final int edit_url = 2131492959;
	public static final int btn_stream_url = 2131492960;
	public static final int voca_list = 2131492964;

	public static final int dl_file = 2131492948;
	public static final int dl_file_name = 2131492949;
	public static final int dl_folder = 2131492950;
	public static final int dl_folder_name = 2131492951;
	public static final int dl_header = 2131492952;

	public static final int imageView = 2131493196;
	public static final int playButton = 2131493197;
	public static final int infoLayout = 2131493198;
	public static final int showSubtitlePopupButton = 2131493199;
	public static final int showFavorityPopupButton = 2131493200;
	public static final int showDownloadPopupButton = 2131493201;
	public static final int showSharePopupButton = 2131493202;
	public static final int talks_details_sub = 2131493192;
	public static final int talks_details = 2131493193;
	public static final int sub_separator = 2131493194;
	public static final int talks_title = 2131493195;

	/**
	 * …968 is not used here. It belongs to flipper_belrelia_ci in the name-sorted block near the
	 * end, which sits between flipper_belrelia (…967) and flipper_smart (…969).
	 */
	public static final int flipper_belrelia = 2131492967;
	public static final int flipper_smart = 2131492969;
	public static final int flipper_kids = 2131492970;
	public static final int flipper_english = 2131492971;
	public static final int flipper_listening = 2131492972;
	public static final int flipper_phonics = 2131492973;
	public static final int thumbnail = 2131492974;
	/**
	 * ggio_empty1 is declared with the flipper fields, but its value …311 places it in the
	 * ggio_category run further down.
	 */
	public static final int ggio_empty1 = 2131493311;

	public static final int root = 2131492975;
	public static final int albums = 2131492976;
	public static final int no_images = 2131492977;
	public static final int no_pictures_image = 2131492978;
	public static final int ted_title = 2131492979;

	/**
	 * Each game_category value sits just before its game_cat entries. For example, game_category1
	 * is …981 and game_cat1 is …982, and game_category2 is …986 right after game_cat3 at …985.
	 */
	public static final int kpop_category = 2131492980;
	public static final int game_category1 = 2131492981;
	public static final int game_category2 = 2131492986;
	public static final int game_category3 = 2131492990;
	public static final int game_category4 = 2131492994;
	public static final int game_category5 = 2131492998;

	/**
	 * The game_cat numbers skip the values taken by the game_category fields and by textView1
	 * (…983). For example, after game_cat5 …988 and game_cat6 …989 comes …990 for game_category3.
	 * …1002 goes to game_category6, declared near the end.
	 */
	public static final int game_cat1 = 2131492982;
	public static final int textView1 = 2131492983;
	public static final int game_cat2 = 2131492984;
	public static final int game_cat3 = 2131492985;
	public static final int game_cat4 = 2131492987;
	public static final int game_cat5 = 2131492988;
	public static final int game_cat6 = 2131492989;
	public static final int game_cat7 = 2131492991;
	public static final int game_cat8 = 2131492992;
	public static final int game_cat9 = 2131492993;
	public static final int game_cat10 = 2131492995;
	public static final int game_cat11 = 2131492996;
	public static final int game_cat12 = 2131492997;
	public static final int game_cat13 = 2131492999;
	public static final int game_cat14 = 2131493000;
	public static final int game_cat15 = 2131493001;
	public static final int game_cat16 = 2131493003;
	public static final int game_cat17 = 2131493004;
	/**
	 * From here the fields hold …1005 to …1023, except that divider (…008) sits numerically below
	 * grid (…009) although grid is declared first in the next group.
	 */
	public static final int kpop_setting = 2131493005;
	public static final int LinearLayout01 = 2131493006;
	public static final int video_replay = 2131493007;
	public static final int button_share = 2131493011;
	public static final int button_delete = 2131493012;
	public static final int button_close = 2131493013;
	public static final int image = 2131493014;
	public static final int text = 2131493015;
	public static final int list = 2131493018;
	public static final int button1 = 2131493019;
	public static final int media_rescan = 2131493020;
	public static final int progress_indicator = 2131493022;
	public static final int progress = 2131493023;

	/**
	 * grid, divider and footer_organize are declared out of numeric order: divider …008, grid
	 * …009, footer_organize …010.
	 */
	public static final int grid = 2131493009;
	public static final int divider = 2131493008;
	public static final int footer_organize = 2131493010;

	public static final int flipper_mean = 2131493363;
	public static final int flipper_sentence = 2131493364;
	public static final int flipper_all = 2131493365;
	
	/**
	 * on_screen_script (…228) and on_screen_control (…229) come before video_view_ffmpeg (…230).
	 * script1 is …236, and …237 goes to study_icon_text before script2 at …238.
	 */
	public static final int video_view_ffmpeg = 2131493230;
	public static final int on_screen_script = 2131493228;
	public static final int on_screen_control = 2131493229;
	public static final int script1 = 2131493236;
	public static final int script2 = 2131493238;
	public static final int script3 = 2131493239;
	public static final int script4 = 2131493240;

	/**
	 * play_indicator (…149) and elapsed_time (…227) are declared together but are far apart
	 * numerically.
	 */
	public static final int play_indicator = 2131493149;
	public static final int elapsed_time = 2131493227;

	public static final int study_icon_text = 2131493237;
	public static final int word_flipper = 2131493241;
	public static final int flipper_text1 = 2131493242;
	public static final int flipper_text2 = 2131493243;
	public static final int flipper_text3 = 2131493244;
	public static final int flipper_text4 = 2131493245;
	public static final int flipper_text5 = 2131493246;
	public static final int search_layout = 2131493247;
	public static final int learn_info = 2131493248;
	public static final int voca_info = 2131493249;
	public static final int learn_time = 2131493250;
	public static final int btn_speak = 2131493251;
	public static final int voice_text = 2131493252;
	public static final int result_text = 2131493253;

	public static final int smart_voca = 2131493259;
	public static final int loading = 2131493258;

	public static final int belrelia_title = 2131493231;
	public static final int title_logo = 2131493232;
	public static final int left_title = 2131493233;
	public static final int right_title = 2131493234;
	public static final int linearLayout1 = 2131493235;

	/**
	 * Numerically, prev (…266) comes before next (…267), currentword (…268) and totalword (…269),
	 * so the declared order does not match. category at …909 belongs to a different range.
	 */
	public static final int category = 2131492909;
	public static final int tube_category = 2131493270;
	public static final int totalword = 2131493269;
	public static final int next = 2131493267;
	public static final int prev = 2131493266;
	public static final int currentword = 2131493268;
	/**
	 * The four tube_category values go up by four each time, …271, …275, …279, …283. The cat_
	 * fields declared later fill the three values between each pair.
	 */
	public static final int tube_category1 = 2131493271;
	public static final int tube_category2 = 2131493275;
	public static final int tube_category3 = 2131493279;
	public static final int tube_category4 = 2131493283;
	public static final int description = 2131492905;

	public static final int scroll_view = 2131492916;

	public static final int title = 2131492904;
	public static final int summary = 2131493112;
	public static final int prompt = 2131492898;
	public static final int buttonbar = 2131492897;

	public static final int total_video = 2131493213;
	public static final int word = 2131493143;
	public static final int definition = 2131493144;

	public static final int duration = 2131493146;

	public static final int listView1 = 2131493178;
	public static final int audio_status = 2131493180;
	
	public static final int screen = 2131492901;
	public static final int delete_progress = 2131492903;
	public static final int cancel = 2131492900;

	/**
	 * The kpop_cat values skip every fourth number. Those numbers belong to kpop_category1 to
	 * kpop_category6, declared just below.
	 */
	public static final int kpop_cat1 = 2131493315;
	public static final int kpop_cat2 = 2131493316;
	public static final int kpop_cat3 = 2131493317;
	public static final int kpop_cat4 = 2131493319;
	public static final int kpop_cat5 = 2131493320;
	public static final int kpop_cat6 = 2131493321;
	public static final int kpop_cat7 = 2131493323;
	public static final int kpop_cat8 = 2131493324;
	public static final int kpop_cat9 = 2131493325;
	public static final int kpop_cat10 = 2131493327;
	public static final int kpop_cat11 = 2131493328;
	public static final int kpop_cat12 = 2131493329;
	public static final int kpop_cat13 = 2131493331;
	public static final int kpop_cat14 = 2131493332;
	public static final int kpop_cat15 = 2131493333;
	public static final int kpop_cat16 = 2131493335;
	public static final int kpop_cat17 = 2131493336;

	/**
	 * kpop_categoryN equals 2131493314 + 4 × (N − 1). For N = 3 that is 2131493314 + 8 =
	 * 2131493322, which matches the declared value.
	 */
	public static final int kpop_category1 = 2131493314;
	public static final int kpop_category2 = 2131493318;
	public static final int kpop_category3 = 2131493322;
	public static final int kpop_category4 = 2131493326;
	public static final int kpop_category5 = 2131493330;
	public static final int kpop_category6 = 2131493334;

	/**
	 * In this group, declaration order and numeric order differ in places. For example, mov_drama
	 * is …345 but is declared after tube_mov_category3 at …346, and mov_foreign …349 comes before
	 * tube_mov_category4 …350.
	 */
	public static final int tube_mov_category = 2131493337;
	public static final int tube_mov_category1 = 2131493338;
	public static final int mov_action = 2131493339;
	public static final int mov_animation = 2131493340;
	public static final int mov_classics = 2131493341;
	public static final int tube_mov_category2 = 2131493342;
	public static final int mov_comedy = 2131493343;
	public static final int mov_crime = 2131493344;
	public static final int tube_mov_category3 = 2131493346;
	public static final int mov_drama = 2131493345;
	public static final int mov_documentary = 2131493347;
	public static final int mov_family = 2131493348;
	public static final int tube_mov_category4 = 2131493350;
	public static final int mov_foreign = 2131493349;
	public static final int mov_horror = 2131493351;
	public static final int mov_mystery = 2131493352;
	public static final int tube_mov_category5 = 2131493354;
	public static final int mov_romance = 2131493353;
	public static final int mov_scienc = 2131493355;
	public static final int mov_sports = 2131493356;

	/**
	 * smart_ted (…288) is numerically lower than smart_movie (…289), although smart_movie is
	 * declared first.
	 */
	public static final int smart_menu = 2131493287;
	public static final int smart_movie = 2131493289;
	public static final int smart_ted = 2131493288;
	public static final int smart_kpop = 2131493290;
	public static final int smart_caption = 2131493291;

	/**
	 * The ggio_category values step by four, …294 to …310, with the entries declared below filling
	 * the gaps. ggio_empty1, ggio_empty2 and ggio_setting then take …311 to …313.
	 */
	public static final int ggio_category = 2131493293;
	public static final int ggio_category1 = 2131493294;
	public static final int ggio_category2 = 2131493298;
	public static final int ggio_category3 = 2131493302;
	public static final int ggio_category4 = 2131493306;
	public static final int ggio_category5 = 2131493310;

	/**
	 * Here the values rise as the names count down: ggio_2012 is …295 and ggio_2010 is …297.
	 */
	public static final int ggio_2012 = 2131493295;
	public static final int ggio_2011 = 2131493296;
	public static final int ggio_2010 = 2131493297;

	public static final int ggio_android = 2131493300;
	public static final int ggio_chrome = 2131493299;

	public static final int ggio_gdc2012 = 2131493301;
	public static final int ggio_maps = 2131493303;
	public static final int ggio_ggplus = 2131493304;
	public static final int ggio_youtube = 2131493305;

	public static final int ggio_drive = 2131493307;
	public static final int ggio_apps = 2131493308;
	public static final int ggio_data_api = 2131493309;

	/**
	 * In both intro pairs here, the _banner field holds the lower value: …358 for
	 * yt_movie_intro_banner and …360 for ggdev_intro_banner.
	 */
	public static final int yt_movie_intro = 2131493359;
	public static final int ggio_empty2 = 2131493312;
	public static final int yt_movie_intro_banner = 2131493358;

	public static final int ggio_setting = 2131493313;

	public static final int ggdev_intro = 2131493361;
	public static final int ggdev_intro_banner = 2131493360;

	public static final int about_dialog_preference = 2131493362;

	public static final int study_submenu = 2131493369;
	public static final int flipper_mode = 2131493370;

	/**
	 * ending_time (…064) sits in the run with playing_time …062, seek_bar …063 and help …065,
	 * which are all declared in the name-sorted block below.
	 */
	public static final int ending_time = 2131493064;

	/**
	 * Numeric order is cat_topview …272, cat_toprate …273, cat_favority …274, the reverse of how
	 * they are declared. cat_sel (…282) is declared among cat_movie and cat_music but belongs
	 * after cat_sports (…281).
	 */
	public static final int cat_favority = 2131493274;
	public static final int cat_toprate = 2131493273;
	public static final int cat_topview = 2131493272;
	public static final int cat_movie = 2131493276;
	public static final int cat_music = 2131493277;
	public static final int cat_sel = 2131493282;
	public static final int cat_enter = 2131493278;
	public static final int cat_news = 2131493280;
	public static final int cat_sports = 2131493281;
	public static final int cat_news2 = 2131493284;
	public static final int cat_sports2 = 2131493285;
	public static final int cat_sel2 = 2131493286;

	/**
	 * These six, …373 to …378, sit directly between speaking_mode (…372) and share (…379), so the
	 * run from about_dialog_preference upward continues without a break.
	 */
	public static final int context_flipper_mode = 2131493373;
	public static final int context_memory_word_mode = 2131493374;
	public static final int context_memory_mean_mode = 2131493375;
	public static final int context_speaking_mode = 2131493376;
	public static final int add = 2131493377;
	public static final int edit = 2131493378;

	/**
	 * From this field to the end of the class, fields are sorted by name in character-code order.
	 * Names starting with a capital letter come first, and '_' sorts after capitals but before
	 * lowercase letters. New entries in this block keep that order.
	 */
	public static final int KeyWord = 2131493152;
	public static final int SubWord = 2131493156;
	public static final int TwitterLayout = 2131493164;
	public static final int aboutComments = 2131493204;
	public static final int aboutSpeaker = 2131493205;
	public static final int aboutThisTalk = 2131493203;
	public static final int ar_video_home2 = 2131493099;
	public static final int auto_trans_image = 2131493095;
	public static final int auto_trans_text = 2131493096;
	public static final int best_site = 2131493207;
	public static final int bi_icon = 2131492965;
	public static final int bluetooth_off = 2131493136;
	public static final int caption_1 = 2131493088;
	public static final int caption_2 = 2131493089;
	public static final int caption_al = 2131493087;
	public static final int caption_line = 2131493090;
	public static final int caption_share = 2131493092;
	public static final int caption_share_text = 2131493093;
	public static final int categories = 2131492908;
	public static final int confText = 2131493159;
	public static final int def_button = 2131493173;
	/**
	 * delete (…899) opens a short run with cancel …900, screen …901, left_text …902 and
	 * delete_progress …903, all declared elsewhere.
	 */
	public static final int delete = 2131492899;
	/**
	 * Each details_ row pair holds adjacent values with the value one above the row. For example,
	 * details_bit_rate_row is …938 and details_bit_rate_value is …939. details_file_size_value
	 * (…919) has no matching row field.
	 */
	public static final int details_bit_rate_row = 2131492938;
	public static final int details_bit_rate_value = 2131492939;
	public static final int details_codec_row = 2131492942;
	public static final int details_codec_value = 2131492943;
	public static final int details_date_taken_row = 2131492944;
	public static final int details_date_taken_value = 2131492945;
	public static final int details_duration_row = 2131492934;
	public static final int details_duration_value = 2131492935;
	public static final int details_file_size_value = 2131492919;
	public static final int details_format_row = 2131492940;
	public static final int details_format_value = 2131492941;
	public static final int details_frame_rate_row = 2131492936;
	public static final int details_frame_rate_value = 2131492937;
	public static final int details_image_title = 2131492918;
	public static final int details_latitude_row = 2131492928;
	public static final int details_latitude_value = 2131492929;
	public static final int details_location_row = 2131492932;
	public static final int details_location_value = 2131492933;
	public static final int details_longitude_row = 2131492930;
	public static final int details_longitude_value = 2131492931;
	public static final int details_make_row = 2131492922;
	public static final int details_make_value = 2131492923;
	public static final int details_model_row = 2131492924;
	public static final int details_model_value = 2131492925;
	public static final int details_resolution_row = 2131492920;
	public static final int details_resolution_value = 2131492921;
	public static final int details_thumbnail_image = 2131492917;
	public static final int details_whitebalance_row = 2131492926;
	public static final int details_whitebalance_value = 2131492927;
	public static final int dict_mode = 2131493170;
	public static final int enen_button = 2131493171;
	public static final int enko_button = 2131493172;
	public static final int exam_meaning = 2131493163;
	public static final int example = 2131493162;
	public static final int exit_button = 2131493175;
	public static final int firstLineText = 2131493155;
	public static final int flipper_belrelia_ci = 2131492968;
	public static final int footer = 2131493141;
	public static final int footer_text = 2131493185;
	public static final int game_category6 = 2131493002;
	public static final int gestureOverlayView = 2131493081;
	public static final int gesture_video = 2131493183;
	public static final int header2 = 2131493137;
	public static final int help = 2131493065;
	/**
	 * horizontal (…864) and vertical (…865) are the two lowest values in the 2131492… range
	 * declared in this class.
	 */
	public static final int horizontal = 2131492864;
	public static final int icon = 2131493124;
	public static final int imageView1 = 2131492958;
	public static final int language = 2131492911;
	public static final int languages = 2131492910;
	public static final int left_text = 2131492902;
	public static final int line1 = 2131493147;
	public static final int line2 = 2131493148;
	public static final int listen_dictation_mode = 2131493371;
	public static final int loading_text = 2131493114;
	public static final int mark_lock_indicator = 2131493079;
	public static final int mark_play_indicator = 2131493080;
	public static final int mark_script_indicator = 2131493078;
	public static final int menu = 2131493174;
	public static final int menu_cat = 2131492893;
	public static final int menu_config = 2131493366;
	public static final int menu_down = 2131492896;
	public static final int menu_favor = 2131492895;
	public static final int menu_frame_view = 2131493054;
	public static final int menu_gripper = 2131493053;
	public static final int menu_header_layout = 2131493083;
	public static final int menu_header_layout2 = 2131493098;
	public static final int menu_header_text = 2131493084;
	public static final int menu_header_text2 = 2131493100;
	public static final int menu_help = 2131493367;
	public static final int menu_panel = 2131493038;
	public static final int menu_script = 2131493085;
	public static final int menu_script_layout = 2131493082;
	public static final int menu_script_scroll = 2131493086;
	public static final int menu_search = 2131492894;
	public static final int menu_setting_layout = 2131493097;
	public static final int menu_study_mode = 2131493368;
	public static final int menu_video_codec = 2131493101;
	public static final int menu_video_help = 2131493104;
	public static final int menu_video_share = 2131493107;
	public static final int menu_view = 2131493110;
	public static final int message = 2131493055;
	public static final int message2 = 2131493056;
	public static final int mov_setting = 2131493357;
	public static final int new_video = 2131493206;
	public static final int oppText = 2131493158;
	public static final int play = 2131493069;
	public static final int player_title = 2131493128;
	public static final int playing_time = 2131493062;
	/**
	 * The three view fields here run in reverse of their sorted names: publicprivate …912,
	 * publicView …913, privateView …914, then save …915.
	 */
	public static final int privateView = 2131492914;
	public static final int publicView = 2131492913;
	public static final int publicprivate = 2131492912;
	public static final int pupup = 2131493264;
	public static final int radio_button = 2131493125;
	public static final int record = 2131493265;
	public static final int refText = 2131493160;
	public static final int repeat = 2131493070;
	public static final int repeat_button = 2131493177;
	public static final int retry_button = 2131493176;
	public static final int save = 2131492915;
	public static final int script_all_layout = 2131493113;
	public static final int script_gripper = 2131493116;
	public static final int script_header_title = 2131493117;
	public static final int script_list_view = 2131493115;
	public static final int script_mark_indicator = 2131493074;
	public static final int script_mark_layout = 2131493073;
	public static final int script_on = 2131493071;
	public static final int scroll = 2131493139;
	public static final int sd_icon = 2131493150;
	public static final int sd_message = 2131493151;
	public static final int secondLineText = 2131493154;
	public static final int seek_bar = 2131493063;
	public static final int sentence = 2131493161;
	public static final int simText = 2131493157;
	public static final int speaker = 2131493066;
	public static final int speaker_on = 2131493135;
	public static final int speaking_mode = 2131493372;
	/**
	 * speed_text (…122) lies numerically between speed_minus (…121) and speed_plus (…123),
	 * although name sorting places it last.
	 */
	public static final int speed_minus = 2131493121;
	public static final int speed_plus = 2131493123;
	public static final int speed_text = 2131493122;
	public static final int spinner = 2131493145;
	public static final int sub_menu = 2131493111;
	public static final int surface_view = 2131493021;
	public static final int tab_gesture = 2131493182;
	public static final int tags = 2131492907;
	public static final int tags_label = 2131492906;
	public static final int task_status = 2131493179;
	public static final int tube_info_list = 2131493190;
	public static final int tube_intro = 2131493191;
	public static final int tube_sub = 2131493186;
	public static final int tube_sub_lang = 2131493188;
	public static final int tube_sub_title = 2131493187;
	public static final int tube_title = 2131493292;
	public static final int tube_total = 2131493189;
	public static final int twitter = 2131493166;
	public static final int twitter_login = 2131493165;
	public static final int vertical = 2131492865;
	public static final int video_auto_trans_layout = 2131493094;
	public static final int video_autotrans = 2131493131;
	public static final int video_caption_share = 2131493091;
	public static final int video_codec = 2131493102;
	public static final int video_codec_text = 2131493103;
	public static final int video_control_common = 2131493061;
	/**
	 * The video control fields interleave with the title fields: control_panel …057, title_view
	 * …058, title_common …059, control_view …060, control_common …061.
	 */
	public static final int video_control_panel = 2131493057;
	public static final int video_control_view = 2131493060;
	public static final int video_help = 2131493105;
	public static final int video_help_text = 2131493106;
	public static final int video_icon = 2131493127;
	public static final int video_info = 2131493130;
	public static final int video_mark_frame_view = 2131493076;
	public static final int video_mark_layout = 2131493077;
	/**
	 * video_mark_panel, video_mark_frame_view and video_mark_layout run …075 to …077. The
	 * mark_script, mark_lock and mark_play indicators continue at …078 to …080.
	 */
	public static final int video_mark_panel = 2131493075;
	public static final int video_share = 2131493108;
	public static final int video_share_text = 2131493109;
	public static final int video_speed_common = 2131493120;
	/**
	 * The speed and volume sets each occupy three values in panel, view, common order: …118 to
	 * …120 and …132 to …134.
	 */
	public static final int video_speed_panel = 2131493118;
	public static final int video_speed_view = 2131493119;
	public static final int video_status = 2131493181;
	public static final int video_title = 2131493129;
	public static final int video_title_common = 2131493059;
	public static final int video_title_panel = 2131493126;
	public static final int video_title_view = 2131493058;
	public static final int video_voca = 2131493072;
	public static final int video_volume_common = 2131493134;
	public static final int video_volume_panel = 2131493132;
	public static final int video_volume_view = 2131493133;
	public static final int voca = 2131493153;
	public static final int word_detail = 2131493168;
	public static final int word_detail_text = 2131493169;
	public static final int word_list = 2131493167;
	/**
	 * The word_list_ header fields run …261 to …263, followed by pupup …264 and record …265, which
	 * lead into prev at …266.
	 */
	public static final int word_list_header = 2131493261;
	public static final int word_list_home = 2131493262;
	public static final int word_list_text_header = 2131493263;
}
