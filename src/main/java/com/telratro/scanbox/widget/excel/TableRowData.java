package com.telratro.scanbox.widget.excel;

/**
 * One cell of a sheet row as the table shows it: the cell's text.
 */
public class TableRowData {
    private final String text;

    public TableRowData(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        // Returns the stored text unchanged, which is empty for blank cells.
        return text;
    }
}
