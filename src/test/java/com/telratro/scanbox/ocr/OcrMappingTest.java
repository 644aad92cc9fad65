/*
 * Robolectric tests of the OCR mapping rules. Every EScanPictureType action must name a response
 * struct in the struct package that carries a text, key-value or table annotation. A raw text
 * result and a raw vehicle-licence result are parsed by OcrInfoHelper, then parsed again from
 * their own toJson form, and both forms must give equal text or key-values. Last, an in-memory
 * xlsx workbook is processed by parseExcel, Base64-encoded, converted by ExcelUtil to an .xls
 * file, and read back with HSSF.
 */
package com.telratro.scanbox.ocr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.telratro.scanbox.lib.ocr.EOcrInfoType;
import com.telratro.scanbox.lib.ocr.EScanPictureType;
import com.telratro.scanbox.lib.ocr.ExcelUtil;
import com.telratro.scanbox.lib.ocr.OcrData;
import com.telratro.scanbox.lib.ocr.OcrInfo;
import com.telratro.scanbox.lib.ocr.OcrKeyValue;
import com.telratro.scanbox.lib.ocr.annotation.OcrKeyValues;
import com.telratro.scanbox.lib.ocr.annotation.OcrTable;
import com.telratro.scanbox.lib.ocr.annotation.OcrText;
import com.telratro.scanbox.ocr.mapper.OcrInfoHelper;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

/**
 * The rules the OCR tab rests on: action to struct class, text / key-value mapping of a cloud OCR
 * result, the stored-info round trip, and the xlsx to xls export of a table result.
 */
@RunWith(RobolectricTestRunner.class)
public class OcrMappingTest {

    @Test
    public void everyScanTypeFindsAnAnnotatedResponseStruct() throws Exception {
        for (EScanPictureType type : EScanPictureType.values()) {
            // The struct class name is the scan type's action plus "Response". If that class does
            // not exist, Class.forName throws and the test fails.
            Class<?> c = Class.forName("com.telratro.scanbox.lib.ocr.struct." + type.getOcrAction() + "Response");
            // The assertion message is the scan type's name, so a failure shows which type lacks
            // an annotation.
            assertTrue(type.name(), c.isAnnotationPresent(OcrText.class)
                    || c.isAnnotationPresent(OcrKeyValues.class) || c.isAnnotationPresent(OcrTable.class));
        }
    }

    @Test
    public void textResultParsesToLinesAndSurvivesStoring() {
        // Two detections: one with escaped quotes and a trailing space, one with angle brackets.
        // Both must come back with the JSON escapes undone.
        String result = "{\"TextDetections\":[{\"DetectedText\":\"第一行 \\\"引号\\\"\"},"
                + "{\"DetectedText\":\"<第二行>\"}],\"Angel\":0.5,\"RequestId\":\"r1\"}";
        // Both info type and stored JSON are null here, so the info is built from the raw result
        // alone.
        OcrInfo info = OcrInfoHelper.parseOcrInfo(new OcrData(EScanPictureType.GeneralBasicOCR, result, null, null));
        assertEquals(EOcrInfoType.OCR_TEXT, info.getOcrInfoType());
        String text = OcrInfoHelper.getText(info);
        // Every line, including the last, ends with a newline.
        assertEquals("第一行 \"引号\"\n<第二行>\n", text);

        // The stored form passes the type and toJson of the first parse, and must give back the
        // same text.
        OcrInfo stored = OcrInfoHelper.parseOcrInfo(new OcrData(EScanPictureType.GeneralBasicOCR, result,
                EOcrInfoType.OCR_TEXT, OcrInfoHelper.toJson(info)));
        assertEquals(text, OcrInfoHelper.getText(stored));
    }

