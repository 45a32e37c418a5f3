package com.belrelia.video;

// The player as listener of the caption list adapter; it is stored, and nothing is called on it.
public interface ScriptListListener {
}
