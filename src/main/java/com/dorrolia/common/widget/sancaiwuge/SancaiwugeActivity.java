package com.dorrolia.common.widget.sancaiwuge;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.widget.res.ids.ViewIds;
import app.widget.res.ids.LayoutIds;

public class SancaiwugeActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_sancaiwuge);
        SancaiWugeView sw = findViewById(ViewIds.sw);
        // All five grid numbers use the sample value 29. The names are passed as empty
        // strings; the counts the view parses are sample numbers.
        sw.showSancaiWuge(29, 29, 29, 29, 29, "", "", "", "7", "12", "");
    }
}
