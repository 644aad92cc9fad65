/*
 * Draws a configurable radar chart. The constructor reads colors, alpha and text size from
 * SpiderStyle into three Paints, onSizeChanged fixes the center and radius, and onDraw paints the
 * grid, then the labels, then the value polygon. Vertex i sits at angle i × angleStep, turning
 * clockwise on screen from the positive x axis, because y grows downward. titles and percents are
 * read by index up to sides, so both need at least that many entries.
 */
package com.dorrolia.common.widget.spider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class SpiderView extends View {

    private int sides = 6;//多边形边数
    private float radius;//半径
    private int centerX, centerY;//中心点坐标
    /**
     * Computed once from the initial sides of 6. initPaints recomputes sides but not this step.
     */
    private float angleStep = (float) (Math.PI * 2 / sides);
    private SpiderStyle style;
    //各个维度分布
    private String[] titles = new String[]{"A", "B", "C", "D", "E", "F"};
    //各个维度百分比
    private double[] percents = new double[]{1.0, 0.3, 0.6, 0.5, 0.8, 0.2};

    private int gridColor;//网格颜色
    private int fillColor;//填充颜色
    private int textColor;//文字颜色
    private int fillAlpha;//填充区域颜色透明度
    private int textSize;//文字大小

    private Paint gridPaint;//网格画笔
    private Paint valuePaint;//数值区域画笔
    private Paint textPaint;//文字画笔

    public SpiderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initPaints(context);
    }

    public SpiderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // style must exist before initPaints runs, because initPaints reads every color and size
        // from it.
        style = new SpiderStyle(context, attrs, defStyleAttr);
        initPaints(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int width;
        int height;
        //如果宽高属性都设置成包裹内容，则给默认值
        if (widthMode == MeasureSpec.AT_MOST && heightMode == MeasureSpec.AT_MOST) {
            width = height = 200;
            setMeasuredDimension(width, height);
        } else if (widthMode == MeasureSpec.AT_MOST) {//若宽度属性包裹内容，则宽度为默认值，高度为测量出的size
            width = 200;
            setMeasuredDimension(width, heightSize);
        } else if (heightMode == MeasureSpec.AT_MOST) {
            height = 200;
            setMeasuredDimension(widthSize, height);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Math.min(w, h) / 2 is integer division applied before the 0.7 factor. A 200 × 300 view
        // gives 100 × 0.7 = 70 and a center of (100, 150).
        radius = Math.min(w, h) / 2 * 0.7f;//计算半径
        centerX = w / 2;
        centerY = h / 2;
        postInvalidate();
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawGrid(canvas);
        drawLabels(canvas);
        drawValues(canvas);
    }

    /*
    画正多边形网格
    */
    private void drawGrid(Canvas canvas) {
        Path path = new Path();
        // With sides 6, five steps span the radius: radius 70 gives rings at 0, 14, 28, 42, 56 and
        // 70, and ring 0 collapses to the center point.
        float partRadius = radius / (sides - 1);
        for (int i = 0; i < sides; i++) {
            // j == 0 is angle 0, so the start is the point directly right of center on this ring.
            float startX = centerX + partRadius * i;
            float startY = centerY;
            path.reset();
            for (int j = 0; j < sides; j++) {
                if (j == 0) {
                    path.moveTo(startX, startY);
                } else {
                    //根据半径，计算出蜘蛛丝上每个点的坐标
                    float x = (float) (centerX + partRadius * i * Math.cos(angleStep * j));
                    float y = (float) (centerY + partRadius * i * Math.sin(angleStep * j));
                    path.lineTo(x, y);
                }
            }
            path.close();
            canvas.drawPath(path, gridPaint);
        }
        /**绘制中心点到各个点的直线 */
        for (int i = 1; i < sides + 1; i++) {
            path.reset();
            path.moveTo(centerX, centerY);
            // 中心点 + 半径 * cos(angleStep * 边数)
            float x = (float) (centerX + radius * Math.cos(angleStep * i));
            float y = (float) (centerY + radius * Math.sin(angleStep * i));
            path.lineTo(x, y);
            canvas.drawPath(path, gridPaint);
        }
    }

    /**
     * 画数值区域
     */
    private void drawValues(Canvas canvas) {
        Path path = new Path();
        float x, y;
        for (int i = 0; i < sides; i++) {
            // 计算每个点的坐标方式，根据中心点和百分比 * 半径 * 偏移角度（i * 2PI / sides）
            x = (float) (centerX + radius * Math.cos(angleStep * i) * percents[i]);
            y = (float) (centerY + radius * Math.sin(angleStep * i) * percents[i]);
            if (i == 0) {
                // At i == 0 the sine is 0, so centerY equals the computed y.
                path.moveTo(x, centerY);
            } else {
                path.lineTo(x, y);
            }
            canvas.drawCircle(x, y, 5, valuePaint);
        }
        //首尾相连
        path.close();
        //设置透明度
        valuePaint.setAlpha(fillAlpha);
        canvas.drawPath(path, valuePaint);
    }

    /**
     * 绘制边上点的文本信息
     */
    private void drawLabels(Canvas canvas) {
        float x;
        float y;
        // Paint.FontMetrics 字体的基本参数，如ascent（本体的升部，一般与本体字符的顶部呈一直线）、descent（本体的降部，一般与本体字符的底部呈一直线）、bottom、top
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float fontHeight = metrics.descent - metrics.ascent;
        float textWidth;
        for (int i = 0; i < sides; i++) {
            //计算每个点的位置坐标
            // 中心点 + （半径 + 字体高度的一半） * cos(angleStep * 第几边)
            x = (float) (centerX + (radius + fontHeight / 2) * Math.cos(angleStep * i));
            y = (float) (centerY + (radius + fontHeight / 2) * Math.sin(angleStep * i));
            textWidth = textPaint.measureText(titles[i]);
            //由于不同的位置 绘制的x和Y的值不同
            if ((angleStep * i) > 0 && (angleStep * i) < (Math.PI)) {//在x轴下方
                canvas.drawText(titles[i], x - textWidth / 2, y + fontHeight, textPaint);
            } else if ((angleStep * i) >= (Math.PI) && (angleStep * i) < (Math.PI * 3 / 2)) {//x轴左侧和y轴上方
                canvas.drawText(titles[i], x - textWidth, y, textPaint);
            } else {
                canvas.drawText(titles[i], x, y, textPaint);
            }
        }
    }

    private void initPaints(Context context) {
        // Both arrays still hold their six defaults here, so sides becomes 6; later setters do not
        // recompute it.
        sides = Math.min(percents.length, titles.length);
        gridColor = style.getGridColor();
        fillColor = style.getFillColor();
        textColor = style.getTextColor();
        fillAlpha = style.getFillAlpha();
        textSize = style.getTextSize();
        //画笔设置
        gridPaint = new Paint();
        gridPaint.setAntiAlias(true);
        gridPaint.setColor(gridColor);
        gridPaint.setStrokeWidth(3);
        gridPaint.setStyle(Paint.Style.STROKE);

        valuePaint = new Paint();
        valuePaint.setAntiAlias(true);
        valuePaint.setColor(fillColor);
        valuePaint.setStyle(Paint.Style.FILL);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
    }

    /**
     * Replaces the array read on the next draw without invalidating. It needs at least sides
     * entries, and values from 0 to 1 keep the polygon inside the grid.
     */
    public void setPercent(double[] percents) {
        this.percents = percents;
    }

    /**
     * Same rule as setPercent: at least sides entries, and no redraw is triggered.
     */
    public void setTitles(String[] titles) {
        this.titles = titles;
    }
}
