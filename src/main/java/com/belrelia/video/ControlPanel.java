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
import com.belrelia.video.translate.SmartTranslator;
import com.belrelia.video.utils.AppUtils;
import com.belrelia.video.voca.VocaPlayer;

import java.util.Formatter;
import java.util.Locale;

public final class ControlPanel {

  static Context context;
  public static WindowManager windowManager;
  public static ImageView repeatButton;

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
  static Thread progressThread;

  public static ControlOverlay overlay;
  private static boolean   overlayShown  = false;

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

  private static final Handler uiHandler = new ProgressHandler();

  public static boolean isOverlayShown() {
    return overlayShown;
  }

  public static void setTitle2(String title) {
    try {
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
  
  public final void updateProgress(int progress) {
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
  
  public static void startUpdates() {
    if (progressThread == null)
      updateProgressTick();
  }
  
  public static void stopUpdates() {
    if (progressThread != null) {
      if (progressThread.isAlive())
        progressThread.interrupt();
      progressThread = null;
    }
  }
  
  public final void onPlaybackStopped() {
    int i = VideoPlayer.duration;
    if (progressThread != null && progressThread.isAlive())
      progressThread.interrupt();
    seekBar.setProgress(seekBar.getMax());
    playingTimeText.setText(formatTime(context, i / 1000L));
    playButton.setImageResource(DrawableResources.ic_btn_video_play);
  }
  
  public final void updatePlayIcon() {
    try {
      if (VideoPlayer.appMode == 2)
        fileOpenButton.setImageResource(DrawableResources.ic_control_mike);
      if ((VideoPlayer.playing) && (VideoPlayer.mediaPlayer != null)){
        if(VideoPlayer.playing){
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

  public static void setOverlayVisible(boolean visible) {
    if(!VideoPlayer.useOverlay) return;

    uiHandler.removeMessages(1);
    if (visible && anchorView.getWindowToken() == null) {
      uiHandler.sendEmptyMessage(1);
    }else if(overlayShown != visible){ 
      overlayShown = visible;

      try{
        if(visible){
          controlView.setVisibility(View.VISIBLE);
          windowManager.addView(overlay, overlayParams);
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

  private ControlOverlay createControlView()  {
    ControlOverlay overlay;
    
    if(VideoPlayer.useOverlay){
      WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
      
      params.flags   = 0x40000;
      params.gravity = Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL;
      params.width   = WindowManager.LayoutParams.MATCH_PARENT;
      params.height  = WindowManager.LayoutParams.WRAP_CONTENT;
		  
      params.type    = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
      params.format  = PixelFormat.TRANSLUCENT;
          
      params.windowAnimations = StyleRes.Animation_OnScreenControlFade;
      overlayParams = params;
      
      overlay = new ControlOverlay(this, context);
      overlay.setLayoutParams(params);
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
      
      if((VideoPlayer.appMode == 2) && Build.MODEL.equals("SMP-301S")){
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
      
      if(VideoPlayer.appMode == 2){
        iconView.setImageResource(DrawableResources.tempos_title_logo);
      }
    } else{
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
      
      try{
        controlPanel   = VideoPlayer.activity.findViewById(VideoResourceIds.video_control_panel);
        controlView    = VideoPlayer.activity.findViewById(VideoResourceIds.video_control_view);
        helpButton     = (ImageView)VideoPlayer.activity.findViewById(VideoResourceIds.help);
        speakerButton  = (ImageView)VideoPlayer.activity.findViewById(VideoResourceIds.speaker);
        menuButton     = (ImageView)VideoPlayer.activity.findViewById(VideoResourceIds.menu_on);
        fileOpenButton = (ImageView)VideoPlayer.activity.findViewById(VideoResourceIds.file_open);

        playButton     = (ImageView)VideoPlayer.activity.findViewById(VideoResourceIds.play);
        repeatButton   = (ImageView)VideoPlayer.activity.findViewById(VideoResourceIds.repeat);
        vocaButton     = (ImageView)VideoPlayer.activity.findViewById(VideoResourceIds.video_voca);
        scriptButton   = (ImageView)VideoPlayer.activity.findViewById(VideoResourceIds.script_on);
        playingTimeText = (TextView)VideoPlayer.activity.findViewById(VideoResourceIds.playing_time);
        endingTimeText = (TextView)VideoPlayer.activity.findViewById(VideoResourceIds.ending_time);
        seekBar = (SeekBar)VideoPlayer.activity.findViewById(VideoResourceIds.seek_bar);
        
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
        
        if((VideoPlayer.appMode == 2) && Build.MODEL.equals("SMP-301S")){
          vocaButton.setVisibility(View.GONE);
        }
        
        titlePanel = VideoPlayer.activity.findViewById(VideoResourceIds.video_title_panel);
        titleView  = VideoPlayer.activity.findViewById(VideoResourceIds.video_title_view);
        iconView   = (ImageView)VideoPlayer.activity.findViewById(VideoResourceIds.video_icon);
        playerTitleText = (TextView)VideoPlayer.activity.findViewById(VideoResourceIds.player_title);
        titleText  = (TextView)VideoPlayer.activity.findViewById(VideoResourceIds.video_title);
        infoText   = (TextView)VideoPlayer.activity.findViewById(VideoResourceIds.video_info);
        
        shareButton     = (ImageView)VideoPlayer.activity.findViewById(VideoResourceIds.video_share);
        autoTransButton = (ImageView)VideoPlayer.activity.findViewById(VideoResourceIds.video_autotrans);
        iconView.setOnTouchListener(new IconTouchListener(this, (byte) 0));
        titleText.setOnTouchListener(new TitleTouchListener(this, (byte) 0));
        shareButton.setOnClickListener(new ShareClickListener(this, (byte) 0));
        autoTransButton.setOnClickListener(new AutoTransClickListener(this, (byte) 0));
      } catch(NullPointerException npe){
        npe.printStackTrace();
      }
      overlay = ControlPanel.overlay;
    }
    return overlay;
  }

  static void launchVocaPlayer() {
    if (!VideoPlayer.isLaunchBlocked()) {
      VideoPlayer.stopPlayback();
      Intent intent = new Intent("android.intent.action.MAIN");
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      intent.setClass(context, VocaPlayer.class);
      intent.setDataAndType(Uri.EMPTY, "vnd.android.cursor.dir/Level");
      intent.putExtra("VOCA_NAME", VideoPlayer.title);
      intent.putExtra("VOCA_LEVEL", 0);
      intent.putExtra("VOCA_TYPE", 3);
      intent.putExtra("VOCA_BID", "VID");
      context.startActivity(intent);
    }
  }

  
  private static StringBuilder formatBuilder = new StringBuilder();
  private static Formatter formatter = new Formatter(formatBuilder, Locale.getDefault());
  private static final Object[] formatArgs = new Object[5];

  public static String formatTime(Context context, long secs) {
    
    int i;
    if (secs < 3600L) 
      i = R.string.durationformatshort;
    else
      i = R.string.durationformatlong;
    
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
    
    if (VideoPlayer.hasScript){
      if (SubtitleScriptLoader2.captionLevel != 123){
        VideoPlayer.sendMessage42();    
      } else {
        int i = R.string.video_subtitle_exist;
        Toast.makeText(context, i, 0).show();    
      }
    } else{
      int i = R.string.no_script_file;
      Toast.makeText(context, i, 0).show();
    }
  }
  
  public static void showHelp() {
    SmartTranslator.cancel();
    SmartTranslator.initialize(context);
  }
  
  public static void onShareClick() {
    if(Settings.videoType == 3)
      KaKaoActivity.errorMessage = context.getString(R.string.error_share_copyright);
    if(Settings.videoType == 3){
      VideoPlayer.sendMessage40();
    }

    if(VideoPlayer.videoUri == null){
      Toast.makeText(context, R.string.no_script_file, Toast.LENGTH_SHORT).show();
      return;
    }

    String scheme = VideoPlayer.videoUri.getScheme();
    if(scheme != null &&
      (scheme.equals("http")||scheme.equals("https")||scheme.equals("rtsp"))){
      VideoPlayer.sendMessage41();
    } else { 
      KaKaoActivity.errorMessage = context.getString(R.string.error_share_local);
      VideoPlayer.sendMessage40();
    }
  }

  public static void shareToKakao(){
    boolean result = false;

    switch(Settings.videoType){
      case 5:
        Settings.Tracker.trackEvent("SMARTvideo", "shareTED", "clicked", 10);
        result = KaKaoActivity.shareScriptLink(context, "talk", VideoPlayer.title, VideoPlayer.videoUri.toString(), VideoPlayer.shareInfo, ScriptLoader.cachedUrl, ScriptLoader.timeOffset + "");
        break;
      case 6:
        Settings.Tracker.trackEvent("SMARTvideo", "shareTube", "clicked", 10);
        result = KaKaoActivity.shareYouTubeLink(context, "YouTube", VideoPlayer.title, VideoPlayer.videoUri.toString(), VideoPlayer.shareInfo, SubtitleLoader.cachedScriptPath, SubtitleLoader.timeOffset + "");
        break;
      default :
        Settings.Tracker.trackEvent("SMARTvideo", "shareVideo", "clicked", 10);
        result = KaKaoActivity.shareVideoLink(context, "vod", VideoPlayer.title, VideoPlayer.videoUri.toString(), VideoPlayer.shareInfo);
    }

    if(result == false) {
      KaKaoActivity.shareText(context, "Share Video", "Title: "+VideoPlayer.title, "Link: "+VideoPlayer.videoUri.toString());
    }
  }

  static void onTitleReleased() {
  }
  
  public static void resetRange(){
    VideoPlayer.sendMessage10();
    // keep rangeStart <= rangeEnd
    if (rangeEnd < rangeStart) {
      rangeEnd = rangeStart + rangeEnd;
      rangeStart = rangeEnd - rangeStart;
      rangeEnd -= rangeStart;
    }
    new Thread(new ProgressRunnable()).start();
  }
  
  public static void updateProgressTick(){
    if(VideoPlayer.mediaPlayer != null){
      int i;
      if (CodecManager.active)
        i = CodecManager.getCurrentPosition();
      else
        i = VideoPlayer.mediaPlayer.getCurrentPosition();
      if (!seeking){
        seekBar.setProgress(i / 1000);
        playingTimeText.setText(formatTime(context, i / 1000L));
      }
      if (VideoPlayer.playing) {
        TickRunnable tickRunnable = new TickRunnable();
        uiHandler.postDelayed(tickRunnable, 500L);
      }
      progressThread = null;
    }
  }
  
  public static boolean suppressSeek = false;
  public static int savedPosition;
  
  static boolean seeking = false;
  
  public static void seekTo(int position){
    if(VideoPlayer.mediaPlayer != null && (VideoPlayer.mediaPlayer.isPlaying() || !VideoPlayer.pausedSeekDisabled)){
      int i = position - ScriptAdapter.syncOffset;
      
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
      if(!VideoPlayer.playing) VideoPlayer.resumePlayback();
    }
  }
  
  public static int rangeStart;
  public static int rangeEnd;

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

  static void openSoundRecorder(ControlPanel panel) {
    if (AppUtils.isIntentHandled(context, "android.provider.MediaStore.RECORD_SOUND")) {
      Intent recorderIntent = new Intent("android.provider.MediaStore.RECORD_SOUND");
      context.startActivity(recorderIntent);
    } else {
      Log.d("RECODER", "Catch exception");
      new AlertDialog.Builder(context)
        .setTitle(context.getResources().getString(R.string.sound_recorder))
        .setMessage(context.getResources().getString(R.string.install_sound_recorder))
        .setNegativeButton(context.getResources().getString(R.string.market_dialog_no), null)
        .setPositiveButton(context.getResources().getString(R.string.market_dialog_ok), new RecorderDialogListener(panel)).show();
    }
  }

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
