/*
 * Loads a workbook on a background thread and later renders one sheet into a SmartTable. showFile
 * opens the file while a progress indicator shows, then on the UI thread stores the workbook and
 * passes its sheet names to the callback. showAtPosition reads that stored workbook, so a load
 * must complete first, and it writes to the table that attach supplied.
 */
package com.telratro.scanbox.widget.excel;

import android.app.Activity;

import com.bin.david.form.core.SmartTable;
import com.bin.david.form.data.table.ArrayTableData;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.telratro.scanbox.lib.ocr.ExcelUtil;

import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows an Excel file in the attached SmartTable: showFile reads the workbook in the background
 * (a loading indicator shows meanwhile; dismissible lets the user close it) and reports the sheet
 * names; showAtPosition draws one sheet, a table row per sheet row.
 */
public class SheetPopup {
    private SmartTable<TableRowData> table;
    private SheetLoadCallback loadCallback;
    /**
     * This value is read when showFile builds the indicator, so it must be set before that call to
     * take effect.
     */
    private boolean dismissible = true;
    private Workbook workbook;

    public void attach(Activity activity, SmartTable<TableRowData> table) {
        this.table = table;
    }

    public void setLoadCallback(SheetLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    public void setDismissible(boolean dismissible) {
        this.dismissible = dismissible;
    }

    public void showFile(Activity activity, String path) {
        KProgressHUD hud = KProgressHUD.create(activity).setLabel("正在加载表格...").setCancellable(dismissible).show();
        new Thread(() -> {
            Workbook book = null;
            // The list stays empty if opening fails or getWorkbook returns null, and the callback
            // still receives that empty list.
            List<String> sheets = new ArrayList<>();
            try {
                book = ExcelUtil.INSTANCE.getWorkbook(new File(path));
                for (int i = 0; book != null && i < book.getNumberOfSheets(); i++) {
                    sheets.add(book.getSheetName(i));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            Workbook loaded = book;
            activity.runOnUiThread(() -> {
                hud.dismiss();
                // The workbook is set on the UI thread after the load; a failed load stores null,
                // replacing any earlier workbook.
                workbook = loaded;
                if (loadCallback != null) {
                    loadCallback.onSheetsLoaded(sheets);
                }
            });
        }).start();
    }

    public void showAtPosition(Activity activity, int index) {
        Sheet sheet = workbook.getSheetAt(index);
        DataFormatter formatter = new DataFormatter();
        // Rows span indexes 0 to getLastRowNum, so a sheet whose last row index is 4 gives 5 rows;
        // a missing row becomes an empty array.
        TableRowData[][] rows = new TableRowData[sheet.getLastRowNum() + 1][];
        for (int r = 0; r < rows.length; r++) {
            Row row = sheet.getRow(r);
            // getLastCellNum is one past the last cell index and is -1 for a row with no cells, so
            // Math.max clamps that case to a width of zero.
            int width = row == null ? 0 : Math.max(0, row.getLastCellNum());
            rows[r] = new TableRowData[width];
            for (int c = 0; c < width; c++) {
                rows[r][c] = new TableRowData(formatter.formatCellValue(row.getCell(c)));
            }
        }
        table.setTableData(ArrayTableData.create(table, sheet.getSheetName(),
                ArrayTableData.transformColumnArray(rows), null));
    }
}
