/*
 * Wraps a spinner ArrayAdapter so the closed row and each drop-down row both pass through
 * withFont, which picks the typeface from the row's position.
 */
package telbetia.secretdiarywithlocktop.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * One spinner row per entry, written in the font of its position: 0 the default, 1 asset "1.otf",
 * any higher n asset "n.ttf", as AddEventActivity maps them.
 */
public class FontSpinnerAdapter extends ArrayAdapter<String> {

    public FontSpinnerAdapter(Context context, List<String> entries) {
        // Stock platform row layouts whose root is a TextView, which the casts in getView and
        // getDropDownView rely on.
        super(context, android.R.layout.simple_spinner_item, entries);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return withFont((TextView) super.getView(position, convertView, parent), position);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return withFont((TextView) super.getDropDownView(position, convertView, parent), position);
    }

    private TextView withFont(TextView row, int position) {
        // Position 0 sets null, the default typeface, so a recycled row does not keep a font from
        // another position.
        if (position == 0) {
            row.setTypeface(null);
        } else {
            // Position 1 loads "1.otf" and position 3 loads "3.ttf"; a new Typeface is created
            // from assets each time a row is bound.
            row.setTypeface(Typeface.createFromAsset(getContext().getAssets(), position == 1 ? "1.otf" : position + ".ttf"));
        }
        return row;
    }
}
