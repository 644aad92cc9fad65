/*
 * Reads the five spider chart style values once, from the view's attributes and the style given by
 * defStyleAttr, and exposes them read-only through getters.
 */
package com.dorrolia.common.widget.spider;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;

import com.szxsx.aiscaner.R;

/**
 * 功能描述: 蜘蛛图样式, read from the view's attributes (spider_gridColor, spider_fillColor,
 * spider_textColor, spider_fillAlpha, spider_textSize); an attribute left out keeps its default.
 */
public class SpiderStyle {
    /**
     * Each initial value is also the fallback passed to the TypedArray, so it survives when the
     * attribute is not set.
     */
    private int gridColor = Color.GRAY;//网格颜色
    private int fillColor = Color.rgb(51, 205, 207);//填充颜色
    private int textColor = Color.BLACK;//文字颜色
    private int fillAlpha = 150;//填充区域透明度 0-255
    private int textSize = 30;//文字大小 px

    public SpiderStyle(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SpiderView, defStyleAttr, 0);
        gridColor = a.getColor(R.styleable.SpiderView_spider_gridColor, gridColor);
        fillColor = a.getColor(R.styleable.SpiderView_spider_fillColor, fillColor);
        textColor = a.getColor(R.styleable.SpiderView_spider_textColor, textColor);
        fillAlpha = a.getInt(R.styleable.SpiderView_spider_fillAlpha, fillAlpha);
        // The size is converted to whole pixels, e.g. 14sp on a screen that scales by 3 gives 42;
        // the fallback 30 is already in pixels.
        textSize = a.getDimensionPixelSize(R.styleable.SpiderView_spider_textSize, textSize);
        // The TypedArray is returned for reuse and must not be read after this.
        a.recycle();
    }

    public int getGridColor() {
        return gridColor;
    }

    public int getFillColor() {
        return fillColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getFillAlpha() {
        return fillAlpha;
    }

    public int getTextSize() {
        return textSize;
    }
}
