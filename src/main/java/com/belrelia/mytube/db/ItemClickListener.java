/*
 * Handles a tap on a row of the saved-video list and turns it into a player launch. The tapped
 * row's columns are copied into TubeInfoDbActivity's static fields, favorites get their stream URL
 * resolved again, and an entry with no playable media opens the delete-entry dialog instead.
 * Otherwise a VideoPlayer intent is built with the URL, script paths and flags. Clips whose folder
 * maps to a non-null value in GetLyricsActivity.lyrics take a separate path that picks the lyrics
 * script and a device-check flag. The fields stay set after the tap, so the delete and
 * context-menu handlers act on the last tapped entry.
 */
package com.belrelia.mytube.db;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.belrelia.common.ImageCache;
import com.belrelia.ggss.kpop.GetLyricsActivity;
import com.belrelia.mytube.config.AppConfig;
import com.belrelia.mytube.base.VideoUrlResolver;
import com.belrelia.video.Settings;
import com.belrelia.video.VideoPlayer;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.apache.http.client.ClientProtocolException;

final class ItemClickListener implements AdapterView.OnItemClickListener {
	final TubeInfoDbActivity activity;

	ItemClickListener(final TubeInfoDbActivity tubeInfoDbActivity) {
		this.activity = tubeInfoDbActivity;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view,
	                              int position, long id) {

		// Without a cursor the list was never loaded, so taps are ignored. Positions outside
		// 0..getCount()-1 return early; with 5 rows, position 5 (the footer row added in onCreate)
		// is rejected.
		if (activity.cursor != null) {
			if (position >= activity.cursor.getCount() || position < 0)
				return;

			activity.cursor.moveToFirst();
			activity.cursor.moveToPosition(position);

			// Reads use the activity's static column indexes, which must match the column order of
			// the cursor returned by queryTalkCursor.
			activity.bookFolder = activity.cursor
					.getString(TubeInfoDbActivity.bookFolderColumn);
			activity.subName = activity.cursor.getString(activity.dateColumn);
			activity.talkDate = activity.cursor.getString(activity.subNameColumn);
			activity.talkName = activity.cursor
					.getString(TubeInfoDbActivity.talkNameColumn);
			activity.imageFile = activity.cursor
					.getString(TubeInfoDbActivity.imageFileColumn);
			// LEVEL is held in scriptPrelude and later passed to Integer.parseInt, so
			// addTalkToDb's values "1" or "2" become 1 or 2, while a null or non-numeric value
			// throws NumberFormatException.
			activity.scriptPrelude = activity.cursor.getString(TubeInfoDbActivity.levelColumn);
			activity.type = activity.cursor.getString(TubeInfoDbActivity.typeColumn);
			activity.mediaUrl = activity.cursor.getString(TubeInfoDbActivity.audioFileColumn);
			activity.scriptFile = activity.cursor
					.getString(TubeInfoDbActivity.scriptFileColumn);

			activity.scriptTalkFile = activity.cursor
					.getString(TubeInfoDbActivity.scriptTalkFileColumn);

			// Only the favorites list (infoType 1) re-resolves the URL from the folder, replacing
			// any non-null URL that lacks the given fragment. If resolving fails, the stack trace
			// is printed and the URL read from the row is kept.
			if (activity.infoType == 1) {
				try {
					if ( activity.mediaUrl != null && !activity.mediaUrl.contains("download.ted.com/talks/MarcoTempest")  ) {
						activity.mediaUrl = VideoUrlResolver.resolve(
								"18", 
								activity.bookFolder);
					}

				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			// A missing URL, or a downloads entry (infoType 2) whose local file no longer exists,
			// opens dialog 1 so the user can delete the stale entry instead of playing it.
			if (activity.mediaUrl == null) {
				activity.showDialog(1);
			} else if (activity.infoType == 2 && !new File(activity.mediaUrl).exists()) {
				activity.showDialog(1);
			} else {
				// ////////////////////////////////////////////////
				// Process the Video URL
				// ////////////////////////////////////////////////
				 if ( AppConfig.analyticsEnabled ) {
					  AppConfig.tracker.trackPageView("/tubeKpopFavor");
				 }

				// Three branches follow: a lyrics key with a script name, a lyrics key mapped to
				// null, and any other or folder-less entry; the last two build the same intent.
				if (activity.bookFolder != null) {
					if (GetLyricsActivity.lyrics.containsKey(activity.bookFolder)) {
						TubeInfoDbActivity.lyricsScriptName = (String) GetLyricsActivity.lyrics
								.get(activity.bookFolder);

						if (TubeInfoDbActivity.lyricsScriptName != null) {
							// //////////////////////////////////////////////////
							// Kpop clip video list view
							// //////////////////////////////////////////////////

							String lyricName = TubeInfoDbActivity.lyricsScriptName;

							Intent videoInt = new Intent(activity,
									VideoPlayer.class);
							// FLAG_ACTIVITY_CLEAR_TASK only takes effect together with
							// FLAG_ACTIVITY_NEW_TASK; the player starts in a fresh task with that
							// task's earlier activities removed.
							videoInt.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
									| Intent.FLAG_ACTIVITY_CLEAR_TASK);
							videoInt.setDataAndType(Uri.parse(activity.mediaUrl),
									"belrelia/kpop");
							videoInt.putExtra("video_url", activity.mediaUrl);
							videoInt.putExtra("video_demo", true);
							// selectedMenu 3 is the favorites list, whose script comes from the
							// server path; for example, lyric name "song.smi" gives scriptHost +
							// "/video/kpop/scripts/song.smi". Elsewhere the row's script file is
							// used when present; otherwise scriptTalkFile keeps the row value.
							if (activity.selectedMenu == 3) {
								activity.scriptTalkFile = AppConfig.scriptHost + "/video/kpop/scripts/" + lyricName;
							} else if (activity.scriptFile != null) {
								activity.scriptTalkFile = activity.scriptFile;
							}

							// The script counts as changed unless this URL equals the one launched
							// last from this branch; tapping the same clip twice sends
							// script_change false the second time.
							ImageCache.currentScriptChanged = true;
							if (activity.previousMediaUrl != null) {
								if (activity.previousMediaUrl.equals(activity.mediaUrl)) {
									ImageCache.currentScriptChanged = false;
								}
							}
							activity.previousMediaUrl = activity.mediaUrl;

							videoInt.putExtra("script_file", activity.scriptTalkFile);
							videoInt.putExtra("script_change", ImageCache.currentScriptChanged);
							// In the downloads list (selectedMenu 4), device identity is loaded
							// into Settings before launch and EDC_PDRM is sent true.
							if (activity.selectedMenu == 4) {
								activity.setupDeviceInfo();
								videoInt.putExtra("EDC_PDRM", true);
							} else {
								videoInt.putExtra("EDC_PDRM", false);
							}

							activity.startActivity(videoInt);
						} else {
							//
							// There is no Lyrics script file,
							// So, Play Video and Script.
							//
							Intent videoInt = new Intent(activity,
									VideoPlayer.class);
							// Settings.useNewTask picks a new task; otherwise SINGLE_TOP with
							// CLEAR_TOP reuses a running player instance, which then receives the
							// intent through onNewIntent instead of being recreated.
							if (Settings.useNewTask) {
								videoInt.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							} else {
								videoInt.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
										| Intent.FLAG_ACTIVITY_CLEAR_TOP);
							}
							
							// One fixed title is launched with the "belrelia/ted" type; every
							// other entry uses "belrelia/tube".
							if (TubeInfoDbActivity.talkName != null && TubeInfoDbActivity.talkName.contains("Marco Tempest: The magic of truth and lies")) {
								videoInt.setDataAndType(Uri.parse(activity.mediaUrl),
										"belrelia/ted");
							} else {
								videoInt.setDataAndType(Uri.parse(activity.mediaUrl),
										"belrelia/tube");
							}
							
							videoInt.putExtra("video_url", activity.mediaUrl);
							videoInt.putExtra("script_file", activity.scriptFile);
							
							if (activity.scriptTalkFile != null ) {  
								videoInt.putExtra("script_talk_file", activity.scriptTalkFile );
							}
							// The LEVEL text is parsed here, so "2" gives 2, and a null LEVEL
							// throws NumberFormatException before the player starts.
							videoInt.putExtra("script_prelude", Integer.parseInt(activity.scriptPrelude));
							videoInt.putExtra("video_title", TubeInfoDbActivity.talkName);
							// On this path the flag is set to true without comparing to
							// previousMediaUrl, so the player always gets script_change true and
							// previousMediaUrl is left as it was.
							ImageCache.currentScriptChanged = true;
							videoInt.putExtra("script_change", ImageCache.currentScriptChanged);
							activity.startActivity(videoInt);
						}

					} else {
						//
						// There is no Lyrics script file,
						// So, Play Video and Script.
						//
						Intent videoInt = new Intent(activity,
								VideoPlayer.class);
						if (Settings.useNewTask) {
							videoInt.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						} else {
							videoInt.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
									| Intent.FLAG_ACTIVITY_CLEAR_TOP);
						}
						if (TubeInfoDbActivity.talkName != null && TubeInfoDbActivity.talkName.contains("Marco Tempest: The magic of truth and lies")) {
							videoInt.setDataAndType(Uri.parse(activity.mediaUrl),
									"belrelia/ted");
						} else {
							videoInt.setDataAndType(Uri.parse(activity.mediaUrl),
									"belrelia/tube");
						}
						videoInt.putExtra("video_url", activity.mediaUrl);
						videoInt.putExtra("script_file", activity.scriptFile);
						if (activity.scriptTalkFile != null ) {
							videoInt.putExtra("script_talk_file", activity.scriptTalkFile );
							
						}
						videoInt.putExtra("script_prelude", Integer.parseInt(activity.scriptPrelude));
						videoInt.putExtra("video_title", TubeInfoDbActivity.talkName);
						ImageCache.currentScriptChanged = true;
						videoInt.putExtra("script_change", ImageCache.currentScriptChanged);
						activity.startActivity(videoInt);
					}

				} else {
					//
					// There is no book folder,
					// So, Play Video and Script.
					//
					Intent videoInt = new Intent(activity, VideoPlayer.class);
					if (Settings.useNewTask) {
						videoInt.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					} else {
						videoInt.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
								| Intent.FLAG_ACTIVITY_CLEAR_TOP);
					}
					if (TubeInfoDbActivity.talkName != null && TubeInfoDbActivity.talkName.contains("Marco Tempest: The magic of truth and lies")) {
						videoInt.setDataAndType(Uri.parse(activity.mediaUrl),
								"belrelia/ted");
					} else {
						videoInt.setDataAndType(Uri.parse(activity.mediaUrl),
								"belrelia/tube");
					}
					
					videoInt.putExtra("video_url", activity.mediaUrl);
					videoInt.putExtra("script_file", activity.scriptFile);
					if (activity.scriptTalkFile != null  ) {
						videoInt.putExtra("script_talk_file", activity.scriptTalkFile );
					}
					videoInt.putExtra("script_prelude", Integer.parseInt(activity.scriptPrelude));
					videoInt.putExtra("video_title", TubeInfoDbActivity.talkName);
					ImageCache.currentScriptChanged = true;
					videoInt.putExtra("script_change", ImageCache.currentScriptChanged);
					activity.startActivity(videoInt);
				}
				
				 // After launching, a list page view is recorded according to the package name;
				 // the first matching substring wins, and no view is recorded when none match.
				 if ( AppConfig.analyticsEnabled ) {
					 String packageName = activity.getPackageName();
					 if ( packageName != null && packageName.contains("tube.kpop") ) 
						 AppConfig.tracker.trackPageView("/tubeKpopList");
					 else if ( packageName != null && packageName.contains("tube.script") ) 
						 AppConfig.tracker.trackPageView("/tubeCaptionList");
					 else if ( packageName != null && packageName.contains("tube.movie") ) 
						 AppConfig.tracker.trackPageView("/tubeMovieList");
					 else if ( packageName != null && packageName.contains("tube.ggio") ) 
						 AppConfig.tracker.trackPageView("/tubeGGioList");
				 }							

			}
		}
	}
}
