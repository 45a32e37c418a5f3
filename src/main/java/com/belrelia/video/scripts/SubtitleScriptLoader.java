/*
 * Loads a subtitle file into ScriptDatabase as one caption row per timestamp. The path comes from
 * ScriptDatabase.scriptFile; the charset is found by EncodingDetector, then CharsetDetector, then
 * UTF-8. Lines are scanned until one matches a known timestamp shape, and that first match fixes
 * lineType for the rest of the file. Inside one database transaction, each line is then classed as
 * a timestamp line, which flushes the previous caption and starts a new one, or a text line, which
 * is appended to the static caption buffers. flushCaption turns the buffers into a ContentValues
 * row, and insertCaption decides between insert, update or skip by timestamp. Track info is
 * written last, and the buffers, captionTrack and the timestamps are shared state among these
 * steps.
 */
package com.belrelia.video.scripts;

import android.app.Activity;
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

public final class SubtitleScriptLoader
{
    /**
     * Matches any character other than an ASCII letter or a space; extractKeyword uses it to
     * reject words.
     */
    private static final Pattern nonLetterPattern = Pattern.compile("[^A-Za-z ]");
    private static final Pattern digitPattern = Pattern.compile("[0-9]", 0);
    private String logTag = "SUB";
    private String title;
    /**
     * Start time of the current caption in milliseconds, as a decimal string; null means no
     * caption is in progress.
     */
    private String currentTime;
    /**
     * End time in milliseconds as a string, set only by the MicroDVD and comma-timestamp paths.
     */
    private String endTime;
    private Context context;
    /**
     * Text that shared a line with a MicroDVD timestamp, held until currentTime is set.
     */
    private String pendingLineOne;
    /**
     * Text that followed a DVD "{T ...}" timestamp, held until currentTime is set.
     */
    private String pendingLineTwo;
    /**
     * Maps each inserted timestamp string to the track level of its first insert, for
     * insertCaption.
     */
    private HashMap<String, String> lastTextByTime;
    private HashMap<String, Boolean> insertedTimes;
    Pattern newlinePattern = Pattern.compile("[\n\r]", 8);
    Pattern pipePattern = Pattern.compile("|", Pattern.LITERAL);
    Pattern microDvdLinePattern = Pattern.compile("^\\{\\d+\\}\\{\\d+\\}.*$", 0);
    Pattern microDvdLineAltPattern = Pattern.compile("^\\{\\d+\\}\\{\\d+\\}.*$", 0);
    Pattern microDvdStylePattern = Pattern.compile("\\{y:[biu]\\}", 0);
    Pattern srtTimePattern = Pattern.compile("^\\d{2}:\\d{2}:\\d{2}\\.\\d{2},\\d*.*$", 0);
    Pattern bracketTimePattern = Pattern.compile("^\\[\\d{2}:\\d{2}:\\d{2}\\]$", 0);
    Pattern nonDigitPattern = Pattern.compile("[^\\d]", 0);
    Pattern pipeSeparatorPattern = Pattern.compile("|", Pattern.LITERAL);
    Pattern lineBreakTagPattern = Pattern.compile("[br]", Pattern.LITERAL);
    Pattern titleTagPattern = Pattern.compile("[TITLE]", Pattern.LITERAL);
    Pattern dvdTimePattern = Pattern.compile("\\{T\\s\\d{2}:\\d{2}:\\d{2}:\\d{2}.*$", 0);
    Pattern nonDigitPatternTwo = Pattern.compile("[^\\d]", 0);
    Pattern dvdTitlePattern = Pattern.compile("DVDTITLE", Pattern.LITERAL);
    /**
     * Set on every timestamp line and cleared by flushCaption; nothing is written while it is
     * false.
     */
    private boolean hasPendingCaption;
    /**
     * Fixed by the first recognized line during the scan, then steers both line classification and
     * cleanCaptionText.
     */
    private int lineType;
    /**
     * The TYPE_ values name the detected format, and the SLOT_ values name the action for one
     * line: SLOT_FIRST flushes, SLOT_THIRD starts a caption, SLOT_FOURTH appends text.
     */
    private final int TYPE_NONE = 0;
    private final int TYPE_CUE = 1;
    private final int TYPE_TAG = 2;
    private final int TYPE_SRT = 3;
    private final int TYPE_BRACKET = 4;
    private final int ACTION_NONE = 0;
    private final int ACTION_TEXT = 1;
    private final int ACTION_TIME = 2;
    private final int SLOT_NONE = 0;
    private final int SLOT_FIRST = 1;
    private final int SLOT_THIRD = 3;
    private final int SLOT_FOURTH = 4;
    /**
     * Chooses which buffer appendCaptionLine fills; it is reset to TRACK_BASIC at the start and
     * after every flush, and holds the final track level after loading.
     */
    public static int captionTrack;
    /**
     * The video path is stored only on the first caption row written.
     */
    private boolean firstCaption = true;

