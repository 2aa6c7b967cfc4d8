package com.rockerhieu.emojicon;

import android.app.Fragment;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.rockerhieu.emojicon.emoji.Emojicon;

/**
 * Stand-in for the Emojicon library's panel (not served): a backspace key above a grid of emoji.
 * A picked emoji goes to the activity as an EmojiconGridFragment.OnEmojiconClickedListener,
 * backspace as an OnEmojiconBackspaceClickedListener.
 */
public class EmojiconsFragment extends Fragment {
    public interface OnEmojiconBackspaceClickedListener {
        void onEmojiconBackspaceClicked(View view);
    }

    private static final String[] EMOJI = {"\uD83D\uDE00", "\uD83D\uDE02", "\uD83D\uDE0D", "\uD83D\uDE22",
            "\uD83D\uDE21", "\uD83D\uDE0E", "\uD83D\uDC4D", "\u2764", "\uD83C\uDF89", "\uD83C\uDF39"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        Button backspace = new Button(getActivity());
        backspace.setText("\u232B");
        backspace.setOnClickListener(v -> ((OnEmojiconBackspaceClickedListener) getActivity()).onEmojiconBackspaceClicked(v));
        layout.addView(backspace);
        GridView grid = new GridView(getActivity());
        grid.setNumColumns(5);
        grid.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, EMOJI));
        grid.setOnItemClickListener((parent, view, position, id) ->
                ((EmojiconGridFragment.OnEmojiconClickedListener) getActivity()).onEmojiconClicked(new Emojicon(EMOJI[position])));
        layout.addView(grid);
        return layout;
    }

    /** Puts the emoji in place of the selection, at the cursor. */
    public static void input(EditText editText, Emojicon emojicon) {
        int start = Math.max(editText.getSelectionStart(), 0);
        int end = Math.max(editText.getSelectionEnd(), 0);
        editText.getText().replace(Math.min(start, end), Math.max(start, end), emojicon.getEmoji());
    }

    /** Deletes the selection, or the one character (a whole emoji) before the cursor. */
    public static void backspace(EditText editText) {
        Editable text = editText.getText();
        int start = Math.max(editText.getSelectionStart(), 0);
        int end = Math.max(editText.getSelectionEnd(), 0);
        if (start == end && start > 0) {
            start = Character.offsetByCodePoints(text, start, -1);
        }
        text.delete(Math.min(start, end), Math.max(start, end));
    }
}
