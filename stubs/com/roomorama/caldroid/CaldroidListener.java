package com.roomorama.caldroid;

import android.view.View;

import java.util.Date;

/** Stand-in for Caldroid's listener (the library is not served). */
public abstract class CaldroidListener {
    /** A day was picked. */
    public abstract void onSelectDate(Date date, View view);

    /** A day was long-pressed. */
    public void onLongClickDate(Date date, View view) {
    }

    /** A month is shown: month 1 to 12. */
    public void onChangeMonth(int month, int year) {
    }

    /** The calendar's views are made. */
    public void onCaldroidViewCreated() {
    }
}
