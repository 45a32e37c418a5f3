/*
 * Reads a timed-text script from an http, https or rtsp URL or from a local path, pulls each
 * `<text start=...>` element out with a regular expression, converts its start time to
 * milliseconds, unescapes a few HTML entities and writes one database row per start time inside a
 * single ScriptDatabase transaction. loadScript drives the parse and fills ScriptDatabase's
 * caption slots, insertValues turns one filled set of slots into column values, and insertCaption
 * uses timestampMap to choose between insert, update and skip. Results are published through
 * static fields read by VideoPlayer, ScriptDatabase and SubtitleScriptLoader2.
 */
package com.belrelia.video.subtitle;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.belrelia.video.VideoPlayer;
import com.belrelia.video.loader.HttpClientHolder;
import com.belrelia.video.scripts.ScriptDatabase;
import com.belrelia.video.scripts.SubtitleScriptLoader2;
import com.belrelia.video.utils.AppUtils;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

// Parses a subtitle script and stores its captions in the script database
public final class SubtitleLoader {

	private String logTag = "TUBE Script";

	public static boolean cancelled = true;
	/**
	 * Set true after a parse completes; while true, a later load that finds no path or no content
	 * leaves VideoPlayer.hasScript as it was.
	 */
	public static boolean scriptReady = false;

	/**
	 * Read only when loadScript gets type "TUBECC1" with keepCache true.
	 */
	public static String cachedScriptPath = null;

	private static final Pattern NON_LETTER_PATTERN = Pattern
			.compile("[^A-Za-z ]");

	private static final Pattern DIGIT_PATTERN = Pattern.compile("[0-9]", 0);

	/**
	 * Maps each stored start time (milliseconds after timeOffset, as a string) to the track label
	 * that first stored it. Nulled at the end of a load without keepCache and recreated by the
	 * next loadScript.
	 */
	private HashMap timestampMap;
	private HashMap scratchMap;

	private Context context;

	/**
	 * Milliseconds added to every start time before it is stored; may be negative.
	 */
	public static int timeOffset = 0;
	/**
	 * Selects the caption slot for parsed text: 1, 12 or 123. After a parse it holds the level of
	 * the highest track set.
	 */
	public static int captionType = 0;

	private String startTime = null;

	private boolean keepCache = false;
	/**
	 * Makes only the first caption inserted in a load carry VideoPlayer.videoPath.
	 */
	private boolean firstCaptionPending = true;

	public static String charset = null;

    /**
     * The base context is used for duration formatting and to decide whether the transaction can
     * be ended.
     */
    public SubtitleLoader(Activity activity) {

        context = activity.getBaseContext();
		timestampMap = new HashMap();
		scratchMap = new HashMap();

	}

