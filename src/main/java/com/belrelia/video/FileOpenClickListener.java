/*
 * Handles the file button on the control panel. For content types 3 to 7 it finishes the player
 * activity, unless the intent type is the help type. Otherwise, playerKind 2 opens the sound
 * recorder, and other players start the gallery picker or the video browser depending on
 * VideoPlayer.useGallery.
 */
package com.belrelia.video;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.belrelia.video.tab.VideoBrowserActivity;

final class FileOpenClickListener implements View.OnClickListener {
  final ControlPanel panel;
  
    private FileOpenClickListener(ControlPanel controlPanel) {
      panel = controlPanel;
    }

    /**
     * The byte argument is ignored; it only gives ControlPanel a package-visible constructor.
     */
    FileOpenClickListener(ControlPanel controlPanel, byte b) {
      this(controlPanel);
    }
    
    @Override
    public final void onClick(View v) {
    
      Settings.tracker.trackEvent("SMARTvideo", "file", "clicked", 30);
    
      Intent intent = new Intent();
      // The finish branch casts the shared context to Activity, so the panel must be built from a
      // view inside an Activity.
      if((Settings.contentType != 3 && Settings.contentType != 4 && Settings.contentType != 5 &&
        Settings.contentType != 6 && Settings.contentType != 7) || "belrelia/help".equals(VideoPlayer.intentType)){
        if(VideoPlayer.playerKind == 2) {
          ControlPanel.openSoundRecorder(panel);
        } else{
          if(VideoPlayer.useGallery){
            intent.setClass(ControlPanel.context, GalleryPicker.class);
          } else {
            intent.setClass(ControlPanel.context, VideoBrowserActivity.class);
          }
          intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          ControlPanel.context.startActivity(intent);
        }
      } else {
        ((Activity)ControlPanel.context).finish();
      }
    }      
  }
