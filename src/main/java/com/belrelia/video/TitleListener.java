package com.belrelia.video;

// The player as listener of the title bar; it is stored, and nothing is called on it.
public interface TitleListener {
}
