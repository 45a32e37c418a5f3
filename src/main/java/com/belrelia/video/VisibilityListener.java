package com.belrelia.video;

// The player as listener of the word panel (MenuOverlay); it is stored, and nothing is called on it.
public interface VisibilityListener {
}