    public SubtitleScriptLoader(Activity activity)
    {
        // The base context is kept for encoding detection and duration formatting.
        this.context = activity.getBaseContext();
    }

    public final void loadSubtitles() throws IOException
    {
        Log.d(logTag, "Loading Video SUB Script...");

        String captionPath = ScriptDatabase.scriptFile;

        if (captionPath != null)
        {
            String escapedPath;
            // '%' is replaced before '#', so the "%23" produced for '#' is not escaped again;
            // "a#b" becomes "a%23b".
            if (Pattern.compile("[%#]", 0).matcher(captionPath).find())
                escapedPath = captionPath.replaceAll("%", "%25").replaceAll("#", "%23");
            else
                escapedPath = null;

            File scriptFile = new File(captionPath);
            FileInputStream inputStream = null;
            if (scriptFile.exists())
                inputStream = new FileInputStream(scriptFile);
            else
            {
                Log.w(this.logTag, "WARNING: No Script File");
                return;
            }

            // The encoding detector gets the path with '%' and '#' escaped
            File detectFile = (escapedPath != null) ? new File(escapedPath) : scriptFile;

            /** Check Encoding */
            new EncodingDetector();
            // A null result falls through to CharsetDetector, and if that is also null, to UTF-8
            // below.
            String encoding = EncodingDetector.detectEncoding(this.context, detectFile);
            if (encoding == null)
            {
                new CharsetDetector();
                Charset charset = CharsetDetector.detect(scriptFile, CharsetDetector.fallback);
                if (charset != null)
                {
                    encoding = charset.name();
                }
            }

            BufferedReader reader;
            if (encoding != null)
                reader = new BufferedReader(new InputStreamReader(inputStream, encoding));
            else
            {
                reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                Log.w(this.logTag, "WARNING: Default Encoding: UTF-8");
            }

            boolean titleFound = false;
            boolean formatFound = false;
            boolean completed = false;
            try
            {
                String line;
                // Reads until the subtitle format or a title line is recognized
                while (true)
                {
                    line = reader.readLine();
                    if (line == null)
                        break;

                    // The order of the checks matters: a line matching several patterns takes the
                    // first, starting with the brace "{n}{n}" form, then "hh:mm:ss.cc,", then
                    // "[hh:mm:ss]", then "{T hh:mm:ss:ff".
                    if (this.microDvdLinePattern.matcher(line).find())
                        this.lineType = TYPE_CUE;
                    else if (this.srtTimePattern.matcher(line).find())
                        this.lineType = TYPE_SRT;
                    else if (this.bracketTimePattern.matcher(line).find())
                        this.lineType = TYPE_BRACKET;
                    else if (this.dvdTimePattern.matcher(line).find())
                        this.lineType = TYPE_TAG;
                    else
                        this.lineType = TYPE_NONE;

                    if (this.lineType != TYPE_NONE)
                    {
                        formatFound = true;
                    }
                    else
                    {
                        // Lines before the first timestamp line are checked only for a title
                        // marker; "[TITLE]My Clip" sets the title to "My Clip".
                        int titleKind;
                        if (this.titleTagPattern.matcher(line).find())
                            titleKind = 1;
                        else if (this.dvdTitlePattern.matcher(line).find())
                            titleKind = 2;
                        else
                            titleKind = 0;

                        switch (titleKind)
                        {
                        case 1:
                            this.title = line.replace("[TITLE]", "");
                            titleFound = true;
                            break;
                        case 2:
                            this.title = line.replace("DVDTITLE=", "");
                            titleFound = true;
                            break;
                        default:
                            if (titleFound && this.title == null)
                            {
                                this.title = line;
                                titleFound = false;
                            }
                            break;
                        }
                    }

                    if (formatFound)
                        break;
                }

                // line is non-null here only when the scan broke on a format line, so processing
                // begins with that line, which is treated as a timestamp line.
                if (line != null && (formatFound || titleFound))
                {
                    this.firstCaption = true;
                    this.hasPendingCaption = false;
                    this.currentTime = null;
                    captionTrack = TRACK_BASIC;
                    this.lastTextByTime = new HashMap<String, String>();
                    this.insertedTimes = new HashMap<String, Boolean>();
                    // Clears the static buffers and track names so nothing carries over from an
                    // earlier load.
                    ScriptDatabase.track1 = null;
                    ScriptDatabase.track2 = null;
                    ScriptDatabase.track3 = null;
                    ScriptDatabase.captionOne = null;
                    ScriptDatabase.captionTwo = null;
                    ScriptDatabase.captionThree = null;
                    int i = SLOT_NONE;
                    ScriptDatabase.beginTransaction();
                    do
                    {
                        /** Line Number Incremented */
                        ++SubtitleScriptLoader2.lineCount;
                        // Per format, a line is a timestamp line if it matches that format's time
                        // pattern, and a text line if it has any non-digit. Empty lines and
                        // all-digit lines such as cue counters get SLOT_NONE and are skipped; in
                        // the MicroDVD case only text on the brace line itself is kept.
                        switch (this.lineType)
                        {
                        case TYPE_CUE:
                            if (this.newlinePattern.matcher(line).find())
                                i = SLOT_FIRST;
                            else if (this.microDvdLinePattern.matcher(line).find())
                                i = SLOT_THIRD;
                            else
                                i = SLOT_NONE;
                            break;

                        case TYPE_TAG:
                            if (this.newlinePattern.matcher(line).find())
                                i = SLOT_FIRST;
                            else if (this.dvdTimePattern.matcher(line).find())
                                i = SLOT_THIRD;
                            else if (this.nonDigitPatternTwo.matcher(line).find())
                                i = SLOT_FOURTH;
                            else
                                i = SLOT_NONE;
                            break;

                        case TYPE_SRT:
                            if (this.newlinePattern.matcher(line).find())
                                i = SLOT_FIRST;
                            else if (this.srtTimePattern.matcher(line).find())
                                i = SLOT_THIRD;
                            else if (this.nonDigitPattern.matcher(line).find())
                                i = SLOT_FOURTH;
                            else
                                i = SLOT_NONE;
                            break;

                        case TYPE_BRACKET:
                            if (this.newlinePattern.matcher(line).find())
                                i = SLOT_FIRST;
                            else if (this.bracketTimePattern.matcher(line).find())
                                i = SLOT_THIRD;
                            else if (this.nonDigitPattern.matcher(line).find())
                                i = SLOT_FOURTH;
                            else
                                i = SLOT_NONE;
                            break;

                        default:
                            break;
                        }

                        switch (i)
                        {
                        case SLOT_FIRST:
                            flushCaption();
                            break;

                        case SLOT_THIRD:
                        {
                            // The previous caption is written with its own time and text before
                            // the fields are reused for this one.
                            flushCaption();
                            this.hasPendingCaption = true;
                            // Cleared so that formats that never set an end time (bracket, DVD)
                            // don't inherit the previous caption's end.
                            this.endTime = null;

                            String time = line;
                            switch (this.lineType)
                            {
                            case TYPE_CUE:
                                // MicroDVD: {START}{END}TEXT
                                if (line.contains("}"))
                                {
                                    // "{100}{200}Hello" splits into "{100", "{200", "Hello";
                                    // trailing empty pieces are dropped, so "{100}{200}" gives two
                                    // pieces and no text.
                                    String[] arrayTime = line.split("\\}");
                                    if (arrayTime.length < 2)
                                    {
                                        Log.w("SUB", "Invalid MicroDVD TimeStamp");
                                        time = null;
                                        break;
                                    }

                                    String arrayStart;
                                    String arrayEnd;
                                    if (arrayTime.length <= 3)
                                    {
                                        arrayStart = arrayTime[0];
                                        arrayEnd = arrayTime[1];
                                        this.pendingLineOne = arrayTime.length == 3 ? arrayTime[2] : null;
                                    }
                                    else if (arrayTime.length == 4)
                                    {
                                        arrayStart = arrayTime[0];
                                        arrayEnd = arrayTime[1];
                                        // Four pieces means one '}' inside the text, which is put
                                        // back: "{1}{2}A}B" keeps "A}B".
                                        this.pendingLineOne = arrayTime[2] + "}" + arrayTime[3];
                                    }
                                    else
                                    {
                                        arrayStart = arrayTime[0];
                                        arrayEnd = arrayTime[1];
                                        // With more pieces, the text is taken as everything after
                                        // the two brace groups; their lengths plus the two '}'
                                        // characters skip exactly "{1}{2}".
                                        this.pendingLineOne = line.substring(arrayStart.length() + arrayEnd.length() + 2);
                                    }

                                    // "00" is appended to each brace number, so {100}{200} gives a
                                    // start of "10000" and an end of "20000".
                                    time = arrayStart.replace("{", "") + "00";
                                    this.endTime = (arrayEnd.replace("{", "") + "00");
                                }
                                else
                                {
                                    Log.w("SUB", "Invalid MicroDVD TimeStamp");
                                    time = null;
                                }
                                break;

                            case TYPE_TAG:
                                time = parseDvdTimestamp(line);
                                break;

                            case TYPE_SRT:
                                time = parseSrtTimestamp(line);
                                break;

                            case TYPE_BRACKET:
                                time = parseBracketTimestamp(line);
                                break;

                            default:
                                break;
                            }

                            this.currentTime = time;
                            // An unreadable timestamp stops loading
                            if (this.currentTime == null)
                                return;
                            // Inline text is appended only after currentTime is set, so it belongs
                            // to the new caption, not the one just flushed.
                            if (this.lineType == TYPE_CUE)
                            {
                                if (this.pendingLineOne != null)
                                {
                                    appendCaptionLine(this.pendingLineOne);
                                }
                                this.pendingLineOne = null;
                            }
                            if (this.lineType == TYPE_TAG)
                            {
                                if (this.pendingLineTwo != null)
                                {
                                    appendCaptionLine(this.pendingLineTwo);
                                }
                                this.pendingLineTwo = null;
                            }
                            break;
                        }

                        case SLOT_FOURTH:
                            if (line != null)
                            {
                                appendCaptionLine(line);
                            }
                            break;

                        default:
                            break;
                        }
                        line = reader.readLine();
                    }
                    while (line != null);
                    // The last caption has no following timestamp line to flush it, so it is
                    // written here.
                    flushCaption();
                    ContentValues trackValues = new ContentValues();

                    String category;
                    String updatePosition;

                    // The level digits match the constants: track3 gives "123" and TRACK_TRIPLE,
                    // track2 gives "12", and otherwise the result is "1".
                    if (ScriptDatabase.track3 != null)
                    {
                        updatePosition = "123";
                        captionTrack = TRACK_TRIPLE;
                    }
                    else
                    {
                        if (ScriptDatabase.track2 != null)
                        {
                            updatePosition = "12";
                            captionTrack = TRACK_KEYWORD;
                        }
                        else
                        {
                            updatePosition = "1";
                            captionTrack = TRACK_BASIC;
                        }
                    }

                    SubtitleScriptLoader2.captionLevel = captionTrack;

                    // Null tracks join as the text "null", for example "UNCC&null&null".
                    category = ScriptDatabase.track1 + "&" + ScriptDatabase.track2 + "&" + ScriptDatabase.track3;

                    trackValues.put("KW_SPARE2", updatePosition);

                    trackValues.put("KW_SPARE3", category);
                    ScriptDatabase.updateInfo("1", trackValues);
                    // Reached only after every line is processed; the transaction itself is ended
                    // in the finally block.
                    ScriptDatabase.setTransactionSuccessful();
                    completed = true;
                }
                else
                {
                    Log.w(this.logTag, "WARNING: Unknown Subtitle");
                }
            }
            finally
            {
                // Without a format line no transaction was begun and the maps were never created,
                // so this branch only closes the reader.
                if (!formatFound)
                {
                    reader.close();
                    SubtitleScriptLoader2.loaded = true;
                }
                else
                {
                    // An IllegalStateException from ending the transaction is logged instead of
                    // escaping the finally block.
                    try
                    {
                        ScriptDatabase.endTransaction();
                    }
                    catch (IllegalStateException transactionException)
                    {
                        Log.e(this.logTag, "no transaction pending");
                        transactionException.printStackTrace();
                    }
                    reader.close();
                    this.lastTextByTime.clear();
                    this.insertedTimes.clear();
                    this.lastTextByTime = null;
                    this.insertedTimes = null;
                    SubtitleScriptLoader2.loaded = true;
                    if (completed)
                        Log.e(this.logTag, "DONE loading scripts.");
                }
            }
        }
        else
        {
            Log.w(this.logTag, "WARNING: No Script File");
        }
    }

