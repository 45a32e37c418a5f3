package com.belrelia.video.codec;

// The native decoder's callback, which the player keeps while a native decoder is loaded (never,
// since none ships with the app).
public final class CodecCallback {
}
