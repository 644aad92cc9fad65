package com.telratro.scanbox.activity.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfDictionary;
import com.itextpdf.text.pdf.PdfName;
import com.itextpdf.text.pdf.PdfReader;
import com.telratro.scanbox.filter.PdfExporter;
import com.telratro.scanbox.model.ScanTemplate;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * J14 PDF list, J15 new PDF, J16 viewer, and the PdfExporter rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PdfJobsTest {

    private static File image(int width, int height, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = File.createTempFile("page", ".jpg");
        try (FileOutputStream os = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, os);
        }
        return file;
    }

    private static List<String> images(int count, int width, int height) throws Exception {
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            paths.add(image(width, height, Color.rgb(40 * i, 90, 160)).getPath());
        }
        return paths;
    }

    private static int imagesOn(PdfReader reader, int page) {
        PdfDictionary xObjects = reader.getPageResources(page).getAsDict(PdfName.XOBJECT);
        return xObjects == null ? 0 : xObjects.size();
    }

    @After
    public void resetExporter() {
        PdfExporter.setPageSize(PageSize.A4);
        PdfExporter.setWatermarkEnabled(false);
    }

    /** Grids fill row x col cells a page; cards go two a page, passports one; the page size is the chosen one. */
    @Test
    public void exporterLaysOutTemplatesOnTheChosenPageSize() throws Exception {
        File out = File.createTempFile("out", ".pdf");
        PdfExporter.setPageSize(PageSize.A5);
        PdfExporter.writePdfByType(ScanTemplate.H2_W2, images(5, 40, 30), out.getPath());
        PdfReader grid = new PdfReader(out.getPath());
        assertEquals(2, grid.getNumberOfPages());
        assertEquals(4, imagesOn(grid, 1));
        assertEquals(1, imagesOn(grid, 2));
        Rectangle size = grid.getPageSize(1);
        assertEquals(PageSize.A5.getWidth(), size.getWidth(), 0.1f);
        assertEquals(PageSize.A5.getHeight(), size.getHeight(), 0.1f);

        PdfExporter.setPageSize(PageSize.B4);
        // a portrait photo of a card is turned to lie in the landscape slot
        PdfExporter.writePdfByType(ScanTemplate.ID_CARD, images(3, 30, 40), out.getPath());
        PdfReader cards = new PdfReader(out.getPath());
        assertEquals(2, cards.getNumberOfPages());
        assertEquals(2, imagesOn(cards, 1));
        PdfDictionary card = (PdfDictionary) PdfReader.getPdfObject(cards.getPageResources(1)
                .getAsDict(PdfName.XOBJECT).getAsIndirectObject(new PdfName("img0")));
        assertEquals(40, card.getAsNumber(PdfName.WIDTH).intValue());
        assertEquals(PageSize.B4.getWidth(), cards.getPageSize(1).getWidth(), 0.1f);

        PdfExporter.writePdfByType(ScanTemplate.PASSPORT, images(2, 30, 40), out.getPath());
        assertEquals(2, new PdfReader(out.getPath()).getNumberOfPages());
    }

    /** The watermark is drawn in STSong-Light with opacity 1 - alpha/255. */
    @Test
    public void watermarkUsesTheChosenOpacity() throws Exception {
        File out = File.createTempFile("out", ".pdf");
        PdfExporter.setWatermark("仅供办理", new BaseColor(Color.RED), 20, 51);
        PdfExporter.setWatermarkEnabled(true);
        PdfExporter.writePdfByType(ScanTemplate.H1_W2, images(1, 40, 30), out.getPath());
        PdfReader reader = new PdfReader(out.getPath());
        PdfDictionary states = reader.getPageResources(1).getAsDict(PdfName.EXTGSTATE);
        List<Float> opacities = new ArrayList<>();
        for (PdfName key : states.getKeys()) {
            opacities.add(states.getAsDict(key).getAsNumber(PdfName.ca).floatValue());
        }
        assertTrue(opacities.toString(), opacities.contains(0.8f));
        assertTrue(reader.getPageResources(1).getAsDict(PdfName.FONT).toString(),
                new String(reader.getPageContent(1), "ISO-8859-1").contains("/F1 20 Tf"));
    }
}