    /**
     * Appends to the buffer chosen by captionTrack, joining lines with "\n": "Hello" then "World"
     * gives "Hello\nWorld".
     */
    private static void appendCaptionLine(String lineString)
    {
        switch (captionTrack)
        {
        case TRACK_BASIC:
            if (ScriptDatabase.captionOne == null)
            {
                ScriptDatabase.captionOne = lineString;
            }
            else
            {
                ScriptDatabase.captionOne = ScriptDatabase.captionOne + "\n" + lineString;
            }
            break;

        case TRACK_KEYWORD:
            if (ScriptDatabase.captionTwo == null)
            {
                ScriptDatabase.captionTwo = lineString;
            }
            else
            {
                ScriptDatabase.captionTwo = ScriptDatabase.captionTwo + "\n" + lineString;
            }
            break;

        case TRACK_TRIPLE:
            if (ScriptDatabase.captionThree == null)
            {
                ScriptDatabase.captionThree = lineString;
            }
            else
            {
                ScriptDatabase.captionThree = ScriptDatabase.captionThree + "\n" + lineString;
            }
            break;

        default:
            Log.w("SCRIPT", "Unknown Caption Tag");
        }
    }

    /**
     * The dvdTimePattern match guarantees at least 11 characters after the "{T " prefix is
     * removed. "{T 00:06:47:15}..." gives (0*3600+6*60+47)*1000 + 15*10 = 407150. pendingLineTwo
     * gets the text starting one character after the 11-character time.
     */
    private String parseDvdTimestamp(String timestampLine)
    {
        String timestamp = timestampLine;       //{T 00:06:47:15}{TI 0}THIS THEORY CALLS
        timestamp = timestamp.replaceAll("\\{T\\s", "");
        // Removes every '}' and '$' anywhere in the line, not only at the end.
        timestamp = timestamp.replaceAll("[\\}$]", "");

        String startTime = timestamp.substring(0, 11);
        this.pendingLineTwo = timestamp.length() > 11 ? timestamp.substring(12, timestamp.length()) : null;

        String arrayTimestamp;
        String[] arrayStart = startTime.split(":");
        try
        {
            int startHour = Integer.parseInt(arrayStart[0]);
            int startMinute = Integer.parseInt(arrayStart[1]);
            int startSecond = Integer.parseInt(arrayStart[2]);
            int startMilli = Integer.parseInt(arrayStart[3]) * 10;
            int startTimestamp = (startHour * 3600 + startMinute * 60 + startSecond) * 1000 + startMilli; /** Converting Start Time in MilliSeconds */
            arrayTimestamp = String.valueOf(startTimestamp);
        }
        catch (NumberFormatException startTSFormat)
        {
            Log.w(this.logTag, "Invalid TimeStamp");
            arrayTimestamp = null;
        }

        return arrayTimestamp;
    }

