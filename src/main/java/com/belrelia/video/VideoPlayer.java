/*
 * Plays a video full screen and keeps a subtitle script list in step with it. onCreate and
 * onNewIntent read the launching intent into static settings: Settings.sourceType,
 * Settings.contentType, the video and script paths and the license marker. They then load
 * preferences, show a preview frame, build the overlay panels on frameContainer, and either reuse
 * the script database left on disk (loadSavedScript, loadScriptCursors, setupScriptView) or start
 * LoadTask. The MediaPlayer is driven through handler messages: surfaceChanged asks for a player,
 * initializeVideo prepares it, and onPrepared seeks to the saved position and resumes or offers to
 * resume. pausePlayback, resumePlayback and releasePlayer keep isPlaying, paused and savedPosition
 * in step. Nearly all state is static and shared with the panels, the handler and the loader
 * classes; onPause writes the URI, paths and bookmark to preferences, and loadPreferences reads
 * them back.
 */
package com.belrelia.video;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.os.StatFs;
import android.os.StrictMode;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.belrelia.libs.ads.AdsManager;
import com.belrelia.libs.kakao.KaKaoActivity;
import com.belrelia.libs.video.rotation.OnSizeChangedListener;
import com.belrelia.libs.video.rotation.SurfaceViewCustom;
import com.belrelia.mytube.R;
import com.belrelia.video.bluetooth.BluetoothHelper;
import com.belrelia.video.c2dm.C2dmBroadcastReceiver;
import com.belrelia.video.codec.CodecCallback;
import com.belrelia.video.codec.CodecManager;
import com.belrelia.video.drm.DrmLicense;
import com.belrelia.video.gesture.GestureController;
import com.belrelia.video.loader.ScriptLoader;
import com.belrelia.video.scripts.ExportSource;
import com.belrelia.video.scripts.ScriptAdapter;
import com.belrelia.video.scripts.ScriptDatabase;
import com.belrelia.video.scripts.SubtitleScriptLoader2;
import com.belrelia.video.scripts.SrtScriptLoader;
import com.belrelia.video.scripts.SubtitleScriptLoader;
import com.belrelia.video.scripts.VideoPrefsActivity;
import com.belrelia.video.setup.SetupTask;
import com.belrelia.video.subtitle.SubtitleLoader;
import com.belrelia.video.sync.PlaybackSync;
import com.belrelia.video.tab.VideoBrowserActivity;
import com.belrelia.video.tab.VideoGestureActivity;
import com.belrelia.video.utils.AesCrypto;
import com.belrelia.video.utils.AppUtils;
import com.belrelia.video.utils.DrmManager;
import com.belrelia.video.voca.VocaPlayer;
import com.belrelia.video.voca.WebBorwserActivity;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import java.io.BufferedInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Pattern;

/**
 * The activity is its own listener for MediaPlayer, surface, preference and overlay-panel
 * callbacks; onCreate stores this instance in the static controlListener, volumeListener and
 * scriptStateListener fields, which the panel setters receive later.
 */
