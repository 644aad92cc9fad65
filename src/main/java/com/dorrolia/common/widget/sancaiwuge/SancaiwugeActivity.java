package com.dorrolia.common.widget.sancaiwuge;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.szxsx.aiscaner.R;

public class SancaiwugeActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sancaiwuge);
        SancaiWugeView sw = findViewById(R.id.sw);
        // All five grid numbers use the sample value 29. The names are passed as empty
        // strings; the counts the view parses are sample numbers.
        sw.showSancaiWuge(29, 29, 29, 29, 29, "", "", "", "7", "12", "");
    }
}