    /**
     * The line matched srtTimePattern, so it has a comma. Hundredths are scaled by 10:
     * "00:01:02.50,00:01:04.00" gives a start of 62500 and an end of 64000. endTime is set only
     * when both halves parse.
     */
    private String parseSrtTimestamp(String timestampLine)
    {
        String[] arrayInitial = timestampLine.trim().split(",");
        String startTime = arrayInitial[0];
        String endTime = arrayInitial[1];
        // Parsing Initial TimeStamp
        String[] arrayStart = startTime.split("\\.");
        String[] arrayStartTime = arrayStart[0].split(":");
        String startMillis = arrayStart[1];

        String arrayTimestamp;
        try
        {
            int startHour = Integer.parseInt(arrayStartTime[0]);
            int startMinute = Integer.parseInt(arrayStartTime[1]);
            int startSecond = Integer.parseInt(arrayStartTime[2]);
            int startMilli = Integer.parseInt(startMillis) * 10;
            int startTimestamp = (startHour * 3600 + startMinute * 60 + startSecond) * 1000 + startMilli; /** Converting Start Time in MilliSeconds */

            String[] arrayEnd = endTime.split("\\.");
            String[] arrayEndTime = arrayEnd[0].split(":");
            String endMillis = arrayEnd[1];

            int endHour = Integer.parseInt(arrayEndTime[0]);
            int endMinute = Integer.parseInt(arrayEndTime[1]);
            int endSecond = Integer.parseInt(arrayEndTime[2]);
            int endMilli = Integer.parseInt(endMillis) * 10;
            /** Converting End Time in MilliSeconds */
            int endTimestamp = (endHour * 3600 + endMinute * 60 + endSecond) * 1000 + endMilli;

            this.endTime = String.valueOf(endTimestamp);

            /** Converting MilliSeconds into String */
            arrayTimestamp = String.valueOf(startTimestamp);
        }
        catch (NumberFormatException timestampFormat)
        {
            Log.w(this.logTag, "Invalid TimeStamp");
            arrayTimestamp = null;
        }

        return arrayTimestamp;
    }

