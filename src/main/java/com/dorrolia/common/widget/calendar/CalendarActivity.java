/*
 * A demo screen that opens a CalendarPicker when the date label is tapped and writes each
 * selection back into that label, both as values and as list positions; the activity serves as the
 * picker's host and as its selection listener.
 */
package com.dorrolia.common.widget.calendar;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.szxsx.aiscaner.R;

import java.util.HashMap;

public class CalendarActivity extends AppCompatActivity implements CalendarPicker.OnDateSelectedListener {
    private TextView dateText;
    private CalendarPicker calendarPicker;
    @Override
    public void onDateSelected(HashMap<String, String> selectedTime, HashMap<String, Integer> selectedPos, boolean isValid) {
        // Reads the keys year, month, day and hour from both maps; a key missing from a map is
        // concatenated as the text null.
        dateText.setText(selectedTime.get("year") + "--" + selectedTime.get("month")
                + "--" + selectedTime.get("day") + "--"
                + selectedTime.get("hour") + "\n\r对应的position:"
                + selectedPos.get("year") + "--" + selectedPos.get("month")
                + "--" + selectedPos.get("day") + "--"
                + selectedPos.get("hour"));
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar);
        // The picker gets this activity as both context and listener, so its selections arrive in
        // onDateSelected.
        calendarPicker = new CalendarPicker(this,90,this);
        dateText = findViewById(R.id.calendar_tv);
        dateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarPicker.show(dateText);
            }
        });
    }
}
