/*
 * Demo screen that feeds six titles and fractions to one radar view and six numeric strings on a
 * 0–10 scale to the other.
 */
package com.dorrolia.common.widget.spider;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.szxsx.aiscaner.R;

public class SpiderActivity extends AppCompatActivity {

    private String[] titles = {"字型字音", "八字五行", "三才五格", "生肖喜忌", "国学出处", "吉祥寓意"};
    private double[] percents = {1.0, 0.8, 0.9, 0.6, 0.8, 0.4};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spide);
        SpiderView spiderView = findViewById(R.id.spiderView);

        // Neither setter redraws; this works because onCreate runs before the first draw.
        spiderView.setTitles(titles);
        spiderView.setPercent(percents);
        SixangleView sixangleView = findViewById(R.id.sixangleview);
        // "8" puts that vertex at 80% of the value area's full reach.
        sixangleView.setValues("8","1","7","9","5","6");
    }
}
