/*
 * Checks a media file for an embedded code and marks or unmarks the file by rewriting its header.
 * verify and resetDrm both call checkKey, which reads code bytes from fixed offsets in the file
 * and compares them with drmCode; on a match, writeFlag rewrites the first 28 bytes. checkKey also
 * recomputes the shared shortKeyLength and tailLength from keyLength, so these fields carry state
 * between calls. findFile locates a file by name on the usual storage paths.
 */
package com.belrelia.video.utils;

import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.belrelia.video.VideoPlayer;

import java.io.File;
import java.io.RandomAccessFile;

public final class DrmManager {
	private static String tag = "VideoDRM";

	public static boolean drmEnabled = false;
	private static int drmMode = 1;
	public static String drmCode;

	public static String drmFilePath = null;

	static byte [] drmHeader = new byte[] { 
		0x00,0x00,0x00,0x12,0x66,0x74,0x79,0x70,0x65,0x64,0x63,0x6e,							
		0x00,0x00,0x02,0x00,0x6d,0x70,0x34,0x31,0x00,0x00,0x00,0x18,0x73,0x6d,0x74,0x76 
	};

	/**
	 * keyLength sets how many code bytes are expected; checkKey derives from it shortKeyLength,
	 * the bytes read at offset 8, and tailLength, the bytes read at offset 24.
	 */
	public static int shortKeyLength = 12;   
	public static int baseLength = 4;            
	public static int tailLength;
	public static int keyLength = 16;

	/**
	 * Marks the file only when DRM is enabled and the code matches; otherwise it logs and returns
	 * false.
	 */
	public static boolean verify(final File drmTarget) {

		boolean result = false;

		if (drmEnabled == true && checkKey(drmTarget, drmCode) == true) {
			writeFlag(drmTarget, true);
			result = true;
		}
		else {
			Log.w("DRM", "Invalidate DRM");
		}

		return result;    
	}

	/**
	 * Unmarks the file on a code match, whatever drmEnabled holds.
	 */
	public static void resetDrm(final File drmTarget) {

		if (checkKey(drmTarget, drmCode) == true) 
			writeFlag(drmTarget, false);

		else {
			Log.w("DRM", "Invalidste DRM");
		}
	}

	private static boolean checkKey(final File file, final String drmCode) {

		RandomAccessFile raf;
		boolean result = false;

		// drmCode must be non-null, because its length is checked before the try and a null code
		// throws to the caller.
		if ( drmCode.length() != keyLength) {
			System.out.println("\t" + drmCode + ": Invalid DRM");
			return result;
		}

		// For a key of 14 the tail is 4 - (16 - 14) = 2 bytes, and a key of 12 or less is read
		// from offset 8 only. At exactly 16 neither branch runs, so both lengths keep their
		// current values.
		if (keyLength > 12 && keyLength < 16) {
			tailLength = baseLength - (16 - keyLength);
		}
		else if (keyLength <= 12) {
			shortKeyLength = keyLength;
			tailLength = 0;
		}

		try {
			raf = new RandomAccessFile(file, "rw");
			// The buffer starts as the code's own bytes, is overwritten by what is read from the
			// file, and is then compared as a string.
			byte[] buffer = drmCode.getBytes();

			if (drmCode.length() <= 12) {
				raf.seek(8);
				raf.read(buffer, 0, shortKeyLength);
			}
			else {
				raf.seek(8);
				raf.read(buffer, 0, shortKeyLength);
				raf.seek(24);
				raf.read(buffer, shortKeyLength, tailLength);
			}

			if(new String(buffer).equals(drmCode)) {
				result =  true;
				raf.close();
			}
			else {
				raf.close();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}        
		return result;
	}

	/**
	 * Rewrites the header only when all 28 bytes can be read; bytes 3 and 23 get one pair of
	 * values to set the flag and another pair to clear it.
	 */
	private static void writeFlag(final File file, final boolean useDrm) {

		RandomAccessFile rf;
		byte [] header = new byte[28];

		try {
			rf = new RandomAccessFile(file, "rw");
			rf.seek(0);
			if(rf.read(header, 0, 28) == 28) {				
				if (useDrm) {
					header[3] = 0x14;
					header[23] = 0x08;
				}
				else {
					header[3] = 0x12;
					header[23] = 0x18;

				}
				rf.seek(0);
				rf.write(header, 0, 28);
			}
			rf.close();
		} catch (Exception ex) {
			ex.printStackTrace();            
		}
	}

	private static String[] storageDirs = { "external_sd", "sd" };

	/**
	 * Tries the storage root, then its external_sd and sd subfolders, and for player kind 2 on one
	 * device model a path under /nand/; returns null when none of these exists.
	 */
	public static File findFile(final String fileName) {
		String extDir = Environment.getExternalStorageDirectory().getPath();
		String filePath = extDir + "/" + fileName;

		File f = new File(filePath);
		if (f.exists()) return f;

		for (String volume : storageDirs) {
			filePath = extDir + "/" + volume + "/" + fileName;
			f = new File(filePath);
			if (f.exists()) return f;
		}

		if (VideoPlayer.playerKind == 2) {
			if (Build.MODEL.equals("SMP-301S")) {
				extDir = Environment.getDataDirectory().getPath();
				filePath = "/nand/" + fileName;

				f = new File(filePath);
				if (f.exists()) return f;
			}
		}

		return null;
	}
}
