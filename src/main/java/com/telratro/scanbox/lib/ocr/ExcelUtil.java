/*
 * Wraps Apache POI to read, print, convert and save spreadsheets. getWorkbook picks the xls or
 * xlsx reader from the file name, and parseExcel prints every sheet to standard output.
 * saveXlsxDataToXls decodes base64 xlsx bytes, parses them, copies them through convertXlsxToXls
 * into a new xls workbook and writes that to a path. saveXlsxDataToXlsx writes the decoded bytes
 * unchanged. The class holds no state; callers use the single INSTANCE.
 */
package com.telratro.scanbox.lib.ocr;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.ss.util.CellRangeAddressBase;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The private constructor and the static INSTANCE make this a stateless singleton.
 */
public final class ExcelUtil {

    private ExcelUtil() {
    }

    @NotNull
    public final HSSFWorkbook convertXlsxToXls(@NotNull final XSSFWorkbook source) {
        Intrinsics.checkNotNullParameter(source, "source");
        // The copy is built in memory, and the caller decides where to write it.
        HSSFWorkbook xlsWorkbook = new HSSFWorkbook();

        // 获取原版表格中的工作簿的数量
        int numberOfSheets = source.getNumberOfSheets();
        // DataFormatter renders each cell as its formatted display text, so a number styled as a
        // percentage arrives as text such as "50%", not as a number.
        DataFormatter formatter = new DataFormatter();
        // 将遍历工作簿
        for (int k = 0; k < numberOfSheets; k++) {
            // 获取sheet的名称
            source.getSheetName(k);
            // 循环获取原表格的第k张工作簿
            XSSFSheet sheet = source.getSheetAt(k);
            // 基于原表的工作簿名称，创建新的工作簿
            HSSFSheet xlsSheet = xlsWorkbook.createSheet(sheet.getSheetName());
            // getLastRowNum is a zero-based index, so a last row at index 4 gives 5 rows, and
            // missing rows before it are still counted.
            int rows = sheet.getLastRowNum() + 1;      // 获取工作簿中的行数
            System.out.println("Total number of rows:" + rows);
            // getLastCellNum is one more than the row's last cell index, so a first row with cells
            // A to C gives 3 columns.
            Row tempRow = sheet.getRow(sheet.getFirstRowNum());
            // The column count comes only from the first row that exists (0 in an empty sheet).
            // Cells to the right of that width in later rows are not copied.
            short cells = tempRow == null ? 0 : tempRow.getLastCellNum();   // 获取第一行中的单元格的数量
            System.out.println("Total number of columns:" + cells);
            for (int i = 0; i < rows; i++) {      // 循环遍历每一行
                Row row = sheet.getRow(i);
                // A row is created for every index, even where the source row is missing, so the
                // copy has the same row numbering; HSSF rejects rows past 65535 and columns past
                // 255.
                HSSFRow xlsRow = xlsSheet.createRow(i);
                for (int j = 0; j < cells; j++) {  // 对于某一个特定的行，遍历它的每一个单元格
                    // A missing row or cell is null and is left empty in the copy.
                    Cell cell = row == null ? null : row.getCell(j);      // 获取单元格
                    if (cell != null && !Intrinsics.areEqual("", cell.toString()) || cell != null) {
                        HSSFCell xlsCell = xlsRow.createCell(j);
                        // Every cell is copied as the text it shows (numbers too) into the new sheet.
                        xlsCell.setCellValue(formatter.formatCellValue(cell));
                    }
                }
                System.out.println();
            }
            // 如果该工作簿中含有合并区域，则遍历处理
            int numMergedRegions = sheet.getNumMergedRegions();
            for (int j = 0; j < numMergedRegions; j++) {
                CellRangeAddress region = sheet.getMergedRegion(j);

                // Only areas spanning more than one cell pass; for example, rows 0 to 0 and
                // columns 0 to 2 give a column difference of 2 and are copied.
                if (region.getLastRow() - region.getFirstRow() != 0
                        || region.getLastColumn() - region.getFirstColumn() != 0) {
                    System.out.println("merge area "
                            + region.getFirstRow() + "," + region.getFirstColumn()
                            + " / " + region.getLastRow() + ", " + region.getLastColumn());

                    new CellRangeAddress(region.getFirstRow(),
                            region.getLastRow(), region.getFirstColumn(), region.getLastColumn());
                    // The source region's bounds are reused as they are, so they must fit the xls
                    // row and column limits.
                    xlsSheet.addMergedRegion(region);
                }

            }
            System.out.println("\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014sheet" + (k + 1)
                    + " processing ends\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014");
        }

        return xlsWorkbook;
    }

    /**
     * 获取一个Workbook
     *
     * @param file 一个Excel表格的File
     */
    @Nullable
    public final Workbook getWorkbook(@NotNull final File file) throws IOException {
        // The extension match is case-sensitive, so "a.XLS" fits neither branch and null is
        // returned.
        Intrinsics.checkNotNullParameter(file, "file");
        Workbook workbook = null;
        FileInputStream fileInputStream = new FileInputStream(file);
        String fileName = file.getName();
        Intrinsics.checkNotNullExpressionValue(fileName, "file.getName()");
        // A name ending in "xlsx" ends in "lsx", not "xls", so the two branches never both match.
        if (StringsKt.endsWith(fileName, "xls", false)) {
            workbook = new HSSFWorkbook(fileInputStream);// 用Apache的POI操作Office
            System.out.println("Excel file type:xls");
        } else if (StringsKt.endsWith(file.getName(), "xlsx", false)) {
            workbook = new XSSFWorkbook(fileInputStream);
            System.out.println("Excel file type:xlsx");
        }
        // The result is null for any other extension, so callers must check it before use.
        return workbook;
    }

