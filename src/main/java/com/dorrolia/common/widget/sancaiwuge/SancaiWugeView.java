/*
 * Fills an inflated layout with a name-analysis summary. Five integer grid values go through
 * formatted string resources, and three text labels are shown as given. Their three count strings
 * are zero-padded to at least two digits. When the third label is empty, its label view and count
 * view are hidden instead of filled.
 */
package com.dorrolia.common.widget.sancaiwuge;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.szxsx.aiscaner.R;

/**
 * 功能描述: 三才五格自定义view视图
 *
 */
public class SancaiWugeView extends LinearLayout {

    public SancaiWugeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 显示方法调用者使用的方法
     *
     * @param tiange         天格
     * @param renge          人格
     * @param dige           地格
     * @param waige          外格
     * @param zongge         总格
     * @param sancai         三才界面名称1
     * @param tianzengjilang 三才界面名称2
     * @param dizengjilang   三才界面名称3
     * @param cixiong2       三才吉凶格1
     * @param cixiong3       三才吉凶格2
     * @param cixiong4       三才吉凶格3
     */
    public void showSancaiWuge(int tiange, int renge,
                               int dige, int waige, int zongge, String sancai,
                               String tianzengjilang, String dizengjilang, String cixiong2,
                               String cixiong3, String cixiong4) {

        inflate(getContext(), R.layout.sancai_view, this);
        TextView tianGeTv = findViewById(R.id.sanwu_tiange_tv);
        TextView diGeTv = findViewById(R.id.sanwu_dige_tv);
        TextView renGeTv = findViewById(R.id.sanwu_renge_tv);
        TextView zongGeTv = findViewById(R.id.sanwu_zongge_tv);
        TextView waiGeTv = findViewById(R.id.sanwu_waige_tv);
        TextView sancaiTv = findViewById(R.id.sanwu_name2);
        TextView tianZengJiLangTv = findViewById(R.id.sanwu_name3);
        TextView dizengjiLangTv = findViewById(R.id.sanwu_name4);
        TextView cixiong2Tv = findViewById(R.id.sanwu_name2_count_tv);
        TextView cixiong3Tv = findViewById(R.id.sanwu_name3_count_tv);
        TextView cixiong4Tv = findViewById(R.id.sanwu_name4_count_tv);
        // Each count must be a numeric string, or Integer.valueOf throws NumberFormatException.
        // For example, "7" becomes "07", while "12" is left as is.
        if (Integer.valueOf(cixiong2) < 10) {
            cixiong2 = "0" + cixiong2;
        }
        if (Integer.valueOf(cixiong3) < 10) {
            cixiong3 = "0" + cixiong3;
        }

        // Each resource string receives the int as a format argument, so the resource text decides
        // how the number appears.
        tianGeTv.setText(getContext().getString(R.string.sanwu_tiange, tiange));
        diGeTv.setText(getContext().getString(R.string.sanwu_dige, dige));
        renGeTv.setText(getContext().getString(R.string.sanwu_renge, renge));
        zongGeTv.setText(getContext().getString(R.string.sanwu_zongge, zongge));
        waiGeTv.setText(getContext().getString(R.string.sanwu_waige, waige));
        sancaiTv.setText(sancai);
        tianZengJiLangTv.setText(tianzengjilang);

        // cixiong4 is parsed only in the else branch, so it may be empty when dizengjilang is
        // empty, as the sample activity passes. INVISIBLE keeps the hidden views' space in the
        // layout, unlike GONE.
        if (TextUtils.isEmpty(dizengjilang)) {
            dizengjiLangTv.setVisibility(View.INVISIBLE);
            cixiong4Tv.setVisibility(View.INVISIBLE);
        } else {
            if (Integer.valueOf(cixiong4) < 10) {
                cixiong4 = "0" + cixiong4;
            }
            dizengjiLangTv.setText(dizengjilang);
            cixiong4Tv.setText(cixiong4);
        }

        cixiong2Tv.setText(cixiong2);
        cixiong3Tv.setText(cixiong3);

    }
}
