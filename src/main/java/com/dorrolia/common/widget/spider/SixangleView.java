/*
 * Draws a six-axis radar chart on a fixed hexagonal grid. onMeasure calls layoutPoints to compute
 * five concentric hexagons of grid points from the measured size. onDraw then paints spokes,
 * filled rings, the value polygon and the labels in that order, each layer on top of the previous
 * one. setValues stores six numbers on a 0–10 scale and invalidates, and drawValuePolygon places
 * them on the same angles as the grid. The grid-drawing steps return early until the first measure
 * has filled gridPoints.
 */
package com.dorrolia.common.widget.spider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import com.szxsx.aiscaner.R;

/**
 * 功能描述: 蜘蛛图
 *
 */
public class SixangleView extends View {
    //直线颜色
    private int gridColor = Color.rgb(51, 205, 207);
    // 值域
    CharSequence[] labels;
    /**
     * One value per axis: 10 reaches four fifths of the outer radius, and 0 sits at the center.
     */
    private float[] values = new float[6];
    //设置值域的颜色
    private Paint valuePaint;
    /**
     * Allocated once in init and overwritten on every draw, so onDraw creates no Points for the
     * polygon.
     */
    private Point[] valuePoints;
    //设置圆环的颜色
    private Paint ringPaint;
    //画圆环线
    private Paint gridPaint;
    // 坐标点记录
    private Point[][] gridPoints;
    //画文字
    private Paint textPaint;
    //半径
    private int radius = 250;

    public SixangleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void drawValuePolygon(Canvas canvas) {
        int height = getMeasuredHeight();
        //view的宽度
        int width = getMeasuredWidth();
        //中心点x值
        int px = width / 2;
        //中心点Y值
        int py = height / 2;
        // radius * 4 / 5 uses integer arithmetic. With radius 250 it is 200, so a value of 8 lands
        // 200 × 0.8 = 160 px from the center. The angle expression matches layoutPoints, so value
        // i lies on spoke i.
        for (int i = 0; i < 6; i++) {
            // y
            valuePoints[i].y = py - (int) ((radius * 4 / 5 * (values[i] / 10.0f)) * Math.sin((2 * i + 1) * 0.5235987666666667));
            // x
            valuePoints[i].x = px - (int) ((radius * 4 / 5 * (values[i] / 10.0f)) * Math.cos((2 * i + 1) * 0.5235987666666667));
        }
        Path path = new Path();
        path.moveTo(valuePoints[0].x, valuePoints[0].y);
        path.lineTo(valuePoints[1].x, valuePoints[1].y);
        path.lineTo(valuePoints[2].x, valuePoints[2].y);
        path.lineTo(valuePoints[3].x, valuePoints[3].y);
        path.lineTo(valuePoints[4].x, valuePoints[4].y);
        path.lineTo(valuePoints[5].x, valuePoints[5].y);
        path.close();
        canvas.drawPath(path, valuePaint);
    }

    private void drawRings(Canvas canvas) {
        // gridPoints entries stay null until layoutPoints runs from onMeasure; drawing before that
        // would throw a NullPointerException, so this returns.
        if (gridPoints[0][0] == null) {
            return;
        }
        //第几个圆环
        for (int i = 1; i < 5; i++) {
            // Only rings 1–4 are filled here. Ring 0, the outermost, gets its spokes and dots from
            // drawSpokes.
            Path path = new Path();
            path.moveTo(gridPoints[i][0].x, gridPoints[i][0].y);
            path.lineTo(gridPoints[i][1].x, gridPoints[i][1].y);
            path.lineTo(gridPoints[i][2].x, gridPoints[i][2].y);
            path.lineTo(gridPoints[i][3].x, gridPoints[i][3].y);
            path.lineTo(gridPoints[i][4].x, gridPoints[i][4].y);
            path.lineTo(gridPoints[i][5].x, gridPoints[i][5].y);
            path.close();
            canvas.drawPath(path, ringPaint);
        }
    }

    private void drawSpokes(Canvas canvas) {
        if (gridPoints[0][0] == null) {
            return;
        }
        int centerX = getWidth() / 2;
        int centerY = getHeight() / 2;
        //设置一个小点的大小
        int pointRadius = 10;
        // Seven passes with j % 6 revisit index 0; for the spokes this just redraws the first one.
        for (int j = 0; j < 7; j++) {
            // 这里计算六芒星 因此选择 % 6
            int i = j % 6;
            canvas.drawCircle(gridPoints[0][i].x, gridPoints[0][i].y, pointRadius, gridPaint);
            canvas.drawLine(centerX, centerY, gridPoints[0][i].x, gridPoints[0][i].y, gridPaint);
        }
        for (int i = 1; i < 5; i++) {
            Point last = null;
            // The seventh step returns to point 0 and closes each hexagon. At j == 0 there is no
            // previous point yet, hence the guard below.
            for (int j = 0; j < 7; j++) {
                int k = j % 6;
                Point point = gridPoints[i][k];
                if (j != 0) {
                    canvas.drawLine(last.x, last.y, point.x, point.y, gridPaint);
                }
                last = point;
            }
        }
    }

