package com.rockerhieu.emojicon.emoji;

/** Stand-in for the Emojicon library's emoji (not served). */
public class Emojicon {
    private final String emoji;

    public Emojicon(String emoji) {
        this.emoji = emoji;
    }

    public String getEmoji() {
        return emoji;
    }
}
