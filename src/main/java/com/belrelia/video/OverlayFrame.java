/*
 * Hosts the menu overlay's content and turns a touch that nothing else handled into a dismissal.
 * It then resumes playback or drives script mode, and passes keys to MenuOverlay.handleKey before
 * normal dispatch.
 */
package com.belrelia.video;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.belrelia.video.scripts.ScriptAdapter;

final class OverlayFrame extends FrameLayout {
	
	final MenuOverlay owner;
	
	public OverlayFrame(MenuOverlay owner, final Context context) {
		super(context);
		this.owner = owner;
	}

	       @Override
	        public boolean onTouchEvent(final MotionEvent event) {
	                boolean handled = true;
	                // Only touches that neither the children nor the frame's own View handling
	                // consumed get here. A press hides the overlay; other actions return false.
	                if (!super.onTouchEvent(event)) {
	                        switch (event.getAction()) {
	                        case MotionEvent.ACTION_DOWN:
	                                MenuOverlay.setVisible(false);
	                                if (!VideoPlayer.inputLocked) {
	                                	// With no active script or no player, the script for
	                                	// scriptTarget is started and marked pending. Otherwise
	                                	// playback seeks to seekPosition and pending message 20 is
	                                	// dropped.
	                                	if( VideoPlayer.scriptMode ) {
	                                		if( VideoPlayer.scriptActive == false || VideoPlayer.mediaPlayer == null ) {
	                                			VideoPlayer.scriptPending = true;
	                                			ScriptAdapter.startScript(VideoPlayer.scriptTarget);
	                                		} else {
	                                			MenuOverlay.setVisible(false);	                        				                                   
	                                			ControlPanel.seekTo(VideoPlayer.seekPosition);
	                                			VideoPlayer.handler.removeMessages(20);
	                                		}
	                                	} else {
	                                		VideoPlayer.resumePlayback();
	                                	}
	                                }
	                                break;
	                        default:
	                                handled = false;
	                                break;
	                        }
	                }
	                return handled;
	        }
	        
	        @Override
	        public boolean dispatchKeyEvent(final KeyEvent event) {
	                // Keys that MenuOverlay handles stop here; the rest go through normal
	                // FrameLayout dispatch.
	                return owner.handleKey(event) ? true : super.dispatchKeyEvent(event);
	        }

}
