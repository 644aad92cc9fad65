// Stand-in for SmartTable (com.github.huangyanbin:SmartTable): a small replacement that draws a table's title, column titles and rows of cells on a grid.
package com.bin.david.form.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.bin.david.form.data.CellInfo;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.IDrawFormat;
import com.bin.david.form.data.table.TableData;

import java.util.List;

/**
 * The view is as large as the table; put it in a scrolling parent for big tables. A column with
 * a draw format measures and draws its own cells, others show each value's text.
 */
public class SmartTable<T> extends View {

    private final TableConfig config = new TableConfig();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gridPaint = new Paint();
    private final int padding;
    private TableData<T> tableData;
    private int[] columnWidths = new int[0];
    private int rowHeight;

    public SmartTable(Context context) {
        this(context, null);
    }

    public SmartTable(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Text size and colours are fixed here. The library's SmartTable takes them from font
        // styles set on its TableConfig, which this stub's config does not have.
        textPaint.setTextSize(13 * density);
        textPaint.setColor(Color.parseColor("#333333"));
        gridPaint.setColor(Color.parseColor("#DDDDDD"));
        gridPaint.setStyle(Paint.Style.STROKE);
        padding = (int) (8 * density);
    }

    public TableConfig getConfig() {
        return config;
    }

    public TableData<T> getTableData() {
        return tableData;
    }

    public void setTableData(TableData<T> tableData) {
        this.tableData = tableData;
        for (Column column : tableData.getColumns()) {
            column.fillData(tableData.getT());
        }
        measureTable();
        requestLayout();
        invalidate();
    }

    private int rowCount() {
        int rows = 0;
        for (Column column : tableData.getColumns()) {
            if (column.getDatas() != null) {
                rows = Math.max(rows, column.getDatas().size());
            }
        }
        return rows;
    }

    @SuppressWarnings("unchecked")
    private void measureTable() {
        List<Column> columns = tableData.getColumns();
        columnWidths = new int[columns.size()];
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        rowHeight = (int) (fm.descent - fm.ascent) + padding * 2;
        int rows = rowCount();
        for (int c = 0; c < columns.size(); c++) {
            Column<T> column = columns.get(c);
            int width = config.isShowColumnTitle() ? (int) textPaint.measureText(column.getColumnName()) : 0;
            IDrawFormat<T> format = column.getDrawFormat();
            for (int r = 0; r < rows; r++) {
                if (format != null) {
                    width = Math.max(width, format.measureWidth(column, r, config));
                    rowHeight = Math.max(rowHeight, format.measureHeight(column, r, config) + padding * 2);
                } else {
                    width = Math.max(width, (int) textPaint.measureText(column.format(value(column, r))));
                }
            }
            columnWidths[c] = width + padding * 2;
        }
    }

    private T value(Column<T> column, int row) {
        List<T> datas = column.getDatas();
        return datas == null || row >= datas.size() ? null : datas.get(row);
    }

    private int headerRows() {
        int rows = 0;
        if (tableData.getTableName() != null && !tableData.getTableName().isEmpty()) {
            rows++;
        }
        if (config.isShowColumnTitle()) {
            rows++;
        }
        return rows;
    }

    /**
     * The measured size is the whole table plus one pixel for the closing grid line. Unlike the
     * library's SmartTable, this stub has no zoom, drag or scroll handling of its own.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        for (int w : columnWidths) {
            width += w;
        }
        int height = tableData == null ? 0 : (headerRows() + rowCount()) * rowHeight;
        setMeasuredDimension(resolveSize(width + 1, widthMeasureSpec), resolveSize(height + 1, heightMeasureSpec));
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onDraw(Canvas canvas) {
        if (tableData == null) {
            return;
        }
        List<Column> columns = tableData.getColumns();
        int totalWidth = 0;
        for (int w : columnWidths) {
            totalWidth += w;
        }
        int top = 0;
        if (tableData.getTableName() != null && !tableData.getTableName().isEmpty()) {
            Rect rect = new Rect(0, top, totalWidth, top + rowHeight);
            drawText(canvas, rect, tableData.getTableName());
            top += rowHeight;
        }
        if (config.isShowColumnTitle()) {
            int left = 0;
            for (int c = 0; c < columns.size(); c++) {
                Rect rect = new Rect(left, top, left + columnWidths[c], top + rowHeight);
                drawText(canvas, rect, columns.get(c).getColumnName());
                canvas.drawRect(rect, gridPaint);
                left += columnWidths[c];
            }
            top += rowHeight;
        }
        int rows = rowCount();
        for (int r = 0; r < rows; r++) {
            int left = 0;
            for (int c = 0; c < columns.size(); c++) {
                Column<T> column = columns.get(c);
                Rect rect = new Rect(left, top, left + columnWidths[c], top + rowHeight);
                T value = value(column, r);
                if (column.getDrawFormat() != null) {
                    CellInfo<T> cell = new CellInfo<>();
                    cell.data = value;
                    cell.row = r;
                    cell.col = c;
                    cell.column = column;
                    cell.value = column.format(value);
                    column.getDrawFormat().draw(canvas, rect, cell, config);
                } else {
                    drawText(canvas, rect, column.format(value));
                }
                canvas.drawRect(rect, gridPaint);
                left += columnWidths[c];
            }
            top += rowHeight;
        }
    }

    private void drawText(Canvas canvas, Rect rect, String text) {
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float baseline = rect.centerY() - (fm.ascent + fm.descent) / 2f;
        canvas.drawText(text == null ? "" : text, rect.left + padding, baseline, textPaint);
    }
}