    private void drawLabels(Canvas canvas) {
        if (gridPoints[0][0] == null) {
            return;
        }
        //每一个值域文本的长度
        float textLength = textPaint.measureText(labels[1].toString());
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // 文本高度
        float textHeight = (int) Math.ceil(fm.descent - fm.ascent) + 2;
        // Each label is placed relative to its outer grid point: 1 centered above, 4 centered
        // below, 2 and 3 to the right, and 0 and 5 to the left with a 15 px gap.
        float textPadding = 5;
        //根据每个点的坐标绘制文字
        canvas.drawText(labels[1].toString(), gridPoints[0][1].x - textLength / 2,
                gridPoints[0][1].y - (int) textPadding - (int) Math.ceil(fm.bottom - fm.leading), textPaint);
        textLength = textPaint.measureText(labels[4].toString());
        canvas.drawText(labels[4].toString(), gridPoints[0][4].x - textLength / 2,
                gridPoints[0][4].y + textHeight, textPaint);

        textLength = textPaint.measureText(labels[2].toString());
        canvas.drawText(labels[2].toString(), gridPoints[0][2].x + 15, gridPoints[0][2].y, textPaint);
        textLength = textPaint.measureText(labels[3].toString());
        canvas.drawText(labels[3].toString(), gridPoints[0][3].x + 15, gridPoints[0][3].y + textHeight / 2, textPaint);
        textLength = textPaint.measureText(labels[0].toString());
        canvas.drawText(labels[0].toString(), gridPoints[0][0].x - 15 - textLength, gridPoints[0][0].y, textPaint);
        textLength = textPaint.measureText(labels[5].toString());
        canvas.drawText(labels[5].toString(), gridPoints[0][5].x - 15 - textLength, gridPoints[0][5].y + textHeight / 2, textPaint);
    }

    private void init(Context context, AttributeSet attrs) {


        // Row 0 is the outer hexagon and row 4 the innermost, as computed in layoutPoints.
        gridPoints = new Point[5][6]; // 6方形
        // 直线  每个点到中心点 和 每个点串成 环形
        gridPaint = new Paint();
        gridPaint.setAntiAlias(true);
        gridPaint.setColor(gridColor);

        ringPaint = new Paint();
        ringPaint.setStyle(Paint.Style.FILL);
        ringPaint.setAntiAlias(true);

        valuePaint = new Paint();
        valuePaint.setStyle(Paint.Style.FILL);
        valuePaint.setAntiAlias(true);

        valuePoints = new Point[6];
        for (int i = 0; i < 6; i++) {
            valuePoints[i] = new Point();
        }


        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.WHITE);
        // The size is in raw pixels, so text does not scale with screen density.
        textPaint.setTextSize(16);
        //直线、自定义颜色
        gridPaint.setColor(context.getResources().getColor(R.color.black));
        //环形、自定义颜色
        ringPaint.setColor(context.getResources().getColor(R.color.cp_theme_gray));
        // These resource colors are applied after the defaults above, so they decide what is
        // drawn.
        valuePaint.setColor(context.getResources().getColor(R.color.colorPrimary));
        labels = context.getResources().getStringArray(R.array.points);

    }

    private void layoutPoints(int width, int height) { // 计算网格各点坐标
        // 居中显示
        int px = width / 2; // 中心坐标
        int py = height / 2;
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // 文本高度
        int textHeight = (int) Math.ceil(fm.descent - fm.ascent) + 2;
        // Leaves room for one text line plus 5 px between the outer ring and the edge, using only
        // the width. For example, width 600 with a text height of 20 gives 300 − 20 − 5 = 275.
        radius = px - textHeight - 5;

        for (int i = 0; i < 5; i++) {
            // With integer division and radius 275, r is 0, 55, 110, 165 and 220, so ring
            // distances from the center are 275, 220, 165, 110 and 55.
            int r = radius / 5 * i;
            for (int j = 0; j < 6; j++) {
                gridPoints[i][j] = new Point();
                // y
                gridPoints[i][j].y = py - (int) ((radius - r) * Math.sin((2 * j + 1) * 0.5235987666666667));
                // x
                gridPoints[i][j].x = px - (int) ((radius - r) * Math.cos((2 * j + 1) * 0.5235987666666667));
            }
        }
    }

    /**
     * A string that is not a float makes Float.valueOf throw NumberFormatException. invalidate
     * schedules onDraw so the polygon picks up the new values.
     */
    public void setValues(String value0, String value1, String value2, String value3, String value4, String value5) {
        values[0] = Float.valueOf(value0);
        values[1] = Float.valueOf(value1);
        values[2] = Float.valueOf(value2);
        values[3] = Float.valueOf(value3);
        values[4] = Float.valueOf(value4);
        values[5] = Float.valueOf(value5);
        this.invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawSpokes(canvas);
        drawRings(canvas);
        // Each call paints over the previous one, so the value polygon covers the filled rings and
        // the labels end up on top.
        drawValuePolygon(canvas);
        drawLabels(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Runs on every measure pass, so gridPoints always matches the current measured size, with
        // fresh Points each time.
        layoutPoints(getMeasuredWidth(), getMeasuredHeight());
    }

}