    /**
     * "[00:01:30]" gives (0*3600+1*60+30)*1000 = 90000; this format has no sub-second part and no
     * end time.
     */
    private String parseBracketTimestamp(String timestampLine)
    {
        String[] array = timestampLine.replaceAll("[\\[\\]]", "").split(":");

        String endTimestamp;
        try
        {
            int startHour = Integer.parseInt(array[0]);
            int startMinute = Integer.parseInt(array[1]);
            int startSecond = Integer.parseInt(array[2]);

            /** Converting Start Time in MilliSeconds */
            int startTimestamp = (startHour * 3600 + startMinute * 60 + startSecond) * 1000;
            /** Converting MilliSeconds into String */
            endTimestamp = String.valueOf(startTimestamp);
        }
        catch (NumberFormatException timestampFormat)
        {
            Log.w(this.logTag, "Invalid TimeStamp");
            endTimestamp = null;
        }

        return endTimestamp;
    }

    /**
     * Writes the pending caption, but only when a caption was started, its time parsed, and at
     * least one buffer holds text. The state is reset at the end in every case that gets past the
     * guards, including a bad timestamp.
     */
    private void flushCaption()
    {
        if (!this.hasPendingCaption)
        {
            return;
        }

        if (this.currentTime == null)
        {
            return;
        }

        // The nested ifs return only when all three buffers are null.
        if (ScriptDatabase.captionOne == null)
            if (ScriptDatabase.captionTwo == null)
            if (ScriptDatabase.captionThree == null)
            return;

        String currentTime = this.currentTime;
        // One record is shared by all three tracks, so each later insertCaption call also carries
        // the columns added for the earlier tracks.
        ContentValues captionRecord = new ContentValues();

        record:
        {
            int currentTimestampMs;
            try
            {
                currentTimestampMs = Integer.parseInt(currentTime);
            } catch (NumberFormatException parseException)
            {
                Log.w(this.logTag, "Invalid TimeStamp");
                // Leaving the labeled block skips every insert, but the reset below still runs.
                break record;
            }

            /** Formatted playback time of the caption */
            String formatTimestamp = AppUtils.formatDuration(this.context, currentTimestampMs / 1000);
            captionRecord.put("DAY", currentTime);
            captionRecord.put("KW_PT2", formatTimestamp);

            if (ScriptDatabase.captionOne != null)
            {

                String keywordTitleOne = extractKeyword(ScriptDatabase.captionOne);
                ScriptDatabase.captionOne = cleanCaptionText(ScriptDatabase.captionOne);

                if (ScriptDatabase.track1 == null)
                {
                    // A caption with no named first track is filed under level "UNCC".
                    ScriptDatabase.track1 = "UNCC";
                }

                captionRecord.put("KEY_EXAMPLE", ScriptDatabase.captionOne);
                captionRecord.put("LEVEL", ScriptDatabase.track1);
                captionRecord.put("suggest_text_1", keywordTitleOne);

                // End timestamp of the caption
                captionRecord.put("KW_PT1", this.endTime);

                if (this.firstCaption)
                {
                    captionRecord.put("KW_SPARE1", VideoPlayer.videoPath);
                    this.firstCaption = false;
                }

                /** Inserts or updates the caption row */
                insertCaption(currentTime, ScriptDatabase.track1, captionRecord);
            }

            /** Second caption track */
            if (ScriptDatabase.captionTwo != null)
            {
                String keywordTitleTwo = extractKeyword(ScriptDatabase.captionTwo);
                ScriptDatabase.captionTwo = cleanCaptionText(ScriptDatabase.captionTwo);

                captionRecord.put("KE_MN", ScriptDatabase.captionTwo);
                // If track2 differs from the level first stored for this time, insertCaption
                // updates the row written for track1 instead of adding a new one.
                captionRecord.put("KW_PNS", ScriptDatabase.track2);
                captionRecord.put("suggest_text_2", keywordTitleTwo);

                /** Inserts or updates the caption row */
                insertCaption(currentTime, ScriptDatabase.track2, captionRecord);
            }

            if (ScriptDatabase.captionThree != null)
            {

                ScriptDatabase.captionThree = cleanCaptionText(ScriptDatabase.captionThree);

                captionRecord.put("KW_REF_D", ScriptDatabase.captionThree);

                captionRecord.put("KW_REF_MP3", VideoPlayer.studyIconText);

                captionRecord.put("KW_REF", ScriptDatabase.track3);

                /** Inserts or updates the caption row */
                insertCaption(currentTime, ScriptDatabase.track3, captionRecord);
            }
        }

        // resetting values
        this.currentTime = null;
        // Without this reset, text from this caption would leak into the next one.
        captionTrack = TRACK_BASIC;
        ScriptDatabase.captionOne = null;
        ScriptDatabase.captionTwo = null;
        ScriptDatabase.captionThree = null;
        this.hasPendingCaption = false;
    }