	/**
	 * With type "TUBECC1" and keepCache the cached path is read; otherwise
	 * ScriptDatabase.scriptFile is read and the track labels are registered. A null path, or empty
	 * content, ends early and clears hasScript unless an earlier script is ready.
	 */
	public final void loadScript(String type, boolean keepCache) {

		Log.d(logTag, "Loading Video Script...");

		// Clears labels and slots from any previous load so they are not written into this
		// script's rows.
		ScriptDatabase.track1 = null;
		ScriptDatabase.track2 = null;
		ScriptDatabase.track3 = null;
		ScriptDatabase.captionOne = null;
		ScriptDatabase.captionTwo = null;
		ScriptDatabase.captionThree = null;


		String urlPath = null;

		this.keepCache = keepCache;
		if (timestampMap == null) {
			timestampMap = new HashMap();
			scratchMap = new HashMap();
		}

		charset = "UTF-8";

		if (type.equals("TUBECC1") && keepCache) {
			urlPath = cachedScriptPath;
		} else {
			urlPath = ScriptDatabase.scriptFile;
			ScriptDatabase.track1 = "TUBECC1";
			ScriptDatabase.track2 = type;
		}

        if (urlPath == null) {
            if (!scriptReady) {
                VideoPlayer.hasScript = false;
            }
            SubtitleScriptLoader2.loaded = true;
        } else {

			String script = null;

			Uri uri = Uri.parse(urlPath);
			String scheme = uri.getScheme();

			// A plain file path has a null scheme and falls through to readFile.
			if (scheme != null && (scheme.equals("http")
					|| scheme.equals("https") || scheme.equals("rtsp"))) {
				script = HttpClientHolder.download(urlPath);
        } else {
				script = HttpClientHolder.readFile(urlPath);
        }

            if (script == null || "".equals(script)) {
                if (!scriptReady) {
                    VideoPlayer.hasScript = false;
                }
                Log.w(logTag, "WARNING: No Tube Script File");
            } else {

			try {

                firstCaptionPending = true;

            startTime = null;

            captionType = 1;

            ScriptDatabase.beginTransaction();

            boolean oldMatch = true;
            // Attributes must appear in exactly this order, and since `.` does not match line
            // breaks a caption spanning lines is not matched.
            Pattern p = Pattern.compile("<text start=\"(.*?)\" dur=\"(.*?)\">(.*?)</text>");

					Matcher m = p.matcher(script);

            // Older scripts carry no "dur" attribute
            if (!m.find(0)) {
                p = Pattern.compile("<text start=\"(.*?)\">(.*?)</text>");
						m = p.matcher(script);

                oldMatch = true;
            } else {
                oldMatch = false;
                // find(0) consumed the first element, so the matcher is reset to let the loop
                // start from it again.
                m.reset();
					}

			while (m.find()) {

					            SubtitleScriptLoader2.lineCount++;

                // Any other type leaves captionType at 1, set before the loop or after each
                // insert.
                if ("TUBECC1".equals(type)) {
                    ScriptDatabase.track1 = type;
							captionType = 1;
                } else if ("TUBECC2".equals(type)) {
                    ScriptDatabase.track2 = type;
							captionType = 12;
                }

							String text;
                // The text is group 2 in the older pattern and group 3 when `dur` occupies group
                // 2.
                if (oldMatch) {
							text = m.group(2);
                } else {
							text = m.group(3);
						}

                if (text == null || "".equals(text)) {
							continue;
						}

                try {


					startTime = m.group(1);
					// One part is whole seconds, two are seconds and a fraction, three are
					// minutes, seconds and milliseconds; any other count skips the element. A
					// non-number throws into the outer catch and skips it too.
					String[] textSTime = startTime.split("\\.");

							switch (textSTime.length) {

					case 1:
						
							startTime = textSTime[0];
									startTime = Integer.parseInt(startTime) * 1000 + "";
							break;

					case 2:

									String sSecond = textSTime[0];
									String sMilliSeconds = textSTime[1];

									int startInSecond = Integer
											.parseInt(sSecond) * 1000;
									// Padding with "00" and keeping three digits turns the
									// fraction into milliseconds: "12.5" gives 12000 + 500 =
									// 12500, "12.345678" gives 12345.
									int startInMilliSecond = Integer
											.parseInt((sMilliSeconds + "00").substring(0, 3));

									int sStartTime = startInSecond
											+ startInMilliSecond;

									startTime = sStartTime + "";
							break;

					case 3:

									String sMinute = textSTime[0];
					sSecond = textSTime[1];
									sMilliSeconds = textSTime[2];

					startInSecond = Integer.parseInt(sMinute)
							* 1000
									* 60
									+ Integer.parseInt(sSecond) * 1000;
					// Here the last part is taken as plain milliseconds without padding:
					// "1.02.300" gives 60000 + 2000 + 300 = 62300.
					startInMilliSecond = Integer.parseInt(sMilliSeconds);

					int sStartTime2 = startInSecond + startInMilliSecond;

									startTime = sStartTime2 + "";
							break;
					default:

							continue;
				}

				if (text == null) {
					continue;
				}

				// The entity-specific replacements run before the generic `&amp;` one, so
				// "&amp;#39;" becomes an apostrophe instead of "&#39;".
				if (text.contains("&amp;#39;")) {
					text = text.replaceAll("&amp;#39;", "'");
				}

				if (text.contains("&amp;quot;")) {
					text = text.replaceAll("&amp;quot;", "\"");
				}

				if (text.contains("&amp;")) {
					text = text.replaceAll("&amp;", "&");
				}

				try {

					if (captionType == 1) {
						ScriptDatabase.captionOne = text;
                    } else if (captionType == 12) {
						ScriptDatabase.captionTwo = text;
					} else if (captionType == 123) {
						ScriptDatabase.captionThree = text;
                    } else {
                        Log.w(logTag, "Unknown Caption Tag");
                    }

                    // After each insert the slots and start time are cleared and captionType
                    // returns to 1, so the next element starts empty.
                    if (startTime != null && (ScriptDatabase.captionOne != null || ScriptDatabase.captionTwo != null || ScriptDatabase.captionThree != null)) {

                        insertValues(startTime);
						startTime = null;
                        captionType = 1;
						ScriptDatabase.captionThree = null;
						ScriptDatabase.captionTwo = null;
						ScriptDatabase.captionOne = null;
					}

				} catch (Exception e) {
					// A failure in one caption skips it; parsing continues with the next element.
					e.printStackTrace();
							continue;
				}

						} catch (Exception e) {
							
							e.printStackTrace();
							continue;
			}
						
						
			}

            ContentValues values = new ContentValues();

					String spare2 = null;
            // The highest track label set decides the stored level: "123", "12" or "1".
            if (ScriptDatabase.track3 != null) {
						spare2 = "123";
						captionType = 123;
            } else if (ScriptDatabase.track2 != null) {
						spare2 = "12";
						captionType = 12;
            } else {
						spare2 = "1";
						captionType = 1;
			}

					SubtitleScriptLoader2.captionLevel = captionType;

            scriptReady = true;

            values.put("KW_SPARE2", spare2);

					// Joins the three labels with '&'; a null label appears as the text "null".
					values.put(
							"KW_SPARE3",
							ScriptDatabase.track1 + "&" + ScriptDatabase.track2 + "&"
									+ ScriptDatabase.track3);

					ScriptDatabase.updateInfo("1", values);
					ScriptDatabase.setTransactionSuccessful();

				} finally {

					try {
                        // The transaction is ended only while an application context exists; an
                        // IllegalStateException when none is open is logged.
                        if (context != null && context.getApplicationContext() != null) {
                            ScriptDatabase.endTransaction();

                        }
					} catch (IllegalStateException e) {
						Log.e(logTag, "no transaction pending");
						e.printStackTrace();
					}

                    // With keepCache the maps and the database stay open for a later call.
                    // Otherwise hasScript is set only when more than one distinct start time was
                    // stored.
                    if (!keepCache) {
            try {
                if (timestampMap.size() > 1) {VideoPlayer.hasScript = true;
						} else {
                            scriptReady = false;
                            VideoPlayer.hasScript = false;
						}
						
				timestampMap.clear();
				scratchMap.clear();
						
					} catch (Exception e) {
						e.printStackTrace();
			}
						
						
			timestampMap = null;
			scratchMap = null;

						SubtitleScriptLoader2.loaded = true;

						ScriptDatabase.release();
					}
		}

				Log.i(logTag, "Finished loading scripts.");
                }

        }
	}

	
	