public class VideoPlayer extends Activity
        implements
        SharedPreferences.OnSharedPreferenceChangeListener, MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnVideoSizeChangedListener,
        SurfaceHolder.Callback, OnSizeChangedListener, ControlListener,
        ScriptPanelListener, OptionsMenuListener,
        VideoPanelListener, TitleListener,
        VolumeListener, ScriptListListener {

    private static final String TAG = "SMARTVideo";

    /**
     * Overlay panels hosted on frameContainer. setupPanels and the set...Visible helpers create
     * them on first use, and they are set back to null on configuration change and destroy so they
     * are rebuilt for the new frame. Going by type, scriptPanel holds the options menu,
     * playerViews the script panel and progressOverlay the subtitle overlay.
     */
    public static VideoPanel videoPanel;
    public static OptionsMenu scriptPanel;
    public static ScriptPanel playerViews;
    public static SubtitleOverlay progressOverlay;
    public static ControlPanel controlPanel;
    public static MenuOverlay menuOverlay;

    /**
     * List that shows the script lines; setupScriptView points it at the script panel's list in
     * player mode 1 and at the attached list otherwise, and it stays null when there is no script.
     */
    public static ListView scriptListView;

    /**
     * Open handle on the script database; loadSavedScript and loadScripts replace it, and
     * loadScripts and onDestroy close it before dropping it.
     */
    public static ScriptDatabase scriptDb;

    /**
     * Cursors built by loadScriptCursors: cursorOne, cursorTwo and cursorThree read single caption
     * tracks, cursorOneTwo reads the first two together and cursorAll reads every row. When no
     * track name is stored several of them point at one cursor. activeCursor is whichever one
     * captionType picks and is the cursor bound to the list.
     */
    public static Cursor activeCursor, cursorOne, cursorTwo, cursorThree, cursorOneTwo,
            cursorFour, cursorAll;

    /**
     * True after loadSavedScript found a database whose stored video path equals videoPath;
     * onResume and applyPlaybackState read it to decide whether script sync messages are sent.
     */
    public static boolean hasSavedScript;

    /**
     * Loader chosen by loadScripts: 1 for smi or tpi files, 2 for srt, 3 for sub, 4 for content
     * type 5 and 5 for content type 6.
     */
    public static int scriptFormat;

    /**
     * Original pixel size of the elapsed-time text, read in bindViews; updateTimeDisplay
     * multiplies it by 2.2 in seek mode and restores it afterwards.
     */
    public static float baseTextSize;

    public static ScriptAdapter scriptSession;

    public static ScriptListAdapter scriptListAdapter;

    public static boolean scriptSynced;
    public static boolean seekEnabled;
    public static boolean captionEdited;

    /**
     * Text of the script row last read by readSelection; showWordLookup formats it together with
     * the looked-up word.
     */
    public static String currentLine;

    public static int selectedIndex;

    public static TextView scriptText1, scriptText2, scriptText3, scriptText4;

    public static int editionType;

    /**
     * Encrypted marker string; checkMarketLicense decrypts it and compares it with the plain
     * marker, so a null value or a value encrypted under other keys fails the check.
     */
    public static String licenseCode;

    /**
     * Remaining free starts for edition type 1; consumeFreeQuota lowers it once per resume and
     * blocks playback once it is below zero.
     */
    public static int freeQuota;

    /**
     * License result: 18 and 19 make checkMarketLicense post the same message number again without
     * checking, while any other value makes it run the check.
     */
    public static int licenseState;

    public static String storeCode;

    /**
     * Player variant; value 2 selects the tempos preference screen and menu, the tempos loading
     * text, a plain SimpleCursorAdapter on the attached list and the hidden-overlay start path in
     * applyPlaybackState.
     */
    public static int playerKind;

    public static int lookupPosition;

    /**
     * When 1, onDestroy resets the DRM state of the file at videoPath.
     */
    public static int tempFileMode;

    public static boolean studyMode;

    public static int studyCount;

    public static String intentType;

    public static int sdkVersion;

    /**
     * Height of the video surface last computed by updateVideoSize, stored together with
     * renderWidth.
     */
    public static int renderHeight;

    public static int renderWidth;

    /**
     * Single editor shared by every writer in the class; each batch of writes ends with commit().
     */
    public static SharedPreferences.Editor prefsEditor;

    private static ContentResolver contentResolver;
    private static Resources resources;
    private static Window window;

    private static ControlListener controlListener;
    private static TitleListener titleListener;
    private static VolumeListener volumeListener;
    private static VideoPanelListener scriptStateListener;
    private static VisibilityListener visibilityListener;
    private static SubtitleOverlayListener overlayListener;
    private static ScriptPanelListener playerViewsListener;
    private static OptionsMenuListener optionsListener;
    private static SettingsListener settingsListener;

    /**
     * Column index into activeCursor from which showWordLookup reads the word to look up.
     */
    static int wordColumn;

    static int extraColumn;

    /**
     * Column index into activeCursor from which readSelection reads the line text.
     */
    static int textColumnIndex;

    /**
     * True when the incoming video URI equals the VIDEO_URI saved at the last pause; startPlayback
     * and getBookmarkPosition use it to continue a stream where it stopped.
     */
    private static boolean sameVideo;

    /**
     * Previous and current selected script rows; setRepeatBlock shifts the current value into
     * lastSelected before storing the new one.
     */
    public static int lastSelected;

    public static int currentSelected;

    public static float scriptFontSize;

    public static int scriptColor;

    public static int scriptHighlight;

    public static int scriptBg;

    /**
     * Script list action: 0 word, 1 repeat, 2 voca; onPause saves it as SCRIPT_LIST and
     * loadPreferences maps it back.
     */
    public static int scriptListMode;

    public static int rowCount;

    /**
     * Row counts of cursorOne and cursorTwo, taken in loadScriptCursors when those cursors exist.
     */
    public static int cursorOneCount;

    public static int cursorTwoCount;

    public static int timeColor;

    /**
     * Screen height captured in onCreate; updateVideoSize swaps it with screenWidth for landscape.
     */
    private static int displayHeight;

    private static long pauseStartTime;

    public static MediaPlayer mediaPlayer;

    private static OnScreenHint onScreenHint;

    private static AudioManager audioManager;

    /**
     * Set from the EDC_PDRM extra for local files of the last custom intent type; onDestroy then
     * applies the license lock to the file.
     */
    private static boolean drmPrecheck;

    /**
     * Fallback spinner dialog, built only when the layout has no progress indicator view.
     */
    static Dialog progressDialog;

    /**
     * Preview image shown in videoFrame before playback starts; onResume shows it again after a
     * pause.
     */
    static Bitmap previewBitmap;

    private static int savedVolume;

    static View progressIndicator;

    /**
     * Playback position in milliseconds, saved by pausePlayback, releasePlayer and onPause and
     * used by onPrepared to seek.
     */
    static int savedPosition;

    /**
     * Script position (ScriptAdapter.position) recorded at pause and saved as CAPTION_POSITION.
     */
    private static int captionPosition;

    private static TextView videoScriptsHeader;

    public static View rootView;

    public static View frameContainer;

    public static SurfaceViewCustom videoView;

    public static ImageView videoFrame;

    /**
     * True when the display is rotated 90 or 270 degrees, or when the configuration reports
     * landscape.
     */
    public static boolean isLandscape;

    public static int screenWidth;

    /**
     * Clip length in milliseconds, taken in onPrepared; setRepeatBlock uses it as the end of a
     * block that runs to the last line.
     */
    public static int duration;

    public static String scriptPath;

    public static String videoPath;

    public static Uri videoUri;

    public static String videoTitle;

    public static TextView elapsedTimeText;

    public static Context appContext;

    /**
     * PlayerHandler that receives the numbered messages posted all through this class; onDestroy
     * sets it to null, which is why many static helpers check it first.
     */
    public static Handler handler;

    public static Context playerContext;

    public static Activity playerActivity;

    public static OnScreenTitle titleOverlay;

    public static VolumeOverlay volumeOverlay;

    // When true, no header view is added to the script list.
    public static boolean noListHeader = true;

    /**
     * isPlaying is true only between a successful start in resumePlayback and pausePlayback,
     * releasePlayer or onCompletion.
     */
    public static boolean isPlaying = false;

    public static boolean paused = false;

    /**
     * While true, loadPreviewFrame returns at once; startPlayback sets it, and onPause and
     * resumePlayback clear it.
     */
    private static boolean previewShown = false;

    public static boolean stopped = false;

    /**
     * Whether the current video has a script; loadScripts sets it when it finds a subtitle source.
     */
    public static boolean hasScript = false;

    public static boolean scriptOnlyMode = false;

    private static boolean scriptMenuShown = false;

    public static boolean scriptOn = true;

    /**
     * Records at pause whether the script panel was open.
     */
    private static boolean menuWasShown = true;

    /**
     * Caption layout from CAPTION_TYPE: 1, 2, 12 or 123. It is forced back to 1 whenever the
     * loaded script has only one caption level.
     */
    public static int captionType = 1;

    public static boolean captionAutoLookup = true;

    public static boolean captionLine = false;

    /**
     * Script display type: 0 list, 1 line, 2 both; CAPTION_LINE forces 2.
     */
    public static int scriptListType = 0;

    public static int screenLayoutSize = 0;

    public static boolean scriptVisible = true;

    /**
     * Player layout: 1 shows the script in an overlay panel, 2 inflates an attached script panel
     * into the player layout.
     */
    public static int playerMode = 1;

    /**
     * When true, loadScriptColumns maps the DAY column instead of KW_PT2 into the first text view.
     */
    public static boolean dayColumnMode = false;

    public static boolean autoScroll = true;

    public static boolean debugLog = false;

    /**
     * Store selector; 1 makes the open...Market helpers build a store intent through AppUtils, and
     * any other value uses a market URI.
     */
    public static int marketMode = 0;

    public static String fullVersionUri = "market://details?id=com.belrelia.video.full";

    public static boolean recordPosition = false;

    /**
     * True while a video is being loaded; onPrepared takes the resume path only while it or
     * buffering is set.
     */
    public static boolean loadingVideo = true;

    public static CodecCallback codecCallback = null;

    public static boolean strictMode = false;

    /**
     * True while a stream prepares asynchronously or buffers; onInfo and onError clear it.
     */
    public static boolean buffering = false;

    /**
     * Set after a preparation failure has already shown its own toast, so that onInfo and onError
     * skip their generic toasts.
     */
    static boolean suppressToast = false;

    /**
     * Suffixes that loadScripts matches with endsWith. The match is case sensitive, so upper and
     * lower case forms are listed separately.
     */
    public static String[] videoExtensions = {
            "tps", "mp4", "3gp", "mpg", "MP4", "3GP", "MPG", "avi", "wmv", "AVI", "WMV", "edc"
    };

    /**
     * Subtitle suffixes tried in this order; the first file that exists wins, so clip.tpi is taken
     * over clip.smi and clip.smi over clip.srt.
     */
    public static String[] subtitleExtensions = {
            "tpi", "smi", "srt", "sub", "SMI", "SRT", "SUB"
    };

    public static String studyIconText = ">>";

    static boolean scriptLoading = false;

    /**
     * From REVISION_SHOW; when true onCreate shows dialog 13 and skips the ads dialog logic.
     */
    public static boolean revisionPending = true;

    /**
     * True once the spinner has been hidden; onResume hides it again only if no loading of any
     * kind is pending.
     */
    static boolean progressHidden = false;

    static Runnable noOpRunnable = new ControlVisibilityTask();

    /**
     * BOOKMARK_ON preference. When true, onPrepared resumes at the bookmark straight away; when
     * false, showResumeDialog asks first.
     */
    private static boolean bookmarkOn = false;

    /**
     * Set by onError; resumePlayback refuses to start while it is set. initializeVideo clears it,
     * and so does a server-died error.
     */
    static boolean errorFlag = false;

    public static boolean finished = false;

    public static boolean showIcons = true;

    public static boolean fullScreen = false;

    public static boolean webFormat = true;

    public static boolean showTime = true;

    /**
     * GESTURE_SHOW preference; while it is set and the gesture screen is not showing,
     * resumePlayback pauses instead of starting.
     */
    public static boolean gestureHint = false;

    // Overlay windows for the control panel; the controls, captions and seek states below are
    // shared with ControlPanel, MenuOverlay, OverlayFrame, PlayerHandler and the script list.
    public static boolean useOverlay = true;

    public static boolean useGallery = false;

    public static boolean pausedSeekDisabled = false;

    public static boolean seekLocked = false;

    public static boolean inputLocked = false;

    public static boolean showLoadingProgress = true;

    public static boolean scriptMode = false;

    public static boolean scriptActive = false;

    public static boolean scriptPending = false;

    public static boolean scriptChanged = false;

    public static boolean skipScriptSync = false;

    public static boolean seekPending = false;

    public static int seekPosition;

    public static int scriptPosition;

    public static Object seekTarget;

    public static int scriptTarget;

    public static int markMode;

    public static String shareInfo;

    public static Cursor exportCursor;

    public static Object shareTarget;

    public static int encodingMode;

    public static int listMode;

    public static boolean encryptPaths = false;

    /**
     * Script file path saved at pause as SCRIPT_FILE.
     */
    String lastScriptPath;

    private DisplayOptions subtitleSettings;

    private ListView attachedList;

    private ImageView videoThumb;

    private View attachedPanel;

    private View attachedFrame;

    /**
     * Media id parsed from a content URI by findContentTitle.
     */
    private long contentId;

    private SharedPreferences prefs;

    private TextView loadingText;

    private int videoWidth;

    private int videoHeight;

    /**
     * If set, releasePlayer deletes the file when it is empty.
     */
    private String recordPath;

    /**
     * URI and path of the last video, loaded from and saved to VIDEO_URI and VIDEO_FILE.
     */
    private String savedUri;

    private String savedPath;

    /**
     * Parallel arrays filled by loadScriptColumns: the cursor column at each index is shown in the
     * view with the id at the same index.
     */
    private String[] columnNames;

    private int[] columnIds;

    /**
     * C2DM_LAUNCHER preference mapped to 1 for auto, 2 for alarm and 3 for stop.
     */
    private int c2dmMode;

    /**
     * Hint currently showing a storage warning; showStorageWarning reuses it, and onPause cancels
     * it.
     */
    private OnScreenHint storageNotice;

    Boolean codecFlag;

    /**
     * Message text for dialogs 0, 2, 3 and 11; it must be set before showDialog, since
     * onCreateDialog reads it when it builds the dialog for that id.
     */
    String dialogMessage;

    private LayoutInflater inflater;

    /**
     * An AsyncTask instance can execute only once, so onNewIntent cancels this one and makes a new
     * one before the next execute.
     */
    private LoadTask loadTask;

    /**
     * Screen state at the last onPause; onResume restarts a local video only if the screen had
     * been off.
     */
    private boolean screenWasOn;

    /**
     * Subtitle loaders, one per scriptFormat, created on first use by loadScripts and kept for
     * later loads.
     */
    SubtitleScriptLoader2 smiLoader;

    SrtScriptLoader srtLoader;

    SubtitleScriptLoader subLoader;

    ScriptLoader tedLoader;

    SubtitleLoader tubeLoader;

    /**
     * Current surface from surfaceCreated, null after surfaceDestroyed; initializeVideo gives it
     * to the MediaPlayer as display.
     */
    SurfaceHolder surfaceHolder = null;

    /**
     * When true, onCreate shows the cannot-play dialog instead of loading a script.
     */
    boolean playbackError = false;

    /**
     * Last storage check result, one of the CHECK_STORAGE constants.
     */
    int storageStatus = 0;

    private ArrayList pendingEntries = new ArrayList<>();

    public boolean attached = false;

    /**
     * Thread started by startPlayback for network streams.
     */
    Thread loaderThread = null;

    /**
     * Receiver for media mount and screen events, registered in onResume and unregistered in
     * onPause.
     */
    private BroadcastReceiver mediaMountReceiver = null;

    boolean powerKeyPressed = false;

    /**
     * videoPath for which the script database was last built; loadScripts skips the rebuild when
     * videoPath equals it, unless ScriptLoader.scriptLoaded asks for a reload.
     */
    String lastScriptUri = null;

    private final int menuIndex = 1;

    /**
     * infoBuffering keeps the spinner up after a buffering-start info event; bufferingSeen and
     * bufferedFull record buffering progress from onBufferingUpdate.
     */
    boolean infoBuffering = false;

    boolean bufferingSeen = false;

    boolean bufferedFull = false;

    long adjustDelayMs = 500L;

    /**
     * Matches a carriage return or line feed in script text.
     */
    Pattern newlinePattern = Pattern.compile("[\n\r]", Pattern.MULTILINE);

    static int menuMode = 1;

    private final int sizeSmall = 1;

    private final int sizeMedium = 2;

    private final int sizeLarge = 3;

    /**
     * Receiver registered from the media scan menu item.
     */
    private final BroadcastReceiver mediaScanReceiver = new MediaScanReceiver(this);

    private final int menuSecond = 2;

    private final int menuThird = 3;

    private final int menuFourth = 4;

    /**
     * BLUETOOTH_POWER_SAVE preference; when set, onDestroy releases BluetoothHelper if Bluetooth
     * is on.
     */
    private boolean bluetoothPowerSave = true;

    /**
     * Stores the shared menu mode; the player argument is not used.
     */
    static void setPlayMode(VideoPlayer player, int mode) {
        menuMode = mode;
    }

    static void clearPlaybackError(VideoPlayer player) {
        player.playbackError = false;
    }

    /**
     * Gets the launch ready: window flags, static references, intent parsing, preferences,
     * preview, panels and then either the saved script or a background load.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An analytics session is opened only when Settings.analyticsEnabled is set, and onDestroy
        // closes it under the same check.
        if (Settings.analyticsEnabled) {
            Settings.tracker = GoogleAnalyticsTracker.getInstance();
            Settings.tracker.startNewSession("UA-00000000-0", this);
        }

        sdkVersion = Build.VERSION.SDK_INT;

        // StrictMode first appeared in API 9, so the check keeps older devices from touching the
        // class.
        if (strictMode && sdkVersion >= 9) {
            StrictMode.enableDefaults();
        }

        // A window feature has to be requested before setContentView, which comes further down;
        // otherwise the framework throws.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Width and height are read in the current orientation; a rotation of 90 or 270 degrees
        // counts as landscape.
        final Display display = getWindowManager().getDefaultDisplay();
        screenWidth = display.getWidth();
        displayHeight = display.getHeight();

        if (display.getRotation() != Surface.ROTATION_0
                && display.getRotation() != Surface.ROTATION_180) {
            isLandscape = true;
        } else {
            isLandscape = false;
        }

        Settings.init();

        setContentView(LayoutRes.video_player);

        new SetupTask(this, this).run();

        // The static context, handler and listener references are set before loadPreferences, the
        // panel constructors and the static helpers that read them.
        window = getWindow();
        handler = new PlayerHandler(this, (byte) 0);
        appContext = this;
        playerContext = this;
        playerActivity = this;
        controlListener = this;
        volumeListener = this;
        scriptStateListener = this;

        resources = appContext.getResources();
        contentResolver = getContentResolver();
        // The activity listens for preference changes, so caption, background and codec settings
        // take effect while playing.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        prefsEditor = prefs.edit();
        prefs.registerOnSharedPreferenceChangeListener(this);

        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);

        loadTask = new LoadTask(this, (byte) 0);

        screenLayoutSize = AppUtils.getScreenLayoutSize(appContext);

        // Makes the hardware volume keys act on the music stream, the same stream the MediaPlayer
        // uses.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        VocaPlayer.selectProvider(appContext);

        CodecManager.init(appContext);

        // Static fields outlive the activity instance, so the DRM precheck flag and the URI from
        // an earlier launch are cleared here.
        drmPrecheck = false;
        videoUri = null;

        String scheme;

        Intent intent = getIntent();
        // For ACTION_VIEW, sourceType follows the intent type: STREAM gives 2, ASSET gives 3, and
        // video/mp4 gives 2 for a scheme other than file or content and 1 otherwise. Any other
        // type gives 1. The rest of the class treats 2 as a network stream, 3 as an app asset and
        // 1 as a local file.
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            videoUri = intent.getData();

            intentType = intent.getType();
            Bundle extras = getIntent().getExtras();
            if (intentType != null && intentType.equals("STREAM")) {
                Settings.sourceType = 2;
            } else if (intentType != null && intentType.equals("ASSET")) {
                Settings.sourceType = 3;
            } else if (intentType != null && intentType.equals("video/mp4")) {
                loadingVideo = true;

                // Examples: an http URI with type video/mp4 gets sourceType 2, while file and
                // content URIs, or a URI with no scheme, get 1.
                scheme = videoUri.getScheme();
                if (scheme != null && !scheme.equals("file")
                        && !scheme.equals("content")) {
                    Settings.sourceType = 2;
                } else {
                    Settings.sourceType = 1;
                }

                // AesCrypto is keyed from the phone's line number and its Wi-Fi MAC address before
                // the marker string is encrypted, so checkMarketLicense can decrypt it on this
                // device.
                AesCrypto.primaryKey = getPhoneNumber();
                AesCrypto.fallbackKey = getWifiMacAddress();
                licenseCode = AesCrypto.encrypt("SMARTvideo");
                licenseState = 0;
            } else {
                Settings.sourceType = 1;
            }

            // Extras, when present, supply the title, path and script; a DRM extra equal to the
            // no-DRM marker sets content type 4.
            if (extras != null) {
                videoTitle = extras.getString("videoTitle");
                videoPath = extras.getString("videoPath");
                scriptPath = extras.getString("videoScript");

                String drmType = extras.getString("videoDrm");
                if (drmType != null && drmType.equals("belrelia/nodrm")) {
                    Settings.contentType = 4;
                }

                // For the tempos type a missing data URI is rebuilt from the videoPath extra, and
                // the attached script layout (player mode 2) is used.
                if (intentType != null
                        && "belrelia/tempos".equals(intentType)) {
                    if (videoUri == null) {
                        videoUri = Uri.parse(videoPath);
                    }
                    playerMode = 2;
                }
            } else {
                // try to get media info from the external provider
                scheme = videoUri.getScheme();
                // With no extras, content URIs are resolved through the media store, and http,
                // https and rtsp URIs are kept as they are. Any other non-file scheme clears the
                // title, path and script. File URIs, or URIs with no scheme, use their path.
                if (scheme != null && !scheme.equals("file")) {
                    if ("content".equals(scheme)) {
                        findContentTitle();
                    } else if (!scheme.equals("http")
                            && !scheme.equals("https")
                            && !scheme.equals("rtsp")) {
                        videoTitle = null;
                        videoPath = null;
                        scriptPath = null;
                    }
                } else {
                    videoPath = videoUri.getPath();
                }
            }
        }

        // The type is read again because this second chain handles the custom types whatever the
        // action, so an ACTION_VIEW intent with a custom type goes through both chains.
        intentType = intent.getType();
        // The DRM type reads the phone and product extras into Settings; a demo run also schedules
        // message 22 to fire after one minute.
        if ("belrelia/drm".equals(intentType)) {
            loadingVideo = true;
            videoUri = intent.getData();

            Settings.contentType = 3;
            Settings.phoneId = intent.getExtras().getString("PhoneID");
            Settings.phoneNo = intent.getExtras().getString("PhoneNo");
            Settings.productId = intent.getExtras().getString("ProductID");
            Settings.demo = intent.getExtras().getBoolean("video_demo");
            Settings.majorNum = intent.getExtras().getShort("MajorNum");

            scheme = videoUri.getScheme();
            if (scheme != null
                    && (scheme.equals("http") || scheme.equals("https") || scheme
                    .equals("rtsp"))) {
                Settings.sourceType = 2;

                videoUri = Uri.parse(videoUri.toString() + ".mp4");
                videoPath = videoUri.toString();
                scriptPath = videoPath + ".smi";
            } else {
                // Local DRM content is the data path plus .edc; the license is verified first, and
                // a failed check or an exception shows a toast and finishes the activity before
                // any view is bound.
                videoPath = videoUri.getPath() + ".edc";

                // Check the EDC DRM info.
                DrmLicense license = new DrmLicense();

                license.setPhoneId(Settings.phoneId);
                license.setPhoneNo(Settings.phoneNo);
                license.setProductId(Settings.productId);

                try {
                    if (videoPath != null && !license.verify(videoPath)) {
                        Toast.makeText(this, StringResources.invalid_edc_drm,
                                Toast.LENGTH_SHORT).show();

                        hideLoading();
                        finish();

                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, StringResources.invalid_edc_drm,
                            Toast.LENGTH_SHORT).show();

                    hideLoading();
                    finish();

                    return;
                }

                Settings.sourceType = 1;
                videoUri = Uri.parse(videoUri.toString() + ".edc");
                videoPath = videoUri.toString();
            }

            if (Settings.demo) {
                // Removing first leaves at most one pending message 22.
                handler.removeMessages(22);
                handler.sendEmptyMessageDelayed(22, 60 * 1000);
            }
        } else if ("belrelia/nodrm".equals(intentType)) {
            videoUri = intent.getData();

            Settings.contentType = 4;

            scheme = videoUri.getScheme();
            if (scheme != null && !scheme.equals("file")) {
                videoTitle = null;
                videoPath = null;
                scriptPath = null;
            } else {
                videoPath = videoUri.getPath();
            }

            licenseCode = AesCrypto.encrypt("SMARTvideo");
            licenseState = 0;
        } else if ("belrelia/help".equals(intentType)) {
            videoUri = intent.getData();
            scriptPath = intent.getExtras().getString("script_file");
            ScriptDatabase.scriptFile = scriptPath;

            Settings.contentType = 4;
            Settings.sourceType = 2;

            scheme = videoUri.getScheme();
            if (scheme != null && !scheme.equals("file")) {
                videoTitle = null;
                videoPath = videoUri.toString();
            } else {
                videoPath = videoUri.getPath();
            }

            loadingVideo = true;
            licenseCode = AesCrypto.encrypt("SMARTvideo");
            licenseState = 0;
        } else if ("belrelia/ted".equals(intentType)) {
            videoUri = intent.getData();
            scriptPath = intent.getExtras().getString("script_file");
            ScriptLoader.cachedUrl = intent.getExtras().getString("script_talk_file");
            ScriptLoader.timeOffset = intent.getExtras().getInt("script_prelude");
            ScriptLoader.scriptLoaded = intent.getExtras().getBoolean("script_change");

            ScriptDatabase.scriptFile = scriptPath;

            videoTitle = intent.getExtras().getString("video_title");
            videoPath = videoUri.toString();

            Settings.targetLang = intent.getExtras().getString("target_lang");

            Settings.contentType = 5;
            Settings.sourceType = 2;

            if ((scriptPath == null || "".equals(scriptPath))
                    && ScriptLoader.cachedUrl == null) {
                hasScript = false;
            }

            loadingVideo = true;
            // The license marker is written only for edition 3 when registered or edition 5 when
            // not; otherwise licenseCode keeps its earlier value.
            if (editionType == 3 && Settings.registered) {
                licenseCode = AesCrypto.encrypt("SMARTvideo");
                licenseState = 0;
            } else if (editionType == 5 && !Settings.registered) {
                licenseCode = AesCrypto.encrypt("SMARTvideo");
                licenseState = 0;
            }
        } else if ("belrelia/tube".equals(intentType)) {
            videoUri = intent.getData();
            scriptPath = intent.getExtras().getString("script_file");
            SubtitleLoader.cachedScriptPath = intent.getExtras().getString(
                    "script_talk_file");
            SubtitleLoader.timeOffset = intent.getExtras().getInt("script_prelude");
            ScriptLoader.scriptLoaded = SubtitleLoader.cancelled = intent.getExtras().getBoolean("script_change");

            ScriptDatabase.scriptFile = scriptPath;

            videoTitle = intent.getExtras().getString("video_title");
            videoPath = videoUri.toString();

            Settings.contentType = 6;
            Settings.sourceType = 2;

            if ((scriptPath == null || "".equals(scriptPath))
                    && SubtitleLoader.cachedScriptPath == null) {
                hasScript = false;
            }

            loadingVideo = true;
            if (editionType == 3 && Settings.registered) {
                licenseCode = AesCrypto.encrypt("SMARTvideo");
                licenseState = 0;
            } else if (editionType == 5 && !Settings.registered) {
                licenseCode = AesCrypto.encrypt("SMARTvideo");
                licenseState = 0;
            }
        } else if ("belrelia/webapp".equals(intentType)) {
            videoUri = intent.getData();
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                videoTitle = extras.getString("videoTitle");
                videoPath = extras.getString("videoPath");
                scriptPath = extras.getString("videoScript");
                Settings.sourceType = 2;
                Settings.contentType = 7;

                Settings.phoneId = intent.getExtras().getString("PhoneID");
                if (Settings.phoneId != null) {
                    Settings.contentType = 3;

                    Settings.phoneNo = intent.getExtras().getString("PhoneNo");
                    Settings.productId = intent.getExtras().getString("ProductID");
                    Settings.demo = intent.getExtras().getBoolean("video_demo");

                    if (!"".equals(videoUri.toString())) {
                        Settings.sourceType = 2;

                        videoUri = Uri.parse(videoUri.toString() + ".mp4");
                        videoPath = videoUri.toString();
                        scriptPath = videoPath + ".smi";
                    } else {
                        videoUri = null;
                        savedPath = null;
                    }
                }
            }
        } else if ("belrelia/player".equals(intentType)) {
            videoUri = null;
            licenseCode = AesCrypto.encrypt("SMARTvideo");
            licenseState = 0;
        } else if ("belrelia/kpop".equals(intentType)) {
            videoUri = intent.getData();
            scriptPath = intent.getExtras().getString("script_file");
            ScriptLoader.scriptLoaded = SubtitleLoader.cancelled = intent.getExtras().getBoolean("script_change");
            ScriptDatabase.scriptFile = scriptPath;

            Settings.contentType = 7;
            Settings.sourceType = 2;

            scheme = videoUri.getScheme();
            if (scheme != null && !scheme.equals("file")) {
                videoTitle = null;
                videoPath = videoUri.toString();
            } else {
                drmPrecheck = intent.getExtras().getBoolean("EDC_PDRM", false);
                videoPath = videoUri.getPath();
                if (drmPrecheck) {
                    DrmLicense license = new DrmLicense();

                    license.setPhoneId(Settings.phoneId);
                    license.setPhoneNo(Settings.phoneNo);
                    license.setProductId(Settings.productId);

                    Settings.sourceType = 1;

                    try {
                        license.verify(videoPath);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            loadingVideo = true;

            licenseCode = AesCrypto.encrypt("SMARTvideo");
            licenseState = 0;
        }

        // With no video there is nothing to load, and for the player type the saved path is
        // cleared as well.
        if (videoUri == null) {
            loadingVideo = false;

            if ("belrelia/player".equals(intentType)) {
                savedPath = null;
            }
        }

        // Preferences come before bindViews and startPlayback because they set sameVideo,
        // bookmarkOn and savedPosition, which startPlayback reads; bindViews must precede the
        // loading text and spinner calls.
        loadPreferences();
        bindViews();

        if (playerKind == 2 && videoPath != null) {
            loadingText.setText(StringResources.loading_tps_video);
        }

        showLoading();

        startPlayback();

        // For http, https and rtsp URIs a network check runs in the background through AppUtils.
        if (videoUri != null) {
            scheme = videoUri.getScheme();
            if (scheme != null
                    && (scheme.equals("http")
                    || scheme.equals("https") || scheme
                    .equals("rtsp"))) {
                String host = videoUri.getHost();
                String baseUrl = scheme + "://" + host;
                AppUtils.testNetworkAsync(appContext);
            }
        }

        Context context = getApplicationContext();
        SharedPreferences defaultPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        // C2DM handling on API 8 and above: the stop setting unregisters the receiver, and
        // otherwise a registration request goes out only while no registration id is stored.
        if (Build.VERSION.SDK_INT >= 8) {
            if ("stop".equals(defaultPrefs.getString("C2DM_LAUNCHER", "auto"))) {
                try {
                    C2dmBroadcastReceiver.unregister(context);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (defaultPrefs.getString("deviceRegistrationID", null) == null) {
                Intent registrationIntent = new Intent(
                        "com.google.android.c2dm.intent.REGISTER");
                registrationIntent.setPackage("com.google.android.gsf");

                registrationIntent.putExtra("app",
                        PendingIntent.getBroadcast(this, 0,
                                new Intent(), PendingIntent.FLAG_IMMUTABLE));

                registrationIntent.putExtra("sender",
                        "c2dm-sender@mail.example");

                startService(registrationIntent);
            }
        }

        initGestureDetector();

        inflater = getLayoutInflater();
        // The surface callbacks drive player creation: surfaceChanged posts message 1 or 6 to the
        // handler once the surface exists.
        SurfaceHolder holder = videoView.getHolder();
        holder.addCallback(this);
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        // A codec callback is made only when the native codec library has been loaded.
        if (CodecManager.isNativeLoaded()) {
            codecCallback = new CodecCallback();
        }

        // Video dimensions are still zero here, so the surface is sized to the whole screen until
        // onPrepared or onVideoSizeChanged report the real size.
        updateVideoSize();

        // Both modes install the same touch listener; mode 2 also inflates the attached script
        // panel if the layout does not already hold one, and wires its home, menu and setting
        // buttons.
        if (playerMode == 1) {
            videoView.setOnTouchListener(new VideoTouchListener(this, (byte) 0));
        } else {
            videoView.setOnTouchListener(new VideoTouchListener(this, (byte) 0));
            ViewGroup pv = (ViewGroup) findViewById(VideoResourceIds.video_player);
            if (pv.findViewById(VideoResourceIds.attatch_script_panel) == null) {
                attachedPanel = inflater
                        .inflate(LayoutRes.attach_video_script, pv);
            }

            attachedFrame = attachedPanel
                    .findViewById(VideoResourceIds.attatch_script_frame_view);
            attachedList = (ListView) attachedPanel
                    .findViewById(VideoResourceIds.attatch_script_list_view);

            ImageView homeButton = (ImageView) attachedPanel
                    .findViewById(VideoResourceIds.script_header_home);
            ImageView menuButton = (ImageView) attachedPanel
                    .findViewById(VideoResourceIds.script_header_menu);
            ImageView settingButton = (ImageView) attachedPanel
                    .findViewById(VideoResourceIds.script_header_setting);

            homeButton.setOnClickListener(new HomeClickListener());
            menuButton.setOnClickListener(new MenuClickListener());
            settingButton.setOnClickListener(new SettingClickListener());
        }

        setupPanels();

        updateTitle();

        // playbackError is cleared in startPlayback for non-stream sources, so this dialog shows
        // only when it is still set after that call.
        if (playbackError) {
            Resources res = getResources();
            final String errorTitle = res
                    .getString(StringResources.video_error_title);
            final String errorMessage = res
                    .getString(StringResources.cannot_play_video);

            ErrorDialogListener errorListener = new ErrorDialogListener(this);

            new AlertDialog.Builder(this).setCancelable(false)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setTitle(errorTitle).setMessage(errorMessage)
                    .setNeutralButton(StringResources.details_ok, errorListener)
                    .show();
        } else {
            // Old cursors are closed before the script data is reused or rebuilt.
            closeCursors();

            // With no video, the browser activity is started instead.
            if (videoUri == null) {
                Intent intentBrowser = new Intent();
                intentBrowser.setClass(appContext, VideoBrowserActivity.class);
                intentBrowser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                appContext.startActivity(intentBrowser);
                overridePendingTransition(AnimationResources.fade_in, AnimationResources.fade_out);
            } else {
                // The saved database is reused only when it matches videoPath and the intent did
                // not ask for a script reload; otherwise LoadTask loads the script in the
                // background.
                if (loadSavedScript()
                        && !ScriptLoader.scriptLoaded) {
                    hasScript = true;
                    scriptLoading = false;
                    loadScriptCursors();
                    setupScriptView();
                } else {
                    scriptLoading = true;
                    loadTask.execute("FromIntent");
                }

                videoView.requestFocus();

                applyPlaybackState();

                showGestureHint();

                // When the revision notice is off, the ads flag is written false in every branch
                // shown. On an even day of the month, such as the 14th, dialog 15 appears whenever
                // the stored flag is false; premium users skip it.
                revisionPending = prefs.getBoolean("REVISION_SHOW", true);
                if (revisionPending) {
                    showDialog(13);
                } else {
                    Time now = new Time(Time.getCurrentTimezone());
                    now.setToNow();
                    final int monthDay = now.monthDay;

                    if (AdsManager.premium) {
                        prefsEditor.putBoolean("ADS_SHOW", false);
                        prefsEditor.commit();
                    } else if (monthDay % 2 == 0) {
                        if (!prefs.getBoolean("ADS_SHOW", false)) {
                            prefsEditor.putBoolean("ADS_SHOW", false);
                            prefsEditor.commit();
                            showDialog(15);
                        }
                    } else {
                        prefsEditor.putBoolean("ADS_SHOW", false);
                        prefsEditor.commit();
                    }
                }
            }
        }
    }

    /**
     * Looks up the player views again; called from onCreate and after each configuration change,
     * because the panels are rebuilt around these views.
     */
    private void bindViews() {
        rootView = findViewById(VideoResourceIds.video_player);
        frameContainer = findViewById(VideoResourceIds.frame_container);
        videoView = (SurfaceViewCustom) findViewById(VideoResourceIds.video_view);
        videoFrame = (ImageView) findViewById(VideoResourceIds.video_frame);
        elapsedTimeText = (TextView) findViewById(VideoResourceIds.elapsed_time);
        progressIndicator = findViewById(VideoResourceIds.progress_indicator);
        loadingText = (TextView) findViewById(VideoResourceIds.loading_text);
        baseTextSize = elapsedTimeText.getTextSize();
        videoView.setOnSizeChangedListener(this);
    }

    /**
     * Picks the preview position: the saved position when continuing the same paused video or when
     * bookmarks are on, otherwise -1. Streams start DelayedSeekTask on a new thread; other sources
     * clear playbackError and decode the preview at once.
     */
    private void startPlayback() {
        long position;
        if (paused && sameVideo) {
            position = savedPosition;
        } else if (bookmarkOn) {
            position = savedPosition;
        } else {
            position = -1L;
        }
        if (Settings.sourceType == 2) {
            loaderThread = new Thread(new DelayedSeekTask(this, position));
            loaderThread.start();
        } else {
            playbackError = false;
            loadPreviewFrame(position);
        }
        // Setting the flag afterwards makes later loadPreviewFrame calls return early until
        // onPause or resumePlayback clear it.
        previewShown = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With gestures enabled the detector takes the event; otherwise a touch down toggles the
        // control overlays.
        GestureController.state = 0;
        if (GestureController.enabled) {
            return GestureController.detector.onTouchEvent(event);
        }

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            applyOverlayVisibility(!ControlPanel.isShowing());
        }
        return true;
    }

    /**
     * The detector is built only when gestures are enabled, and it is rebuilt after a
     * configuration change.
     */
    private static void initGestureDetector() {
        if (GestureController.enabled) {
            GestureController gestureListener = new GestureController(appContext);
            GestureController.detector = new GestureDetector(appContext, gestureListener);
        }
    }

    /**
     * Handles a new launch while the activity is running; it parses the intent much as onCreate
     * does, but only the help, content type 5 and content type 6 custom types are recognized.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        Log.i(TAG, "NewIntent()");
        setIntent(intent);
        loadingVideo = true;

        // sourceType starts at 0 here, and loadScripts handles 0 in its default branch, like a
        // local file.
        Settings.sourceType = 0;

        // handler is null after onDestroy, so it is made again before any message is posted.
        if (handler == null) {
            handler = new PlayerHandler(this, (byte) 0);
        }

        String scheme;

        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            videoUri = intent.getData();
            intentType = intent.getType();
            if (intentType != null && intentType.equals("STREAM")) {
                Settings.sourceType = 2;
            } else if (intentType != null && intentType.equals("ASSET")) {
                Settings.sourceType = 3;
            } else if (intentType != null && intentType.equals("video/mp4")) {
                loadingVideo = true;

                scheme = videoUri.getScheme();
                if (scheme != null && !scheme.equals("file")
                        && !scheme.equals("content")) {
                    Settings.sourceType = 2;
                } else {
                    Settings.sourceType = 1;
                }

                AesCrypto.primaryKey = getPhoneNumber();
                AesCrypto.fallbackKey = getWifiMacAddress();
                licenseCode = AesCrypto.encrypt("SMARTvideo");
                licenseState = 0;
            } else {
                Settings.sourceType = 1;
            }

            // A view intent with no data shows a toast and stops before any state or view changes.
            if (videoUri == null) {
                loadingVideo = false;
                Toast.makeText(this, StringResources.no_video_file,
                        Toast.LENGTH_SHORT).show();
                return;
            }

            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                videoTitle = extras.getString("videoTitle");
                videoPath = extras.getString("videoPath");
                scriptPath = extras.getString("videoScript");
            } else {
                // try to get media info from the external provider
                scheme = videoUri.getScheme();
                if (scheme != null && !scheme.equals("file")) {
                    if ("content".equals(scheme)) {
                        findContentTitle();
                    } else if (!scheme.equals("http")
                            && !scheme.equals("https")
                            && !scheme.equals("rtsp")) {
                        videoTitle = null;
                        videoPath = null;
                        scriptPath = null;
                    }
                } else {
                    videoPath = videoUri.getPath();
                }
            }
        }

        intentType = intent.getType();
        if ("belrelia/help".equals(intentType)) {
            videoUri = intent.getData();
            scriptPath = intent.getExtras().getString("script_file");
            ScriptDatabase.scriptFile = scriptPath;

            Settings.sourceType = 2;

            scheme = videoUri.getScheme();
            if (scheme != null && !scheme.equals("file")) {
                videoTitle = null;
                videoPath = videoUri.toString();
            } else {
                videoPath = videoUri.getPath();
            }

            loadingVideo = true;
            licenseCode = AesCrypto.encrypt("SMARTvideo");
            licenseState = 0;
        }

        if ("belrelia/ted".equals(intentType)) {
            videoUri = intent.getData();
            scriptPath = intent.getExtras().getString("script_file");
            ScriptLoader.cachedUrl = intent.getExtras().getString("script_talk_file");
            ScriptLoader.timeOffset = intent.getExtras().getInt("script_prelude");
            ScriptLoader.scriptLoaded = intent.getExtras().getBoolean("script_change");

            ScriptDatabase.scriptFile = scriptPath;

            videoTitle = intent.getExtras().getString("video_title");
            videoPath = videoUri.toString();

            Settings.contentType = 5;
            Settings.sourceType = 2;

            if ((scriptPath == null || "".equals(scriptPath))
                    && ScriptLoader.cachedUrl == null) {
                hasScript = false;
            }

            loadingVideo = true;
            if (editionType == 3 && Settings.registered) {
                licenseCode = AesCrypto.encrypt("SMARTvideo");
                licenseState = 0;
            } else if (editionType == 1 && !Settings.registered) {
                licenseCode = AesCrypto.encrypt("SMARTvideo");
                licenseState = 0;
            }
        } else if ("belrelia/tube".equals(intentType)) {
            videoUri = intent.getData();
            scriptPath = intent.getExtras().getString("script_file");
            SubtitleLoader.cachedScriptPath = intent.getExtras()
                    .getString("script_talk_file");
            SubtitleLoader.timeOffset = intent.getExtras().getInt("script_prelude");
            ScriptLoader.scriptLoaded = SubtitleLoader.cancelled = intent.getExtras().getBoolean(
                    "script_change");

            ScriptDatabase.scriptFile = scriptPath;

            videoTitle = intent.getExtras().getString("video_title");
            videoPath = videoUri.toString();

            Settings.contentType = 6;
            Settings.sourceType = 2;

            if ((scriptPath == null || "".equals(scriptPath))
                    && SubtitleLoader.cachedScriptPath == null) {
                hasScript = false;
            }

            loadingVideo = true;
            if (editionType == 3 && Settings.registered) {
                licenseCode = AesCrypto.encrypt("SMARTvideo");
                licenseState = 0;
            } else if (editionType == 5 && !Settings.registered) {
                licenseCode = AesCrypto.encrypt("SMARTvideo");
                licenseState = 0;
            }
        }

        // The running load is cancelled and a fresh task is made, since a finished AsyncTask
        // cannot execute again.
        if (loadTask != null) {
            loadTask.cancel(true);
            loadTask = null;
            loadTask = new LoadTask(this, (byte) 0);
        }

        loadPreferences();

        // Player mode 1 removes any attached script panel and binds the plain player views again;
        // mode 2 makes sure the attached panel exists, rewires its buttons and shows it.
        if (playerMode == 1) {

            ViewGroup pv = (ViewGroup) findViewById(VideoResourceIds.video_player);
            View tempView = pv
                    .findViewById(VideoResourceIds.attatch_script_panel);
            if (tempView != null) {
                pv.removeView(tempView);
                // The panel is forgotten only if removal worked; otherwise the failure is logged
                // and the old reference kept.
                if (pv.findViewById(VideoResourceIds.attatch_script_panel) == null) {
                    attachedPanel = null;
                } else {
                    Log.w("VideoPlayer", "Not Removed: ScriptListView");
                }
            }

            videoView = (SurfaceViewCustom) findViewById(VideoResourceIds.video_view);
            videoView.setOnSizeChangedListener(this);
            videoFrame = (ImageView) findViewById(VideoResourceIds.video_frame);
            elapsedTimeText = (TextView) findViewById(VideoResourceIds.elapsed_time);

            inflater = getLayoutInflater();
            SurfaceHolder holder = videoView.getHolder();
            holder.addCallback(this);
            holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            videoView.setOnTouchListener(new VideoTouchListener(this, (byte) 0));

            updateVideoSize();
        } else {
            videoView.setOnTouchListener(new VideoTouchListener(this, (byte) 0));
            if (attachedPanel == null) {
                ViewGroup pv = (ViewGroup) findViewById(VideoResourceIds.video_player);
                if (pv.findViewById(VideoResourceIds.attatch_script_panel) == null) {
                    attachedPanel = inflater
                            .inflate(LayoutRes.attach_video_script, pv);
                }
            }

            attachedFrame = attachedPanel
                    .findViewById(VideoResourceIds.attatch_script_frame_view);
            attachedList = (ListView) attachedPanel
                    .findViewById(VideoResourceIds.attatch_script_list_view);
            ScriptPanel.homeButton = (ImageView) attachedPanel
                    .findViewById(VideoResourceIds.script_header_home);
            ScriptPanel.menuButton = (ImageView) attachedPanel
                    .findViewById(VideoResourceIds.script_header_menu);
            ScriptPanel.settingButton = (ImageView) attachedPanel
                    .findViewById(VideoResourceIds.script_header_setting);

            ScriptPanel.homeButton.setOnClickListener(new HomeClickListener());
            ScriptPanel.menuButton.setOnClickListener(new MenuClickListener());
            ScriptPanel.settingButton.setOnClickListener(new SettingClickListener());
            attachedPanel.setVisibility(View.VISIBLE);
            ScriptAdapter.select(null);
        }

        if (Settings.sourceType == 2) {
            buffering = true;
        } else {
            buffering = false;
        }

        showLoading();

        // When the same video is resumed from a pause, startPlayback is skipped so the current
        // preview and position stay as they are.
        if (!sameVideo || !paused) {
            startPlayback();
        }

        setupPanels();

        updateTitle();

        if (videoUri != null) {
            scheme = videoUri.getScheme();
            if (scheme != null && (scheme.equals("http")
                    || scheme.equals("https")
                    || scheme.equals("rtsp"))) {
                String host = videoUri.getHost();
                String domainName = scheme + "://" + host;
                AppUtils.testNetworkAsync(appContext);
            }
        }

        closeCursors();

        // As in onCreate, a matching saved database is reused unless a reload was requested;
        // otherwise the load runs in the background.
        if (loadSavedScript() && !ScriptLoader.scriptLoaded) {
            hasScript = true;
            scriptLoading = false;

            loadScriptCursors();

            setupScriptView();
        } else {
            if (loadTask == null) {
                loadTask = new LoadTask(this, (byte) 0);
            }
            scriptLoading = true;
            loadTask.execute("FromNewIntent");
        }

        applyPlaybackState();

        if (videoUri == null) {
            Intent intentBrowser = new Intent();
            intentBrowser.setClass(appContext, VideoBrowserActivity.class);
            intentBrowser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            appContext.startActivity(intentBrowser);
            overridePendingTransition(AnimationResources.fade_in, AnimationResources.fade_out);
        }

        showGestureHint();
    }

    // Reuses the script database when it was built for the current video.
    private boolean loadSavedScript() {
        // The database row with id 1 holds the video path (KW_SPARE1), the caption level as text
        // (KW_SPARE2) and the track names joined by & (KW_SPARE3). Returns true only when the
        // stored path equals videoPath; a missing file, a null cursor or another path gives false.
        boolean stored = false;

        if (new File(ScriptDatabase.dbFolder + ScriptDatabase.dbName).exists()) {
            ScriptDatabase.creating = true;

            // An open handle is closed first so that the database is opened afresh with
            // ScriptDatabase.creating set during construction.
            if (scriptDb != null || ScriptDatabase.db != null) {
                ScriptDatabase.db.close();
                scriptDb = null;
            }

            scriptDb = new ScriptDatabase(getBaseContext());
            ScriptDatabase.creating = false;

            Cursor videoCursor = ScriptDatabase.queryRow("1",
                    new String[]{"KW_SPARE1", "KW_SPARE2", "KW_SPARE3"});

            // A null query result returns false without updating hasSavedScript.
            if (videoCursor == null) {
                return stored;
            }

            // The overridden startManagingCursor delegates to the framework only below API 11 and
            // throws on null.
            startManagingCursor(videoCursor);
            videoCursor.moveToFirst();
            String savedVideo = videoCursor.getString(videoCursor
                    .getColumnIndexOrThrow("KW_SPARE1"));

            String scriptProvider = videoCursor.getString(videoCursor
                    .getColumnIndexOrThrow("KW_SPARE2"));

            String scriptList = videoCursor.getString(videoCursor
                    .getColumnIndexOrThrow("KW_SPARE3"));

            videoCursor.close();

            if (savedVideo != null && savedVideo.equals(videoPath)) {
                lastScriptUri = videoPath;

                if (scriptProvider != null && !"".equals(scriptProvider)) {
                    String[] columnList = TextUtils.split(scriptList, "&");

                    // Example: level "12" with tracks "en&ko" sets caption level 12, track1 to en
                    // and track2 to ko. The length checks leave the tracks unchanged if fewer
                    // names are stored than the level needs.
                    if ("123".equals(scriptProvider)) {
                        SubtitleScriptLoader2.captionLevel = 123;

                        if (columnList.length > 2
                                && columnList[2] != null) {
                            ScriptDatabase.track1 = columnList[0];
                            ScriptDatabase.track2 = columnList[1];
                            ScriptDatabase.track3 = columnList[2];
                        }
                    } else if ("12".equals(scriptProvider)) {
                        SubtitleScriptLoader2.captionLevel = 12;

                        if (columnList.length > 1
                                && columnList[1] != null) {
                            ScriptDatabase.track1 = columnList[0];
                            ScriptDatabase.track2 = columnList[1];
                        }
                    } else {
                        // Any other non-empty level counts as a single caption level and uses only
                        // the first track name; an empty or null level leaves captionLevel and the
                        // tracks as they were.
                        SubtitleScriptLoader2.captionLevel = 1;
                        ScriptDatabase.track1 = columnList[0];
                    }
                }

                hasSavedScript = true;
                return true;
            }
        }
        hasSavedScript = false;
        return stored;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Rebuilds the layout for the new orientation without restarting playback: the control state
     * is saved, the script thread stopped, the views bound again and the video resized. The panels
     * are then dropped and built again, the ads shown for the orientation, the controls restored
     * and the script resynced.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        isLandscape = (Configuration.ORIENTATION_LANDSCAPE == newConfig
                .orientation);

        // ControlPanel.saveState runs before controlPanel is cleared below, and
        // ControlPanel.restoreState reapplies the state once a new panel exists.
        if (controlPanel != null) {
            ControlPanel.saveState();
        }

        if (scriptSession != null) {
            stopScriptThread();
        }

        bindViews();

        updateVideoSize();

        if (playerViews != null) {
            playerViews = null;
        }

        if (controlPanel != null) {
            controlPanel = null;
        }

        if (progressOverlay != null) {
            progressOverlay = null;
        }

        // setupControls, called while the old menu overlay still exists, only hides it; the
        // reference is then dropped, and the second setupControls call below creates a new
        // overlay.
        if (menuOverlay != null) {
            setupControls();
            menuOverlay = null;
        }

        ScriptAdapter.select(null);

        setDialogVisible(false);
        setControlsVisible(false);
        setSubtitleVisible(false);

        setupControls();

        setupScriptView();

        initGestureDetector();

        // Landscape hides the ad area and opens the script panel when there is a script; portrait
        // shows the promoted-app image if that app check passes, and the ad view otherwise.
        if (isLandscape) {
            if (hasScript) {
                setDialogVisible(true);
            }
            AdsManager.myAdsView.setVisibility(View.GONE);
        } else {
            if (AppInstallChecker.hasPromotedApp(appContext)) {
                AdsManager.myAdsView.setVisibility(View.VISIBLE);
                AdsManager.defaultAdImage.setVisibility(View.VISIBLE);
                AdsManager.adView.setVisibility(View.GONE);
            } else {
                AdsManager.myAdsView.setVisibility(View.VISIBLE);
                AdsManager.defaultAdImage.setVisibility(View.GONE);
                AdsManager.adView.setVisibility(View.VISIBLE);
            }
        }

        if (controlPanel != null) {
            controlPanel.setProgress(0);
            ControlPanel.restoreState();
        }

        if (scriptSession != null) {
            ScriptAdapter.reset();
            scriptSession.sync();
        }

        elapsedTimeText.setVisibility(View.VISIBLE);
    }

    /**
     * Nothing carries over a configuration change; an empty map is returned.
     */
    @Override
    public Object onRetainNonConfigurationInstance() {
        HashMap<String, String> newConfigObject = new HashMap<String, String>();
        return newConfigObject;
    }

    /**
     * Fits the surface to the screen. Example, portrait screen 480x800 with a 640x360 video: width
     * 640*(480/640)=480, height 480*(360/640)=270, giving 480x270. A 360x640 video gives 480x853,
     * which exceeds 800, so both sides are scaled by 800/853 to 450x800. With no video size the
     * whole screen is used.
     */
    private void updateVideoSize() {
        // Fit video to the screen size.
        int newW, newH;
        // Landscape swaps the width and height captured in onCreate.
        if (isLandscape) {
            newW = displayHeight;
        } else {
            newW = screenWidth;
        }
        if (isLandscape) {
            newH = screenWidth;
        } else {
            newH = displayHeight;
        }
        if (videoWidth > 0 && videoHeight > 0) {
            float surfaceHeight = newH;
            float width = videoWidth;
            float height = videoHeight;
            float heightRatio = surfaceHeight / height;
            float videoAspectRatio = (float) videoHeight / videoWidth;
            int modeFlag = videoHeight;
            int modeFlag2 = displayHeight;
            float tempW = width * (newW / width);
            float tempH;

            // In landscape the height is scaled by surfaceHeight/videoHeight and the width by
            // newW/videoWidth separately; example: screen 800x480 and video 640x360 gives 800x480.
            if (isLandscape) {
                tempH = height * heightRatio;
            } else {
                tempH = tempW * videoAspectRatio;
            }

            if (tempH > surfaceHeight) {
                float videoRatio2 = surfaceHeight / tempH;
                tempW = tempW * videoRatio2;
                tempH = tempH * videoRatio2;
            }

            newH = (int) tempH;
            newW = (int) tempW;
        }
        renderHeight = newH;
        renderWidth = newW;
        videoView.setDimensions(newW, newH);
        videoView.getHolder().setFixedSize(newW, newH);
    }

    /**
     * Orientation 4 is ActivityInfo.SCREEN_ORIENTATION_SENSOR, so the screen follows the device
     * sensor.
     */
    @Override
    public void onResume() {
        super.onResume();

        setRequestedOrientation(4);

        // After a pause the spinner is shown, the preferences are loaded again and the spinner is
        // hidden unless the video, script or buffering is still loading. The preview is shown
        // again, and a pending resume from the control panel is turned into message 3.
        if (paused) {
            showLoading();
            loadPreferences();
            if (!loadingVideo && !progressHidden && !scriptLoading && !buffering) {
                hideLoading();
            }

            if (!previewShown && !playbackError && videoFrame != null
                    && previewBitmap != null) {
                videoFrame.setImageBitmap(previewBitmap);
                fadeInPreview();
            }
            paused = false;
            if (ControlPanel.resumePending) {
                ControlPanel.resumePending = false;
                handler.sendEmptyMessage(3);
            }
        }

        keepScreenOn();
        // Screen on and off broadcasts carry no data, so they get their own filter; the media
        // filter needs the file scheme, which would stop screen broadcasts from matching it.
        IntentFilter filter = new IntentFilter(Intent.ACTION_MEDIA_MOUNTED);
        filter.addAction(Intent.ACTION_MEDIA_EJECT);
        filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        filter.addAction(Intent.ACTION_MEDIA_SCANNER_STARTED);
        filter.addAction(Intent.ACTION_MEDIA_SCANNER_FINISHED);
        IntentFilter screenFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addDataScheme("file");

        mediaMountReceiver = new MediaEventReceiver(this);

        registerReceiver(mediaMountReceiver, filter);
        registerReceiver(mediaMountReceiver, screenFilter);

        storageStatus = storageState(true);

        if (handler != null) {
            // The delayed resume task runs 200 ms after onResume returns.
            handler.postDelayed(new DelayedResumeTask(this), 200);
        }

        if (PlaybackSync.enabled && hasSavedScript) {
            handler.sendEmptyMessage(30);
        }

        // If the gesture screen is still open, message 6 is posted; if it asked to close the
        // player, the activity finishes.
        if (VideoGestureActivity.showing) {
            if (handler != null) {
                handler.sendEmptyMessage(6);
            }
        } else if (VideoGestureActivity.closeRequested) {
            hideLoading();
            VideoGestureActivity.closeRequested = false;
            finish();
        }

        // A local video paused because the screen went off resumes here; a stream in that case was
        // already finished in onPause.
        if (!screenWasOn && Settings.sourceType != 2) {
            resumePlayback();
        }
    }

    /**
     * Shows the layout's progress view; when that view is missing, a borderless dialog holding a
     * ProgressBar is used instead. Failures are only logged.
     */
    private void showLoading() {
        try {
            if (progressIndicator != null) {
                progressIndicator.setVisibility(View.VISIBLE);
            } else {
                progressDialog = new Dialog(this);
                progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                progressDialog.getWindow().setBackgroundDrawable(
                        new ColorDrawable(0x00000000));
                ProgressBar progressBar = new ProgressBar(this);
                progressDialog.setContentView(progressBar);
                progressDialog
                        .setOnCancelListener(new DialogCancelListener(this));
                progressDialog.show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        progressHidden = false;
    }

    /**
     * Static so that DRM failure paths and error callbacks can call it; it is safe to call before
     * the views exist because it checks for null.
     */
    static void hideLoading() {
        try {
            if (progressIndicator != null) {
                progressIndicator.setVisibility(View.GONE);
            }

            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        progressHidden = true;
    }

    /**
     * Shows a still frame before playback. With no videoPath the default preview drawable is used.
     * For streams the handler gets message 24 instead of the view being set here; otherwise the
     * bitmap is faded into videoFrame.
     */
    public static void loadPreviewFrame(long position) {
        if (previewShown) {
            return;
        }

        if (videoPath == null) {
            previewBitmap = BitmapFactory
                    .decodeResource(appContext.getResources(),
                            DrawableResources.smart_video_preview);
        } else {
            previewBitmap = decodeFrame(videoPath, position);
        }
        if (handler != null && Settings.sourceType == 2) {
            handler.removeMessages(24);
            handler.sendEmptyMessage(24);
        } else {
            try {
                if (videoFrame != null && previewBitmap != null) {
                    videoFrame.setImageBitmap(previewBitmap);
                    fadeInPreview();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null when the native codec is in use or when MediaMetadataRetriever fails. API 10
     * and above request the closest sync frame at the given time; older releases take the default
     * frame.
     */
    private static Bitmap decodeFrame(String path, long position) {
        Bitmap bitmap = null;
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();

        if (CodecManager.usesNativeCodec()) {
            return bitmap;
        }

        try {
            if (sdkVersion >= 10) {
                mmr.setDataSource(path);
                bitmap = mmr.getFrameAtTime(position,
                        MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            } else {
                mmr.setDataSource(path);
                bitmap = mmr.getFrameAtTime();
            }
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        } catch (RuntimeException ex) {
            ex.printStackTrace();
        } finally {
            try {
                mmr.release();
            } catch (RuntimeException | IOException ex) {
                // Ignore failures while cleaning up.
                ex.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * Shows videoFrame with a 500 ms fade from transparent to opaque.
     */
    static void fadeInPreview() {
        View view = videoFrame;
        view.setVisibility(View.VISIBLE);
        Animation fadeInAnimation = new AlphaAnimation(0.0F, 1.0F);
        fadeInAnimation.setDuration(500);
        view.startAnimation(fadeInAnimation);
    }

    /**
     * Stops foreground work and saves the session: overlays are hidden, receivers removed, the
     * repeat mode reset, and the video, script and bookmark written to preferences and the media
     * store.
     */
    @Override
    protected void onPause() {
        super.onPause();

        final PowerManager power = (PowerManager) (getSystemService(POWER_SERVICE));
        screenWasOn = power.isScreenOn();
        // A stream paused because the screen turned off is finished rather than kept.
        if (!screenWasOn && Settings.sourceType == 2) {
            finish();
        }
        paused = true;

        // A running gesture task is cancelled so it does not outlive the pause.
        if (GestureController.active) {
            GestureController.active = false;
            if (GestureController.task.getStatus() == AsyncTask.Status.RUNNING) {
                GestureController.task.cancel(true);
            }
        }

        PlaybackSync.pause();

        // Message 1 is removed so that no pending player creation fires, and message 4 is posted.
        if (handler != null) {
            ScriptAdapter.stop();
            handler.removeMessages(1);
            handler.sendEmptyMessage(4);
        }

        if (scriptPanel != null && OptionsMenu.isShowing()) {
            OptionsMenu.setShowing(false);
        }

        if (menuOverlay != null && MenuOverlay.isShowing()) {
            MenuOverlay.setVisible(false);
        }

        // Records whether the script panel was open at the time of the pause.
        if (playerViews != null && ScriptPanel.isShowing()) {
            ScriptPanel.setShowing(false);
            menuWasShown = true;
        } else {
            menuWasShown = false;
        }

        if (controlPanel != null && ControlPanel.isShowing()) {
            ControlPanel.setShowing(false);
        }

        if (titleOverlay != null && OnScreenTitle.isShowing()) {
            titleOverlay.setShowing(false);
        }

        if (volumeOverlay != null && VolumeOverlay.isShowing()) {
            VolumeOverlay.setShowing(false);
        }

        if (videoPanel != null && VideoPanel.isShowing()) {
            VideoPanel.setShowing(false);
        }

        if (mediaMountReceiver != null) {
            unregisterReceiver(mediaMountReceiver);
            mediaMountReceiver = null;
        }

        if (storageNotice != null) {
            storageNotice.cancel();
            storageNotice = null;
        }

        if (scriptSession != null) {
            ScriptAdapter.stop();
        }

        if (ControlPanel.repeatMode != 0) {
            ControlPanel.repeatMode = 0;
            ControlPanel.repeatButton
                    .setImageResource(DrawableResources.ic_control_repeat);
        }
        previewShown = false;

        // With no current URI, the URI saved earlier is kept.
        if (videoUri != null) {
            savedUri = videoUri.toString();
        }
        savedPath = videoPath;
        lastScriptPath = ScriptDatabase.scriptFile;

        prefsEditor.putString("VIDEO_URI", savedUri);
        prefsEditor.putString("VIDEO_FILE", savedPath);
        prefsEditor.putString("SCRIPT_FILE", lastScriptPath);

        if (scriptListType == 0) {
            prefsEditor.putString("SCRIPT_TYPE", "list");
        } else if (scriptListType == 1) {
            prefsEditor.putString("SCRIPT_TYPE", "line");
        } else if (scriptListType == 2) {
            prefsEditor.putString("SCRIPT_TYPE", "both");
        }

        prefsEditor.putInt("CAPTION_POSITION", captionPosition);

        // Bookmark code
        if (mediaPlayer != null) {
            if (CodecManager.active) {
                savedPosition = CodecManager.getCurrentPosition();
            } else {
                savedPosition = mediaPlayer.getCurrentPosition();
            }
        }

        int position = savedPosition;

        if (isMediaContentUri(videoUri)) {
            ContentValues values = new ContentValues();
            values.put("bookmark", Integer.toString(position));

            try {
                contentResolver.update(videoUri, values, null, null);
            } catch (SecurityException e) {
                Log.e(TAG, "ERROR: BookMark: Read Only");
                e.printStackTrace();
            } catch (SQLiteException e) {
                Log.e(TAG, "ERROR: BookMark: No SWLite column");
                e.printStackTrace();
            } catch (UnsupportedOperationException e) {
                Log.e(TAG, "ERROR: BookMark: No SWLite column");
                e.printStackTrace();
            }
        }

        // Inverse of the SCRIPT_LIST mapping in loadPreferences.
        String listPref = "smart_word";
        if (scriptListMode == 0) {
            listPref = "smart_word";
        } else if (scriptListMode == 1) {
            listPref = "repeat";
        } else if (scriptListMode == 2) {
            listPref = "smart_voca";
        }
        prefsEditor.putString("SCRIPT_LIST", listPref);
        prefsEditor.commit();

        if (handler != null) {
            handler.removeMessages(12);
        }

        // Lets the screen turn off again while paused.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Tears the player down in order: the script load is cancelled, playback paused, the script
     * thread stopped, the player released, then cursors and the database closed, panels dropped,
     * Bluetooth audio and DRM state cleaned up and static settings reset.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        // Marking the loader as finished lets it stop along with the cancelled task.
        if (scriptLoading) {
            scriptLoading = false;
            SubtitleScriptLoader2.loaded = true;
            if (loadTask != null) {
                loadTask.cancel(true);
            }
        }

        if (mediaPlayer != null && isPlaying) {
            pausePlayback();
        }

        stopScriptThread();

        releasePlayer();
        closeCursors();

        if (scriptDb != null) {
            ScriptDatabase.closeDatabase();
            scriptDb = null;
        }

        if (smiLoader != null) {
            smiLoader = null;
        }

        if (srtLoader != null) {
            srtLoader = null;
        }

        if (scriptSession != null) {
            scriptSession = null;
        }

        if (progressOverlay != null) {
            SubtitleOverlay.reset();
            SubtitleOverlay.setShowing(false);
            progressOverlay = null;
        }

        if (controlPanel != null) {
            titleOverlay = null;
            volumeOverlay = null;
            playerViews = null;
            controlPanel = null;
            scriptPanel = null;
            menuOverlay = null;
            menuWasShown = false;
        }

        // Pending messages 16 and 22 are removed before handler is set to null, so no delayed tick
        // or demo message reaches a dead activity.
        if (handler != null) {
            if (handler.hasMessages(16)) {
                handler.removeMessages(16);
            }
            if (handler.hasMessages(22)) {
                handler.removeMessages(22);
            }
        }

        handler = null;

        scriptListView = null;
        videoScriptsHeader = null;
        onScreenHint = null;
        isPlaying = false;
        videoThumb = null;
        pendingEntries = null;

        lastScriptUri = null;

        licenseState = 0;
        if (ControlPanel.repeatMode != 0) {
            ControlPanel.repeatMode = 0;
            ControlPanel.repeatButton
                    .setImageResource(DrawableResources.ic_control_repeat);
        }

        // Close Bluetooth connection
        BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
        // Bluetooth clean-up runs only while an adapter exists and is on; API 8 and above stop SCO
        // with stopBluetoothSco, API 7 turns it off with setBluetoothScoOn(false).
        boolean btOn = btAdapter != null && btAdapter.isEnabled();
        if (btOn) {
            if (bluetoothPowerSave) {
                BluetoothHelper.release();
            }

            AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            if (sdkVersion >= 8) {
                if (am.isBluetoothScoOn()) {
                    am.stopBluetoothSco();
                }
            } else if (sdkVersion >= 7) {
                if (am.isBluetoothScoOn()) {
                    am.setBluetoothScoOn(false);
                }
            }
        }

        if (tempFileMode == 1 && videoPath != null) {
            File drmFile = new File(videoPath);
            if (drmFile.exists()) {
                DrmManager.resetDrm(drmFile);
            }
        }

        // DRM content, or a file checked with the precheck flag, has its license lock applied to
        // videoPath.
        if (Settings.contentType == 3 || drmPrecheck) {
            DrmLicense license = new DrmLicense();

            license.setPhoneId(Settings.phoneId);
            license.setPhoneNo(Settings.phoneNo);
            license.setProductId(Settings.productId);

            if ("belrelia/drm".equals(intentType) || drmPrecheck) {
                if (videoPath != null) {
                    if (!license.lock(videoPath)) {
                    }
                }
            } else if ("belrelia/player".equals(intentType)) {
            } else if ("belrelia/webapp".equals(intentType)) {
            }
        }

        // Content type is static, so it is reset before the next launch.
        Settings.contentType = 0;

        setResult(RESULT_OK);

        PlaybackSync.release();

        if (Settings.analyticsEnabled) {
            Settings.tracker.stopSession();
        }
    }

    /**
     * Stops managing the script cursors; failures, such as a cursor that is null or not managed,
     * are logged and ignored.
     */
    @Override
    public void onStop() {
        super.onStop();

        try {
            stopManagingCursor(activeCursor);
            stopManagingCursor(cursorOne);
            stopManagingCursor(cursorTwo);
            stopManagingCursor(cursorOneTwo);
            stopManagingCursor(cursorAll);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * While not playing, each user interaction restarts the two-minute screen timeout.
     */
    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        if (!isPlaying) {
            scheduleScreenTimeout();
        }
    }

    /**
     * After the default back handling, the overlays are hidden before the activity finishes.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        applyOverlayVisibility(false);

        finish();
    }

    static void markPowerKey(VideoPlayer player) {
        player.powerKeyPressed = true;
    }

    /**
     * Volume keys are handled here and consumed, the power key is only recorded, and MENU returns
     * false so it is not handled here; other keys go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                adjustVolume(1);
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                adjustVolume(-1);
                break;
            case KeyEvent.KEYCODE_POWER:
                powerKeyPressed = true;
                break;
            case KeyEvent.KEYCODE_MENU:
                flag = false;
                break;
            default:
                flag = super.onKeyDown(keyCode, event);
                break;
        }
        return flag;
    }

    /**
     * Moves the music volume one step within 0..max without system UI. Example with max 15: 14 up
     * gives 15, 15 up stays 15, and 1 down gives 0. The volume overlay is shown afterwards.
     */
    public static void adjustVolume(int direction) {
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int current = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        switch (direction) {
            case -1:
                if (current - 1 > 0) {
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                            current - 1, 0);
                } else {
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
                }
                break;
            case 1:
                if (current + 1 < max) {
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                            current + 1, 0);
                } else {
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, max, 0);
                }
                break;
            default:
                break;
        }
        VolumeOverlay.show();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean flag = super.onKeyUp(keyCode, event);
        return flag;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
    }

    /**
     * Acts only on the first change after the surface is created and while not paused: an existing
     * player gets message 6, and a missing one message 1.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
        if (holder.getSurface() == null) {
            Log.d(TAG, "holder.getSurface() == null");
            return;
        }

        if (!paused && handler != null) {
            if (holder.isCreating()) {
                if (mediaPlayer != null) {
                    handler.sendEmptyMessage(6);
                } else {
                    handler.sendEmptyMessage(1);
                }
            }
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceHolder = null;
    }

    /**
     * Creates and prepares the MediaPlayer only if none exists. Streams use prepareAsync with
     * buffering set; other sources prepare on the calling thread. Each failure shows its own toast
     * and sets suppressToast; the illegal-state path releases the player itself, and every other
     * failure releases it below.
     */
    static void initializeVideo(VideoPlayer player) {
        Log.v(TAG, "initializeVideo");

        errorFlag = false;
        suppressToast = false;

        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            boolean sourceReady = false;
            try {
                // A missing URI drops the new player and returns before any data source is set.
                if (videoUri == null) {
                    Toast.makeText(player, StringResources.no_video_file,
                            Toast.LENGTH_SHORT).show();
                    mediaPlayer = null;
                    progressHidden = false;
                    pausePlayback();
                    hideLoading();
                    return;
                }
                mediaPlayer.setDataSource(player, videoUri);
                mediaPlayer.setDisplay(player.surfaceHolder);

                if (Settings.sourceType == 2) {
                    mediaPlayer.prepareAsync();
                    buffering = true;
                } else {
                    mediaPlayer.prepare();
                    buffering = false;
                }
                sourceReady = true;
            } catch (IllegalStateException ise) {
                Toast.makeText(appContext, StringResources.illegal_video_state,
                        Toast.LENGTH_SHORT).show();
                pausePlayback();
                progressHidden = false;
                suppressToast = true;
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
                ise.printStackTrace();
                hideLoading();
                return;
            } catch (IllegalArgumentException iae) {
                Toast.makeText(appContext, StringResources.illegal_argument,
                        Toast.LENGTH_LONG).show();
                pausePlayback();
                progressHidden = false;
                suppressToast = true;
                iae.printStackTrace();
                hideLoading();
            } catch (SecurityException se) {
                Toast.makeText(appContext, StringResources.security_exception,
                        Toast.LENGTH_LONG).show();
                se.printStackTrace();
                failPreparation();
            } catch (FileNotFoundException e) {
                Toast.makeText(appContext, StringResources.file_not_found,
                        Toast.LENGTH_LONG).show();
                e.printStackTrace();
                failPreparation();
            } catch (EOFException e) {
                Toast.makeText(appContext, StringResources.unknown_video_foramt,
                        Toast.LENGTH_LONG).show();
                e.printStackTrace();
                failPreparation();
            } catch (IOException e) {
                failPreparation();
                Toast.makeText(appContext, StringResources.file_not_found,
                        Toast.LENGTH_LONG).show();
                e.printStackTrace();
            }

            // Any failure other than illegal state reaches here with sourceReady false, and the
            // player is released.
            if (!sourceReady) {
                mediaPlayer.release();
                mediaPlayer = null;
                return;
            }

            // The remaining listeners are attached only once a data source has been accepted;
            // error and info listeners are added by startMusicPause.
            mediaPlayer.setOnBufferingUpdateListener(player);
            mediaPlayer.setOnCompletionListener(player);
            mediaPlayer.setOnPreparedListener(player);
            mediaPlayer.setOnVideoSizeChangedListener(player);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        }
    }

    /**
     * Shared failure path: pauses, marks the error as reported so later error and info toasts are
     * skipped, and hides the spinner.
     */
    static void failPreparation() {
        pausePlayback();
        progressHidden = false;
        suppressToast = true;
        hideLoading();
    }

    /**
     * Muting stores the current music volume and sets it to 0; unmuting restores the stored value.
     * The volume overlay's progress is refreshed afterwards.
     */
    public static void setMuted(boolean muted) {
        if (muted) {
            savedVolume = audioManager
                    .getStreamVolume(AudioManager.STREAM_MUSIC);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        } else {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume,
                    0);
        }
        VolumeOverlay.refreshProgress();
    }

    // Looks for a subtitle file that belongs to the current video and loads it into the script database.
    static void loadScripts(VideoPlayer player) {
        // With no path there is no script, and the loader is marked finished so nothing waits for
        // it.
        if (videoPath == null) {
            hasScript = false;
            player.lastScriptPath = null;
            SubtitleScriptLoader2.loaded = true;
        } else if (!videoPath.equals(player.lastScriptUri) || ScriptLoader.scriptLoaded) {
            if (scriptDb != null) {
                closeCursors();
                ScriptDatabase.closeDatabase();
                scriptDb = null;
            }
            hasScript = false;
            ScriptDatabase.scriptFile = null;
            switch (Settings.sourceType) {
                case 2: {
                    // Content types 5, 6 and 7 use the script path from the intent; each has no
                    // script when that path is empty and there is no cached script.
                    if (Settings.contentType == 5) {
                        scriptFormat = 4;
                        hasScript = true;
                        ScriptDatabase.scriptFile = scriptPath;
                        if ((scriptPath == null || "".equals(scriptPath))
                                && ScriptLoader.cachedUrl == null) {
                            hasScript = false;
                        }
                        break;
                    }
                    if (Settings.contentType == 6) {
                        scriptFormat = 5;
                        hasScript = true;
                        ScriptDatabase.scriptFile = scriptPath;
                        if ((scriptPath == null || "".equals(scriptPath))
                                && SubtitleLoader.cachedScriptPath == null) {
                            hasScript = false;
                        }
                        break;
                    }
                    if (Settings.contentType == 7) {
                        scriptFormat = 1;
                        hasScript = true;
                        ScriptDatabase.scriptFile = scriptPath;
                        if ((scriptPath == null || "".equals(scriptPath))
                                && SubtitleLoader.cachedScriptPath == null) {
                            hasScript = false;
                        }
                        break;
                    }
                    int lastIndexOf = videoPath.lastIndexOf(".");
                    String smiPath = videoPath.substring(0, lastIndexOf) + ".smi";
                    BufferedInputStream stream = null;
                    try {
                        InputStream inputStream = new URL(smiPath).openConnection().getInputStream();
                        stream = new BufferedInputStream(inputStream);
                        if (stream.read() != -1) {
                            ScriptDatabase.scriptFile = smiPath;
                            player.lastScriptUri = videoPath;
                            hasScript = true;
                            scriptFormat = 1;
                        } else {
                            ScriptDatabase.scriptFile = null;
                            hasScript = false;
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        ScriptDatabase.scriptFile = null;
                        hasScript = false;
                    } catch (Exception e) {
                        ScriptDatabase.scriptFile = null;
                        hasScript = false;
                    } finally {
                        if (stream != null) {
                            try {
                                stream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    break;
                }
                case 3: {
                    // Assets take the part of the path from the asset folder name, or from TEMPOS
                    // for player kind 2, up to the extension, and add .smi; the asset is opened to
                    // check that it exists.
                    int start = playerKind == 2 ? videoPath.indexOf("TEMPOS")
                            : videoPath.indexOf(Settings.assetFolder);
                    int lastIndexOf = videoPath.lastIndexOf(".");
                    String assetPath = videoPath.substring(start, lastIndexOf) + ".smi";
                    InputStream assetStream = null;
                    try {
                        assetStream = appContext.getAssets().open(assetPath);
                        ScriptDatabase.scriptFile = assetPath;
                        player.lastScriptUri = videoPath;
                        hasScript = true;
                        scriptFormat = 1;
                    } catch (IOException e) {
                        e.printStackTrace();
                        ScriptDatabase.scriptFile = null;
                        hasScript = false;
                    } finally {
                        if (assetStream != null) {
                            try {
                                assetStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    break;
                }
                default:
                    // Local files: for a path ending in a listed video suffix, each subtitle
                    // suffix is tried next to it, e.g. /sdcard/m/clip.mp4 tries clip.tpi,
                    // clip.smi, clip.srt and so on, and the first existing file is used.
                    for (int i = 0; i < videoExtensions.length; i++) {
                        if (videoPath.endsWith(videoExtensions[i])) {
                            int lastIndexOf = videoPath.lastIndexOf(".");
                            for (int k = 0; k < subtitleExtensions.length; k++) {
                                String ext = subtitleExtensions[k];
                                String candidate = videoPath.substring(0, lastIndexOf + 1) + ext;
                                if (new File(candidate).exists()) {
                                    ScriptDatabase.scriptFile = candidate;
                                    player.lastScriptUri = videoPath;
                                    hasScript = true;
                                    // The suffix sets the format: smi, SMI and tpi give 1, srt and
                                    // SRT give 2, and sub and SUB give 3.
                                    if (ext != null && (ext.equals("smi") || ext.equals("SMI") || ext.equals("tpi"))) {
                                        scriptFormat = 1;
                                    } else if (ext != null && (ext.equals("srt") || ext.equals("SRT"))) {
                                        scriptFormat = 2;
                                    } else if (ext != null && (ext.equals("sub") || ext.equals("SUB"))) {
                                        scriptFormat = 3;
                                    }
                                    break;
                                }
                            }
                        }
                        if (hasScript) {
                            break;
                        }
                    }
                    break;
            }
            if (!hasScript) {
                Log.e(TAG, "ERROR: No Script File");
                SubtitleScriptLoader2.loaded = true;
            } else {
                // A found script gets a fresh database, the line count is reset and the loader for
                // scriptFormat fills it; IO errors are logged.
                scriptDb = new ScriptDatabase(player.getBaseContext());
                try {
                    SubtitleScriptLoader2.lineCount = 0;
                    studyIconText = player.getString(StringResources.study_icon_text);
                    switch (scriptFormat) {
                        case 1:
                            if (player.smiLoader == null) {
                                player.smiLoader = new SubtitleScriptLoader2(player);
                            }
                            if (Settings.contentType != 3 && Settings.contentType != 4) {
                                player.smiLoader.load();
                                break;
                            }
                            player.smiLoader.load();
                            break;
                        case 2:
                            if (player.srtLoader == null) {
                                player.srtLoader = new SrtScriptLoader(player);
                            }
                            player.srtLoader.load();
                            break;
                        case 3:
                            if (player.subLoader == null) {
                                player.subLoader = new SubtitleScriptLoader(player);
                            }
                            player.subLoader.loadSubtitles();
                            break;
                        // Format 4: if the cached URL is the script file, only the first track
                        // label is loaded. Otherwise the cached URL is loaded as the first track
                        // with the flag true, and the script file, if any, as the second. With no
                        // cached URL the script file alone is the first track.
                        case 4:
                            if (player.tedLoader == null) {
                                player.tedLoader = new ScriptLoader(player);
                            }
                            if (ScriptLoader.cachedUrl != null) {
                                if (ScriptLoader.cachedUrl.equals(ScriptDatabase.scriptFile)) {
                                    player.tedLoader.load("TEDCC1", false);
                                    break;
                                }
                                player.tedLoader.load("TEDCC1", true);
                                if (ScriptDatabase.scriptFile != null && !"".equals(ScriptDatabase.scriptFile)) {
                                    player.tedLoader.load("TEDCC2", false);
                                }
                                break;
                            }
                            if (ScriptDatabase.scriptFile != null && !"".equals(ScriptDatabase.scriptFile)) {
                                player.tedLoader.load("TEDCC1", false);
                            }
                            break;
                        // Format 5 follows the same rule through SubtitleLoader and its own track
                        // labels.
                        case 5:
                            if (player.tubeLoader == null) {
                                player.tubeLoader = new SubtitleLoader(player);
                            }
                            if (SubtitleLoader.cachedScriptPath != null) {
                                if (SubtitleLoader.cachedScriptPath.equals(ScriptDatabase.scriptFile)) {
                                    player.tubeLoader.loadScript("TUBECC1", false);
                                    break;
                                }
                                player.tubeLoader.loadScript("TUBECC1", true);
                                if (ScriptDatabase.scriptFile != null && !"".equals(ScriptDatabase.scriptFile)) {
                                    player.tubeLoader.loadScript("TUBECC2", false);
                                }
                                break;
                            }
                            if (ScriptDatabase.scriptFile != null && !"".equals(ScriptDatabase.scriptFile)) {
                                player.tubeLoader.loadScript("TUBECC1", false);
                            }
                            break;
                        default:
                            break;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Builds the panels that persist between videos: the options menu with its preference screen,
     * the volume overlay, the menu overlay and the video panel. Each is hidden after creation, and
     * the ads are set up last.
     */
    private void setupPanels() {
        if (playerMode == 1) {
            setDialogVisible(false);
        }

        if (scriptPanel == null) {
            scriptPanel = new OptionsMenu(frameContainer);

            Settings settings = new Settings(playerActivity, settingsListener);

            // Player kind 2 loads the tempos preference screen; every other kind loads the video
            // one.
            if (playerKind == 2) {
                int temposPreferences = PreferencesRes.tempos_preferences;
                OptionsMenu.setPreferenceScreen(settings.load(temposPreferences));
            } else {
                int videoPreferences = PreferencesRes.video_preferences;
                OptionsMenu.setPreferenceScreen(settings.load(videoPreferences));
            }

            OptionsMenu.setListener(optionsListener);
        }

        if (OptionsMenu.isShowing()) {
            OptionsMenu.setShowing(false);
        }

        if (volumeOverlay == null) {
            volumeOverlay = new VolumeOverlay(frameContainer);
            VolumeOverlay.setListener(volumeListener);
            VolumeOverlay.init();
        }

        if (VolumeOverlay.isShowing()) {
            VolumeOverlay.setShowing(false);
        }

        setScriptPanelVisible(false);
        setControlsVisible(false);

        setupControls();

        if (videoPanel == null) {
            videoPanel = new VideoPanel(frameContainer);
            VideoPanel.setListener(scriptStateListener);
            VideoPanel.init();
        }

        if (VideoPanel.isShowing()) {
            VideoPanel.setShowing(false);
        }

        AdsManager.myAdsView = findViewById(VideoResourceIds.my_ads);
        // Both branches initialize the ads the same way; when the promoted-app check passes, the
        // default ad image is shown in place of the ad view.
        if (AppInstallChecker.hasPromotedApp(appContext)) {
            AdsManager.autoFlip = false;
            AdsManager.initAds(appContext, playerActivity, 3, 0, marketMode);
            AdsManager.myAdsView.setVisibility(View.VISIBLE);
            AdsManager.defaultAdImage.setVisibility(View.VISIBLE);
            AdsManager.adView.setVisibility(View.GONE);
        } else {
            AdsManager.autoFlip = false;
            AdsManager.initAds(appContext, playerActivity, 3, 0, marketMode);
        }
    }

    /**
     * Brings the overlays into line with the script state: the control panel is created if needed
     * and updated, and the script adapter restored. Player kind 2 keeps the overlays hidden and,
     * with a saved script, posts messages 1 and 3. With a script, subtitles show and the controls
     * hide; without one, the controls show.
     */
    private static void applyPlaybackState() {
        if (controlPanel == null) {
            controlPanel = new ControlPanel(frameContainer);
            ControlPanel.setListener(controlListener);
        }
        controlPanel.update();

        if (scriptSession != null) {
            ScriptAdapter.restore();
        }

        if (playerMode == 1 && scriptVisible && hasScript && !scriptLoading) {
            ScriptPanel.setShowing(false);
        }

        if (playerKind == 2 && handler != null) {
            applyOverlayVisibility(false);
            if (hasSavedScript) {
                handler.sendEmptyMessage(1);
                handler.sendEmptyMessage(3);
            }
        } else if (hasScript) {
            if (playerKind != 2) {
                setSubtitleVisible(true);
            }
            applyOverlayVisibility(false);
        } else {
            setSubtitleVisible(false);
            applyOverlayVisibility(true);
        }
    }

    /**
     * Showing the controls hides the elapsed time and subtitles. Hiding them shows the time, and
     * shows the subtitles only when the script panel is closed, the player is in mode 1 and
     * gestures have not hidden them. The title follows the controls unless gestures hide it.
     */
    public static void applyOverlayVisibility(boolean visible) {
        if (GestureController.hideTitle) {
            setScriptPanelVisible(false);
        } else {
            setScriptPanelVisible(visible);
        }

        setControlsVisible(visible);
        int sdk = sdkVersion;

        if (visible) {
            elapsedTimeText.setVisibility(View.INVISIBLE);
            setSubtitleVisible(false);
        } else {
            elapsedTimeText.setVisibility(View.VISIBLE);

            if (!ScriptPanel.isShowing() && playerMode != 2) {
                if (GestureController.hideSubtitle) {
                    setSubtitleVisible(false);
                } else {
                    setSubtitleVisible(true);
                }
            } else {
                setSubtitleVisible(false);
            }
        }

        // The script selection is cleared, and playback time is synced again when playing.
        if (scriptSession != null) {
            ScriptAdapter.select(null);

            if (mediaPlayer != null && isPlaying) {
                scriptSession.sync();
            }
        }
    }

    /**
     * Creates the script panel on first use, then shows or hides it; show failures are logged.
     */
    private static void setDialogVisible(boolean visible) {
        if (playerViews == null) {
            playerViews = new ScriptPanel(frameContainer);
            ScriptPanel.setListener(playerViewsListener);
        }

        try {
            if (visible) {
                ScriptPanel.setShowing(true);
            } else {
                if (ScriptPanel.isShowing()) {
                    ScriptPanel.setShowing(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the subtitle overlay on first use; hiding happens only when it is showing.
     */
    private static void setSubtitleVisible(boolean visible) {
        if (progressOverlay == null) {
            progressOverlay = new SubtitleOverlay(frameContainer);
            SubtitleOverlay.setListener(overlayListener);
        }

        if (visible) {
            SubtitleOverlay.setShowing(true);
        } else {
            if (SubtitleOverlay.isShowing()) {
                SubtitleOverlay.setShowing(false);
            }
        }
    }

    /**
     * Creates the title overlay on first use; hiding happens only when it is showing.
     */
    public static void setScriptPanelVisible(boolean visible) {
        if (titleOverlay == null) {
            titleOverlay = new OnScreenTitle(frameContainer);
            titleOverlay.setListener(titleListener);
        }

        if (visible) {
            titleOverlay.setShowing(true);
        } else {
            if (OnScreenTitle.isShowing()) {
                titleOverlay.setShowing(false);
            }
        }
    }

    /**
     * Creates the menu overlay on first use and always leaves it hidden.
     */
    private static void setupControls() {
        if (menuOverlay == null) {
            menuOverlay = new MenuOverlay(frameContainer);
            MenuOverlay.setListener(visibilityListener);
        }

        MenuOverlay.setVisible(false);
    }

    /**
     * Showing the controls removes any pending message 13, which resumePlayback posts three
     * seconds after playback starts.
     */
    private static void setControlsVisible(boolean visible) {
        if (controlPanel == null) {
            controlPanel = new ControlPanel(frameContainer);
            ControlPanel.setListener(controlListener);
        }

        if (visible) {
            if (handler != null) {
                handler.removeMessages(13);
            }
            ControlPanel.setShowing(true);
        } else {
            if (ControlPanel.isShowing()) {
                ControlPanel.setShowing(false);
            }
        }
    }

    /**
     * Only when not playing: warns if storage is not fine and broadcasts a pause command to the
     * music service and to the app's own media service. It then attaches the error and info
     * listeners and resets the progress and loading text.
     */
    public final void startMusicPause() {
        if (!isPlaying) {
            if (storageStatus != CHECK_STORAGE_OK) {
                showStorageWarning();
                Log.v(TAG, "Storage issue, ignore the start request");
            }

            // Ask the music service to pause while the video plays.
            Intent intent = new Intent("com.android.music.musicservicecommand");
            intent.putExtra("command", "pause");
            sendBroadcast(intent);

            sendBroadcast(new Intent("com.belrelia.media.musicservicecommand"));

            if (mediaPlayer == null) {
                Log.e(TAG, "VideoPlayer is not initialized.");
            } else {
                try {
                    mediaPlayer.setOnErrorListener(this);
                    mediaPlayer.setOnInfoListener(this);
                } catch (RuntimeException e) {
                    Log.e(TAG, "Could not ready video player ", e);
                    return;
                }

                if (controlPanel != null) {
                    controlPanel.setProgress(0);
                }

                if (loadingText != null) {
                    loadingText.setText(StringResources.loading_video);
                }
            }
        }
    }

    /**
     * The market dialogs read dialogMessage, so each helper sets it before showDialog.
     */
    static void showMarketInvalid(VideoPlayer player) {
        player.dialogMessage = player.getString(StringResources.market_invalid_info);
        player.showDialog(2);
    }

    /**
     * GESTURE_SHOW defaults to true, so the gesture dialog appears on first use unless the gesture
     * screen is already open.
     */
    private void showGestureHint() {
        gestureHint = prefs.getBoolean("GESTURE_SHOW", true);
        if (gestureHint) {
            if (!VideoGestureActivity.showing) {
                showDialog(7);
            }
        }
    }

    static void showMarketExpired(VideoPlayer player) {
        player.dialogMessage = player.getString(StringResources.market_exfired_info);
        player.showDialog(2);
    }

    static void showProductOrder(VideoPlayer player) {
        player.dialogMessage = player.getString(StringResources.product_order_info);
        player.showDialog(3);
    }

    /**
     * Only the full package launches the speed app: if it is missing, message 51 is posted;
     * otherwise the launcher entries are searched for its package and the speed intent is sent
     * with the current URI and position. Other packages post message 50.
     */
    public static void openSpeedApp() {
        final String packageName = appContext.getPackageName();
        if (packageName != null && packageName.equals("com.belrelia.video.full")) {
            if (!AppInstallChecker.isInstalled(appContext,
                    "com.belrelia.video.speed")) {
                handler.sendEmptyMessage(51);
            } else {
                final Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

                for (ResolveInfo info : appContext.getPackageManager().queryIntentActivities(intent, 0)) {
                    if (info.activityInfo.packageName.equalsIgnoreCase("com.belrelia.video.speed")) {
                        Intent speedIntent = new Intent("com.belrelia.video.SMART_SPEED");
                        speedIntent.addCategory(Intent.CATEGORY_DEFAULT);

                        if (videoUri != null) {
                            speedIntent.putExtra("CURRENT_URI", videoUri.toString());
                            if (mediaPlayer != null) {
                                speedIntent.putExtra("CURRENT_POS", mediaPlayer.getCurrentPosition());
                            }
                        }

                        speedIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        appContext.startActivity(speedIntent);
                    }
                }
            }
        } else {
            handler.sendEmptyMessage(50);
        }
    }

    public static void requestCursorRefresh() {
        handler.sendEmptyMessage(23);
    }

    public static void requestLoadFinished() {
        handler.sendEmptyMessage(44);
    }

    static void markLoadingHidden() {
        progressHidden = true;
    }

    /**
     * A bookmark other than -1, 0 included, opens the resume dialog: resume seeks to the bookmark,
     * and restart seeks to 0. With -1 the player restarts at 0 right away. Example: 3,725,000 ms
     * is 3725 s, which is 1 h 2 min 5 s and uses the h-m-s format; 125,000 ms has 0 hours and uses
     * the m-s format.
     */
    private static void showResumeDialog() {
        Integer existingPosition = getBookmarkPosition();

        if (existingPosition.intValue() != -1) {
            AlertDialog.Builder builder = new AlertDialog.Builder(
                    playerContext);
            builder.setIcon(DrawableResources.smart_video);
            builder.setTitle(StringResources.resume_playing_title);
            String message = playerContext
                    .getString(StringResources.resume_playing_message);
            String msDisplay = null;
            int resumeTime = existingPosition.intValue() / 1000;
            int hours = resumeTime / 3600;
            int minutes = (resumeTime - hours * 3600) / 60;
            int seconds = resumeTime - (hours * 3600 + minutes * 60);
            if (hours == 0) {
                msDisplay = String.format(
                        playerContext
                                .getString(StringResources.details_ms),
                        minutes, seconds);
            } else {
                msDisplay = String.format(
                        playerContext
                                .getString(StringResources.details_hms),
                        hours, minutes, seconds);
            }
            builder.setMessage(String.format(message, msDisplay));
            builder.setOnCancelListener(new ResumeCancelListener());
            builder.setPositiveButton(StringResources.resume_playing_resume,
                    new ResumeClickListener(existingPosition));
            builder.setNegativeButton(StringResources.resume_playing_restart,
                    new ResumeClickListener(0));
            builder.show();
        } else {
            controlPanel.setProgress(0);
            savedPosition = 0;
            mediaPlayer.seekTo(savedPosition);
            resumePlayback();
        }
    }

    /**
     * Checks run in order: a pending gesture hint pauses instead, a running or missing player
     * returns, then the spinner is hidden and a recorded error stops the start. Playback starts
     * through the codec or the MediaPlayer after the preview fades out; a start failure is logged
     * and leaves the state unchanged.
     */
    public static void resumePlayback() {
        if (!VideoGestureActivity.showing && gestureHint) {
            pausePlayback();
            return;
        }

        if (isPlaying) {
            return;
        }

        if (mediaPlayer == null) {
            Log.w(TAG, "VideoPlayer is not initialized.");
            return;
        }

        hideLoading();

        if (errorFlag) {
            return;
        }

        try {
            if (videoFrame.getVisibility() == View.VISIBLE) {
                View view = videoFrame;
                view.setVisibility(View.INVISIBLE);
                Animation fadeOutAnimation = new AlphaAnimation(1.0F, 0.0F);
                fadeOutAnimation.setDuration(500);
                view.startAnimation(fadeOutAnimation);
            }

            if (CodecManager.active) {
                CodecManager.start();
            } else {
                mediaPlayer.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        isPlaying = true;
        paused = false;
        previewShown = false;
        finished = false;

        controlPanel.playButton
                .setImageResource(DrawableResources.ic_control_video_pause);

        // Starting playback closes the gesture screen: its showing flag is cleared and a close is
        // requested, which onResume acts on.
        if (VideoGestureActivity.showing) {
            VideoGestureActivity.showing = false;
            VideoGestureActivity.closeRequested = true;
        }

        pauseStartTime = SystemClock.uptimeMillis();
        elapsedTimeText.setText("");
        elapsedTimeText.setVisibility(View.VISIBLE);
        updateTimeDisplay();

        // While free starts remain, the license is checked, the progress and script sync begin,
        // the screen is kept on and the controls are set to auto-hide after three seconds. When
        // the quota is exhausted these steps are skipped.
        if (!consumeFreeQuota()) {
            checkMarketLicense();
            ControlPanel.startProgress();
            if (scriptSession != null) {
                ScriptAdapter.reset();
                scriptSession.sync();
            }
            keepScreenOn();
            handler.removeMessages(13);
            handler.sendEmptyMessageDelayed(13, 3000);
        }
    }

    protected static void noOp() {
    }

    /**
     * States 18 and 19 post their message again. Otherwise, for content that is not DRM, only the
     * free package is checked: a null marker, or one that does not decrypt to the plain marker,
     * posts 18 and stores it, so later calls post it at once.
     */
    public static void checkMarketLicense() {
        switch (licenseState) {
            case 18:
                handler.sendEmptyMessage(18);
                break;
            case 19:
                handler.sendEmptyMessage(19);
                break;
            default:
                if (Settings.contentType != 3) {
                    String packageName = appContext.getPackageName();
                    if (packageName != null && !packageName.equals("com.belrelia.video.free")) {
                        break;
                    }

                    if (licenseCode == null) {
                        handler.sendEmptyMessage(18);
                        licenseState = 18;
                        break;
                    }

                    String decoded = AesCrypto.decrypt(licenseCode);
                    if (decoded != null && "SMARTvideo".equals(decoded)) {
                        break;
                    }
                    handler.sendEmptyMessage(18);
                    licenseState = 18;
                }
                break;
        }
    }

    /**
     * Does nothing unless playing with a player. The position is saved from the codec or the
     * MediaPlayer, along with the script position, and message 13 is removed.
     */
    public static void pausePlayback() {
        if (!isPlaying) {
            return;
        }

        if (mediaPlayer == null) {
            Log.w(TAG, "VideoPlayer is not initialized.");
            return;
        }

        if (CodecManager.active) {
            CodecManager.pause();
            savedPosition = CodecManager.getCurrentPosition();
        } else {
            mediaPlayer.pause();
            savedPosition = mediaPlayer.getCurrentPosition();
        }

        captionPosition = ScriptAdapter.position;
        isPlaying = false;
        paused = true;
        controlPanel.playButton
                .setImageResource(DrawableResources.ic_control_video_play);
        handler.removeMessages(13);
    }

    /**
     * Stops playback and frees the player. Listeners are detached first so that stopping raises no
     * error or info callbacks. A RuntimeException while stopping marks playback stopped and
     * returns, keeping the player object. After release an empty recording file is deleted and the
     * screen timeout is restarted.
     */
    public final void releasePlayer() {
        if (mediaPlayer == null) {
            Log.w(TAG, "VideoPlayer is not initialized.");
            return;
        }

        try {
            mediaPlayer.setOnErrorListener(null);
            mediaPlayer.setOnInfoListener(null);

            if (isPlaying) {
                if (CodecManager.active) {
                    savedPosition = CodecManager.getCurrentPosition();
                    CodecManager.pause();
                } else {
                    savedPosition = mediaPlayer.getCurrentPosition();
                    mediaPlayer.pause();
                }
            }
            if (CodecManager.active) {
                CodecManager.stop();
            } else {
                mediaPlayer.stop();
            }

        } catch (RuntimeException e) {
            Log.e(TAG, "Could not stop video player ", e);
            isPlaying = false;
            return;
        }

        isPlaying = false;

        Log.v(TAG, "Releasing media recorder.");
        if (mediaPlayer != null) {
            if (recordPath != null) {
                File emptyFile = new File(recordPath);
                if (emptyFile.length() == 0) {
                    if (emptyFile.delete()) {
                        Log.v(TAG, "Empty video file deleted: " + recordPath);
                        recordPath = null;
                    }
                }
            }

            if (CodecManager.active) {
                CodecManager.reset();
                CodecManager.release();
            } else {
                mediaPlayer.reset();
                mediaPlayer.release();
            }

            mediaPlayer = null;
        }
        elapsedTimeText.setVisibility(View.GONE);
        scheduleScreenTimeout();
    }

    /**
     * Keeps the screen on now and posts message 12 after two minutes (120,000 ms), replacing any
     * earlier one.
     */
    private void scheduleScreenTimeout() {
        if (handler != null) {
            handler.removeMessages(12);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            handler.sendEmptyMessageDelayed(12, 1000 * 60 * 2);
        }
    }

    /**
     * Removes message 12 so the screen stays on with no timeout while playing.
     */
    private static void keepScreenOn() {
        if (handler != null && window != null) {
            handler.removeMessages(12);
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * Applies preference changes while the player is open. CAPTION_TYPE is mapped as in
     * loadPreferences, VIDEO_CODEC selects the decoder, and SCRIPT_BG_COLOR sets the script
     * background.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
                                          String key) {
        if (key.equals("CAPTION_TYPE")) {
            String captionPref = prefs
                    .getString("CAPTION_TYPE", "type1");
            if ("type1".equals(captionPref)) {
                captionType = 1;
            } else if ("type2".equals(captionPref)) {
                captionType = 2;
            } else if ("type12".equals(captionPref)) {
                captionType = 12;
            } else if ("type123".equals(captionPref)) {
                captionType = 123;
            } else {
                captionType = 1;
            }

            // A single-level script can only show layout 1; writing type1 back calls this listener
            // again with the same key, which then finds type1 and writes nothing, so the change
            // stops there.
            if (captionType != 1 && SubtitleScriptLoader2.captionLevel == 1) {
                captionType = 1;
                prefsEditor.putString("CAPTION_TYPE", "type1");
                prefsEditor.commit();
            }

            refreshCaptions();

            ScriptAdapter.refresh();
        } else if (key.equals("SCRIPT_BG_COLOR")) {
            String bgPref = prefs.getString("SCRIPT_BG_COLOR",
                    "semi_trans");
            if ("trans".equals(bgPref)) {
                scriptBg = appContext.getResources().getColor(
                        ColorResources.transparent_background_trans);
            } else if ("anti_trans".equals(bgPref)) {
                scriptBg = appContext.getResources().getColor(
                        ColorResources.transparent_background_anti);
            } else if ("semi_trans".equals(bgPref)) {
                scriptBg = appContext.getResources().getColor(
                        ColorResources.transparent_background_semi);
            } else {
                scriptBg = appContext.getResources().getColor(
                        ColorResources.transparent_background_trans);
            }

            refreshCaptions();

            ScriptAdapter.refresh();
        } else if (key.equals("VIDEO_CODEC")) {
            String codecType = prefs.getString("VIDEO_CODEC", "android");
            boolean codecValue = true;

            // all and android select the Android decoder and ffmpeg does not; any other value
            // keeps true. The applied choice is saved as VIDEO_CODEC_BOOLEAN, which
            // loadPreferences reads.
            if ("all".equals(codecType)) {
                codecValue = true;
            } else if ("android".equals(codecType)) {
                codecValue = true;
            } else if ("ffmpeg".equals(codecType)) {
                codecValue = false;
            }

            CodecManager.setUseAndroid(codecValue);

            CodecManager.isUsingAndroid();
            CodecManager.apply();

            prefsEditor.putBoolean("VIDEO_CODEC_BOOLEAN", CodecManager.isUsingAndroid());
            prefsEditor.commit();
        }

        if (paused) {
        }
    }

    /**
     * After a surface resize, the options menu, the script panel and the control overlay layout
     * are refreshed when they exist.
     */
    @Override
    public final void onSizeChanged() {
        if (scriptPanel != null) {
            OptionsMenu.refresh();
        }
        if (playerViews != null) {
            ScriptPanel.refresh();
        }
        if (controlPanel != null) {
            ControlPanel.updateOverlayLayout();
        }
    }

    /**
     * The buffering flags are reset on every info event. Buffering start shows the spinner and
     * keeps it up; every other event hides it. Unknown info shows a toast unless its extra is 44
     * or a preparation error was already reported.
     */
    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        Log.i(TAG, "onInfo: " + what + "," + extra);

        infoBuffering = false;
        buffering = false;

        switch (what) {
            case 1:
                switch (extra) {
                    case 44:
                        break;
                    default:
                        if (!suppressToast) {
                            Toast.makeText(this, StringResources.error_unknown,
                                    Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
                break;
            case MediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING:
                Toast.makeText(this, StringResources.error_track_lagging,
                        Toast.LENGTH_SHORT).show();
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                showLoading();
                buffering = true;
                infoBuffering = true;
                break;
            case MediaPlayer.MEDIA_INFO_BAD_INTERLEAVING:
                Toast.makeText(this, StringResources.error_bad_interleaving,
                        Toast.LENGTH_SHORT).show();
                break;
            case MediaPlayer.MEDIA_INFO_NOT_SEEKABLE:
                Toast.makeText(this, StringResources.error_not_seekable,
                        Toast.LENGTH_SHORT).show();
                break;
            case MediaPlayer.MEDIA_INFO_METADATA_UPDATE:
                Toast.makeText(this, StringResources.error_metadata_update,
                        Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }

        if (!infoBuffering) {
            hideLoading();
        }

        return true;
    }

    /**
     * Marks an error so resumePlayback will not start. Error -38 resets the player; unknown errors
     * with extra -17, -1 or 404 report a missing file. A dead media server clears the error and,
     * when not paused, posts message 6. Returning true keeps the MediaPlayer from also calling
     * onCompletion.
     */
    @Override
    public boolean onError(MediaPlayer player, int what, int extra) {
        Log.e(TAG, "onError: " + what + "," + extra);

        infoBuffering = false;
        buffering = false;
        errorFlag = true;

        switch (what) {
            case -38:
                player.reset();
                break;
            case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                switch (extra) {
                    case -17:
                    case -1:
                    case 404:
                        if (!suppressToast) {
                            Toast.makeText(this, StringResources.no_video_file,
                                    Toast.LENGTH_SHORT).show();
                        }
                        break;
                    default:
                        if (!suppressToast) {
                            Toast.makeText(this, StringResources.error_unknown,
                                    Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
                break;
            case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                Toast.makeText(this, StringResources.error_server_died,
                        Toast.LENGTH_SHORT).show();
                errorFlag = false;
                if (!paused) {
                    handler.sendEmptyMessage(6);
                }
                break;
            case MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK:
                Toast.makeText(this,
                        StringResources.error_invalid_progress_playback,
                        Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }

        if (!infoBuffering) {
            hideLoading();
        }
        return true;
    }

    /**
     * Reads the video size, resizes the surface when the size is known and takes the duration. It
     * seeks to savedPosition minus ScriptAdapter.seekOffset, clamped at 0, when 0 < savedPosition
     * < duration. Example: saved 65,000 ms with offset 2,000 seeks to 63,000 and puts the progress
     * at 65 s.
     */
    @Override
    public void onPrepared(MediaPlayer player) {
        videoWidth = player.getVideoWidth();
        videoHeight = player.getVideoHeight();

        Log.i(TAG, "onPrepared " + videoWidth + "x" + videoHeight);

        if (videoWidth > 0 && videoHeight > 0) {
            updateVideoSize();
        } else {
            player.setOnVideoSizeChangedListener(this);
        }

        finished = false;

        if (CodecManager.active) {
            duration = CodecManager.getDuration();
        } else {
            duration = player.getDuration();
        }
        if (savedPosition > 0 && savedPosition < duration) {
            int seekPos = savedPosition - ScriptAdapter.seekOffset;
            if (seekPos < 0) {
                seekPos = 0;
            }

            if (CodecManager.active) {
                CodecManager.seekTo(seekPos);
            } else {
                mediaPlayer.seekTo(seekPos);
            }

            int seconds = savedPosition / 1000;
            controlPanel.setProgress(seconds);
        } else {
            controlPanel.setProgress(0);
        }

        Log.w(TAG, "+++START: onPrepared...");

        controlPanel.update();

        // With bookmarks off the resume dialog is shown, otherwise playback resumes; the one
        // exception is a prepare that is neither buffering nor loading with bookmarks on, which
        // only updates the overlays.
        if (buffering) {
            if (!bookmarkOn) {
                showResumeDialog();
            } else {
                resumePlayback();
            }
            buffering = false;
        } else {
            if (loadingVideo) {
                if (!bookmarkOn) {
                    showResumeDialog();
                } else {
                    resumePlayback();
                }
            } else {
                if (!bookmarkOn) {
                    showResumeDialog();
                } else {
                    applyPlaybackState();
                }
            }
        }
    }

    /**
     * Scales the buffered percent to the seek bar, e.g. 25% of a max of 600 gives secondary
     * progress 150, and shows it in the loading text.
     */
    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        bufferingSeen = true;
        if (percent == 100) {
            bufferedFull = true;
        }

        if (controlPanel != null) {
            int newProgress = (int) (ControlPanel.seekBar.getMax() / 100.0F * percent);
            ControlPanel.seekBar.setSecondaryProgress(newProgress);
            loadingText.setText("Loading..." + percent);
        }
    }

    /**
     * Marks the clip finished, stops the script adapter and posts message 15 three seconds later.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        controlPanel.showCompleted();
        finished = true;
        isPlaying = false;
        ScriptAdapter.stop();
        handler.sendEmptyMessageDelayed(15, 3000);
    }

    /**
     * Resizes the surface only for a real size; a zero width or height is logged.
     */
    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        this.videoWidth = width;
        this.videoHeight = height;
        Log.i(TAG, "onVideoSizeChanged " + videoWidth + "x" + videoHeight);
        if (videoWidth > 0 && videoHeight > 0) {
            updateVideoSize();
        }
        if (width == 0 || height == 0) {
            Log.e(TAG, "invalid video width(" + width + ") or height(" + height
                    + ")");
        }
    }

    /**
     * Binds the script list when there is a script. In mode 1 a missing script panel or list shows
     * a restart toast and stops. The list is then filled, scrolled to the bookmark and given a new
     * ScriptAdapter session.
     */
    public final void setupScriptView() {
        if (hasScript) {
            scriptListView = null;
            if (playerMode == 1) {
                if (playerViews == null) {
                    Log.w("SMARTvideo", "Script View is NULL");
                    Toast.makeText(this, StringResources.sv_restart,
                            Toast.LENGTH_SHORT).show();
                    return;
                }

                scriptListView = ScriptPanel.getListView();

                if (scriptListView == null) {
                    Log.w("SMARTvideo", "Script View is NULL");
                    Toast.makeText(this, StringResources.sv_restart,
                            Toast.LENGTH_SHORT).show();
                    return;
                }
            } else {
                scriptListView = attachedList;
            }

            // The header is added only when noListHeader is false, which also moves every list row
            // down by one.
            if (!noListHeader) {
                scriptListView.setHeaderDividersEnabled(true);
                scriptListView.setFooterDividersEnabled(true);
                if (videoScriptsHeader == null) {
                    videoScriptsHeader = new TextView(this);
                }

                scriptListView.addHeaderView(videoScriptsHeader);

                styleHeaderView();

                videoScriptsHeader
                        .setOnClickListener(new HeaderClickListener(this));
            }

            refreshCaptions();

            // The bookmark time is turned into a row, e.g. row 12, which is placed 100 pixels from
            // the top, or row 13 with a header; row 0 and rows beyond the end are not scrolled.
            if (activeCursor != null) {
                int bookmark = ScriptAdapter.indexOf(getBookmarkPosition());
                activeCursor.moveToPosition(bookmark);

                if (bookmark > 0 && bookmark < rowCount) {
                    if (noListHeader) {
                        scriptListView.setSelectionFromTop(bookmark, 100);
                    } else {
                        scriptListView.setSelectionFromTop(bookmark + 1, 100);
                    }
                }

                if (scriptSession != null) {
                    scriptSession = null;
                }
                scriptSession = new ScriptAdapter();
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (debugLog) {
            Log.i(TAG, "--- onWindowFocusChanged --- " + hasFocus);
        }
    }

    final void styleHeaderView() {
        videoScriptsHeader.setTextSize(13.0F);
        videoScriptsHeader.setBackgroundColor(getResources().getColor(
                ColorResources.translucent));
        videoScriptsHeader.setText("Video Scripts");
        videoScriptsHeader.setGravity(Gravity.CENTER);
    }

    /**
     * The title is set only when there is one and the title overlay already exists.
     */
    private static void updateTitle() {
        if (videoTitle != null && titleOverlay != null) {
            OnScreenTitle.setTitle(videoTitle);
            ControlPanel.setTitle(videoTitle);
        }
    }

    /**
     * Rebuilds the script list adapter: the cursor columns and activeCursor are chosen from the
     * script's caption level and the caption layout, the cursors are managed, the list is bound to
     * either adapter and the touch, click, scroll and context-menu handlers are attached. Returns
     * at once while there is no list.
     */
    private void refreshCaptions() {
        if (scriptListView == null) {
            return;
        }

        scriptText1 = (TextView) findViewById(VideoResourceIds.script1);
        scriptText2 = (TextView) findViewById(VideoResourceIds.script2);
        scriptText3 = (TextView) findViewById(VideoResourceIds.script3);
        scriptText4 = (TextView) findViewById(VideoResourceIds.script4);

        if (playerMode == 1) {
            ScriptPanel.scriptFrame.setBackgroundColor(scriptBg);
        }

        // Level 1 falls into the level 12 case, so the later call decides the columns; layout 123
        // on a two-level script uses the two-column set, and a three-level script uses the layout
        // as given.
        switch (SubtitleScriptLoader2.captionLevel) {
            case 1:
                loadScriptColumns(1);
                // falls through to the two-language case
            case 12:
                switch (captionType) {
                    case 123:
                        loadScriptColumns(12);
                        break;
                    default:
                        loadScriptColumns(captionType);
                        break;
                }
                break;
            case 123:
                loadScriptColumns(captionType);
                break;
            default:
                loadScriptColumns(1);
                break;
        }

        switch (captionType) {
            case 1:
                activeCursor = cursorOne;
                break;
            case 2:
                activeCursor = cursorTwo;
                break;
            case 12:
                activeCursor = cursorOneTwo;
                break;
            case 123:
                activeCursor = cursorAll;
                break;
            default:
                activeCursor = cursorOne;
                break;
        }

        if (activeCursor != null) {
            try {
                startManagingCursor(activeCursor);
                if (cursorOne != null) {
                    startManagingCursor(cursorOne);
                }
                if (cursorTwo != null) {
                    startManagingCursor(cursorTwo);
                }
                if (cursorOneTwo != null) {
                    startManagingCursor(cursorOneTwo);
                }

                rowCount = activeCursor.getCount();
                activeCursor.moveToFirst();
            } catch (Exception e) {
                e.printStackTrace();
            }

            boolean cursorAdapter;
            // Player kind 2 binds a plain SimpleCursorAdapter to the attached list; the others use
            // ScriptListAdapter, with this activity as its listener.
            if (playerKind == 2) {
                scriptListView = attachedList;
                cursorAdapter = true;
            } else {
                cursorAdapter = false;
            }

            if (cursorAdapter) {
                SimpleCursorAdapter adapter = new SimpleCursorAdapter(this,
                        LayoutRes.video_script, activeCursor, columnNames, columnIds);
                scriptListView.setAdapter(adapter);
            } else {
                scriptListAdapter = new ScriptListAdapter(this, this,
                        LayoutRes.video_script, activeCursor, columnNames, columnIds);
                scriptListAdapter.setListener(this);
                scriptListView.setAdapter(scriptListAdapter);
            }

            // The cursor is moved to the row before the script position, e.g. position 5 gives row
            // 4; position 1 leaves it on the first row.
            if (ScriptAdapter.position - 1 != 0) {
                activeCursor.moveToPosition(ScriptAdapter.position - 1);
            }

            if (!cursorAdapter) scriptListAdapter.notifyDataSetChanged();

            scriptListView.setOnTouchListener(new ScriptTouchListener(this, (byte) 0));

            scriptListView.setTextFilterEnabled(true);

            if (scriptSession != null) {
                scriptSession = null;
            }
            scriptSession = new ScriptAdapter();

            scriptListView.setOnItemClickListener(new ScriptItemClickListener(this));

            scriptListView.setOnItemLongClickListener(new ScriptItemLongClickListener(this));

            scriptListView.setOnScrollListener(new ScriptScrollListener(this));

            registerForContextMenu(scriptListView);
        }
    }

    /**
     * Returns true only when auto lookup is on, a cursor exists and the row's text is not null;
     * the text is left in currentLine.
     */
    static boolean readSelection(int position) {
        boolean dataReady = false;

        if (captionAutoLookup && activeCursor != null) {
            activeCursor.moveToPosition(position);
            currentLine = activeCursor.getString(textColumnIndex);
            if (currentLine != null) {
                dataReady = true;
            }
        }
        return dataReady;
    }

    /**
     * Pauses playback, except for player kind 3, records the position if asked, and shows the word
     * with its line in the menu overlay, as a web page or as plain text according to webFormat.
     */
    static void showWordLookup(VideoPlayer player) {
        if (isPlaying && playerKind != 3) {
            pausePlayback();
        }
        if (recordPosition && mediaPlayer != null) {
            lookupPosition = mediaPlayer.getCurrentPosition();
        }
        String format = webFormat ? player.getString(StringResources.arWebFormat)
                : player.getString(StringResources.arTextFormat);
        String word = activeCursor.getString(wordColumn);
        player.newlinePattern.matcher(currentLine).find();
        String text = String.format(format, word, currentLine);
        if (webFormat) {
            MenuOverlay.loadUrl(text);
        } else {
            MenuOverlay.setText(text);
        }
        MenuOverlay.hideHelp();
        MenuOverlay.setVisible(true);
    }

    /**
     * A pending message 20 is pushed back to ten seconds from now; the overlay is unpinned and its
     * help shown.
     */
    public static void extendMenuTimeout() {
        if (menuOverlay != null) {
            if (handler.hasMessages(20)) {
                handler.removeMessages(20);
                handler.sendEmptyMessageDelayed(20, 10000);
            }
            MenuOverlay.unpin();
            MenuOverlay.showHelp();
        }
    }

    /**
     * A pending message 20 is pushed back by one hour (3,600,000 ms).
     */
    public static void holdMenu() {
        if (menuOverlay != null && handler.hasMessages(20)) {
            handler.removeMessages(20);
            handler.sendEmptyMessageDelayed(20, 60 * 60 * 1000);
        }
    }

    /**
     * Fills the column-to-view arrays for a caption layout; day mode shows DAY instead of KW_PT2
     * first. Any other layout leaves both arrays null.
     */
    private void loadScriptColumns(int captionType) {
        columnNames = null;
        columnIds = null;

        switch (captionType) {
            case 1:
                columnNames = new String[]{"KW_PT2", "KW_REF_MP3", "KEY_EXAMPLE"};
                columnIds = new int[]{VideoResourceIds.script1, VideoResourceIds.study_icon_text, VideoResourceIds.script2};
                break;
            case 2:
                columnNames = new String[]{"KW_PT2", "KW_REF_MP3", "KE_MN"};
                columnIds = new int[]{VideoResourceIds.script1, VideoResourceIds.study_icon_text, VideoResourceIds.script2};
                break;
            case 12:
                if (dayColumnMode) {
                    columnNames = new String[]{"DAY", "KW_REF_MP3", "KEY_EXAMPLE", "KE_MN"};
                } else {
                    columnNames = new String[]{"KW_PT2", "KW_REF_MP3", "KEY_EXAMPLE", "KE_MN"};
                }
                columnIds = new int[]{VideoResourceIds.script1, VideoResourceIds.study_icon_text, VideoResourceIds.script2,
                        VideoResourceIds.script3};
                break;
            case 123:
                if (dayColumnMode) {
                    columnNames = new String[]{"DAY", "KW_REF_MP3", "KEY_EXAMPLE", "KE_MN", "KW_REF_D"};
                } else {
                    columnNames = new String[]{"KW_PT2", "KW_REF_MP3", "KEY_EXAMPLE", "KE_MN", "KW_REF_D"};
                }
                columnIds = new int[]{VideoResourceIds.script1, VideoResourceIds.study_icon_text, VideoResourceIds.script2,
                        VideoResourceIds.script3, VideoResourceIds.script4};
                break;
            default:
                break;
        }
    }

    // Marks the block between the previously and the currently selected line as the A-B repeat range.
    static void setRepeatBlock(VideoPlayer player, int position) {
        // Example: previous row 3 and new row 7 give start 3 and end 7. The start time is row 3's
        // DAY value in milliseconds; the end is row 8's DAY value minus ScriptAdapter.endOffset,
        // or the duration when row 7 is the last row. With row 8 at 42,000 and an offset of 300
        // the end is 41,700.
        lastSelected = currentSelected;
        currentSelected = position;
        int start;
        int end;
        if (position < lastSelected) {
            start = currentSelected;
            end = lastSelected;
        } else {
            start = lastSelected;
            end = currentSelected;
        }
        activeCursor.moveToPosition(start);
        ControlPanel.rangeStart = activeCursor.getInt(activeCursor.getColumnIndexOrThrow("DAY"));
        activeCursor.moveToPosition(end);
        int endTime = activeCursor.getInt(activeCursor.getColumnIndexOrThrow("DAY"));
        ControlPanel.rangeEnd = (activeCursor.moveToPosition(end + 1)
                ? activeCursor.getInt(activeCursor.getColumnIndexOrThrow("DAY")) : duration)
                - ScriptAdapter.endOffset;
        // Repeat mode 2 plays the A-B block; the toast shows the start times of the first and last
        // selected rows.
        ControlPanel.repeatMode = 2;
        ControlPanel.repeatButton.setImageResource(DrawableResources.ic_btn_repeat_rab);
        ScriptPanel.menuButton.setImageResource(DrawableResources.ic_btn_repeat_rab);
        String startText = AppUtils.formatDuration(appContext, ControlPanel.rangeStart / 1000);
        String endText = AppUtils.formatDuration(appContext, endTime / 1000);
        String message = String.format(player.getString(StringResources.repeatBlockFormat),
                "A: " + startText, "B: " + endText);
        Toast.makeText(player.getBaseContext(), message, Toast.LENGTH_LONG).show();
        ControlPanel.startRepeat();
    }

    public static void closePlayer() {
        if (handler != null) {
            handler.sendEmptyMessage(10);
        }
    }

    /**
     * Opens the voca player with the video title and fixed level and day extras.
     */
    final void openVocaPicker() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(Uri.EMPTY, "vnd.android.cursor.dir/Level/Day");

        intent.putExtra("VOCA_NAME", videoTitle);
        intent.putExtra("VOCA_TOTAL", 1);
        intent.putExtra("VOCA_LEVEL", 1);
        intent.putExtra("VOCA_DAY", 0);

        intent.putExtra("VOCA_TYPE", 0);
        intent.putExtra("VOCA_BID", 1);

        intent.setClass(this, VocaPlayer.class);
        startActivity(intent);
    }

    /**
     * Loads the saved session and display settings into the static fields; it runs on create, new
     * intent and resume.
     */
    private void loadPreferences() {
        savedUri = prefs.getString("VIDEO_URI", null);
        savedPath = prefs.getString("VIDEO_FILE", null);
        lastScriptPath = prefs.getString("SCRIPT_FILE", null);

        captionPosition = prefs.getInt("CAPTION_POSITION", 0);

        // sameVideo changes only when both URIs are known and keeps its old value otherwise.
        if (savedUri != null && videoUri != null) {
            sameVideo = videoUri.toString().equals(savedUri);
        }

        bookmarkOn = prefs.getBoolean("BOOKMARK_ON", true);

        // For streams the bookmark depends on sameVideo, set just above, and on the current
        // savedPosition.
        savedPosition = getBookmarkPosition();

        scriptOn = prefs.getBoolean("SCRIPT_ON", true);

        String captionPref = prefs.getString("CAPTION_TYPE", "type1");
        captionAutoLookup = prefs.getBoolean("CAPTION_AL", true);
        captionLine = prefs.getBoolean("CAPTION_LINE", false);
        if ("type1".equals(captionPref)) {
            captionType = 1;
        } else if ("type2".equals(captionPref)) {
            captionType = 2;
        } else if ("type12".equals(captionPref)) {
            captionType = 12;
        } else if ("type123".equals(captionPref)) {
            captionType = 123;
        } else {
            captionType = 1;
        }

        if (captionType != 1 && SubtitleScriptLoader2.captionLevel == 1) {
            captionType = 1;
            prefsEditor.putString("CAPTION_TYPE", "type1");
            prefsEditor.commit();
        }

        String scriptListPrefs = prefs.getString("SCRIPT_TYPE", "list");

        if (!captionLine) {
            if ("list".equals(scriptListPrefs)) {
                scriptListType = 0;
            } else if ("line".equals(scriptListPrefs)) {
                scriptListType = 1;
            } else if ("both".equals(scriptListPrefs)) {
                scriptListType = 2;
            } else {
                scriptListType = 0;
            }
        } else {
            scriptListType = 2;
        }

        if (scriptListType == 0 || scriptListType == 2) {
            scriptVisible = true;
        } else {
            scriptVisible = false;
        }

        // Font sizes: small 12, normal 16, large24 24 and large32 32; unknown values use 16.
        String fontPref = prefs.getString("SCRIPT_FONT", "normal");
        if ("small".equals(fontPref)) {
            scriptFontSize = 12f;
        } else if ("normal".equals(fontPref)) {
            scriptFontSize = 16f;
        } else if ("large24".equals(fontPref)) {
            scriptFontSize = 24f;
        } else if ("large32".equals(fontPref)) {
            scriptFontSize = 32f;
        } else {
            scriptFontSize = 16f;
        }

        // Text and highlight colors come in pairs: white with yellow, yellow with green and green
        // with yellow; unknown values use white with yellow.
        String colorPref = prefs.getString("SCRIPT_COLOR", "yellow");
        if ("white".equals(colorPref)) {
            scriptColor = Color.WHITE;
            scriptHighlight = Color.YELLOW;
        } else if ("yellow".equals(colorPref)) {
            scriptColor = Color.YELLOW;
            scriptHighlight = Color.GREEN;
        } else if ("green".equals(colorPref)) {
            scriptColor = Color.GREEN;
            scriptHighlight = Color.YELLOW;
        } else {
            scriptColor = Color.WHITE;
            scriptHighlight = Color.YELLOW;
        }

        String bgPref = prefs.getString("SCRIPT_BG_COLOR", "semi_trans");
        if ("trans".equals(bgPref)) {
            scriptBg = Color.TRANSPARENT;
        } else if ("anti_trans".equals(bgPref)) {
            scriptBg = appContext.getResources().getColor(
                    ColorResources.transparent_background_f);
        } else if ("semi_trans".equals(bgPref)) {
            scriptBg = appContext.getResources().getColor(
                    ColorResources.transparent_background_7);
        } else {
            scriptBg = Color.TRANSPARENT;
        }

        String listPref = prefs.getString("SCRIPT_LIST", "smart_word");
        if ("repeat".equals(listPref)) {
            scriptListMode = 1;
        } else if ("smart_word".equals(listPref)) {
            scriptListMode = 0;
        } else {
            "smart_voca".equals(listPref);
            // Any value other than repeat or smart_word, smart_voca included, maps to 2.
            scriptListMode = 2;
        }

        String c2dmPref = prefs.getString("C2DM_LAUNCHER", "auto");
        if ("auto".equals(c2dmPref)) {
            c2dmMode = 1;
        } else if ("alarm".equals(c2dmPref)) {
            c2dmMode = 2;
        } else if ("stop".equals(c2dmPref)) {
            c2dmMode = 3;
        } else {
            c2dmMode = 1;
        }

        subtitleSettings = new DisplayOptions();

        bluetoothPowerSave = prefs.getBoolean("BLUETOOTH_POWER_SAVE", false);

        // The codec choice saved by onSharedPreferenceChanged is applied at each load.
        codecFlag = Boolean.valueOf(prefs.getBoolean("VIDEO_CODEC_BOOLEAN", true));
        CodecManager.setUseAndroid(codecFlag);

        Settings.autoTrans = prefs.getBoolean("AUTO_TRANS", true);
    }

    /**
     * A null message cancels the current hint and forgets it. The first message builds the hint
     * from the help layout; later ones reuse it and replace its text, and a hint without that
     * layout makes the call throw.
     */
    public static void showOnScreenHint(String msg) {
        if (msg != null) {
            if (onScreenHint == null) {
                Context context = playerContext;
                OnScreenHint newOne = new OnScreenHint(context);

                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                View v = inflater.inflate(LayoutRes.on_screen_help, null);
                TextView tv = (TextView) v.findViewById(VideoResourceIds.message);
                tv.setText(msg);

                newOne.view = v;
                onScreenHint = newOne;
            } else {
                OnScreenHint on = onScreenHint;

                if (on.view == null) {
                    throw new RuntimeException(
                            "This OnScreenHint was not created with OnScreenHint.makeText()");
                }

                TextView tv = (TextView) on.view
                        .findViewById(VideoResourceIds.message);
                if (tv == null) {
                    throw new RuntimeException(
                            "This OnScreenHint was not created with OnScreenHint.makeText()");
                }

                tv.setText(msg);
            }
            onScreenHint.show();
        } else {
            if (onScreenHint != null) {
                onScreenHint.cancel();
                onScreenHint = null;
            }
        }
    }

    /**
     * Opens the script cursors for the current caption level. With track names each track gets its
     * own query, plus a combined query of the first two; without a first track name the cursors
     * share one query over all rows. cursorAll always reads every row, and activeCursor is then
     * chosen by captionType.
     */
    public static void loadScriptCursors() {
        final String[] columnNames123 = new String[]{"_id", "DAY", "KW_PT1", "KW_PT2", "LEVEL", "KW_PNS",
                "KW_REF", "KEY_EXAMPLE", "KE_MN", "KW_REF_D", "KW_REF_D", "KW_REF_MP3", "suggest_text_1",
                "suggest_text_2", "VOCA_TRY_CNT", "VOCA_WRONG_CNT", "KW_SPARE1"};

        final String[] columnNames2 = new String[]{"_id", "DAY", "KW_PT1", "KW_PT2", "LEVEL", "KW_PNS",
                "KW_REF", "KEY_EXAMPLE", "KE_MN", "KW_REF_D", "KW_REF_D", "KW_REF_MP3", "suggest_text_1",
                "suggest_text_2", "VOCA_TRY_CNT", "VOCA_WRONG_CNT", "KW_SPARE1"};

        final String[] columnNames = new String[]{"_id", "DAY", "KW_PT1", "KW_PT2", "LEVEL", "KW_PNS",
                "KW_REF", "KEY_EXAMPLE", "KE_MN", "KW_REF_D", "KW_REF_D", "KW_REF_MP3", "suggest_text_1",
                "suggest_text_2", "VOCA_TRY_CNT", "VOCA_WRONG_CNT", "KW_SPARE1"};

        switch (SubtitleScriptLoader2.captionLevel) {
            // A single level, or any level other than 12 and 123, forces layout 1 and leaves
            // cursorTwo null.
            case 1:
                if (ScriptDatabase.track1 != null) {
                    cursorOne = ScriptDatabase.queryTrack1(ScriptDatabase.track1, columnNames);
                } else {
                    cursorOne = ScriptDatabase.queryAll(columnNames123);
                }
                captionType = 1;
                cursorTwo = null;
                break;
            case 12:
                if (ScriptDatabase.track1 != null) {
                    cursorOne = ScriptDatabase.queryTrack1(ScriptDatabase.track1, columnNames);
                    if (ScriptDatabase.track2 != null) {
                        cursorTwo = ScriptDatabase.queryTrack2(ScriptDatabase.track2, columnNames2);
                    } else {
                        cursorTwo = ScriptDatabase.queryAll(columnNames123);
                    }
                    if (ScriptDatabase.track1 != null && ScriptDatabase.track2 != null) {
                        cursorOneTwo = ScriptDatabase.queryTracks(ScriptDatabase.track1,
                                ScriptDatabase.track2, columnNames123);
                    } else {
                        cursorOneTwo = ScriptDatabase.queryAll(columnNames123);
                    }
                } else {
                    cursorOne = ScriptDatabase.queryAll(columnNames123);
                    cursorTwo = cursorOne;
                    cursorOneTwo = cursorOne;
                }
                break;
            case 123:
                if (ScriptDatabase.track1 != null) {
                    cursorOne = ScriptDatabase.queryTrack1(ScriptDatabase.track1, columnNames);
                    if (ScriptDatabase.track2 != null) {
                        cursorTwo = ScriptDatabase.queryTrack2(ScriptDatabase.track2, columnNames2);
                    } else {
                        cursorTwo = ScriptDatabase.queryAll(columnNames123);
                    }
                    if (ScriptDatabase.track3 != null) {
                        cursorThree = ScriptDatabase.queryTrack3(ScriptDatabase.track3, columnNames2);
                    } else {
                        cursorThree = ScriptDatabase.queryAll(columnNames123);
                    }
                    if (ScriptDatabase.track1 != null && ScriptDatabase.track2 != null) {
                        cursorOneTwo = ScriptDatabase.queryTracks(ScriptDatabase.track1,
                                ScriptDatabase.track2, columnNames123);
                    } else {
                        cursorOneTwo = ScriptDatabase.queryAll(columnNames123);
                    }
                    cursorFour = ScriptDatabase.queryAll(columnNames123);
                } else {
                    cursorOne = ScriptDatabase.queryAll(columnNames123);
                    cursorTwo = cursorOne;
                    cursorThree = cursorOne;
                    cursorOneTwo = cursorOne;
                }
                break;
            default:
                if (ScriptDatabase.track1 != null) {
                    cursorOne = ScriptDatabase.queryTrack1(ScriptDatabase.track1, columnNames);
                } else {
                    cursorOne = ScriptDatabase.queryAll(columnNames123);
                }
                captionType = 1;
                cursorTwo = null;
                break;
        }

        cursorAll = ScriptDatabase.queryAll(columnNames123);

        switch (captionType) {
            case 1:
                activeCursor = cursorOne;
                break;
            case 2:
                activeCursor = cursorTwo;
                break;
            case 12:
                activeCursor = cursorOneTwo;
                break;
            case 123:
                activeCursor = cursorAll;
                break;
            default:
                activeCursor = cursorOne;
                break;
        }

        // Row counts are taken and each cursor moved to its first row, ready for refreshCaptions.
        if (activeCursor != null) {
            rowCount = activeCursor.getCount();
            activeCursor.moveToFirst();

            if (cursorOne != null) {
                cursorOneCount = cursorOne.getCount();
                cursorOne.moveToFirst();
            }

            if (cursorTwo != null) {
                cursorTwoCount = cursorTwo.getCount();
                cursorTwo.moveToFirst();
            }
        }
    }

    /**
     * Closes every script cursor, including shared ones, and clears the references; activeCursor
     * is closed if still open but keeps its reference.
     */
    public static void closeCursors() {
        if (cursorOne != null) {
            cursorOne.close();
        }

        if (cursorTwo != null) {
            cursorTwo.close();
        }

        if (cursorThree != null) {
            cursorThree.close();
        }

        if (cursorOneTwo != null) {
            cursorOneTwo.close();
        }

        if (cursorFour != null) {
            cursorFour.close();
        }

        if (cursorAll != null) {
            cursorAll.close();
        }

        if (activeCursor != null && !activeCursor.isClosed()) {
            activeCursor.close();
        }

        cursorAll = null;
        cursorFour = null;
        cursorOneTwo = null;
        cursorThree = null;
        cursorTwo = null;
        cursorOne = null;
    }

    /**
     * Rechecks storage and shows or clears the warning.
     */
    static void checkStorage(VideoPlayer player, boolean checkNeeded) {
        player.storageStatus = storageState(checkNeeded);
        player.showStorageWarning();
    }

    /**
     * Low space always shows a warning; no disk warns for every player kind except 2, which falls
     * through to no message. With no message any showing notice is cancelled.
     */
    final void showStorageWarning() {
        String str;
        switch (storageStatus) {
            case CHECK_STORAGE_LOW:
                str = getString(StringResources.spaceIsLow_content);
                break;
            case CHECK_STORAGE_NODISK:
                if (playerKind != 2) {
                    str = getString(StringResources.no_storage);
                    break;
                }
            default:
                str = null;
                break;
        }

        if (str != null) {
            if (storageNotice == null) {
                storageNotice = OnScreenHint.makeText(this, str);
            } else {
                storageNotice.setText(str);
            }
            storageNotice.show();
        } else {
            if (storageNotice != null) {
                storageNotice.cancel();
                storageNotice = null;
            }
        }
    }

    final static int CHECK_STORAGE_OK = 0;
    final static int CHECK_STORAGE_LOW = 1;
    final static int CHECK_STORAGE_NODISK = 2;

    // Out of storage space or unable to mount the external storage.
    static int storageState(boolean checkNeeded) {
        // A skipped check or a missing card counts as no disk; below 512 KiB (524,288 bytes)
        // counts as low. Example: 300,000 bytes is low, and the -2 returned after a read failure
        // is also below the limit and so counts as low.
        long spaceLeft = checkNeeded ? availableStorageBytes() : -1L;
        return ((spaceLeft == -1L) ? CHECK_STORAGE_NODISK :
                ((spaceLeft < 512 * 1024) ? CHECK_STORAGE_LOW : CHECK_STORAGE_OK));
    }

    /**
     * Shows the elapsed time, in seek mode even when not playing. The position is formatted in
     * whole seconds (83,500 ms gives 83 s), shown green at 2.2 times size in seek mode and white
     * at the base size otherwise. Message 16 repeats the update one second later.
     */
    public static void updateTimeDisplay() {
        if (GestureController.seekMode) {
            try {
                elapsedTimeText.setTranslationX(2.0f);
                elapsedTimeText.setTranslationY(-20.0f);
            } catch (NoSuchMethodError e) {
                e.printStackTrace();
            }
            elapsedTimeText.setVisibility(View.VISIBLE);
        } else if (!isPlaying || mediaPlayer == null) {
            return;
        }

        try {
            long current = CodecManager.active ? (long) CodecManager.getCurrentPosition()
                    : mediaPlayer.getCurrentPosition();

            String currentTime = AppUtils.formatDuration(appContext, current / 1000L);

            if (GestureController.seekMode) {
                timeColor = Color.GREEN;
                elapsedTimeText.setTextSize(0, baseTextSize * 2.2f);
            } else if (!GestureController.active) {
                timeColor = Color.WHITE;
                elapsedTimeText.setTextSize(0, baseTextSize);
            }
            elapsedTimeText.setTextColor(timeColor);
            elapsedTimeText.setText(currentTime);

            videoView.invalidate();

            handler.sendEmptyMessageDelayed(16, 1000L);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns -1 with no storage, the free bytes otherwise (e.g. 4,096-byte blocks with 1,000 free
     * give 4,096,000), or -2 if StatFs throws.
     */
    private static long availableStorageBytes() {
        long spaceLeft = -2L;
        try {
            if (!ImageManager.hasStorage()) {
                spaceLeft = -1L;
            } else {
                String extStorageDirectory = Environment
                        .getExternalStorageDirectory().toString();
                StatFs stat = new StatFs(extStorageDirectory);
                long availableBlocks = stat.getAvailableBlocks();
                spaceLeft = stat.getBlockSize() * availableBlocks;
            }
        } catch (RuntimeException e) {
            // Ignore exception which may occur while waiting for the SD card
        }
        return spaceLeft;
    }

    /**
     * Clears the script selection and interrupts the script thread if one is running.
     */
    public static void stopScriptThread() {
        ScriptAdapter.select(null);
        if (ScriptAdapter.thread != null) {
            ScriptAdapter.thread.interrupt();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();

        // Player kind 2 inflates the tempos menu, and every other kind the video menu.
        if (playerKind == 2) {
            menuInflater.inflate(R.menu.tempos_menu, menu);
        } else {
            menuInflater.inflate(R.menu.video_menu, menu);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;

        int id = item.getItemId();
        if (id == VideoResourceIds.menu_search) {
            onSearchRequested();
        } else if (id == VideoResourceIds.menu_media_scan) {
            IntentFilter filter = new IntentFilter(
                    Intent.ACTION_MEDIA_SCANNER_STARTED);
            filter.addAction(Intent.ACTION_MEDIA_SCANNER_FINISHED);
            filter.addDataScheme("file");
            registerReceiver(mediaScanReceiver, filter);
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,
                    Uri.parse("file://" + Environment.getExternalStorageDirectory())));
        } else if (id == VideoResourceIds.menu_config) {
            Intent intent = new Intent();
            intent.setClass(this, VideoPrefsActivity.class);
            startActivity(intent);
        } else if (id == VideoResourceIds.menu_help) {
            final String webSite = Settings.helpUrl;
            Intent intent = new Intent().setClass(this, WebBorwserActivity.class);
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(webSite));
            intent.putExtra("LOADING_TEXT", "Help\nLoading...");
            startActivity(intent);
        } else if (id == VideoResourceIds.script_list_repeat) {
            scriptListMode = 1;
            Toast.makeText(this, "SCRIPT: REPEAT", Toast.LENGTH_SHORT).show();
        } else if (id == VideoResourceIds.script_list_smart_word) {
            scriptListMode = 0;
            Toast.makeText(this, "SCRIPT: WORD", Toast.LENGTH_SHORT).show();
        } else if (id == VideoResourceIds.script_list_smart_voca) {
            scriptListMode = 2;
            openVocaPicker();
        } else {
            handled = false;
        }
        return handled;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = getMenuInflater();

        // The script context menu is built only for the script list.
        if (v == scriptListView) {
            inflater.inflate(R.menu.video_script_context_menu, menu);
            menu.setHeaderTitle(getBaseContext().getResources().getString(
                    StringResources.script_context_header));
            menu.setHeaderIcon(DrawableResources.expander_ic_minimized);
        }
    }

    // A content link that ends in a media id gives the title; one that ends in a file name gives none.
    private void findContentTitle() {
        // Example: .../media/42 yields id 42 and a media-store lookup; a last segment that is not
        // a number clears the title and path.
        try {
            contentId = Long.parseLong(videoUri
                    .getLastPathSegment());
            findMediaTitle(contentId);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            videoTitle = null;
            videoPath = null;
        }
    }

    /**
     * Scans the titled external videos, sorted by title, until the _id equals the given id and
     * copies that row's title and data path; with no match the title and path stay as they were.
     */
    private static void findMediaTitle(long sourceId) {
        String[] externalScanColumns = {
                "_id", "title", "_data", "mime_type", "artist", "description", "duration",
                "mini_thumb_magic", "category", "resolution"
        };

        Cursor cursor = null;

        ContentResolver cr = appContext.getContentResolver();
        if (cr == null) {
            Log.e(TAG, "resolver: null");
        } else {
            cursor = cr.query(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    externalScanColumns, "title != ''", null, "title COLLATE UNICODE");
        }

        int externalCount = cursor.getCount();

        for (int externalPos = 0; externalPos < externalCount; externalPos++) {
            cursor.moveToPosition(externalPos);

            Long mediaId = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));

            String title = cursor.getString(cursor.getColumnIndexOrThrow("title"));

            String path = cursor.getString(cursor.getColumnIndexOrThrow("_data"));

            if (mediaId.longValue() == sourceId) {
                videoTitle = title;
                videoPath = path;
                break;
            }
        }

        if (cursor != null) {
            cursor.close();
        }
    }

    private String getWifiMacAddress() {
        return ((WifiManager) getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
    }

    private String getPhoneNumber() {
        return ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();
    }

    /**
     * Applies only to edition 1. A quota below zero shows a toast, posts message 19 and returns
     * true; otherwise the quota drops by one and false is returned. Example: a quota of 0 allows
     * one more start (it becomes -1), and the start after that is refused.
     */
    public static boolean consumeFreeQuota() {
        if (editionType == 1) {
            if (freeQuota < 0) {
                String message = appContext
                        .getString(StringResources.info_limited_count);
                Toast.makeText(appContext, message, Toast.LENGTH_LONG)
                        .show();
                handler.sendEmptyMessage(19);

                return true;
            }

            --freeQuota;
        }

        return false;
    }

    public static void requestAutoTranslate() {
        handler.sendEmptyMessage(42);
    }

    public static void requestStopTranslate() {
        handler.sendEmptyMessage(43);
    }

    public static void requestScriptSync() {
        handler.sendEmptyMessage(40);
    }

    public static void requestWordLookup() {
        handler.sendEmptyMessage(41);
    }

    /**
     * Builds each numbered dialog once; the activity caches it, so later showDialog calls reuse
     * it. An unknown id finishes the activity and returns null.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        AlertDialog dialog;
        switch (id) {
            case 0:
                dialog = new AlertDialog.Builder(this)
                        .setIcon(DrawableResources.smart_video)
                        .setTitle(getString(StringResources.store_license_check))
                        .setMessage(dialogMessage)
                        .setCancelable(false)
                        .setPositiveButton(getString(StringResources.store_confirm),
                                new ExitConfirmClickListener(this))
                        .setNegativeButton(StringResources.market_dialog_buy,
                                new OrderBuyListener(this)).create();
                break;
            case 2:
                dialog = new AlertDialog.Builder(this)
                        .setIcon(DrawableResources.smart_video)
                        .setTitle(StringResources.market_dialog)
                        .setMessage(dialogMessage)
                        .setCancelable(false)
                        .setPositiveButton(StringResources.market_dialog_ok,
                                new FinishClickListener(this)).create();
                break;
            case 3:
                dialog = new AlertDialog.Builder(this)
                        .setIcon(DrawableResources.smart_video)
                        .setTitle(StringResources.market_dialog)
                        .setMessage(dialogMessage)
                        .setCancelable(false)
                        .setPositiveButton(StringResources.market_dialog_buy,
                                new OrderBuyListener(this))
                        .setNegativeButton(getString(StringResources.market_dialog_no),
                                new ErrorDialogListener(this)).create();
                break;
            case 4:
                dialog = new AlertDialog.Builder(this)
                        .setIcon(DrawableResources.smart_video)
                        .setTitle(StringResources.video_codec_title)
                        .setMessage(StringResources.video_codec_info)
                        .setPositiveButton(StringResources.android,
                                new CodecAndroidListener(this))
                        .setNegativeButton(StringResources.software,
                                new CodecSoftwareListener(this)).create();
                break;
            case 5:
                dialog = new AlertDialog.Builder(this)
                        .setIcon(DrawableResources.smart_video)
                        .setTitle(StringResources.video_app_share)
                        .setMessage(KaKaoActivity.errorMessage)
                        .setPositiveButton(StringResources.video_app_share,
                                new AppShareListener(this))
                        .setNegativeButton(StringResources.video_cancel_share,
                                new CaptionShareDismissListener(this)).create();
                break;
            case 6:
                dialog = new AlertDialog.Builder(this)
                        .setIcon(DrawableResources.smart_video)
                        .setTitle(StringResources.video_cnts_share)
                        .setMessage(StringResources.video_cnts_share_info)
                        .setPositiveButton(StringResources.video_app_share,
                                new ContentShareListener(this))
                        .setNegativeButton(StringResources.video_cancel_share,
                                new CaptionShareDismissListener(this)).create();
                break;
            case 7:
                dialog = new AlertDialog.Builder(this)
                        .setIcon(DrawableResources.smart_video)
                        .setTitle(getString(StringResources.gesture_info))
                        .setMessage(StringResources.gesture_info_msg)
                        .setCancelable(true)
                        .setOnCancelListener(new GestureOkListener(this))
                        .setPositiveButton(getString(StringResources.gesture_more_info),
                                new GestureMoreListener(this))
                        .setNeutralButton(StringResources.gesture_skip_info,
                                new GestureSkipListener(this))
                        .setNegativeButton(StringResources.gesture_ok,
                                new GestureOkListener(this)).create();
                break;
            case 8:
                dialog = new AlertDialog.Builder(this)
                        .setIcon(DrawableResources.smart_video)
                        .setTitle(StringResources.auto_trans_on)
                        .setMessage(StringResources.auto_trans_msg)
                        .setPositiveButton(StringResources.auto_trans_ok,
                                new AutoTransOkListener(this))
                        .setNegativeButton(StringResources.auto_trans_cancel,
                                new CaptionShareDismissListener(this)).create();
                break;
            case 9:
                dialog = new AlertDialog.Builder(this)
                        .setIcon(DrawableResources.smart_video)
                        .setTitle(getString(StringResources.share_caption))
                        .setMessage(StringResources.share_caption_mag)
                        .setCancelable(true)
                        .setOnCancelListener(new CaptionShareDismissListener(this))
                        .setPositiveButton(getString(StringResources.share_all_caption),
                                new CaptionShareAllListener(this))
                        .setNegativeButton(StringResources.share_caption_cancel,
                                new CaptionShareDismissListener(this)).create();
                break;
            case 10:
                dialog = new AlertDialog.Builder(this)
                        .setIcon(DrawableResources.smart_video)
                        .setTitle(StringResources.stop_auto_trans)
                        .setMessage(StringResources.stop_trans_msg)
                        .setPositiveButton(StringResources.stop_trans_ok,
                                new StopTransOkListener(this))
                        .setNegativeButton(StringResources.stop_trans_no,
                                new CaptionShareDismissListener(this)).create();
                break;
            case 11:
                dialogMessage = getString(StringResources.product_order_info1);

                dialog = new AlertDialog.Builder(this)
                        .setIcon(DrawableResources.smart_video)
                        .setTitle(StringResources.market_dialog)
                        .setMessage(dialogMessage)
                        .setCancelable(false)
                        .setPositiveButton(StringResources.market_dialog_buy,
                                new ActionClickListener(this))
                        .setNegativeButton(getString(StringResources.market_dialog_no),
                                new CaptionShareDismissListener(this)).create();
                break;
            case 12:
                dialog = new AlertDialog.Builder(this)
                        .setIcon(DrawableResources.smart_speed_icon)
                        .setTitle(StringResources.smart_speed)
                        .setMessage(StringResources.smart_speed_info)
                        .setPositiveButton(StringResources.market_dialog_ok,
                                new SpeedOkListener(this))
                        .setNegativeButton(StringResources.market_dialog_no,
                                new CaptionShareDismissListener(this))
                        .create();
                break;
            case 13:
                String packageName = getPackageName();

                int resId = packageName != null && packageName.contains("belrelia.tube")
                        ? StringResources.tube_revision_info_msg
                        : StringResources.revision_info_msg;

                dialog = new AlertDialog.Builder(this)
                        .setIcon(DrawableResources.smart_video)
                        .setTitle(getString(StringResources.revision_info))
                        .setMessage(resId).setCancelable(true)
                        .setOnCancelListener(new CaptionShareDismissListener(this))
                        .setNeutralButton(StringResources.revision_skip_info,
                                new RevisionSkipListener(this))
                        .setNegativeButton(StringResources.revision_ok,
                                new CaptionShareDismissListener(this)).create();
                break;
            case 14:
                dialog = new AlertDialog.Builder(this)
                        .setIcon(DrawableResources.smart_video)
                        .setTitle(StringResources.sv_install)
                        .setMessage(StringResources.sv_install_info)
                        .setCancelable(false)
                        .setPositiveButton(StringResources.market_dialog_install,
                                new ExitClickListener(this))
                        .setNegativeButton(StringResources.market_dialog_no,
                                new CaptionShareDismissListener(this))
                        .create();
                break;
            case 15:
                dialog = new AlertDialog.Builder(this)
                        .setIcon(DrawableResources.smart_video)
                        .setTitle(getString(StringResources.ad_info))
                        .setMessage(StringResources.about_ads)
                        .setCancelable(false)
                        .setNeutralButton(StringResources.yes_ser,
                                new AdsInfoListener(this))
                        .create();
                break;
            default:
                finish();
                dialog = null;
                break;
        }

        return dialog;
    }

    static void exportScript(VideoPlayer player, int mode) {
        new ExportSource(player.getBaseContext(), mode).export();
    }

    /* Share subtitle while playing */
    public static void shareSubtitle(String scriptMsg) {
        // Sends the script line as plain text through a chooser, with the video title in the
        // subject.
        Context context = appContext;
        String title = videoTitle;
        final Intent iSendMail = new Intent(Intent.ACTION_SEND);
        iSendMail.setType("text/plain");
        String[] strSubject = {"Share Info."};

        iSendMail.putExtra(Intent.EXTRA_SUBJECT, "Subject:"
                + title);
        iSendMail.putExtra(Intent.EXTRA_TEXT, "Text: "
                + scriptMsg);

        context.startActivity(Intent.createChooser(iSendMail, "Share Subtitle"));
    }

    public static void requestHidePanels() {
        if (handler != null) {
            handler.sendEmptyMessage(21);
        }
    }

    /**
     * Store mode 1 uses the store helper with storeCode. DRM content sends the order action, or
     * the second order action when majorNum is 2, with a type built from the package name.
     * Everything else opens the full-version market URI.
     */
    static void openMarket(Context context) {
        Intent intent;
        switch (marketMode) {
            case 1:
                intent = AppUtils.createTStoreIntent(context, storeCode);
                break;
            default:
                if (Settings.contentType == 3) {
                    intent = new Intent();
                    String type = context.getPackageName() + "/belrelia.order";
                    if (Settings.majorNum == 2) {
                        intent.setAction("com.belrelia.intent.action.ORDER2");
                    } else {
                        intent.setAction("com.belrelia.intent.action.ORDER");
                    }
                    intent.setType(type);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    break;
                }
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(fullVersionUri));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                break;
        }
        if (intent != null) {
            context.startActivity(intent);
        } else {
            Log.w("MARKET", "No Market Program");
        }
    }

    /**
     * Opens the speed app's store page, through the store helper in mode 1 or a market URI
     * otherwise.
     */
    static void openSpeedMarket(Context context) {
        Intent intent;
        switch (marketMode) {
            case 1:
                intent = AppUtils.createTStoreIntent(context, storeCode);
                break;
            default:
                intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=com.belrelia.video.speed"));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                break;
        }
        if (intent != null) {
            context.startActivity(intent);
        } else {
            Log.w("MARKET", "No Market Program");
        }
    }

    /**
     * Like openMarket for the free package; any failure, such as no app handling the intent, shows
     * a no-market toast.
     */
    public static void openMarketFree(Context context) {
        try {
            Intent intent;

            switch (marketMode) {
                case 1:
                    intent = AppUtils.createTStoreIntent(context, "OA00000000");
                    break;
                default:
                    intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=com.belrelia.video.free"));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    break;
            }

            if (intent != null) {
                context.startActivity(intent);
            } else {
                Log.w("MARKET", "No Market Program");
            }
        } catch (Exception e) {
            Toast.makeText(context, StringResources.no_gg_play,
                    Toast.LENGTH_LONG).show();
        }
    }

    private static boolean isMediaContentUri(Uri uri) {
        if (uri != null) {
            String segment = uri.getLastPathSegment();
            if (segment == null || !"-1".equals(segment)) {
                String scheme = uri.getScheme();
                String auth = uri.getAuthority();
                if ("content".equalsIgnoreCase(scheme)
                        && "media".equalsIgnoreCase(auth)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Streams return savedPosition when it is the same video and 0 otherwise. Non-media URIs
     * return -1. Media URIs return the bookmark column of the first row, and no row or a query
     * failure gives -1.
     */
    private static int getBookmarkPosition() {
        int position = 0;

        if (Settings.sourceType == 2) {
            if (sameVideo) {
                position = savedPosition;
            }
        } else if (!isMediaContentUri(videoUri)) {
            position = -1;
        } else {
            try {
                Cursor cursor = contentResolver.query(videoUri,
                        new String[]{"duration", "bookmark"}, null, null,
                        null);
                if (cursor != null) {
                    try {
                        if (cursor.moveToFirst()) {
                            // The duration column is read but its value is not used; only the
                            // bookmark is returned.
                            readCursorInt(cursor, 0);
                            return readCursorInt(cursor, 1);
                        }
                    } finally {
                        cursor.close();
                    }
                }
            } catch (SQLiteException ex) {
                Log.w("BOOKMARK", "SQLiteException");
                ex.printStackTrace();
            } catch (IllegalStateException ex) {
                Log.w("BOOKMARK", "IllegalStateException");
                ex.printStackTrace();
            }
            position = -1;
        }

        return position;
    }

    /**
     * A value that cannot be read as an int gives 0.
     */
    private static int readCursorInt(Cursor cursor, int col) {
        int value = 0;
        try {
            value = cursor.getInt(col);
        } catch (SQLiteException | NumberFormatException ex) {
        }
        return value;
    }

    @Override
    public void startManagingCursor(Cursor cursor) {
        if (Build.VERSION.SDK_INT < 11) {
            super.startManagingCursor(cursor);
        }
        if (cursor == null) {
            throw new IllegalStateException("cannot manage cursor: cursor == null");
        }
    }
}