    /**
     * The first call for a timestamp inserts a row and remembers its level. A later call with a
     * different level updates that row, and one with the same level is logged and dropped, so two
     * cues both at "5000" on "UNCC" keep only the first.
     */
    private void insertCaption(String timestamp, String level, ContentValues caption)
    {
        String previous = (String) this.lastTextByTime.get(timestamp);

        if (previous == null)
        {
            this.lastTextByTime.put(timestamp, level);
            /** Appends DB new Row Values */
            long insert = ScriptDatabase.insertRow(caption);
            if (insert < 0L) Log.e("ERROR", "DB Insert");
        }
        else if (!previous.equals(level))
        {
            ScriptDatabase.updateRow(timestamp, caption);
        }
        else
        {
            Log.w("WARNING", "TimeStamp Dupulicated");
        }
    }

    private static String extractKeyword(String text)
    {
        if ((text == null) || (text.equals("")))
        {
            return null;
        }

        String regex = "[.,!?\"]";

        String cleanText = text.replaceAll(regex, "").trim();

        /** Makes Array */
        String[] words = TextUtils.split(cleanText, " ");
        int minSpaceLength = 0;

        String temp = null;

        /** Iterate thru array */
        if (words.length == 1)
        {
            temp = words[0];
        }
        else
        {
            for (int loop = 0; loop < words.length; loop++)
            {

                String s = words[loop];
                int l = s.length();               //Length

                int spaceLoop;

                // minSpaceLength starts at 0, so a leading empty word from doubled spaces can
                // match here on length 0.
                if ((l == minSpaceLength) && (loop % 2 == 0))
                {
                    if (!containsNonLetter(words[loop]))
                        temp = words[loop];
                }
                else
                {
                    spaceLoop = minSpaceLength;
                    // Words containing a newline, digit or apostrophe count as having a non-letter
                    // and are skipped.
                    if ((l <= spaceLoop) || (containsNonLetter(words[loop]))) continue;

                    temp = words[loop];
                    minSpaceLength = l;
                }
            }
        }

        return temp;
    }

