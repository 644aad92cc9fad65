// Stand-in for SmartTable (com.github.huangyanbin:SmartTable): one cell handed to a draw format.
package com.bin.david.form.data;

import com.bin.david.form.data.column.Column;

public class CellInfo<T> {

    public T data;
    public int row;
    public int col;
    public Column<T> column;
    public String value;
}
