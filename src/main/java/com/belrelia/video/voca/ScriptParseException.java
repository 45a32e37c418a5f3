package com.belrelia.video.voca;

// The server's answer could not be read.
public final class ScriptParseException extends Exception
{
	public ScriptParseException(String message)
	{
		super(message);
	}
}
