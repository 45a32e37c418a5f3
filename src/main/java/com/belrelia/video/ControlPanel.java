/*
 * Builds and drives the on-screen playback controls. The constructor either inflates them into a
 * ControlOverlay window added through WindowManager, or, when VideoPlayer.useOverlay is false,
 * looks them up in the player activity, and wires the buttons to their listeners. Nearly all state
 * is static, so the static methods assume one instance has already been constructed. A progress
 * tick reads the position from CodecManager when active or from the MediaPlayer, and shows it on
 * the seek bar in whole seconds. seekTo and the repeat range move playback, and setShowing adds or
 * removes the overlay window.
 */
package com.belrelia.video;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.belrelia.libs.kakao.KaKaoActivity;
import com.belrelia.video.codec.CodecManager;
import com.belrelia.video.loader.ScriptLoader;
import com.belrelia.video.scripts.ScriptAdapter;
import com.belrelia.video.scripts.SubtitleScriptLoader2;
import com.belrelia.video.subtitle.SubtitleLoader;
import com.belrelia.video.translate.AutoTranslator;
import com.belrelia.video.utils.AppUtils;
import com.belrelia.video.voca.VocaPlayer;

import java.util.Formatter;
import java.util.Locale;

public final class ControlPanel {

  /**
   * Context of the anchor view, set by the constructor. It is used for strings, toasts and
   * starting activities, and FileOpenClickListener casts it to Activity.
   */
  static Context context;
  public static WindowManager windowManager;
  public static ImageView repeatButton;

  /**
   * Built by createControlView in overlay mode only. updateOverlayLayout returns early in activity
   * mode, before it would touch these params.
   */
  private static WindowManager.LayoutParams overlayParams;

  private LayoutInflater inflater;
  private Handler handler = new Handler();
  public static View anchorView;

  public ImageView playButton;
  public static SeekBar seekBar;

  public static View controlPanel;
  public static View controlView;

  private ImageView helpButton;

  private ImageView fileOpenButton;

  ImageView menuButton;
  private ImageView vocaButton;

  public static ImageView scriptButton;

  private static TextView playerTitleText;
  private static TextView titleText;
  private static TextView infoText;
  private static ControlListener listener;
  /**
   * Checked by startProgress and stopUpdates; updateProgressTick sets it back to null after each
   * tick.
   */
  static Thread progressThread;

  public static ControlOverlay overlay;
  /**
   * True while the overlay window is added; setShowing flips it only when the requested state
   * differs.
   */
  private static boolean   overlayShown  = false;

  /**
   * Pixel size of controlView, cached by updateOverlayLayout while the overlay is shown.
   */
  public static int viewWidth;
  public static int viewHeight;

  public static ImageView speakerButton;
  static TextView playingTimeText;
  private TextView endingTimeText;

  public static View titlePanel;
  public static View titleView;
  private ImageView iconView;
  private ImageView shareButton;
  private ImageView autoTransButton;

  /**
   * Receives message 1 from setShowing when the anchor has no window yet, and the 500 ms
   * TickRunnable posts from updateProgressTick.
   */
  private static final Handler uiHandler = new ProgressHandler();

  public static boolean isShowing() {
    return overlayShown;
  }

  public static void setTitle(String title) {
    try {
      // The player title label is visible only when there is no video title (null or empty). The
      // info line is hidden in both cases. Exceptions, such as views not found in activity mode,
      // are printed and ignored.
      if(title == null || title.equals("")){
        playerTitleText.setVisibility(View.VISIBLE);
      } else {
        playerTitleText.setVisibility(View.GONE);
      }
      titleText.setText(title);
      infoText.setVisibility(View.GONE);
    } catch(Exception e){
      e.printStackTrace();
    }
  }
  
