package com.belrelia.video;

// The player as listener of the player's settings; it is stored, and nothing is called on it.
public interface SettingsListener {
}