    public final void outputToXls(@NotNull final Workbook workbook,
                                  @NotNull final File output) throws IOException {
        Intrinsics.checkNotNullParameter(workbook, "workbook");
        Intrinsics.checkNotNullParameter(output, "output");
        // FileOutputStream truncates an existing file, and the bytes written are in whatever
        // format the given workbook has.
        FileOutputStream fileOutputStream = new FileOutputStream(output);// 用来将编辑好的表单写入磁盘文件
        workbook.write(fileOutputStream);// 将编辑好的表格保存到本地
        fileOutputStream.flush();
        fileOutputStream.close();
    }

    /**
     * Only prints; the workbook is not changed.
     */
    public final void parseExcel(@NotNull final Workbook workbook) {
        Intrinsics.checkNotNullParameter(workbook, "workbook");
        // 获取工作簿的数量
        int numberOfSheets = workbook.getNumberOfSheets();

        // 开始遍历工作簿
        for (int k = 0; k < numberOfSheets; k++) {
            System.out.println("\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014Start processing sheet" + (k + 1)
                    + "\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014");
            // 获取sheet的名称
            String sheetName = workbook.getSheetName(k);
            System.out.println("Name of sheet" + (k + 1) + ":" + sheetName);
            // 循环获取第k张工作簿
            Sheet sheet = workbook.getSheetAt(k);
            Intrinsics.checkNotNullExpressionValue(sheet, "sheet");
            // As in the conversion method, the row count is the last index plus one, so missing
            // rows print as lines of "null".
            int rows = sheet.getLastRowNum() + 1;      // 获取工作簿中的行数
            System.out.println("Total number of rows:" + rows);
            Row tempRow = sheet.getRow(sheet.getFirstRowNum());
            // As in the conversion method, the width of the first row that exists limits every row
            // that is printed.
            short cells = tempRow == null ? 0 : tempRow.getLastCellNum();   // 获取第一行中的单元格的数量
            System.out.println("Total number of columns:" + cells);
            for (int i = 0; i < rows; i++) {      // 循环遍历每一行
                Row row = sheet.getRow(i);
                for (int j = 0; j < cells; j++) {  // 对于某一个特定的行，遍历它的每一个单元格
                    Cell cell = row == null ? null : row.getCell(j);      // 获取单元格
                    // Empty and missing cells (and those of a missing row) print as "null" so that
                    // columns stay aligned in the output.
                    if (cell == null || Intrinsics.areEqual("", cell.toString())) {
                        System.out.print("null ");
                    } else {
                        System.out.print(cell.toString() + ' ');
                    }
                }
                System.out.println();
            }

            // 如果该工作簿中含有合并区域，则遍历处理
            int numMergedRegions = sheet.getNumMergedRegions();
            for (int j = 0; j < numMergedRegions; j++) {
                // Regions are printed but not changed, with the same more-than-one-cell test as
                // the conversion method.
                CellRangeAddressBase region = sheet.getMergedRegion(j);

                if (region.getLastRow() - region.getFirstRow() != 0
                        || region.getLastColumn() - region.getFirstColumn() != 0) {
                    System.out.println("merge area "
                            + region.getFirstRow() + "," + region.getFirstColumn()
                            + " / " + region.getLastRow() + ", " + region.getLastColumn());
                }

            }
            System.out.println("\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014sheet" + (k + 1)
                    + " processing ends\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014");
        }
    }

    /**
     * 将base64编码的xlsx数据保存成xls文件
     *
     * @param data 经过base64编码的xlsx数据
     * @param path 需要保存的文件路径
     * @throws IOException
     */
    public final void saveXlsxDataToXls(@NotNull final String data,
                                        @NotNull final String path) throws IOException {
        Intrinsics.checkNotNullParameter(data, "data");
        Intrinsics.checkNotNullParameter(path, "path");

        // android.util.Base64 throws IllegalArgumentException on bad padding, before any file is
        // opened.
        byte[] bytes = Base64.decode(data, Base64.DEFAULT);

        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bytes);

        // The whole workbook is parsed in memory, and bytes that are not an xlsx package make this
        // constructor throw before the output file is created.
        XSSFWorkbook myXlsxWorkbook = new XSSFWorkbook(byteArrayInputStream);

        // 将xlsx文件映射并转换成xls文件
        HSSFWorkbook myXlsWorkbook = convertXlsxToXls(myXlsxWorkbook); // 映射

        // Any existing file at path is overwritten with the converted xls workbook.
        FileOutputStream fileOutputStream = new FileOutputStream(new File(path));
        myXlsWorkbook.write(fileOutputStream);// 将编辑好的表格保存到本地
        fileOutputStream.flush();
        fileOutputStream.close();
    }

    /**
     * The decoded bytes are copied unparsed, so nothing checks that they really form an xlsx file.
     */
    public final void saveXlsxDataToXlsx(@NotNull final String data,
                                         @NotNull final String path) throws IOException {
        Intrinsics.checkNotNullParameter(data, "data");
        Intrinsics.checkNotNullParameter(path, "path");

        byte[] bytes = Base64.decode(data, Base64.DEFAULT);
        int byteread = 0;
        FileOutputStream fs = new FileOutputStream(path);

        ByteArrayInputStream inStream = new ByteArrayInputStream(bytes);
        byte[] buffer = new byte[1024];
        // read returns -1 only at the end, so 2500 bytes are written as 1024, 1024 and 452 before
        // the loop stops.
        while ((byteread = inStream.read(buffer)) >= 0) {
            fs.write(buffer, 0, byteread);
        }
        inStream.close();
        fs.close();
    }

    @NotNull
    public static final  ExcelUtil INSTANCE;

    static {
        // The instance is created when the class loads; the class has no fields for calls to
        // share.
        INSTANCE = new ExcelUtil();
    }
}
