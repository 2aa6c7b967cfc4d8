package com.rockerhieu.emojicon.b;

import com.rockerhieu.emojicon.emoji.Emojicon;

/** Stand-in for the Emojicon library's listener of a picked emoji. */
public interface a_2 {
    void a(Emojicon emojicon);
}