	/**
	 * A start time that is not an integer is logged and nothing is inserted. Each non-null slot
	 * adds its columns to the shared values and calls insertCaption, so a later slot's call also
	 * carries the earlier slot's columns.
	 */
	private void insertValues(String s) {

		// One set of values is shared and extended by every caption inserted below
		ContentValues values = new ContentValues();

		int STimeStampInt = 0;
		String STimeStampStr = null;
		String sTimeFormat = null;

		try {
			STimeStampInt = Integer.parseInt(s);
			STimeStampInt += timeOffset;

			STimeStampStr = Integer.toString(STimeStampInt);

			// Integer division drops the milliseconds before formatting: 62300 becomes 62 seconds.
			sTimeFormat = AppUtils.formatDuration(context, STimeStampInt / 1000);

			values.put("DAY", STimeStampStr);
			values.put("KW_PT2", sTimeFormat);

		} catch (NumberFormatException e) {
			Log.w(logTag, "Invalid TimeStamp");
			return;
		}

		if (ScriptDatabase.captionOne != null) {

			String suggested = pickKeyword(ScriptDatabase.captionOne);

			// Gives the first track a label so the row and the timestamp map have one.
			if (ScriptDatabase.track1 == null) {
				ScriptDatabase.track1 = "UNCC";
			}

			values.put("KEY_EXAMPLE", ScriptDatabase.captionOne);
			values.put("LEVEL", ScriptDatabase.track1);
			values.put("suggest_text_1", suggested);

            if (firstCaptionPending) {
				values.put("KW_SPARE1",
						VideoPlayer.videoPath);

            firstCaptionPending = false;

			}

			insertCaption(STimeStampStr, ScriptDatabase.track1, values);
		}

		if (ScriptDatabase.captionTwo != null) {
			String suggested = pickKeyword(ScriptDatabase.captionTwo);
			values.put("KE_MN", ScriptDatabase.captionTwo);
			values.put("KW_PNS", ScriptDatabase.track2);
			values.put("suggest_text_2", suggested);

			insertCaption(STimeStampStr, ScriptDatabase.track2, values);
		}

		if (ScriptDatabase.captionThree != null) {
			values.put("KW_REF_D", ScriptDatabase.captionThree);
			values.put("KW_REF_MP3", VideoPlayer.studyIconText);
			values.put("KW_REF", ScriptDatabase.track3);

			insertCaption(STimeStampStr, ScriptDatabase.track3, values);
		}

	}

