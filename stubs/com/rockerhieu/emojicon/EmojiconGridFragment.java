package com.rockerhieu.emojicon;

import com.rockerhieu.emojicon.emoji.Emojicon;

/** Stand-in for the Emojicon library's emoji grid: only its listener of a picked emoji. */
public class EmojiconGridFragment {
    public interface OnEmojiconClickedListener {
        void onEmojiconClicked(Emojicon emojicon);
    }
}
