package com.belrelia.video;

// The player as listener of the subtitle overlay; it is stored, and nothing is called on it.
public interface SubtitleOverlayListener {
}
