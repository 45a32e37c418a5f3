package com.belrelia.video;

// The player as listener of the control panel; it is stored, and nothing is called on it.
public interface ControlListener {
}
