/*
 * Parses an SRT subtitle file named by ScriptDatabase.scriptFile into database rows, one per cue
 * and caption track. load picks a charset (EncodingDetector, then CharsetDetector, then UTF-8) and
 * skips to the line "1". It then classifies each following line as a timestamp, an index or text,
 * and text builds up in the static ScriptDatabase caption field chosen by level. Each timestamp
 * line, and the end of input, calls saveCue, which turns the pending start time and captions into
 * rows through insertCue, extractKeyword and the tag strippers. The whole run sits inside one
 * ScriptDatabase transaction, and this loader's flags and map carry state between these calls.
 */
package com.belrelia.video.scripts;

import android.app.Activity;
import android.app.SearchManager;
import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.belrelia.video.VideoPlayer;
import com.belrelia.video.utils.AppUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SrtScriptLoader {

    private String logTag = "SRT";
    /**
     * Selects which caption field text lines go to: 1, 12 or 123. load and saveCue reset it to 1,
     * and after a run it holds the highest track level found. It is public and static, so it is
     * shared beyond this instance.
     */
    public static int level;

    private boolean hasIndex;
    /**
     * Makes saveCue attach the video path (KW_SPARE1) only to the first cue that has first-track
     * text.
     */
    private boolean firstRecord = true;
    /**
     * Set by a timestamp line and cleared once saveCue writes that cue; saveCue does nothing while
     * it is false.
     */
    private boolean hasPendingCue;

    private String endTime;
    private String startTime;

    /**
     * Maps a start time in milliseconds (as a string) to the track label stored for it, and
     * insertCue uses this to choose between insert, skip and update. load creates it, and load
     * clears and nulls it when it finishes.
     */
    private HashMap timestampToText;
    private HashMap seenTexts;

    /**
     * Base context of the activity, used for the connectivity lookup and for duration formatting.
     */
    private Context context;

    private final int kindUnknown = 0;
    private final int kindBlank = 1;
    private final int kindIndex = 2;
    private final int kindTimestamp = 3;
    private final int kindText = 4;

    Pattern lineBreakPattern = Pattern.compile("[\n\r]", Pattern.MULTILINE);
    /**
     * Matches newlines and tabs inside caption text, which extractKeyword turns into spaces.
     */
    Pattern whitespacePattern = Pattern.compile("[\n\t\r]", Pattern.MULTILINE);

    Pattern punctuationPattern = Pattern.compile("[.,!?]", Pattern.DOTALL);
    Pattern indexPattern = Pattern.compile("^\\d+$");
    /**
     * Matches a line such as "00:01:37,960 --> 00:01:40,100": three two-digit fields, a comma,
     * optional digits, whitespace and the arrow.
     */
    Pattern timestampPattern = Pattern.compile("^\\d{2}:\\d{2}:\\d{2},\\d*\\s-->.*$");
    /**
     * Any line containing a character other than a digit counts as text; an all-digit line has
     * already matched indexPattern by this point.
     */
    Pattern nonDigitPattern = Pattern.compile("[^\\d]");

    Pattern possessivePattern = Pattern.compile("['][s]", Pattern.DOTALL);
    /**
     * Allows ASCII letters and space only. Digits, apostrophes, accented letters or tags make a
     * word fail as a keyword.
     */
    private static final Pattern nonLetterPattern = Pattern.compile("[^A-Za-z ]");
    private static final Pattern digitPattern = Pattern.compile("[0-9]");

    Pattern italicOpenPattern = Pattern.compile("<i>", Pattern.DOTALL);
    Pattern italicClosePattern = Pattern.compile("</i>", Pattern.DOTALL);
    /**
     * Detects an opening font tag whose color value starts with a quote or a letter; stripFontTags
     * removes tags only when this matches.
     */
    Pattern fontOpenPattern = Pattern.compile("<font color=[\"A-Za-z].*>");
    Pattern fontClosePattern = Pattern.compile("</font>");

    public SrtScriptLoader(Activity context) {
        this.context = context.getBaseContext();
    }

    /**
     * Returns early with only a warning when no path is set or the file is missing. Once parsing
     * starts, the finally block always closes the reader and sets SubtitleScriptLoader2.loaded.
     */
    public void load() throws IOException {

        Log.d(logTag, "Loading Video SRT Script...");
        if (ScriptDatabase.scriptFile == null) {
            Log.w(logTag, "WARNING: No Script File");
            return;
        }

        // Escape characters that would break the file URL used for detection.
        String modifiedPath = ScriptDatabase.scriptFile;
        Pattern metaCharacters = Pattern.compile("[%#]");
        // Example: "/sdcard/a#1.srt" becomes "/sdcard/a%231.srt". The % is replaced first so that
        // the %23 added for # is not escaped again.
        if (metaCharacters.matcher(modifiedPath).find()) {
            modifiedPath = modifiedPath.replaceAll("%", "%25");
            modifiedPath = modifiedPath.replaceAll("#", "%23");
        } else {
            modifiedPath = null;
        }

        BufferedReader script = null;
        FileInputStream scriptStream = null;
        String inputLine = null;

        File scriptFile = new File(ScriptDatabase.scriptFile);

        if (scriptFile.exists()) {
            scriptStream = new FileInputStream(scriptFile);
        } else {
            Log.w(logTag, "WARNING: Script File Not Found");
            return;
        }

        // The stream always reads the real path; the escaped path is used only for encoding
        // detection.
        File modifiedFile = (modifiedPath != null) ? new File(modifiedPath) : scriptFile;

        // Registers the detectors on the shared proxy before detection runs.
        new EncodingDetector();
        String encoding = EncodingDetector.detectEncoding(context, modifiedFile);

        // Used when the network-gated detector gives nothing: CharsetDetector reads the real file,
        // with CharsetDetector.fallback passed in.
        if (encoding == null) {
            CharsetDetector cd = new CharsetDetector();
            Charset c = cd.detect(scriptFile, CharsetDetector.fallback);
            if (c != null) {
                encoding = c.name();
            }
        }

        // UTF-8 is used when neither detector names a charset.
        if (encoding == null) {
            script = new BufferedReader(new InputStreamReader(scriptStream, "UTF-8"));
            Log.w(logTag, "WARNING: Default Encoding: UTF-8");
        } else {
            script = new BufferedReader(new InputStreamReader(scriptStream, encoding));
        }

        boolean done = false;
        try {
            // Skip lines until the first cue index is found.
            do {
                inputLine = script.readLine();
                if (inputLine != null) {
                    // Only a line that is exactly "1" counts. A file without such a line leaves
                    // done false, so the finally block just closes the reader.
                    if (inputLine.matches("^1$")) {
                        hasIndex = true;
                        done = true;
                    } else {
                        done = false;
                    }
                }
            } while (inputLine != null && !done);
            // inputLine still holds the "1" line here, so the main loop first classifies it as an
            // index line and ignores it.
            if (inputLine != null && done) {
                startTime = null;
                firstRecord = true;
                hasPendingCue = false;
                level = 1;
                timestampToText = new HashMap();
                seenTexts = new HashMap();

                // Clears caption and track values left in the shared ScriptDatabase statics by an
                // earlier run, before the transaction begins.
                ScriptDatabase.track1 = null;
                ScriptDatabase.track2 = null;
                ScriptDatabase.track3 = null;
                ScriptDatabase.captionOne = null;
                ScriptDatabase.captionTwo = null;
                ScriptDatabase.captionThree = null;
                ScriptDatabase.beginTransaction();

                do {
                    // Counts every line from the "1" line onward; this method never resets the
                    // counter.
                    SubtitleScriptLoader2.lineCount++;
                    Matcher matcher = null;
                    int lineKind = kindUnknown;
                    // The checks run in order and the first match wins. An empty line matches none
                    // of them and falls to kindUnknown, so it is ignored; its cue is saved by the
                    // next timestamp or after the loop.
                    matcher = lineBreakPattern.matcher(inputLine);
                    if (matcher.find()) {
                        lineKind = kindBlank;
                    } else {
                        matcher = timestampPattern.matcher(inputLine);
                        if (matcher.find()) {
                            lineKind = kindTimestamp;
                        } else {
                            // A line of digits only, such as "2", is treated as a cue index and
                            // ignored, even when it is caption text.
                            matcher = indexPattern.matcher(inputLine);
                            if (matcher.find()) {
                                lineKind = kindIndex;
                            } else {
                                matcher = nonDigitPattern.matcher(inputLine);
                                if (matcher.find()) {
                                    lineKind = kindText;
                                } else {
                                    lineKind = kindUnknown;
                                }
                            }
                        }
                    }
                    switch (lineKind) {
                        case kindBlank:
                            saveCue();
                            break;

                        case kindIndex:
                            break;

                        case kindTimestamp: {
                            // Saves the previous cue before this timestamp replaces startTime and
                            // endTime.
                            saveCue();
                            hasPendingCue = true;
                            String start = null;
                            endTime = null;
                            if (inputLine.contains("-->")) {
                                // Example: "00:01:37,960 --> 00:01:40,100" splits into two halves
                                // with surrounding spaces. parseTimestamp trims them, giving start
                                // "97960" and end "100100".
                                final String[] timestamps = inputLine.split("-->");
                                if (timestamps.length != 2) {
                                    Log.w("SRT", "Invalid SRT TimeStamp");
                                } else {
                                    final String startStamp = timestamps[0];
                                    final String endStamp = timestamps[1];
                                    start = parseTimestamp(startStamp);
                                    endTime = parseTimestamp(endStamp);
                                }
                            } else {
                                Log.w("SRT", "Invalid SRT TimeStamp");
                            }
                            startTime = start;
                            // The return still runs the finally block, which ends the transaction
                            // without setTransactionSuccessful having been called.
                            if (startTime == null) {
                                // An invalid start time aborts loading.
                                return;
                            }

                            break;
                        }

                        case kindText:

                            String scriptText = inputLine;
                            if (scriptText != null) {
                                // Several text lines of one cue are joined with "\n" into the
                                // caption field for the current level.
                                switch (level) {
                                    case 1:
                                        if (ScriptDatabase.captionOne == null) {
                                            ScriptDatabase.captionOne = scriptText;
                                        } else {
                                            ScriptDatabase.captionOne = ScriptDatabase.captionOne + "\n" + scriptText;
                                        }
                                        break;

                                    case 12:
                                        if (ScriptDatabase.captionTwo == null) {
                                            ScriptDatabase.captionTwo = scriptText;
                                        } else {
                                            ScriptDatabase.captionTwo = ScriptDatabase.captionTwo + "\n" + scriptText;
                                        }
                                        break;

                                    case 123:
                                        if (ScriptDatabase.captionThree == null) {
                                            ScriptDatabase.captionThree = scriptText;
                                        } else {
                                            ScriptDatabase.captionThree = ScriptDatabase.captionThree + "\n" + scriptText;
                                        }
                                        break;

                                    default: {

                                        Log.w("SCRIPT", "Unknown Caption Tag");
                                        break;
                                    }
                                } // switch(level)

                            } // if(scriptText != null)
                            break;

                        default:
                            break;
                    } // switch(lineKind)

                    inputLine = script.readLine();
                } while (inputLine != null);

                // Writes the last cue, since no timestamp line follows it.
                saveCue();

                ContentValues cv = new ContentValues();
                String startLevel = null;
                // The highest track set in ScriptDatabase decides the starting level, which is
                // stored both here and in SubtitleScriptLoader2.
                if (ScriptDatabase.track3 != null) {
                    SubtitleScriptLoader2.captionLevel = 123;
                    level = 123;
                    startLevel = "123";
                } else if (ScriptDatabase.track2 != null) {
                    SubtitleScriptLoader2.captionLevel = 12;
                    level = 12;
                    startLevel = "12";
                } else {
                    SubtitleScriptLoader2.captionLevel = 1;
                    level = 1;
                    startLevel = "1";
                }

                cv.put("KW_SPARE2", startLevel);
                // Null tracks concatenate as the word "null"; with only the first track set this
                // gives "UNCC&null&null".
                cv.put("KW_SPARE3", ScriptDatabase.track1 + "&" + ScriptDatabase.track2 + "&" + ScriptDatabase.track3);

                ScriptDatabase.updateInfo("1", cv);

                ScriptDatabase.setTransactionSuccessful();
            } else {
                Log.w(logTag, "WARNING: Unknown Subtitle");
            }
        } finally {
            // done is true only when the "1" line was found and the transaction began, so only
            // then are the transaction and maps torn down.
            if (done) {
                try {
                    ScriptDatabase.endTransaction();
                } catch (IllegalStateException ex) {
                    Log.e(logTag, "no transaction pending");
                }
                script.close();
                timestampToText.clear();
                seenTexts.clear();
                timestampToText = null;
                seenTexts = null;
                SubtitleScriptLoader2.loaded = true;
            } else {
                script.close();
                SubtitleScriptLoader2.loaded = true;
                return;
            }
        }

        Log.e(logTag, "DONE loading scripts.");
    }

    /**
     * Parses time string into a single value representing time in
     * milliseconds. Example timestamp:
     * 
     * 00:01:37,960
     * 
     * @param timestamp The string containing the time stamp.
     * @return Timestamp as time in milliseconds, as a string, or null if invalid.
     */

    private String parseTimestamp(String timestamp) {
        String result = null;

        timestamp = timestamp.trim();

        // An empty millisecond part, as in "00:00:01,", leaves one element after the split and
        // returns null.
        String[] split = timestamp.split(",");
        if (split.length < 2) {
            Log.w(logTag, "Invalid TimeStamp");
            return null;
        }
        String milliSeconds = split[1];
        String timeAndMinutes = split[0];

        try {
            split = timeAndMinutes.split(":");
            int hours = Integer.parseInt(split[0]);
            int minutes = Integer.parseInt(split[1]);
            int seconds = Integer.parseInt(split[2]);

            // Example: "00:01:37,960" gives (0*3600 + 1*60 + 37) * 1000 = 97000, and adding 960
            // gives 97960.
            int time = ((hours * 3600 + minutes * 60) + seconds) * 1000;

            // The digits after the comma are added as a plain count of milliseconds.
            time = time + Integer.parseInt(milliSeconds);

            result = String.valueOf(time);
        } catch (NumberFormatException ex) {
            Log.w(logTag, "Invalid TimeStamp");
            return null;
        }
        return result;
    }

    /**
     * Writes the pending cue for each non-null caption and then resets the cue state. When the
     * guard fails nothing is written or reset, so a timestamp with no text just has its start time
     * replaced by the next timestamp.
     */
    private void saveCue() {
        // If we don't have all cue info set, discard the cue.
        if (hasPendingCue && startTime != null
                && (ScriptDatabase.captionOne != null || ScriptDatabase.captionTwo != null || ScriptDatabase.captionThree != null)) {

            // The start time in milliseconds, as a string, is the row key for every track of this
            // cue.
            String day = startTime;

            String timeStr = null;
            // One ContentValues is shared by all three tracks, so each later insertCue call also
            // carries the columns put for the earlier tracks.
            ContentValues cv = new ContentValues();
            int intStartTime = 0;
            boolean validTime = true;
            try {
                intStartTime = Integer.parseInt(startTime);
            } catch (NumberFormatException ex) {
                Log.w(logTag, "Invalid TimeStamp");
                validTime = false;
            }
            if (validTime) {
                // formatDuration receives whole seconds: 97960 ms gives 97.
                timeStr = AppUtils.formatDuration(context, (intStartTime / 1000));
                cv.put("DAY", day);
                cv.put("KW_PT2", timeStr);
                String keyword = null;
                if (ScriptDatabase.captionOne != null) {
                    // The keyword is taken before italics are removed, so a word still holding an
                    // <i> tag has non-letters and is not chosen.
                    keyword = extractKeyword(ScriptDatabase.captionOne);
                    ScriptDatabase.captionOne = stripItalics(ScriptDatabase.captionOne);

                    if (ScriptDatabase.track1 == null) {
                        // Sets the first-track label to "UNCC" when none is set, so insertCue has
                        // a label to store and compare.
                        ScriptDatabase.track1 = "UNCC";
                    }

                    cv.put("KEY_EXAMPLE", ScriptDatabase.captionOne);

                    cv.put("LEVEL", ScriptDatabase.track1);

                    cv.put(SearchManager.SUGGEST_COLUMN_TEXT_1, keyword);
                    cv.put("KW_PT1", endTime);

                    if (firstRecord) {
                        cv.put("KW_SPARE1", VideoPlayer.videoPath);
                        firstRecord = false;
                    }
                    insertCue(day, ScriptDatabase.track1, cv);
                }
                if (ScriptDatabase.captionTwo != null) {
                    keyword = extractKeyword(ScriptDatabase.captionTwo);
                    ScriptDatabase.captionTwo = stripItalics(ScriptDatabase.captionTwo);

                    cv.put("KE_MN", ScriptDatabase.captionTwo);
                    cv.put("KW_PNS", ScriptDatabase.track2);
                    cv.put(SearchManager.SUGGEST_COLUMN_TEXT_2, keyword);
                    insertCue(day, ScriptDatabase.track2, cv);
                }
                if (ScriptDatabase.captionThree != null) {
                    ScriptDatabase.captionThree = stripItalics(ScriptDatabase.captionThree);
                    cv.put("KW_REF_D", ScriptDatabase.captionThree);
                    cv.put("KW_REF_MP3", VideoPlayer.studyIconText);
                    cv.put("KW_REF", ScriptDatabase.track3);
                    insertCue(day, ScriptDatabase.track3, cv);
                }
            }
            // The reset also runs when the start time failed to parse, which discards that cue.
            startTime = null;
            level = 1;
            ScriptDatabase.captionThree = null;
            ScriptDatabase.captionTwo = null;
            ScriptDatabase.captionOne = null;
            hasPendingCue = false;
        }
    }

    /**
     * Works by start time only. The first track for a time inserts a row, a repeat of the same
     * label is skipped, and a different label updates the row for that time. Example: track1
     * "UNCC" inserts at "97960", then captionTwo with another track2 label updates that row with
     * the combined values.
     */
    private void insertCue(String timestamp, String text, ContentValues values) {
        String existingText = (String)timestampToText.get(timestamp);
        if (existingText == null) {
            timestampToText.put(timestamp, text);
            long rowId = ScriptDatabase.insertRow(values);

            if (rowId < 0) {
                Log.e("ERROR", "DB Insert");
                return;
            }
        } else if (existingText.equals(text)) {
            Log.w("WARNING", "TimeStamp Dupulicated");
        } else {
            ScriptDatabase.updateRow(timestamp, values);
        }
    }

    private String extractKeyword(String scriptText) {
        if (scriptText == null || scriptText.equals("") == true) {
            return null;
        }

        String keyword = null;
        int longest = 0;

        scriptText = stripFontTags(scriptText);

        scriptText = whitespacePattern.matcher(scriptText).replaceAll(" ");
        // Removes . , ! and ? so that trailing punctuation does not make a word fail the
        // letters-only check.
        scriptText = punctuationPattern.matcher(scriptText).replaceAll("");
        scriptText = scriptText.replaceAll("\"", "");

        scriptText = scriptText.trim();

        String[] words = TextUtils.split(scriptText, " ");
        final int END = words.length;

        // A single word is returned even if it has digits or other non-letters. With several words
        // and none letters-only, the result is null.
        if (END == 1) {
            keyword = words[0];
        } else {
            for (int i = 0; i < END; i++) {
                int curLength = words[i].length();
                if (curLength == longest && (i % 2 == 0)) {
                    if (hasNonLetters(words[i]) == false) {
                        keyword = words[i];
                    }
                } else if (curLength > longest && hasNonLetters(words[i]) == false) {
                    keyword = words[i];
                    longest = curLength;

                }
            }
        }

        return keyword;
    }

    private static boolean hasNonLetters(final String str) {
        Matcher matcher = nonLetterPattern.matcher(str);
        return matcher.find();
    }

    private String stripItalics(String text) {

        // Removes font tags first, then every literal <i> and </i>.
        text = stripFontTags(text);

        if (italicOpenPattern.matcher(text).find()) {
            text = text.replaceAll("<i>", "");
        }
        if (italicClosePattern.matcher(text).find()) {
            text = text.replaceAll("</i>", "");
        }
        return text;
    }

    private String stripFontTags(String text) {
        // Example: "<font color=\"red\">Hi</font>" becomes "Hi"; the removal regex ends each
        // opening tag at its first '>'.
        if (fontOpenPattern.matcher(text).find()) {
            text = text.replaceAll("</font>", "");
            text = text.replaceAll("<font color=[\"A-Za-z][^>]*>", "");
        }

        return text;
    }
}
