/*
 * onCreateView reads the month and year arguments, falling back to today, and builds the header
 * and a seven-column grid; refreshView draws into those views, so it works only after onCreateView
 * has run. Each shown month, at the start or after a header button, first goes to onChangeMonth
 * and is then drawn. Colours are kept under a yyyyMMdd key, so only the day of a date counts.
 * Example: on a button press, month 12 of 2023 plus 1 rolls through Calendar to month 1 of 2024.
 */
package com.roomorama.caldroid;

import android.app.Fragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Caldroid's calendar fragment (the library is not served): a month grid with
 * previous and next buttons that opens at the "month" (1 to 12) and "year" arguments and tells its
 * listener of picked days and shown months. It builds its views in code.
 */
public class CaldroidFragment extends Fragment {
    private final SimpleDateFormat dayKey = new SimpleDateFormat("yyyyMMdd");
    private final Map<String, Integer> backgroundColors = new HashMap<>();
    private CaldroidListener listener;
    private int month;
    private int year;
    private TextView monthTitle;
    private GridLayout dayGrid;

    public void setCaldroidListener(CaldroidListener listener) {
        this.listener = listener;
    }

    public void setBackgroundColorForDate(int color, Date date) {
        backgroundColors.put(dayKey.format(date), color);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Calendar today = Calendar.getInstance();
        Bundle arguments = getArguments() == null ? new Bundle() : getArguments();
        month = arguments.getInt("month", today.get(Calendar.MONTH) + 1);
        year = arguments.getInt("year", today.get(Calendar.YEAR));
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout header = new LinearLayout(getActivity());
        header.addView(monthButton("<", -1));
        monthTitle = new TextView(getActivity());
        monthTitle.setGravity(Gravity.CENTER);
        header.addView(monthTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        header.addView(monthButton(">", 1));
        root.addView(header);
        dayGrid = new GridLayout(getActivity());
        dayGrid.setColumnCount(7);
        root.addView(dayGrid);
        showMonth();
        if (listener != null) {
            listener.onCaldroidViewCreated();
        }
        return root;
    }

    private Button monthButton(String text, final int step) {
        Button button = new Button(getActivity());
        button.setText(text);
        button.setOnClickListener(v -> {
            Calendar shown = Calendar.getInstance();
            shown.clear();
            shown.set(year, month - 1 + step, 1);
            month = shown.get(Calendar.MONTH) + 1;
            year = shown.get(Calendar.YEAR);
            showMonth();
        });
        return button;
    }

    private void showMonth() {
        if (listener != null) {
            listener.onChangeMonth(month, year);
        }
        refreshView();
    }

    /** Draws the shown month again with the colours set for its days. */
    public void refreshView() {
        Calendar day = Calendar.getInstance();
        day.clear();
        day.set(year, month - 1, 1);
        monthTitle.setText(new SimpleDateFormat("MMMM yyyy").format(day.getTime()));
        dayGrid.removeAllViews();
        // Blank cells fill the week up to the first day, and only this month's days follow, while
        // Caldroid by default fills six weeks with days of the neighbouring months.
        for (int blank = day.getFirstDayOfWeek(); blank != day.get(Calendar.DAY_OF_WEEK); blank = blank % 7 + 1) {
            dayGrid.addView(new TextView(getActivity()), cellParams());
        }
        while (day.get(Calendar.MONTH) == month - 1) {
            final Date date = day.getTime();
            TextView cell = new TextView(getActivity());
            cell.setText(String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
            cell.setGravity(Gravity.CENTER);
            cell.setPadding(0, 24, 0, 24);
            Integer color = backgroundColors.get(dayKey.format(date));
            if (color != null) {
                cell.setBackgroundColor(color);
            }
            cell.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onSelectDate(date, v);
                }
            });
            cell.setOnLongClickListener(v -> {
                if (listener != null) {
                    listener.onLongClickDate(date, v);
                }
                return true;
            });
            dayGrid.addView(cell, cellParams());
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
    }

    private GridLayout.LayoutParams cellParams() {
        GridLayout.LayoutParams params = new GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED), GridLayout.spec(GridLayout.UNDEFINED, 1f));
        params.width = 0;
        return params;
    }
}