	/**
	 * The first label seen for a timestamp inserts a row; a different label at the same timestamp
	 * updates that row, e.g. "TUBECC1" then "TUBECC2" at "5000". The same label again is logged
	 * and dropped. A negative insert result is only logged.
	 */
	private void insertCaption(String timeStamp, String script,
			ContentValues values) {

		String val = (String) timestampMap.get(timeStamp);
		if (val == null) {

			timestampMap.put(timeStamp, script);

			long result = ScriptDatabase.insertRow(values);

			if (result < 0L) {
				Log.e("ERROR", "DB Insert");
			}
        } else if (!val.equals(script)) {
            ScriptDatabase.updateRow(timeStamp, values);
        } else {
            Log.w("WARNING", "TimeStamp Dupulicated");
		}
	}

	private static String pickKeyword(String str) {
		if (str == null || str.equals("")) {
			return null;
		}

		String suggestText = null;

		str = str.trim();
		String[] sTokens = TextUtils.split(str, " ");

		if (sTokens.length == 1) {
			suggestText = sTokens[0];
        } else {
			int len = 0;
			int oldLen;

            for (int i = 0; i < sTokens.length; i++) {
				oldLen = len;
                len = sTokens[i].length();
                if (len == oldLen && i % 2 == 0) {
                    if (!hasNonLetters(sTokens[i])) {
                        suggestText = sTokens[i];
                    } else {
						len = oldLen;
					}
                } else if (len <= oldLen || hasNonLetters(sTokens[i])) {
					len = oldLen;
                } else {
                    suggestText = sTokens[i];
                }
            }
		}

		return suggestText;
	}

	/**
	 * True for any character outside A–Z, a–z and space, so digits, apostrophes and accented
	 * letters all count.
	 */
	private static boolean hasNonLetters(String str) {
		Matcher matcher = NON_LETTER_PATTERN.matcher(str);
        return matcher.find();
	}
}
