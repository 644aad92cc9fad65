/*
 * Lays out image files on PDF pages with iText and draws a white background and an optional tiled
 * watermark on every page. writePdfByType maps a scan template to one of three layouts: a
 * row-by-column grid, one centered image per page at a physical size, or two images per page
 * around the horizontal centerline. Each writer opens a zero-margin document at the current
 * pageSize, registers WatermarkDrawer as its page event, and places images at absolute coordinates
 * measured from the bottom-left. Page size and watermark settings are static and shared by every
 * export, so they must be set before writing.
 */
package com.telratro.scanbox.filter;

import com.telratro.scanbox.model.ScanTemplate;

import com.itextpdf.text.PageSize;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.Document;
import com.itextpdf.text.Image;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfGState;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

public class PdfExporter {

    /**
     * Page size used by every writer: A4, 595x842 points, until setPageSize replaces it.
     */
    private static Rectangle pageSize = PageSize.A4;

    /**
     * 生成 row x col 的网格式pdf
     * 所有页面遵循相同的网络布局方式
     */
    public static void writeGridPdf(List<String> imgPaths, String outPath, int row, int col) {
        try (FileOutputStream out = new FileOutputStream(new File(outPath))) {
            Rectangle pageRect = new Rectangle(pageSize);
            pageRect.setBackgroundColor(new com.itextpdf.text.BaseColor(0,0,0,0));
            Document document = new Document(pageRect, 0, 0, 0, 0);
            PdfWriter.getInstance(document, out).setPageEvent(new WatermarkDrawer());
            document.open();

            // Cells share 30-point gutters, the outer edges included; on A4 with 2 rows and 2
            // columns each cell is (595-90)/2 = 252.5 wide and (842-90)/2 = 376 tall.
            int margin = 30;
            float availableWidth = pageRect.getWidth() - margin * (col + 1);
            float availableHeight = pageRect.getHeight() - margin * (row + 1);
            float imgUnitHeight = availableHeight / row;
            float imgUnitWidth = availableWidth / col;
            for (int i = 0; i < imgPaths.size(); i++) {
                String path = imgPaths.get(i);
                // Position on the current page; a new page starts every row*col images, so with 5
                // images in a 2x2 grid the fifth goes to the top-left of a second page.
                int innerIndex = i % (row * col);
                // pre page handle
                if (innerIndex == 0) {
                    document.newPage();
                }

                // image
                Image image = Image.getInstance(path);
                image.scaleToFit(imgUnitWidth, imgUnitHeight);
                float translateX = margin + (imgUnitWidth + margin) * (innerIndex % col);
                translateX += (imgUnitWidth - image.getScaledWidth()) / 2;
                // PDF y grows upward, so the cell bottom is measured down from the top; in the 2x2
                // example image 3 (column 1, row 1) gets x = 30 + 282.5 = 312.5 and y = 842 -
                // 406*2 = 30 before it is centered in its cell.
                float translateY = pageRect.getHeight() - (margin + imgUnitHeight) * (innerIndex / col + 1);
                translateY += (imgUnitHeight - image.getScaledHeight()) / 2;

                image.setAbsolutePosition(translateX, translateY);
                document.add(image);
            }

            document.close();
        } catch (Exception e) {
            // Any exception, such as an unreadable image path, is printed and the method returns
            // normally, so the caller gets no signal.
            e.printStackTrace();
        }
    }

