// Stand-in for SmartTable (com.github.huangyanbin:SmartTable): a table built from a two-dimensional array, one inner array per column.
package com.bin.david.form.data.table;

import com.bin.david.form.core.SmartTable;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.IDrawFormat;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ArrayTableData<T> extends TableData<T> {

    private ArrayTableData(String tableName, List<T> t, List<Column> columns) {
        super(tableName, t, columns);
    }

    /** Turns rows (data[row][col]) into columns (data[col][row]); short rows leave nulls. */
    @SuppressWarnings("unchecked")
    public static <T> T[][] transformColumnArray(T[][] rowArray) {
        if (rowArray == null || rowArray.length == 0) {
            return rowArray;
        }
        int columns = 0;
        for (T[] row : rowArray) {
            if (row != null) {
                columns = Math.max(columns, row.length);
            }
        }
        Class<?> cellType = rowArray.getClass().getComponentType().getComponentType();
        T[][] result = (T[][]) Array.newInstance(cellType, columns, rowArray.length);
        for (int r = 0; r < rowArray.length; r++) {
            if (rowArray[r] == null) {
                continue;
            }
            for (int c = 0; c < rowArray[r].length; c++) {
                result[c][r] = rowArray[r][c];
            }
        }
        return result;
    }

    /** data[col][row]; titleNames may be null for untitled columns. */
    public static <T> ArrayTableData<T> create(String tableName, String[] titleNames, T[][] data,
                                               IDrawFormat<T> drawFormat) {
        List<Column> columns = new ArrayList<>();
        for (int i = 0; i < data.length; i++) {
            Column<T> column = new Column<>(titleNames == null ? "" : titleNames[i], null, drawFormat);
            column.setDatas(Arrays.asList(data[i]));
            columns.add(column);
        }
        List<T> rows = data.length == 0 ? new ArrayList<>() : new ArrayList<>(Arrays.asList(data[0]));
        return new ArrayTableData<>(tableName, rows, columns);
    }

    /** The same without column titles. */
    public static <T> ArrayTableData<T> create(SmartTable<T> table, String tableName, T[][] data,
                                               IDrawFormat<T> drawFormat) {
        table.getConfig().setShowColumnTitle(false);
        return create(tableName, null, data, drawFormat);
    }
}