    @Test
    public void cardResultMapsEachLabelledFieldOnceAndSurvivesStoring() {
        // 11 front fields and 10 back fields, with every back value empty.
        String result = "{\"FrontInfo\":{\"PlateNo\":\"京A12345\",\"VehicleType\":\"小型轿车\",\"Owner\":\"张三\","
                + "\"Address\":\"北京\",\"UseCharacter\":\"非营运\",\"Model\":\"M1\",\"Vin\":\"V1\",\"EngineNo\":\"E1\","
                + "\"RegisterDate\":\"2020-01-01\",\"IssueDate\":\"2020-01-02\",\"Seal\":\"北京交警\"},"
                + "\"BackInfo\":{\"PlateNo\":\"\",\"FileNo\":\"\",\"AllowNum\":\"\",\"TotalMass\":\"\",\"CurbWeight\":\"\","
                + "\"LoadQuality\":\"\",\"ExternalSize\":\"\",\"Marks\":\"\",\"Record\":\"\",\"TotalQuasiMass\":\"\"},"
                + "\"RequestId\":\"r2\"}";
        OcrInfo info = OcrInfoHelper.parseOcrInfo(
                new OcrData(EScanPictureType.VehicleLicenseOCRFront, result, null, null));
        assertEquals(EOcrInfoType.OCR_KEY_VALUE, info.getOcrInfoType());
        List<OcrKeyValue> values = (List<OcrKeyValue>) info.getData();
        // All 21 fields are listed, including the empty back ones.
        assertEquals(11 + 10, values.size());
        assertEquals(values, OcrInfoHelper.getKeyValues(info));
        List<String> owners = new ArrayList<>();
        for (OcrKeyValue kv : values) {
            // Only one entry may carry the owner label, even though the front and back sections
            // are mapped separately.
            if (kv.getLabel().equals("所有人")) owners.add(kv.getValue());
        }
        assertEquals(Collections.singletonList("张三"), owners);

        OcrInfo stored = OcrInfoHelper.parseOcrInfo(new OcrData(EScanPictureType.VehicleLicenseOCRFront, result,
                EOcrInfoType.OCR_KEY_VALUE, OcrInfoHelper.toJson(info)));
        assertEquals(values, OcrInfoHelper.getKeyValues(stored));
    }

    @Test
    public void tableDataExportsToXls() throws Exception {
        XSSFWorkbook xlsx = new XSSFWorkbook();
        XSSFSheet sheet = xlsx.createSheet("表1");
        // The first sheet is a plain 2 x 2 table of text cells.
        sheet.createRow(0).createCell(0).setCellValue("名称");
        sheet.getRow(0).createCell(1).setCellValue("数量");
        sheet.createRow(1).createCell(0).setCellValue("纸");
        sheet.getRow(1).createCell(1).setCellValue("3");
        // No first row, a blank row, a missing cell and a number.
        XSSFSheet gaps = xlsx.createSheet("表2");
        gaps.createRow(1).createCell(0).setCellValue("笔");
        // A numeric cell; after the export it must read back as the string "5".
        gaps.getRow(1).createCell(1).setCellValue(5);
        gaps.createRow(3).createCell(1).setCellValue("尺");
        ExcelUtil.INSTANCE.parseExcel(xlsx);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        xlsx.write(bytes);
        File out = File.createTempFile("table", ".xls");

        // The export takes the xlsx bytes as a Base64 string and writes the .xls to the given
        // path.
        ExcelUtil.INSTANCE.saveXlsxDataToXls(Base64.getEncoder().encodeToString(bytes.toByteArray()), out.getPath());

        try (FileInputStream in = new FileInputStream(out)) {
            HSSFWorkbook book = new HSSFWorkbook(in);
            HSSFSheet xls = book.getSheet("表1");
            assertEquals("数量", xls.getRow(0).getCell(1).getStringCellValue());
            assertEquals("纸", xls.getRow(1).getCell(0).getStringCellValue());
            assertEquals("5", book.getSheet("表2").getRow(1).getCell(1).getStringCellValue());
            // Row 3 is kept at its own index even though rows 0 and 2 do not exist and column 0 is
            // missing.
            assertEquals("尺", book.getSheet("表2").getRow(3).getCell(1).getStringCellValue());
        }
    }
}