    /**
     * 生成一页1张铺满的pdf
     * 所有页面遵循铺满1张的布局方式
     */
    public static void writeFullPagePdf(List<String> imgPaths, String outPath, int imgWidth, int imgHeight) {
        try (FileOutputStream out = new FileOutputStream(new File(outPath))) {
            Rectangle pageRect = new Rectangle(pageSize);
            pageRect.setBackgroundColor(new com.itextpdf.text.BaseColor(0,0,0,0));
            Document document = new Document(pageRect, 0, 0, 0, 0);
            PdfWriter.getInstance(document, out).setPageEvent(new WatermarkDrawer());
            document.open();

            for (String imgPath : imgPaths) {
                document.newPage();

                // Millimetres times points per millimetre; the image is stretched to exactly this
                // box whatever its aspect ratio, so a 125x176 passport page on A4 becomes about
                // 354x499 points placed at about (120, 172).
                float targetWidth = imgWidth * computeScale(pageRect);
                float targetHeight = imgHeight * computeScale(pageRect);

                // image
                Image image = Image.getInstance(imgPath);
                image.scaleAbsoluteWidth(targetWidth);
                image.scaleAbsoluteHeight(targetHeight);
                // move to center after scaling
                image.setAbsolutePosition((pageRect.getWidth() - targetWidth) / 2,
                        (pageRect.getHeight() - targetHeight) / 2);
                document.add(image);
            }

            document.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 按页面宽度(毫米)换算每毫米对应的点数
    private static float computeScale(Rectangle pageRect) {
        // Points per millimetre from the page's width in millimetres: A4 gives 595/210 ≈ 2.833,
        // and any unlisted size uses 2.835. A page matching either dimension of a listed size
        // counts, and a later match overwrites an earlier one.
        float scaleFactor = 2.835f;
        if (pageRect.getWidth() == PageSize.A3.getWidth() || pageRect.getHeight() == PageSize.A3.getHeight()) {
            scaleFactor = pageRect.getWidth() / 297.0f;
        }
        if (pageRect.getWidth() == PageSize.A4.getWidth() || pageRect.getHeight() == PageSize.A4.getHeight()) {
            scaleFactor = pageRect.getWidth() / 210f;
        }
        if (pageRect.getWidth() == PageSize.A5.getWidth() || pageRect.getHeight() == PageSize.A5.getHeight()) {
            scaleFactor = pageRect.getWidth() / 148f;
        }
        if (pageRect.getWidth() == PageSize.B4.getWidth() || pageRect.getHeight() == PageSize.B4.getHeight()) {
            scaleFactor = pageRect.getWidth() / 250f;
        }
        if (pageRect.getWidth() == PageSize.B5.getWidth() || pageRect.getHeight() == PageSize.B5.getHeight()) {
            scaleFactor = pageRect.getWidth() / 176f;
        }

        return scaleFactor;
    }

    /**
     * 生成每页可以布局两张图片的pdf
     * 所有页面遵循此布局方式
     *
     * 算法：
     * 1. 在顶部区域水平居中图片
     * 2. 算好宽度和间隔，重复进行步骤1
     */
    public static void writeTwoUpPdf(List<String> imgPaths, String outPath, int imgWidth, int imgHeight) {
        try (FileOutputStream out = new FileOutputStream(new File(outPath))) {
            Rectangle pageRect = new Rectangle(pageSize);
            pageRect.setBackgroundColor(new com.itextpdf.text.BaseColor(0,0,0,0));
            Document document = new Document(pageRect, 0, 0, 0, 0);
            PdfWriter.getInstance(document, out).setPageEvent(new WatermarkDrawer());
            document.open();

            // Computed once, since every image in this layout gets the same size; a 90x57 mm card
            // on A4 becomes about 255x161.5 points.
            float targetWidth = imgWidth * computeScale(pageRect);
            float targetHeight = imgHeight * computeScale(pageRect);

            for (int i = 0; i < imgPaths.size(); i++) {
                Image image;
                // Even indexes open a new page and sit with their bottom 30 points above the
                // centerline; odd indexes sit with their top 30 points below it, leaving a
                // 60-point gap. Each path goes through ImageFileUtils.prepareImage before loading.
                if (i % 2 == 0) {
                    document.newPage();
                    image = Image.getInstance(com.telratro.scanbox.filter.ImageFileUtils
                            .prepareImage(imgPaths.get(i)));

                    image.scaleAbsoluteWidth(targetWidth);// 确定宽度
                    image.scaleAbsoluteHeight(targetHeight);// 确定高度
                    // 向下平移的距离为 Y轴的中线距离 + 间隔
                    int spacing = 30;
                    image.setAbsolutePosition((pageRect.getWidth() - targetWidth) / 2,
                            pageRect.getHeight() / 2 + spacing);
                } else {
                    image = Image.getInstance(com.telratro.scanbox.filter.ImageFileUtils
                            .prepareImage(imgPaths.get(i)));
                    image.scaleAbsoluteWidth(targetWidth);// 确定宽度
                    image.scaleAbsoluteHeight(targetHeight);// 确定高度
                    // 向上平移的距离为Y轴的中线距离 - 图片高度 - 间隔
                    int spacing = 30;
                    image.setAbsolutePosition((pageRect.getWidth() - targetWidth) / 2,
                            pageRect.getHeight() / 2 - targetHeight - spacing);
                }
                document.add(image);
            }

            document.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void writePdfByType(ScanTemplate template,  List<String> imgPaths, String outPath) {
        // These defaults matter only for grid templates, which do not use them.
        int imgWidth = 1;
        int imgHeight = 1;
        boolean isGridLayout = true;
        boolean isFullPage = false;
        // Card templates use the two-up layout with their size in millimetres, PASSPORT and HKB
        // get one image per page, and every other template uses the grid.
        switch (template) {
            case ID_CARD:
                isGridLayout = false;
                imgWidth = 90;
                imgHeight = 57;
                break;
            case BANK_CARD:
                isGridLayout = false;
                imgWidth = 90;
                imgHeight = 57;
                break;
            case DRIVER:
                isGridLayout = false;
                imgWidth = 88;
                imgHeight = 60;
                break;
            case CAR:
                isGridLayout = false;
                imgWidth = 88;
                imgHeight = 60;
                break;
            case PASSPORT:
                isGridLayout = false;
                isFullPage = true;
                imgWidth = 125;
                imgHeight = 176;
                break;
            case HKB:
                isGridLayout = false;
                isFullPage = true;
                imgWidth = 148;
                imgHeight = 216;
                break;
            default: // consider the label name as <row>x<column> string
                break;
        }

        if (isGridLayout) {
            // get the row and col numbers
            int row = 1;
            int col = 1;
            // A label such as 2x3 gives 2 rows and 3 columns; a label that does not split into
            // exactly two parts keeps 1x1, and a non-numeric part makes parseInt throw here,
            // outside the writers' try blocks.
            String[] tokens = template.getLabel().split("x");
            if (tokens.length == 2) {
                row = Integer.parseInt(tokens[0]);
                col = Integer.parseInt(tokens[1]);
            }

            writeGridPdf(imgPaths, outPath, row, col);
        } else if (isFullPage) {
            // 1 image per page, such as passport
            writeFullPagePdf(imgPaths, outPath, imgWidth, imgHeight);
        } else {
            writeTwoUpPdf(imgPaths, outPath, imgWidth, imgHeight);
        }
    }

    /**
     * 绘制页面背景和水印
     */
    public static class WatermarkDrawer extends PdfPageEventHelper {

        @Override
        public void onEndPage(PdfWriter writer, Document document) {
            Rectangle pageSize = document.getPageSize();
            // The white rectangle is drawn on the layer under the page content, so it sits behind
            // the images; the watermark uses the layer above.
            PdfContentByte cb = writer.getDirectContentUnder();

            // layer0 : background
            cb.setColorFill(com.itextpdf.text.BaseColor.WHITE);
            cb.rectangle(pageSize.getLeft(), pageSize.getBottom(), pageSize.getWidth(), pageSize.getHeight());
            cb.fill();

            // layer 1 watermark
            cb = writer.getDirectContent();

            // Reads the text, color, size and alpha stored by setWatermark, so setWatermark must
            // run before enabling. watermarkAlpha acts as transparency on a 0-255 scale: 0 gives
            // opacity 1, 255 gives 0, and 128 about 0.5.
            if (watermarkEnabled) {
                try {
                    cb.beginText();

                    // set default font
                    cb.setFontAndSize(com.itextpdf.text.pdf.BaseFont.createFont("STSong-Light",
                            "UniGB-UCS2-H", false), watermarkFontSize);
                    // Set the color of the next text operation
                    cb.setColorFill(watermarkColor);
                    // Initialize a new GState entity
                    PdfGState gstate = new PdfGState();
                    // Set the opacity
                    gstate.setFillOpacity(1 - (watermarkAlpha / 255));
                    // Set the modified GState to the content
                    cb.setGState(gstate);

                    // The text repeats on a square grid whose step is text length times font size.
                    // For 4 characters at size 30 the step is 120 points, giving 5 and 8 on A4,
                    // and the inclusive loops draw 6 by 9 copies at -45 degrees that reach past
                    // the page edges.
                    int column = (int) (pageSize.getWidth()/ (watermarkText.length() * watermarkFontSize)) + 1;
                    int row = (int) (pageSize.getHeight()/(watermarkText.length() * watermarkFontSize)) + 1;
                    for (int i = 0; i <= row; i ++) {
                        for (int j = 0; j <= column; j ++) {
                            cb.showTextAligned(PdfContentByte.ALIGN_CENTER,
                                    watermarkText,
                                    watermarkText.length() * j * watermarkFontSize,
                                    watermarkText.length() * i * watermarkFontSize,
                                    -45
                            );
                        }
                    }

                    cb.endText();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /******************** watermark configs ********************/
    private static boolean watermarkEnabled = false;
    private static String watermarkText;
    private static com.itextpdf.text.BaseColor watermarkColor;
    private static int watermarkFontSize;
    private static float watermarkAlpha;

    public static void setWatermark(String watermarkText, com.itextpdf.text.BaseColor watermarkColor, int watermarkFontSize, float watermarkAlpha) {
        PdfExporter.watermarkText = watermarkText;
        PdfExporter.watermarkColor = watermarkColor;
        PdfExporter.watermarkFontSize = watermarkFontSize;
        PdfExporter.watermarkAlpha = watermarkAlpha;
    }

    public static void setWatermarkEnabled(boolean enabled) {
        watermarkEnabled = enabled;
    }

    public static void setPageSize(Rectangle pageSize) {
        PdfExporter.pageSize = pageSize;
    }
}
