/*
 * Shows a chart screen: the view is first built for a fixed sample time, and each button press
 * re-renders it from the text typed in the field, which must use the yyyy-MM-dd HH form.
 */
package com.dorrolia.common.widget.paipan;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.szxsx.aiscaner.R;

/**
 * 功能描述: 排盘
 *
 */
public class PaiPanActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pai_pan);
        final PaiPanView chartView = findViewById(R.id.paipan_v);
        final EditText input = findViewById(R.id.paipan_et);
        Button bt = findViewById(R.id.paipan_bt);
        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s = input.getText().toString();
                // refresh needs the adapter that show creates, and this holds because clicks can
                // only arrive after onCreate has run show below.
                chartView.refresh(s);
            }
        });
        chartView.show("1989-06-12 03");
    }
}
