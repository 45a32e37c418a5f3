package com.belrelia.video.voca;

// The translation or word-search server could not be reached or refused the request.
public final class ScriptServerException extends Exception
{
	public ScriptServerException(String message)
	{
		super(message);
	}
}
