package com.belrelia.video;

// The player as listener of the video panel; it is stored, and nothing is called on it.
public interface VideoPanelListener {
}
