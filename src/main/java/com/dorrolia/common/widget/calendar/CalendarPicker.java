package com.dorrolia.common.widget.calendar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import com.szxsx.aiscaner.R;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

/**
 * 功能描述: 日期时间选择弹窗
 * A popup with four wheels (year, month, day, hour). Pressing OK hands the picked values and their
 * list positions, under the keys "year", "month", "day" and "hour", to the listener.
 */
public class CalendarPicker {

    public interface OnDateSelectedListener {
        /**
         * @param selectedTime the picked values, e.g. year "1989", month "06", day "12", hour "03"
         * @param selectedPos  the position of each value in its list
         * @param isValid      false when the day does not exist in that month (e.g. 02-30)
         */
        void onDateSelected(HashMap<String, String> selectedTime, HashMap<String, Integer> selectedPos, boolean isValid);
    }

    private final OnDateSelectedListener listener;
    private final PopupWindow popupWindow;
    private final NumberPicker yearPicker;
    private final NumberPicker monthPicker;
    private final NumberPicker dayPicker;
    private final NumberPicker hourPicker;
    private final String[] years;
    /**
     * These hold "01".."12", "01".."31" and "00".."23". The day wheel always holds 31 days; a day
     * that does not exist in the month is reported through isValid.
     */
    private final String[] months = numbers(1, 12);
    private final String[] days = numbers(1, 31);
    private final String[] hours = numbers(0, 24);

    /**
     * @param yearCount how many years the year wheel holds, the last one being the current year
     */
    public CalendarPicker(Context context, int yearCount, OnDateSelectedListener listener) {
        this.listener = listener;
        Calendar now = Calendar.getInstance();
        // With yearCount 3 and current year Y, the wheel holds Y-2, Y-1, Y. The list stays
        // ascending, so the current year is at position yearCount - 1.
        years = new String[yearCount];
        for (int i = 0; i < yearCount; i++) {
            years[i] = String.valueOf(now.get(Calendar.YEAR) - yearCount + 1 + i);
        }
        View content = LayoutInflater.from(context).inflate(R.layout.calendar_picker, null);
        yearPicker = wheel(content, R.id.calendar_year_np, years, yearCount - 1);
        // Calendar.MONTH is 0-based, so it already matches the wheel position. The day is 1-based
        // and needs the -1.
        monthPicker = wheel(content, R.id.calendar_month_np, months, now.get(Calendar.MONTH));
        dayPicker = wheel(content, R.id.calendar_day_np, days, now.get(Calendar.DAY_OF_MONTH) - 1);
        hourPicker = wheel(content, R.id.calendar_hour_np, hours, now.get(Calendar.HOUR_OF_DAY));
        // The popup is focusable, so it takes key input such as Back while shown.
        popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        content.findViewById(R.id.calendar_ok_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                dispatchSelected();
            }
        });
    }

    /**
     * 显示在anchor下方
     */
    public void show(View anchor) {
        popupWindow.showAsDropDown(anchor);
    }

    private void dispatchSelected() {
        HashMap<String, Integer> pos = new HashMap<>();
        // Each wheel runs from 0, so getValue is the position in its array.
        pos.put("year", yearPicker.getValue());
        pos.put("month", monthPicker.getValue());
        pos.put("day", dayPicker.getValue());
        pos.put("hour", hourPicker.getValue());
        HashMap<String, String> time = new HashMap<>();
        time.put("year", years[pos.get("year")]);
        time.put("month", months[pos.get("month")]);
        time.put("day", days[pos.get("day")]);
        time.put("hour", hours[pos.get("hour")]);
        Calendar month = Calendar.getInstance();
        // clear() drops the current time fields. Day 1 makes getActualMaximum depend only on year
        // and month.
        month.clear();
        month.set(Integer.parseInt(time.get("year")), pos.get("month"), 1);
        // The day position is one less than the day. For example, in a non-leap February the
        // maximum is 28, so position 28 ("29") is reported as invalid.
        listener.onDateSelected(time, pos, pos.get("day") < month.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    private static NumberPicker wheel(View content, int id, String[] values, int selected) {
        NumberPicker picker = content.findViewById(id);
        picker.setMinValue(0);
        // The range 0..length-1 makes every value a position in values.
        picker.setMaxValue(values.length - 1);
        picker.setDisplayedValues(values);
        picker.setValue(selected);
        return picker;
    }

    /** count two-digit numbers from first, e.g. numbers(0, 24) is "00".."23" */
    private static String[] numbers(int first, int count) {
        String[] values = new String[count];
        for (int i = 0; i < count; i++) {
            // Locale.US keeps ASCII digits whatever the device locale.
            values[i] = String.format(Locale.US, "%02d", first + i);
        }
        return values;
    }
}
