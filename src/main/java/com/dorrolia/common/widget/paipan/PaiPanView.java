/*
 * Inflates a vertical RecyclerView and fills it with chart rows. loadChart parses a yyyy-MM-dd HH
 * string into year, month, day and hour, passes them to ChartCalculator, and puts a header row of
 * four resource titles on top. The rows list is shared by reference with the adapter, so it is
 * cleared and refilled in place. show must run once before refresh, because it creates the adapter
 * that loadChart notifies.
 */
package com.dorrolia.common.widget.paipan;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrolia.common.widget.paipan.adapter.PaiPanAdapter;

import com.szxsx.aiscaner.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class PaiPanView extends LinearLayout {

    private String tag = PaiPanView.class.getSimpleName();

    private PaiPanAdapter adapter;

    /**
     * The adapter reads this same list instance, so it is only ever mutated and never reassigned.
     */
    private List<List<String>> rows = new ArrayList<>();

    public PaiPanView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 加载显示排盘信息
     */
    @SuppressLint("SimpleDateFormat")
    private void loadChart(String cal) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH");
        long time = 0;
        // If parsing fails, the stack trace is printed and time stays 0, so the chart is built for
        // the epoch instant in the device time zone. SimpleDateFormat is lenient by default, so
        // out-of-range fields roll over; for example, month 13 becomes January of the next year.
        try {
            time = df.parse(cal).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        rows.clear();

        // Calendar months run 0–11, hence the +1; HOUR_OF_DAY gives 0–23, matching the HH pattern.
        rows.addAll(ChartCalculator.calculate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY)));

        List<String> titles = new ArrayList<>();
        titles.add(getContext().getString(R.string.paipan_title1));
        titles.add(getContext().getString(R.string.paipan_title2));
        titles.add(getContext().getString(R.string.paipan_title3));
        titles.add(getContext().getString(R.string.paipan_title4));
        // The header is inserted at index 0 after the computed rows, so it is always the first
        // item.
        rows.add(0, titles);


        for (List<String> list : rows) {
            for (String s : list) {
            }
        }
        adapter.notifyDataSetChanged();
    }


    /**
     * 设置RecycleView的适配器
     */
    private void setupRecycler() {
        RecyclerView recyclerView = findViewById(R.id.paipan_rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new PaiPanAdapter(getContext(), rows);
        recyclerView.setAdapter(adapter);

    }

    /**
     * 显示出来排盘信息
     *
     * @param cal 排盘时间，格式 yyyy-MM-dd HH
     */
    public void show(String cal) {
        // Attaches the layout to this view; setupRecycler depends on it because paipan_rv lives
        // inside that layout.
        inflate(getContext(), R.layout.paipan_view, this);
        setupRecycler();
        loadChart(cal);
    }

    public void refresh(String cal) {
        loadChart(cal);
    }
}
