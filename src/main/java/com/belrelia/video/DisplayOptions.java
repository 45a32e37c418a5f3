package com.belrelia.video;

// The subtitle display options the player makes when it reads its preferences; it holds nothing of
// its own (the player keeps the values in its fields).
final class DisplayOptions {
}