    private static boolean containsNonLetter(String word)
    {
        Matcher matcher = nonLetterPattern.matcher(word);
        boolean result = matcher.find();

        return result;
    }

    /**
     * The cleanup depends on the format fixed in lineType; DVD tag text and unknown formats are
     * returned unchanged.
     */
    private String cleanCaptionText(String captionText)
    {

        String cleanText = captionText;

        switch (this.lineType)
        {
        case TYPE_CUE:
            /** Checks presence of | */
            Matcher matcher = pipePattern.matcher(cleanText);
            // In the MicroDVD case, '|' marks a line break and "{y:b}", "{y:i}" and "{y:u}" style
            // tags are removed.
            if (matcher.find())
            {
                /** If present, replaces by newline */
                cleanText = cleanText.replaceAll("\\|", "\n");
            }

            matcher = microDvdStylePattern.matcher(cleanText);
            if (matcher.find())
            {
                /** MicroDVD style tags are removed */
                cleanText = cleanText.replaceAll("\\{y:[biu]\\}", "");
            }
            break;

        case TYPE_SRT:
            // In the comma-timestamp case, "[br]" becomes a newline and <i> and </i> tags are
            // removed.
            Matcher localMatcher = this.lineBreakTagPattern.matcher(cleanText);
            if (localMatcher.find())
                cleanText = cleanText.replaceAll("\\[br\\]", "\n");

            localMatcher = this.italicOpenPattern.matcher(cleanText);
            if (localMatcher.find())
                cleanText = cleanText.replaceAll("<i>", "");

            localMatcher = this.italicClosePattern.matcher(cleanText);
            if (localMatcher.find())
                cleanText = cleanText.replaceAll("</i>", "");
            break;

        case TYPE_BRACKET:
            Matcher separatorMatcher = this.pipeSeparatorPattern.matcher(cleanText);
            if (separatorMatcher.find())
            {
                cleanText = cleanText.replaceAll("\\|", "\n");
            }
            break;

        default:
            break;
        }

        return cleanText;
    }

    Pattern whitespacePattern = Pattern.compile("[\n\t\r]", 8);
    Pattern punctuationPattern = Pattern.compile("[.,!?]", 16); /**Full stop,Comma,Exclamation mark,Question mark*/
    Pattern possessivePattern = Pattern.compile("['][s]", 16);
    /**
     * Flag 16 is Pattern.LITERAL, so the tag text is matched as written; these serve only as
     * presence checks in cleanCaptionText.
     */
    Pattern italicOpenPattern = Pattern.compile("<i>", 16);
    Pattern italicClosePattern = Pattern.compile("</i>", 16);

    /**
     * These values double as captionTrack states and SubtitleScriptLoader2.captionLevel, and their
     * digits match the "1", "12" and "123" strings stored in KW_SPARE2.
     */
    private static final int TRACK_BASIC = 1;
    private static final int TRACK_KEYWORD = 12;
    private static final int TRACK_TRIPLE = 123;
}
