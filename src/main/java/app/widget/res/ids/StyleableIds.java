package app.widget.res.ids;

import com.szxsx.aiscaner.R;

/**
 * Attributes of the spider chart (SpiderView), read by SpiderStyle.
 */
public final class StyleableIds {
    public static final int[] SpiderView = R.styleable.SpiderView;
    public static final int SpiderView_spider_gridColor = R.styleable.SpiderView_spider_gridColor;
    public static final int SpiderView_spider_fillColor = R.styleable.SpiderView_spider_fillColor;
    public static final int SpiderView_spider_textColor = R.styleable.SpiderView_spider_textColor;
    public static final int SpiderView_spider_fillAlpha = R.styleable.SpiderView_spider_fillAlpha;
    public static final int SpiderView_spider_textSize = R.styleable.SpiderView_spider_textSize;

    private StyleableIds() {
    }
}
