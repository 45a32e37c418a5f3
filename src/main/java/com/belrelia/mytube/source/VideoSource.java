/*
 * Declares two video source constants, with no fields or behavior beyond their names.
 */
package com.belrelia.mytube.source;

public enum VideoSource {
	 Google,
     YouTube
}
