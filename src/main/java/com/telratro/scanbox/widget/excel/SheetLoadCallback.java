package com.telratro.scanbox.widget.excel;

import java.util.List;

/**
 * Told the sheet names of the workbook SheetPopup has read; an unreadable file gives an empty
 * list.
 */
public interface SheetLoadCallback {
    /**
     * Called on the UI thread, after the loading indicator is dismissed.
     */
    void onSheetsLoaded(List<String> sheets);
}
