/*
 * Reads a SAMI-style subtitle script made of SYNC and P Class markup from a local file, an app
 * asset or a URL, chooses a character encoding for it, and writes one database row per timestamp
 * through ScriptDatabase. load() opens the stream by Settings.sourceType and tries a series of
 * encoding detectors before falling back to a default. It then skips header lines up to the first
 * SYNC tag and classifies every later line, collecting caption text in ScriptDatabase.captionOne,
 * captionTwo or captionThree according to captionLevel. flushEntry turns the collected text into a
 * row when the next SYNC tag or a closing tag arrives, and insertCaption merges captions of
 * different tracks that share a timestamp. Parse state is held in static and instance fields that
 * load() resets before each body pass and that its helpers read and change.
 */
package com.belrelia.video.scripts;

import android.app.Activity;
import android.app.SearchManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.Log;

import com.belrelia.video.Settings;
import com.belrelia.video.VideoPlayer;
import com.belrelia.video.utils.AppUtils;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SubtitleScriptLoader2 {
	/**
	 * Set to true once the parse block's finally clause runs, whether or not any SYNC line was
	 * found.
	 */
	public static boolean loaded = false;
	/**
	 * Cleared at the start of each load and filled by the first detector that returns a non-null
	 * name.
	 */
	public static String encoding = null;
	private String logTag = "VideoScripts";
	private Context context;

	public SubtitleScriptLoader2(final Activity act) {
		context = act.getBaseContext();
	}
  
	/**
	 * Counts every non-empty line handled by the body loop; load() does not reset it.
	 */
	public static int lineCount;
	/**
	 * Selects which caption buffer receives text: 1 for captionOne, 12 for captionTwo, 123 for
	 * captionThree. After a load it holds the file's overall caption type.
	 */
	public static int captionLevel;
	private boolean inStyle;
	private boolean inSamiParam;
	private boolean inBody;
	private final int stateNone = 0;
	private final int stateOne = 1;
	private final int stateThree = 3;
	private final int stateFour = 4;
	private final int stateFive = 5;
	private final int stateSix = 6;
	private final int stateSeven = 7;
	Pattern newlinePattern = Pattern.compile("[\n\r]",
			Pattern.MULTILINE);
	/**
	 * The anchored patterns require the tag at the start of the line, and the .* variants allow
	 * any prefix. Only the exact spellings "Start=" and "START=" are recognised.
	 */
	Pattern syncStartPattern = Pattern.compile("^<SYNC Start=.*$");
	Pattern syncStartUpperPattern = Pattern.compile("^<SYNC START=.*$");
	Pattern syncAnyStartPattern = Pattern.compile(".*<SYNC Start=.*$");
	Pattern syncAnyStartUpperPattern = Pattern.compile(".*<SYNC START=.*$");
	Pattern syncEndPattern = Pattern.compile(".*</SYNC>$");
	Pattern nbspEndPattern = Pattern.compile(".*&nbsp;$");
	Pattern paraClassPattern = Pattern.compile("^.*<P Class=.*$");
	Pattern paraClassUpperPattern = Pattern.compile("^.*<P CLASS=.*$");
	Pattern nonDigitPattern = Pattern.compile("[^\\d]");
	/**
	 * Raw Start= value of the open SYNC block; null means no entry is open, and flushEntry then
	 * writes nothing.
	 */
	private String currentTimestamp;
	private String currentId;
	private boolean inCaption;
	private HashMap timestampKeys;
	/**
	 * Maps a timestamp string to the track name of the first row inserted for it.
	 */
	private HashMap seenTimestamps;
	/**
	 * Only the first captionOne row of a load receives the video path.
	 */
	private boolean firstEntry = true;
	
	/**
	 * Throws FileNotFoundException for a missing local file and lets IOException from opening a
	 * URL or asset escape. Exceptions raised during parsing are caught and printed instead.
	 */
	public final void load() throws IOException  {
		Log.d(logTag, "Loading Video Script...");
		BufferedReader br = null;
		encoding = null;

		if ( ScriptDatabase.scriptFile == null) {
			Log.w(logTag, "WARNING: No script file");
		} else {
			/***
			 * Fix improper encoding of filenames containing symbols, such as
			 * '%' and '#'.
			 ***/
			InputStream in = null;
	  	  
			String path = ScriptDatabase.scriptFile;
			String newPath = null;
			File externFile = null;
			URL url = null;

			// The escaped copy is used only as the File handed to EncodingDetector, while the
			// stream opens the raw path. Percent signs are replaced first; otherwise the % in %23
			// would become %2523. For example, "a%b#c.smi" becomes "a%25b%23c.smi".
			Pattern specialPattern = Pattern.compile("[%#]");
			Matcher m = specialPattern.matcher(path);
			if (m.find()) {
				newPath = path.replaceAll("%", "%25");
				newPath = newPath.replaceAll("#", "%23");
			}

			// Type 2 is a URL, type 3 an asset path, and any other value a local file path.
			switch (Settings.sourceType) {
				case 2:	// online source
					url = new URL(path);
					in = url.openConnection().getInputStream();
					new BufferedInputStream(in);
					break;
				case 3:	// assets
					AssetManager amgr = context.getAssets();
			  	  	in = amgr.open(path);
			  	  	break;
				default:
					externFile = new File(path);
					if (externFile.exists()) {
						in = new FileInputStream(externFile);
					} else {
						throw new FileNotFoundException(path);
					}
					break;
			}

			// This stays null for URL and asset sources unless the path needed escaping.
			File file = externFile;
			if (newPath != null) {
				// overrides externFile
				file = new File(newPath);
			}

			// encoding was cleared at the top of load(), so this block runs on every load.
			if (encoding == null) {
				EncodingDetector encodingDetector = new EncodingDetector();
				
				if (Settings.sourceType == 2) {
					encoding = encodingDetector.detectEncoding(context, url);
				} else {
					encoding = encodingDetector.detectEncoding(context, file);
				}
			}

			// UniversalDetector reads bytes from the stream, so the stream is closed and reopened
			// here. Without this, parsing would start partway through the file.
			if (encoding == null) {
				encoding = detectEncoding(in);
				in.close();
				// re-open the input stream, since the detection has consumed it
				path = ScriptDatabase.scriptFile;
				switch (Settings.sourceType) {
					case 2:	// online source
						in = new URL(path).openConnection().getInputStream();
						new BufferedInputStream(in);
						break;
					case 3:	// assets
						AssetManager amgr = context.getAssets();
				  	  	in = amgr.open(path);
				  	  	break;
					default:
						externFile = new File(path);
						if (externFile.exists())
							in = new FileInputStream(externFile);
						break;
				}
					
			}

			// CharsetDetector is given externFile, which is null for URL and asset sources.
			if (encoding == null) {
				CharsetDetector charsetDetector = new CharsetDetector();
				try {
					Charset charset = charsetDetector.detect(externFile, charsetDetector.fallback);
					if (charset != null)
						encoding = charset.name();
				} catch (UnsupportedCharsetException e) {
					Log.e(logTag, "UnsupportedCharsetException");
					e.printStackTrace();
				}				
			}
		  	  
			if (encoding != null) {
				br = new BufferedReader(new InputStreamReader(in, encoding));
			} else { 
				// EUC-KR is used only when VideoPlayer.encodingMode is 2 and the source is an
				// asset; every other case gets UTF-8.
				if (VideoPlayer.encodingMode == 2 && 
						Settings.sourceType == 3) {
					br = new BufferedReader(new InputStreamReader(in, "EUC-KR"));
				} else {
	  	  		 	br = new BufferedReader(new InputStreamReader(in, "UTF-8"));
				}
				Log.w(logTag, "WARNING: Default Encoding: UTF-8");
			}
		  	  
			// Skip header lines
			boolean subtitleFound = false;
		  	  
			String toplineStr = null;
			try {
				// String.matches needs the whole line to match, so a tag followed by other text
				// falls through to the final else. The SYNC line that ends this loop is not
				// discarded; it becomes the first body line.
				while ((toplineStr = br.readLine()) != null) {
					if (toplineStr.matches("^<HEAD>$")) {
						subtitleFound = false;
					}	else if (toplineStr.matches("^</HEAD>$")) {
						subtitleFound = false;
					} else if (toplineStr.matches("^<TITLE>.*</TITLE>$")) {
		  	            subtitleFound = false;
		  	            int i = toplineStr.indexOf("<TITLE>");
		  	            int j = toplineStr.indexOf("</TITLE>");
		  	            // For the line "<TITLE>Movie</TITLE>", i is 0 and j is 12, so the title is
		  	            // the substring from 7 to 12, "Movie".
		  	            ScriptDatabase.title = (i == -1 || j == -1) ? null :
		  	            	toplineStr.substring(i + "<TITLE>".length(), j);
					} else if (toplineStr.matches("^<STYLE TYPE")) {
		  	            subtitleFound = false;
		  	            inStyle = true;
					} else if (toplineStr.matches("^</STYLE>$")) {
		  	            subtitleFound = false;
		  	            inStyle = false;
					} else if (toplineStr.matches("^<SAMIParam>$")) {
		  	            subtitleFound = false;
		  	            inSamiParam = true;
					} else if (toplineStr.matches("^</SAMIParam>$")) {
		  	            subtitleFound = false;
		  	            inSamiParam = false;
					} else if (toplineStr.matches("^<BODY>$")) {
		  	            subtitleFound = false;
		  	            inBody = true;
					} else if (toplineStr.matches("^</BODY>$")) {
		  	            subtitleFound = false;
		  	            inBody = false;
					} else if (syncAnyStartPattern.matcher(toplineStr).find() ||
		  	        	syncAnyStartUpperPattern.matcher(toplineStr).find()) {
						subtitleFound = true;
						break;
					} else {
						// must be unknown lines others than subtitles
						subtitleFound = false;
					}
				}
		  	  
				// Returning here still runs the finally clause, which takes its !subtitleFound
				// branch.
				if (toplineStr == null || !subtitleFound) {
					Log.w(logTag, "WARNING: Unknown Subtitle");
					return;
				}
		  	  
				String line = toplineStr;
    
				/***
				 * Iterating strings line by line of the script file
				 ***/
				firstEntry = true;
				int state = stateNone;
				inCaption = false;
				currentTimestamp = null;
				captionLevel = 1;
				seenTimestamps = new HashMap();
				timestampKeys = new HashMap();
				ScriptDatabase.track1 = null;
				ScriptDatabase.track2 = null;
				ScriptDatabase.track3 = null;
				ScriptDatabase.captionOne = null;
				ScriptDatabase.captionTwo = null;
				ScriptDatabase.captionThree = null;

				// Begin a transaction when inserting database records
				ScriptDatabase.beginTransaction();
    		
				// A do-while is used so the SYNC line found by the header scan is processed first.
				// The loop stops at end of file or at a line that is exactly </BODY>.
				do {
					if (!"".equals(line)) {
  	        	 
						lineCount++;    	        	 
	  	        	 
						boolean subtitleStart = syncStartPattern.matcher(line).find() ||
								syncStartUpperPattern.matcher(line).find();
						boolean anySubtitleStart = subtitleStart ||
								syncAnyStartPattern.matcher(line).find() ||
								syncAnyStartUpperPattern.matcher(line).find();
						boolean subtitleEnd = syncEndPattern.matcher(line).find();
						boolean paraEnd = paraClassPattern.matcher(line).find() ||
								paraClassUpperPattern.matcher(line).find();  
	        	 
						// A SYNC start wins over </SYNC> on the same line; stateThree checks
						// subtitleEnd itself and flushes at once. Continuation lines containing
						// any non-digit become stateSix, and all-digit lines become stateNone.
						// Both cases append to the current caption.
						state =
								subtitleStart ? stateThree :
								anySubtitleStart ? stateThree :
								subtitleEnd ? stateFour :
								paraEnd ? stateFive :
								newlinePattern.matcher(line).find() ? stateOne :
								nonDigitPattern.matcher(line).find() ? stateSix :
								stateNone;
	            
						switch (state) {
						case stateNone:
						case stateOne:
						case stateSix:
							// Lines are appended with a newline to the buffer of the current
							// level. Once flushEntry has written an entry it clears inCaption, so
							// stray lines before the next SYNC are dropped.
							if (inCaption) {
								// append the line to the caption of the current level
								switch (captionLevel) {
									case 1:
										if (ScriptDatabase.captionOne == null) {
											ScriptDatabase.captionOne = line;	// first subtitle line
										} else {
											ScriptDatabase.captionOne += "\n"+line; // next subtitle line
										}
										break;
									case 12:
										if (ScriptDatabase.captionTwo == null) {
											ScriptDatabase.captionTwo = line;	// first translation line
										} else {
											ScriptDatabase.captionTwo += "\n"+line; // next translation line
										}
										break;
									case 123:
										if (ScriptDatabase.captionThree == null) {
											ScriptDatabase.captionThree = line;	// first reference line
										} else {
											ScriptDatabase.captionThree += "\n"+line; // next reference line
										}
										break;
									default:
										Log.w("SCRIPT", "Unknown Caption Tag");
										break;                		 
								}
							}
							break;
						case stateThree:
							// The previous block is flushed before currentTimestamp is
							// overwritten, so its text is stored under its own time.
							flushEntry();
							inCaption = true;
	
							int i = line.indexOf("Start=");
							if (i == -1)
								i = line.indexOf("START=");
							int j = line.indexOf(">");

							// "Start=" and "START=" have the same length, so one offset serves
							// both. For "<SYNC Start=1000><P Class=ENCC>Hello", i is 6 and j is
							// 16, giving "1000".
							currentTimestamp = (i == -1 || j == -1) ? null : line.substring(i + "Start=".length(), j);

							if (currentTimestamp == null) {
								// A SYNC tag without a closing '>' ends the whole load; the
								// finally clause still commits and closes.
								return;
							}
							String levelKey = parseClassAttr(line);
		    		
							if (levelKey != null) {
								setKeyword(levelKey);
							}
		    		
							// For the line above, the class name is "ENCC", which becomes track1
							// at level 1, and the remaining text "Hello" becomes captionOne.
							String remainder = parseCaptionText(line);
		    		
							if (remainder != null) {
								storeCaption(remainder);
							}
	            	 
							if (subtitleEnd) {
								flushEntry();
							}
							break;
						case stateFour:
							flushEntry();
							break;
						// A P Class line inside an open block switches the language level. Its
						// text replaces that level's buffer rather than appending to it.
						case stateFive:
							levelKey = parseClassAttr(line);
							if (levelKey != null) {
								setKeyword(levelKey);
							}
							remainder = parseCaptionText(line);
							if (remainder != null) {
								storeCaption(remainder);
							}
							break;
						default:
							break;
						}
					}
				} while ((line = br.readLine()) != null && !line.matches("^</BODY>$"));
				// The last block has no following SYNC to trigger its flush, so it is written
				// here.
				flushEntry();
    		
				// After loading all texts, store the language metadata.
				ContentValues metaValues = new ContentValues();
				String tableName = "1";
				String captionType = null;
				// The type is chosen by the highest track seen. Null tracks turn into the text
				// "null" in KW_SPARE3, for example "X&Y&null" for a two-track file.
				if( ScriptDatabase.track3 != null) {
					captionType = "123";	// trilingual
					captionLevel = 123;
				}
				else if (ScriptDatabase.track2 != null) {
					captionType = "12";	// bi-lingual
					captionLevel = 12;
				} else {
					captionType = "1";	// mono-lingual
					captionLevel = 1;
				}
				metaValues.put("KW_SPARE2", captionType);
				metaValues.put("KW_SPARE3", ScriptDatabase.track1 + "&" +
		        		ScriptDatabase.track2 + "&" + ScriptDatabase.track3);
				ScriptDatabase.updateInfo(tableName, metaValues);
				ScriptDatabase.setTransactionSuccessful();					
				
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// When no SYNC line was found, the reader is closed, loaded is set and the
				// transaction is ended without touching the maps, which were never created.
				if (!subtitleFound) {
					br.close();
					loaded = true;
					ScriptDatabase.endTransaction();
					return;
				}
				// The success mark is repeated only when a context with an application context
				// exists. IllegalStateException from it is logged, and the rest of the cleanup
				// still runs.
				try {
					if (context != null &&
							context.getApplicationContext() != null) {
						ScriptDatabase.setTransactionSuccessful();
					}
				} catch (IllegalStateException e) {
					Log.e(logTag, "no transaction pending");
					e.printStackTrace();
				}
				
			    br.close();
			    seenTimestamps.clear();
			    timestampKeys.clear();
			    seenTimestamps = null;
			    timestampKeys = null;
			    loaded = true;
    	        
			    // Marks the end of the load
			    ScriptDatabase.endTransaction();
			}
			Log.i(logTag, "Finished loading scripts.");
		}
		
	}
  
	/**
	 * The first class name seen becomes track1 at level 1, and the same name seen again returns to
	 * level 1. "EDCC", unless it came first, goes to track3 at level 123. Any other name
	 * overwrites track2 at level 12, so ENCC, KRCC, EDCC give levels 1, 12, 123.
	 */
	private static void setKeyword(String levelKey) {
		if (ScriptDatabase.track1 == null) {
			ScriptDatabase.track1 = levelKey;
			captionLevel = 1;
		} else if (ScriptDatabase.track1.equals(levelKey)) {
			ScriptDatabase.track1 = levelKey;
			captionLevel = 1;
		} else if ("EDCC".equals(levelKey)) {
			ScriptDatabase.track3 = levelKey;
			captionLevel = 123;
		} else {
			ScriptDatabase.track2 = levelKey;
			captionLevel = 12;
		}
	}

	/**
	 * Replaces, rather than appends to, the buffer of the current level; levels other than 1, 12
	 * and 123 are only logged.
	 */
	private void storeCaption(String remainder) {
		if (captionLevel == 1) {
			ScriptDatabase.captionOne = remainder;
		} else if (captionLevel == 12) {	// second language caption
			ScriptDatabase.captionTwo = remainder;
		} else if (captionLevel == 123) {	// third language caption
			ScriptDatabase.captionThree = remainder;
		} else {  
			Log.w(logTag, "Unknown Caption Tag");
		}
	}
  
	/**
	 * Returns the text between "Class=" and the next '>'. When "ID=" appears, the text stops one
	 * character before it and currentId receives the rest. For example, "<P Class=ENCC ID=x>"
	 * gives "ENCC" with currentId "x". Returns null when there is no class attribute or no '>'
	 * after it.
	 */
	private String parseClassAttr(String line) {
		int classAttrStart = line.indexOf("Class=");
		if (classAttrStart == -1) {
			classAttrStart = line.indexOf("CLASS=");
		}
		int currentClassAttrEnd = line.indexOf(">", classAttrStart);
		int cabs = "Class=".length();
		int currentIdDef = line.indexOf("ID=");
		if (currentIdDef != -1) {
			currentId = line.substring(currentIdDef + "ID=".length(), currentClassAttrEnd);
		}
		return classAttrStart == -1 || currentClassAttrEnd == -1 ? null :
			currentIdDef == -1 ? line.substring(classAttrStart + cabs, currentClassAttrEnd):
				line.substring(classAttrStart + cabs, currentIdDef - 1);    	
	}
	
	/**
	 * When no '<' follows the text, the caption runs to the end of the line. It is null instead
	 * when the line ends with &nbsp; or nothing follows the '>'. For example, "<P Class=ENCC>"
	 * gives a start one short of the length, so it returns null.
	 */
	private String parseCaptionText(String line) {
		// Grabs caption text (after the > and before the following <)
		int captionStart = line.indexOf("Class=");
		if (captionStart == -1) {
			captionStart = line.indexOf("CLASS=");
		}
		int captionTextStart = line.indexOf(">", captionStart);

		int captionTextEnd = line.indexOf("<", captionTextStart);
		if ((captionStart != -1) && (captionTextEnd == -1)) {
			Matcher nbspMatcher = nbspEndPattern.matcher(line);
			// This one cannot have any text (e.g., nbsp)
			if (!nbspMatcher.find()) {
				int ln = line.indexOf("\n", captionTextStart);
				captionTextEnd = line.length();
				// no text after the '>' means no caption
				if (ln != -1 || captionTextStart + 1 == captionTextEnd) {
					captionTextEnd = ln;
				}
			} else {
				return null;
			}
		}
		return 
			(captionStart == -1) || (captionTextEnd == -1) ? null : 
			line.substring(captionTextStart + 1, captionTextEnd);    	
	}
    
	/**
	 * Writes only when a timestamp is open and at least one buffer has text; otherwise nothing is
	 * reset.
	 */
	private void flushEntry() {
		if ((currentTimestamp != null) &&
			((ScriptDatabase.captionOne != null) || (ScriptDatabase.captionTwo != null) || 
			 (ScriptDatabase.captionThree != null))) { 

			String t = currentTimestamp;

			ContentValues row = new ContentValues();
			boolean validTimestamp = true;
			int timestamp = 0;
			try {
				// Timestamps are treated as milliseconds, so "61500" is passed to formatDuration
				// as 61 seconds. A non-numeric value skips the rows, but the buffers are still
				// cleared.
				timestamp = Integer.parseInt(t);
			} catch (NumberFormatException e){
				Log.w(logTag, "Invalid TimeStamp");
				validTimestamp = false;
			}	
			
			if (validTimestamp) {
				String st = AppUtils.formatDuration(context, timestamp/1000);

				row.put("DAY", t);
				row.put("KW_PT2", st);
				// One ContentValues object collects every level's columns. For a timestamp with
				// captionOne and captionTwo, the first insert uses track1. The second call then
				// finds a different track for that timestamp and updates the row with both sets of
				// columns.
				if (ScriptDatabase.captionOne != null) {
					String editedKeyword = pickKeyword(ScriptDatabase.captionOne);
					ScriptDatabase.captionOne = stripTags(ScriptDatabase.captionOne);
					if (ScriptDatabase.track1 == null)
						ScriptDatabase.track1 = "UNCC";
					row.put("KEY_EXAMPLE", ScriptDatabase.captionOne);
					row.put("LEVEL", ScriptDatabase.track1);
					row.put(SearchManager.SUGGEST_COLUMN_TEXT_1, editedKeyword);
					if (firstEntry) {
						row.put("KW_SPARE1", VideoPlayer.videoPath);
						firstEntry = false;
					}
					insertCaption(t, ScriptDatabase.track1, row);
				}
				if (ScriptDatabase.captionTwo != null) {
					String editedKeyword2 = pickKeyword(ScriptDatabase.captionTwo);
					ScriptDatabase.captionTwo = stripTags(ScriptDatabase.captionTwo);
					row.put("KE_MN", ScriptDatabase.captionTwo);
					row.put("KW_PNS", ScriptDatabase.track2);
					row.put(SearchManager.SUGGEST_COLUMN_TEXT_2, editedKeyword2);
					insertCaption(t, ScriptDatabase.track2, row);
				}
				if( ScriptDatabase.captionThree != null) {
					row.put("KW_REF_D", ScriptDatabase.captionThree);
					row.put("KW_REF_MP3", VideoPlayer.studyIconText);	
					row.put("KW_REF", ScriptDatabase.track3);
					insertCaption(t, ScriptDatabase.track3, row);				
				}
			}
			currentTimestamp = null;
			captionLevel = 1;
			ScriptDatabase.captionThree = ScriptDatabase.captionTwo = ScriptDatabase.captionOne = null;
			inCaption = false;
		}
	}
	
	/**
	 * The first caption for a timestamp inserts a row, and a caption with a different track at
	 * that timestamp updates it. A repeat of the same track is dropped. This also applies across
	 * separate SYNC blocks with equal Start values.
	 */
	private void insertCaption(String t, String languageType,
			ContentValues contentValues) {
		long unmatchedRow;
		Object val = seenTimestamps.get(t);
		if (val == null) {
			// if timestamp does not already exist,
			// insert a new row containing the caption text
			seenTimestamps.put(t, languageType);
			unmatchedRow = ScriptDatabase.insertRow(contentValues);
			if (unmatchedRow < 0) {
				Log.e("ERROR", "DB Insert");
			}
		} else {
			// if there's another entry in the same timestamp,
			if (!((String) val).equals(languageType)) {
				// update the row if it contains a caption which have a different language type
				ScriptDatabase.updateRow(t, contentValues);
			} else {
				Log.w("WARNING", "TimeStamp Dupulicated");
			}
		}
	}

	/**
	 * Removes font tags, turns CR, LF and tab into spaces, deletes . , ! ? and double quotes,
	 * trims, then splits on single spaces. A single token is returned as is. Otherwise the longest
	 * token made only of ASCII letters wins, and a tie at an even index replaces the earlier one.
	 * For "the big cat", "the" is taken, "big" ties at index 1 and is skipped, and "cat" ties at
	 * index 2 and wins.
	 */
	private String pickKeyword(String captionText) {
		if (null == captionText || captionText.equals("")) {
			return null;
		}
    	
		String keyword = null;
    	
		// remove any FONT tags
		String streamLine = stripFontTags(captionText);
    	
		// replace any newlines and tabs with spaces
		if (whitespacePattern.matcher(streamLine).find())
			streamLine = streamLine.replaceAll("[\n\t\r]", " ");
    
		// remove punctuation and quotes
		if (quotePunctuationPattern.matcher(streamLine).find()) {
			streamLine = streamLine.replaceAll("[.,!?\"]", "");
		}
		// trim off leading/trailing white space
		streamLine = streamLine.trim();
				
		int max = 0;
		String[] tokens = TextUtils.split(streamLine, " ");
		if (tokens.length == 1) {
			keyword = tokens[0];
		} else {
			// pick the longest purely alphabetic token
			for (int i = 0; i < tokens.length; i++) {
				int m = tokens[i].length();
				if ((m == max) && (i % 2 == 0)) {
					if (!containsNonAlpha(tokens[i])) {
						keyword = tokens[i];
					}
				} else if ((m > max) && (!containsNonAlpha(tokens[i]))) {
					keyword = tokens[i];
					max = m;
				}
			}
		}
    	
		return keyword;
	}

	/**
	 * Space is allowed, so a word like "don't" counts as non-alphabetic and is not picked when
	 * there are several tokens.
	 */
	private static final Pattern nonAlphaPattern =
		Pattern.compile("[^A-Za-z ]");
	private static final Pattern digitPattern =
		Pattern.compile("[0-9]");
	private static boolean containsNonAlpha(final String str) {
		final Matcher m = nonAlphaPattern.matcher(str);
		return m.find();
	}

	Pattern punctuationPattern =
		Pattern.compile("[.,!?]", Pattern.LITERAL);
	Pattern possessivePattern =
		Pattern.compile("['][s]", Pattern.LITERAL);
	Pattern whitespacePattern =
		Pattern.compile("[\n\t\r]");
	Pattern quotePunctuationPattern =
		Pattern.compile("[.,!?\"]");
	Pattern brTagPattern =
		Pattern.compile("<br>", Pattern.LITERAL);
	Pattern wordPattern =
		Pattern.compile("[a-z].[ A-Za-z]");
	/**
	 * Read as an alternation, this matches "<FONT", "font COLOR" or "color" anywhere in the text.
	 */
	Pattern fontTagPattern =
		Pattern.compile("<FONT|font COLOR|color");
	Pattern fontDoubleQuotePattern =
		Pattern.compile("<font color=\"[A-Fa-f0-9]{6}\">");
	Pattern fontUpperQuotePattern =
		Pattern.compile("<FONT COLOR=\"[A-Fa-f0-9]{6}\">");
	Pattern fontHashPattern =
		Pattern.compile("<font color=#[A-Fa-f0-9]{6}>");
	Pattern fontUnquotedPattern =
		Pattern.compile("<font color=[A-Fa-f0-9]{6}>");
	Pattern fontClosePattern =
		Pattern.compile("</font>");
	Pattern boldPattern =
		Pattern.compile("<b>");
	
	/**
	 * Tags are removed before <br> becomes a newline, so line breaks survive in the stored
	 * caption.
	 */
	private String stripTags(String captionText) {
		String stripped;
		stripped = stripFontTags(captionText);
		if (brTagPattern.matcher(stripped).find()) {
			stripped = stripped.replaceAll("<br>", "\n");
		}
		return stripped;
	}

	private String stripFontTags(String captionText) {
		String stripped = captionText;
		// Only the first opening font form that matches, checked in this order, is removed.
		// Closing </font> tags are removed separately, and </b> is removed only when a lowercase
		// <b> is present.
		if (fontTagPattern.matcher(stripped).find()) {
			if (fontDoubleQuotePattern.matcher(stripped).find()) {
				stripped = stripped.replaceAll("<font color=\"[A-Fa-f0-9]{6}\">", "");
			} else if (fontUpperQuotePattern.matcher(stripped).find()) {
				stripped = stripped.replaceAll("<FONT COLOR=\"[A-Fa-f0-9]{6}\">", "");
			} else if (fontHashPattern.matcher(stripped).find()) {
				stripped = stripped.replaceAll("<font color=#[A-Fa-f0-9]{6}>", "");
			} else if (fontUnquotedPattern.matcher(stripped).find()) {
				stripped = stripped.replaceAll("<font color=[A-Za-z0-9]{6}>", "");
			}
			if (fontClosePattern.matcher(stripped).find()) {
				stripped = stripped.replaceAll("</font>", "");
			}
		}
		// just in case it didn't take
		if (fontClosePattern.matcher(stripped).find()) {
			stripped = stripped.replaceAll("</font>", "");
		}
		// handle bold tags
		if (boldPattern.matcher(stripped).find()) {
			stripped = stripped.replaceAll("<b>", "");
			stripped = stripped.replaceAll("</b>", "");
		}
		return stripped;
	}

	/**
	 * Detects the encoding of the remaining bytes of the given stream.
	 * The stream is consumed by the detection.
	 * @return the detected encoding name, or null
	 */
	private static String detectEncoding(InputStream is) {
		byte[] buf = new byte[4096];
		org.mozilla.universalchardet.UniversalDetector ucd = new org.mozilla.universalchardet.UniversalDetector(null);
		
		try {
			int nRead;
			// Reads 4096-byte chunks until end of stream or until the detector reports it is done.
			// The detector is reset after its result is read.
			while((nRead = is.read(buf)) > 0 && !ucd.isDone()){
				ucd.handleData(buf, 0, nRead);
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		ucd.dataEnd();

		String enc = ucd.getDetectedCharset();
		
		if(enc != null) {
			Log.i("LANG_ENCODING", "Detected encoding = " + enc);
		} else {
			Log.i("LANG_ENCODING", "Detected encoding = " + enc);
		}
		ucd.reset();

		return enc;
	}  
}