  /**
   * Sets the bar maximum to the duration in whole seconds, so the given progress must also be in
   * seconds. Example: a duration of 125000 ms gives max 125 and an ending time formatted from 125
   * s, and a position of 50000 ms shows as 50 s. The elapsed time comes from CodecManager when
   * active, else from the MediaPlayer, else stays 0.
   */
  public final void setProgress(int progress) {
    try {
      int i = VideoPlayer.duration;
      int j = 0;
      if (CodecManager.active)
        j = CodecManager.getCurrentPosition();
      else if (VideoPlayer.mediaPlayer != null)
        j = VideoPlayer.mediaPlayer.getCurrentPosition();
      seekBar.setMax(i / 1000);
      seekBar.setProgress(progress);
      seekBar.setSecondaryProgress(0);
      playingTimeText.setText(formatTime(context, j / 1000L));
      endingTimeText.setText(formatTime(context, i / 1000L));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  
  /**
   * Runs one tick only when no progress thread is recorded; later ticks are queued by
   * updateProgressTick while playing.
   */
  public static void startProgress() {
    if (progressThread == null)
      updateProgressTick();
  }
  
  /**
   * Interrupts a live thread and clears the reference either way, so a later startProgress can run
   * again.
   */
  public static void stopUpdates() {
    if (progressThread != null) {
      if (progressThread.isAlive())
        progressThread.interrupt();
      progressThread = null;
    }
  }
  
  /**
   * End-of-playback display: stops the thread, fills the bar to its maximum, shows the full
   * duration as elapsed time and restores the play icon.
   */
  public final void showCompleted() {
    int i = VideoPlayer.duration;
    if (progressThread != null && progressThread.isAlive())
      progressThread.interrupt();
    seekBar.setProgress(seekBar.getMax());
    playingTimeText.setText(formatTime(context, i / 1000L));
    playButton.setImageResource(DrawableResources.ic_btn_video_play);
  }
  
  /**
   * The pause icon appears only while playing with a MediaPlayer present; any other state shows
   * the play icon. playerKind 2 also turns the file button into the microphone icon.
   */
  public final void update() {
    try {
      if (VideoPlayer.playerKind == 2)
        fileOpenButton.setImageResource(DrawableResources.ic_control_mike);
      if ((VideoPlayer.isPlaying) && (VideoPlayer.mediaPlayer != null)){
        if(VideoPlayer.isPlaying){
          playButton.setImageResource(DrawableResources.ic_btn_video_pause);
        }else{
          playButton.setImageResource(DrawableResources.ic_btn_video_play);  
        }
        return;
      }      
      playButton.setImageResource(DrawableResources.ic_btn_video_play);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  
  /**
   * Order matters: context, inflater and windowManager must be set before createControlView uses
   * them. The stored overlay is null in activity mode.
   */
  public ControlPanel(View view) {
    context = view.getContext();
    this.inflater = ((LayoutInflater) context.getSystemService("layout_inflater"));
    windowManager = (WindowManager) context.getSystemService("window");
    anchorView = view;
    overlay = createControlView();
  }

  public static void setListener(ControlListener controlListener) {
    listener = controlListener;
  }

  public static void setShowing(boolean visible) {
    if(!VideoPlayer.useOverlay) return;

    // Drops any pending deferred show first, so only the latest request takes effect.
    uiHandler.removeMessages(1);
    // Showing before the anchor view has a window is deferred by posting message 1, and
    // overlayShown stays unchanged. Otherwise the window is touched only on a real change, so
    // repeated calls never add or remove the view twice.
    if (visible && anchorView.getWindowToken() == null) {
      uiHandler.sendEmptyMessage(1);
    }else if(overlayShown != visible){ 
      // The flag is set before the window call, so it follows the request even when addView or
      // removeView throws and the exception is only printed.
      overlayShown = visible;

      try{
        if(visible){
          controlView.setVisibility(View.VISIBLE);
          windowManager.addView(overlay, overlayParams);
          // Resizes the window to the display right after it is added.
          updateOverlayLayout();
        } else {
          windowManager.removeView(overlay);
        }
      } catch(Exception e){
        e.printStackTrace();
      }

      if(listener != null) {
        ControlListener currentListener = listener;
        boolean shown = overlayShown;
      }
    }
  }

  /**
   * Stretches the overlay params to the full display size. The window is updated, and
   * controlView's size re-read, only while shown. While hidden, only the params change, and the
   * next addView uses them.
   */
  public static void updateOverlayLayout(){
    if(!VideoPlayer.useOverlay || anchorView == null || anchorView.getWindowToken() == null) return;

    Display display = windowManager.getDefaultDisplay();
    overlayParams.x = 0 ;
    overlayParams.y = 0 ;
    overlayParams.width = display.getWidth();
    overlayParams.height = display.getHeight();

    if(overlayShown) {
      windowManager.updateViewLayout(overlay, overlayParams);
      viewWidth  = controlView.getWidth();
      viewHeight = controlView.getHeight();
    }
  }  

  /**
   * Returns the ControlOverlay in overlay mode and null in activity mode. Both branches fill the
   * same static view fields and attach the same listeners, so a new control must be added to both.
   */
  private ControlOverlay createControlView()  {
    // This local shadows the static field, which is assigned only when the constructor stores the
    // return value.
    ControlOverlay overlay;
    
    if(VideoPlayer.useOverlay){
      WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
      
      params.flags   = 0x40000;
      // Bottom gravity with MATCH_PARENT width and WRAP_CONTENT height docks the panel at the
      // bottom. updateOverlayLayout later overwrites width and height with the display size.
      params.gravity = Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL;
      params.width   = WindowManager.LayoutParams.MATCH_PARENT;
      params.height  = WindowManager.LayoutParams.WRAP_CONTENT;
		  
      params.type    = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
      params.format  = PixelFormat.TRANSLUCENT;
          
      params.windowAnimations = StyleRes.Animation_OnScreenControlFade;
      overlayParams = params;
      
      overlay = new ControlOverlay(this, context);
      overlay.setLayoutParams(params);
      // Inflating with the overlay as root attaches the layout to it, so the lookups below search
      // the overlay.
      inflater.inflate(LayoutRes.on_screen_control, overlay);  
      
      controlPanel   = overlay.findViewById(VideoResourceIds.video_control_panel);
      controlView    = overlay.findViewById(VideoResourceIds.video_control_view);
      helpButton     = (ImageView)overlay.findViewById(VideoResourceIds.help);
      speakerButton  = (ImageView)overlay.findViewById(VideoResourceIds.speaker);
      menuButton     = (ImageView)overlay.findViewById(VideoResourceIds.menu_on);
      fileOpenButton = (ImageView)overlay.findViewById(VideoResourceIds.file_open);

      playButton     = (ImageView)overlay.findViewById(VideoResourceIds.play);
      repeatButton   = (ImageView)overlay.findViewById(VideoResourceIds.repeat);
      vocaButton     = (ImageView)overlay.findViewById(VideoResourceIds.video_voca);
      scriptButton   = (ImageView)overlay.findViewById(VideoResourceIds.script_on);
      playingTimeText = (TextView)overlay.findViewById(VideoResourceIds.playing_time);
      endingTimeText = (TextView)overlay.findViewById(VideoResourceIds.ending_time);
      seekBar = (SeekBar)overlay.findViewById(VideoResourceIds.seek_bar);
      
      speakerButton.setOnClickListener(new SpeakerClickListener(this, (byte) 0));
      speakerButton.setOnLongClickListener(new SpeakerLongClickListener(this, (byte) 0));
      menuButton.setOnClickListener(new MenuClickListener(this, (byte) 0));
      fileOpenButton.setOnClickListener(new FileOpenClickListener(this, (byte) 0));
      playButton.setOnClickListener(new PlayClickListener(this, (byte) 0));
      playButton.setOnLongClickListener(new PlayLongClickListener(this, (byte) 0));
      scriptButton.setOnClickListener(new ScriptClickListener(this, (byte) 0));
      scriptButton.setOnLongClickListener(new ScriptLongClickListener(this, (byte) 0));
      helpButton.setOnClickListener(new HelpClickListener(this, (byte) 0));
      repeatButton.setOnClickListener(new RepeatClickListener(this, (byte) 0));
      vocaButton.setOnClickListener(new VocaClickListener(this, (byte) 0));
      
      seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
      controlView.setOnTouchListener(new ControlViewTouchListener(this, (byte) 0));
      
      // For playerKind 2 on the one device model checked here, the vocabulary button is hidden.
      if((VideoPlayer.playerKind == 2) && Build.MODEL.equals("SMP-301S")){
        vocaButton.setVisibility(View.GONE);
      }
      
      titlePanel = overlay.findViewById(VideoResourceIds.video_title_panel);
      titleView  = overlay.findViewById(VideoResourceIds.video_title_view);
      iconView   = (ImageView)overlay.findViewById(VideoResourceIds.video_icon);
      playerTitleText = (TextView)overlay.findViewById(VideoResourceIds.player_title);
      titleText  = (TextView)overlay.findViewById(VideoResourceIds.video_title);
      infoText   = (TextView)overlay.findViewById(VideoResourceIds.video_info);
      
      shareButton     = (ImageView)overlay.findViewById(VideoResourceIds.video_share);
      autoTransButton = (ImageView)overlay.findViewById(VideoResourceIds.video_autotrans);
      iconView.setOnTouchListener(new IconTouchListener(this, (byte) 0));
      titleText.setOnTouchListener(new TitleTouchListener(this, (byte) 0));
      shareButton.setOnClickListener(new ShareClickListener(this, (byte) 0));
      autoTransButton.setOnClickListener(new AutoTransClickListener(this, (byte) 0));
      
      if(VideoPlayer.playerKind == 2){
        iconView.setImageResource(DrawableResources.tempos_title_logo);
      }
    } else{
      // Activity mode: an overlay from an earlier construction is emptied, and removed from the
      // window manager if still shown, before the references are dropped.
      try{
        if(ControlPanel.overlay != null){
          ControlPanel.overlay.removeAllViews();
          ControlPanel.overlay.removeAllViewsInLayout();
        }

        if(overlayShown) {
          windowManager.removeView(ControlPanel.overlay);
        }
      } catch(Exception e){
        e.printStackTrace();
      }
      inflater = null;
      anchorView = null;
      ControlPanel.overlay = null;
      
      // Looks up the same views in the player activity. A missing view raises NullPointerException
      // at its first use; it is printed, and the remaining fields and listeners stay unset.
      try{
        controlPanel   = VideoPlayer.playerActivity.findViewById(VideoResourceIds.video_control_panel);
        controlView    = VideoPlayer.playerActivity.findViewById(VideoResourceIds.video_control_view);
        helpButton     = (ImageView)VideoPlayer.playerActivity.findViewById(VideoResourceIds.help);
        speakerButton  = (ImageView)VideoPlayer.playerActivity.findViewById(VideoResourceIds.speaker);
        menuButton     = (ImageView)VideoPlayer.playerActivity.findViewById(VideoResourceIds.menu_on);
        fileOpenButton = (ImageView)VideoPlayer.playerActivity.findViewById(VideoResourceIds.file_open);

        playButton     = (ImageView)VideoPlayer.playerActivity.findViewById(VideoResourceIds.play);
        repeatButton   = (ImageView)VideoPlayer.playerActivity.findViewById(VideoResourceIds.repeat);
        vocaButton     = (ImageView)VideoPlayer.playerActivity.findViewById(VideoResourceIds.video_voca);
        scriptButton   = (ImageView)VideoPlayer.playerActivity.findViewById(VideoResourceIds.script_on);
        playingTimeText = (TextView)VideoPlayer.playerActivity.findViewById(VideoResourceIds.playing_time);
        endingTimeText = (TextView)VideoPlayer.playerActivity.findViewById(VideoResourceIds.ending_time);
        seekBar = (SeekBar)VideoPlayer.playerActivity.findViewById(VideoResourceIds.seek_bar);
        
        speakerButton.setOnClickListener(new SpeakerClickListener(this, (byte) 0));
        speakerButton.setOnLongClickListener(new SpeakerLongClickListener(this, (byte) 0));
        menuButton.setOnClickListener(new MenuClickListener(this, (byte) 0));
        fileOpenButton.setOnClickListener(new FileOpenClickListener(this, (byte) 0));
        playButton.setOnClickListener(new PlayClickListener(this, (byte) 0));
        playButton.setOnLongClickListener(new PlayLongClickListener(this, (byte) 0));
        scriptButton.setOnClickListener(new ScriptClickListener(this, (byte) 0));
        scriptButton.setOnLongClickListener(new ScriptLongClickListener(this, (byte) 0));
        helpButton.setOnClickListener(new HelpClickListener(this, (byte) 0));
        repeatButton.setOnClickListener(new RepeatClickListener(this, (byte) 0));
        vocaButton.setOnClickListener(new VocaClickListener(this, (byte) 0));
        seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
        controlView.setOnTouchListener(new ControlViewTouchListener(this, (byte) 0));
        
        if((VideoPlayer.playerKind == 2) && Build.MODEL.equals("SMP-301S")){
          vocaButton.setVisibility(View.GONE);
        }
        
        titlePanel = VideoPlayer.playerActivity.findViewById(VideoResourceIds.video_title_panel);
        titleView  = VideoPlayer.playerActivity.findViewById(VideoResourceIds.video_title_view);
        iconView   = (ImageView)VideoPlayer.playerActivity.findViewById(VideoResourceIds.video_icon);
        playerTitleText = (TextView)VideoPlayer.playerActivity.findViewById(VideoResourceIds.player_title);
        titleText  = (TextView)VideoPlayer.playerActivity.findViewById(VideoResourceIds.video_title);
        infoText   = (TextView)VideoPlayer.playerActivity.findViewById(VideoResourceIds.video_info);
        
        shareButton     = (ImageView)VideoPlayer.playerActivity.findViewById(VideoResourceIds.video_share);
        autoTransButton = (ImageView)VideoPlayer.playerActivity.findViewById(VideoResourceIds.video_autotrans);
        iconView.setOnTouchListener(new IconTouchListener(this, (byte) 0));
        titleText.setOnTouchListener(new TitleTouchListener(this, (byte) 0));
        shareButton.setOnClickListener(new ShareClickListener(this, (byte) 0));
        autoTransButton.setOnClickListener(new AutoTransClickListener(this, (byte) 0));
      } catch(NullPointerException npe){
        npe.printStackTrace();
      }
      // ControlPanel.overlay was set to null above, so this branch returns null.
      overlay = ControlPanel.overlay;
    }
    return overlay;
  }

  /**
   * Acts only when VideoPlayer.consumeFreeQuota() returns false, and pauses playback before
   * starting the vocabulary player. NEW_TASK allows the start even when the context is not an
   * Activity. The extras pass the video title as the name, level 0, type 3 and a fixed bid string.
   */
  static void launchVocaPlayer() {
    if (!VideoPlayer.consumeFreeQuota()) {
      VideoPlayer.pausePlayback();
      Intent intent = new Intent("android.intent.action.MAIN");
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      intent.setClass(context, VocaPlayer.class);
      intent.setDataAndType(Uri.EMPTY, "vnd.android.cursor.dir/Level");
      intent.putExtra("VOCA_NAME", VideoPlayer.videoTitle);
      intent.putExtra("VOCA_LEVEL", 0);
      intent.putExtra("VOCA_TYPE", 3);
      intent.putExtra("VOCA_BID", "VID");
      context.startActivity(intent);
    }
  }

  
  /**
   * Shared buffer and Formatter for formatTime. Formatter appends to formatBuilder, so each call
   * clears it first. Because the state is shared, formatTime must be called from a single thread.
   */
  private static StringBuilder formatBuilder = new StringBuilder();
  private static Formatter formatter = new Formatter(formatBuilder, Locale.getDefault());
  private static final Object[] formatArgs = new Object[5];

  /**
   * Fills five positional arguments and lets the chosen pattern pick among them: hours, total
   * minutes, minutes within the hour, total seconds and seconds within the minute. Below 3600 s
   * the short pattern is used, else the long one. Example: 3725 s gives 1, 62, 2, 3725, 5 with the
   * long pattern. toString copies the buffer, so the next reset leaves the returned string intact.
   */
  public static String formatTime(Context context, long secs) {
    
    int i;
    if (secs < 3600L) 
      i = StringResources.durationformatshort;
    else
      i = StringResources.durationformatlong;
    
    String str = context.getString(i);
    formatBuilder.setLength(0);

    Object[] args = formatArgs;
    Long hours = Long.valueOf(secs / 3600L);
    args[0] = hours;
    Long totalMinutes = Long.valueOf(secs / 60L);
    args[1] = totalMinutes;
    Long minutes = Long.valueOf(secs / 60L % 60L);
    args[2] = minutes;
    Long totalSeconds = Long.valueOf(secs);
    args[3] = totalSeconds;
    Long seconds = Long.valueOf(secs % 60L);
    args[4] = seconds;
    
    return formatter.format(str, args).toString();
  }

  public static void showScriptStatus() {
    
    // With a script loaded, a caption level other than 123 requests auto-translation, while 123
    // shows the subtitle-exists toast. Without a script, a no-script toast is shown. A duration of
    // 0 is Toast.LENGTH_SHORT.
    if (VideoPlayer.hasScript){
      if (SubtitleScriptLoader2.captionLevel != 123){
        VideoPlayer.requestAutoTranslate();    
      } else {
        int i = StringResources.video_subtitle_exist;
        Toast.makeText(context, i, 0).show();    
      }
    } else{
      int i = StringResources.no_script_file;
      Toast.makeText(context, i, 0).show();
    }
  }
  
  /**
   * Calls AutoTranslator.cancel and then AutoTranslator.initialize with the shared context; it
   * shows nothing itself.
   */
  public static void showHelp() {
    AutoTranslator.cancel();
    AutoTranslator.initialize(context);
  }
  
  public static void onShareClick() {
    if(Settings.contentType == 3)
      KaKaoActivity.errorMessage = context.getString(StringResources.error_share_copyright);
    if(Settings.contentType == 3){
      VideoPlayer.requestScriptSync();
      return;
    }

    if(VideoPlayer.videoUri == null){
      Toast.makeText(context, StringResources.no_script_file, Toast.LENGTH_SHORT).show();
      return;
    }

    String scheme = VideoPlayer.videoUri.getScheme();
    if(scheme != null &&
      (scheme.equals("http")||scheme.equals("https")||scheme.equals("rtsp"))){
      VideoPlayer.requestWordLookup();
    } else { 
      KaKaoActivity.errorMessage = context.getString(StringResources.error_share_local);
      VideoPlayer.requestScriptSync();
    }
  }

  /**
   * Type 5 shares a script link with ScriptLoader's cached URL and time offset, and type 6 with
   * SubtitleLoader's; the offset is passed as a string. Other types share a video link. If the
   * chosen call returns false, a plain text share with title and link follows. Every path calls
   * videoUri.toString, so videoUri must be non-null.
   */
  public static void shareToKakao(){
    boolean result = false;

    switch(Settings.contentType){
      case 5:
        Settings.tracker.trackEvent("SMARTvideo", "shareTED", "clicked", 10);
        result = KaKaoActivity.shareScriptLink(context, "talk", VideoPlayer.videoTitle, VideoPlayer.videoUri.toString(), VideoPlayer.shareInfo, ScriptLoader.cachedUrl, ScriptLoader.timeOffset + "");
        break;
      case 6:
        Settings.tracker.trackEvent("SMARTvideo", "shareTube", "clicked", 10);
        result = KaKaoActivity.shareScriptLink(context, "YouTube", VideoPlayer.videoTitle, VideoPlayer.videoUri.toString(), VideoPlayer.shareInfo, SubtitleLoader.cachedScriptPath, SubtitleLoader.timeOffset + "");
        break;
      default :
        Settings.tracker.trackEvent("SMARTvideo", "shareVideo", "clicked", 10);
        result = KaKaoActivity.shareVideoLink(context, "vod", VideoPlayer.videoTitle, VideoPlayer.videoUri.toString(), VideoPlayer.shareInfo);
    }

    if(result == false) {
      KaKaoActivity.shareText(context, "Share Video", "Title: "+VideoPlayer.videoTitle, "Link: "+VideoPlayer.videoUri.toString());
    }
  }

  // a tap on the title shows the details of the video (size, duration, resolution ...)
  static void onTitleReleased() {
    // Nothing happens when videoPath is null; the dialog itself is given videoUri.
    if (VideoPlayer.videoPath != null)
      new MediaDetailsDialog(VideoPlayer.playerActivity, VideoPlayer.handler).showDetails(VideoPlayer.videoUri, new PlayingVideo());
  }
  
  public static void startRepeat(){
    VideoPlayer.closePlayer();
    // keep rangeStart <= rangeEnd
    if (rangeEnd < rangeStart) {
      rangeEnd = rangeStart + rangeEnd;
      rangeStart = rangeEnd - rangeStart;
      rangeEnd -= rangeStart;
    }
    new Thread(new ProgressRunnable()).start();
  }
  
  /**
   * Does nothing without a MediaPlayer, even while CodecManager is active.
   */
  public static void updateProgressTick(){
    if(VideoPlayer.mediaPlayer != null){
      int i;
      if (CodecManager.active)
        i = CodecManager.getCurrentPosition();
      else
        i = VideoPlayer.mediaPlayer.getCurrentPosition();
      // While the user drags the bar, the tick leaves the bar and the time text alone so it does
      // not fight the drag. The position is in ms and the bar in seconds: 83500 ms gives progress
      // 83.
      if (!seeking){
        seekBar.setProgress(i / 1000);
        playingTimeText.setText(formatTime(context, i / 1000L));
      }
      // A TickRunnable is queued 500 ms later only while playing; none is queued once playback has
      // stopped.
      if (VideoPlayer.isPlaying) {
        TickRunnable tickRunnable = new TickRunnable();
        uiHandler.postDelayed(tickRunnable, 500L);
      }
      progressThread = null;
    }
  }
  
  public static boolean suppressSeek = false;
  public static int savedPosition;
  
  /**
   * Set true by SeekBarListener.onStartTrackingTouch and cleared when it seeks; while true,
   * updateProgressTick does not move the bar.
   */
  static boolean seeking = false;
  
  public static void seekTo(int position){
    // Seeks only when a MediaPlayer exists, and while paused only if pausedSeekDisabled is false.
    if(VideoPlayer.mediaPlayer != null && (VideoPlayer.mediaPlayer.isPlaying() || !VideoPlayer.pausedSeekDisabled)){
      // Subtracts ScriptAdapter.seekOffset, then clamps to the range 0 to duration. Example: 1500
      // with offset 2000 gives -500, which is clamped to 0 and logged as 0.
      int i = position - ScriptAdapter.seekOffset;
      
      if(i < 0){
        i = 0;
        Log.w("SEEK", "Low Boundary Violation: " + i);
      } else if (i > VideoPlayer.duration) {
        i = VideoPlayer.duration;
        Log.w("SEEK", "High Boundary Violation: " + i);
      }
      if (CodecManager.active) {
        CodecManager.seekTo(i);
      } else {
        VideoPlayer.mediaPlayer.seekTo(i);
      }
      // A paused player is resumed, so a seek leaves playback running.
      if(!VideoPlayer.isPlaying) VideoPlayer.resumePlayback();
    }
  }
  
  /**
   * Ends of the repeat range; startRepeat orders them before starting.
   */
  public static int rangeStart;
  public static int rangeEnd;
  // 0: no repeat, 1: A marked, 2: looping from A at B
  public static int repeatMode = 0;
  // playback resumes on the next onResume
  public static boolean resumePending = false;

  // keeps the bar's position while the panel is rebuilt (configuration change)
  public static void saveState() {
    savedPosition = seekBar.getProgress();
  }

  /**
   * savedPosition is bar progress, already in seconds, so it goes to formatTime without dividing
   * by 1000.
   */
  public static void restoreState() {
    seekBar.setProgress(savedPosition);
    playingTimeText.setText(formatTime(context, savedPosition));
  }

  /**
   * Returning true makes ControlOverlay skip default key dispatch. Back hides the overlay on
   * release, but consumes both press and release. The volume keys call adjustVolume for each event
   * received, without checking the action. Menu and all other keys return false.
   */
  static boolean handleKeyEvent(KeyEvent event) {
    boolean consumed = true;
    switch(event.getKeyCode()) {
    case KeyEvent.KEYCODE_BACK:
      if (event.getAction() == KeyEvent.ACTION_UP) {
        VideoPlayer.applyOverlayVisibility(false);
      }
      break;
    case KeyEvent.KEYCODE_VOLUME_UP:
      VideoPlayer.adjustVolume(+1);
      break;
    case KeyEvent.KEYCODE_VOLUME_DOWN:
      VideoPlayer.adjustVolume(-1);
      break;
    case KeyEvent.KEYCODE_MENU:
      event.getAction();
      // the menu key is not consumed
    default:
      consumed = false;
      break;
    }
    return consumed;
  }

  /**
   * Opens the system sound recorder when an app handles its intent. Otherwise a dialog offers a
   * market search through RecorderDialogListener; the negative button does nothing.
   */
  static void openSoundRecorder(ControlPanel panel) {
    if (AppUtils.isIntentHandled(context, "android.provider.MediaStore.RECORD_SOUND")) {
      Intent recorderIntent = new Intent("android.provider.MediaStore.RECORD_SOUND");
      context.startActivity(recorderIntent);
    } else {
      Log.d("RECODER", "Catch exception");
      new AlertDialog.Builder(context)
        .setTitle(context.getResources().getString(StringResources.sound_recorder))
        .setMessage(context.getResources().getString(StringResources.install_sound_recorder))
        .setNegativeButton(context.getResources().getString(StringResources.market_dialog_no), null)
        .setPositiveButton(context.getResources().getString(StringResources.market_dialog_ok), new RecorderDialogListener(panel)).show();
    }
  }

  /**
   * When no app handles the VIEW intent, a short toast is shown instead of the
   * ActivityNotFoundException propagating.
   */
  static void openUrl(String url) {
    Intent intent = new Intent("android.intent.action.VIEW");
    intent.setData(Uri.parse(url));
    try {
      context.startActivity(intent);
    } catch(ActivityNotFoundException e) {
      Toast.makeText(context, "Application can't find", Toast.LENGTH_SHORT).show();
    }
  }

}
