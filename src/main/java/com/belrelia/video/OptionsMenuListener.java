package com.belrelia.video;

// The player as listener of the options menu; it is stored, and nothing is called on it.
public interface OptionsMenuListener {
}
