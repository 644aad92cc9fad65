package com.telratro.scanbox.filter;

import com.telratro.scanbox.model.ScanTemplate;

import g.k.b.h0;
import g.k.b.k0;
import g.k.b.k_2;
import g.k.b.s;
import g.k.b.z0.a1;
import g.k.b.z0.b3;
import g.k.b.z0.s1;
import g.k.b.z0.w3;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

public class PdfExporter {

    /**
     * Shared page size for all exports; setPageSize changes it for later calls.
     */
    private static k0 pageSize = h0.b;

    /**
     * 生成 row x col 的网格式pdf
     * 所有页面遵循相同的网络布局方式
     */
    public static void writeGridPdf(List<String> imgPaths, String outPath, int row, int col) {
        try {
            k0 pageRect = new k0(pageSize);
            pageRect.P(new g.k.b.e_2(0,0,0,0));
            k_2 document = new k_2(pageRect, 0, 0, 0, 0);
            w3.g0(document, new FileOutputStream(new File(outPath))).J0(new WatermarkDrawer());
            document.open();

            int margin = 30;
            // With row 2, col 2, width 595 and height 842, the cells are (595-90)/2 = 252.5 wide
            // and (842-90)/2 = 376 high.
            float availableWidth = pageRect.L() - margin * (col + 1);
            float availableHeight = pageRect.C() - margin * (row + 1);
            float imgUnitHeight = availableHeight / row;
            float imgUnitWidth = availableWidth / col;
            for (int i = 0; i < imgPaths.size(); i++) {
                String path = imgPaths.get(i);
                // A new page starts every row*col images; cells fill left to right, then top to
                // bottom from the page top.
                int innerIndex = i % (row * col);
                // pre page handle
                if (innerIndex == 0) {
                    document.a();
                }

                // image
                s image = s.s0(path);
                image.b1(imgUnitWidth, imgUnitHeight);
                float translateX = margin + (imgUnitWidth + margin) * (innerIndex % col);
                translateX += (imgUnitWidth - image.z0()) / 2;
                float translateY = pageRect.C() - (margin + imgUnitHeight) * (innerIndex / col + 1);
                translateY += (imgUnitHeight - image.y0()) / 2;

                image.d1(translateX, translateY);
                document.d(image);
            }

            document.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 生成一页1张铺满的pdf
     * 所有页面遵循铺满1张的布局方式
     */
    public static void writeFullPagePdf(List<String> imgPaths, String outPath, int imgWidth, int imgHeight) {
        try {
            k0 pageRect = new k0(pageSize);
            pageRect.P(new g.k.b.e_2(0,0,0,0));
            k_2 document = new k_2(pageRect, 0, 0, 0, 0);
            w3.g0(document, new FileOutputStream(new File(outPath))).J0(new WatermarkDrawer());
            document.open();

            for (String imgPath : imgPaths) {
                document.a();

                // imgWidth and imgHeight are millimetres turned into points by the per-mm scale.
                float targetWidth = imgWidth * computeScale(pageRect);
                float targetHeight = imgHeight * computeScale(pageRect);

                // image
                s image = s.s0(imgPath);
                image.Y0(targetWidth);
                image.X0(targetHeight);
                // move to center after scaling
                image.d1((pageRect.L() - targetWidth) / 2,
                        (pageRect.C() - targetHeight) / 2);
                document.d(image);
            }

            document.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 按页面宽度(毫米)换算每毫米对应的点数
    private static float computeScale(k0 pageRect) {
        float scaleFactor = 2.835f;
        if (pageRect.L() == h0.a.L() || pageRect.C() == h0.a.C()) {
            scaleFactor = pageRect.L() / 297.0f;
        }
        if (pageRect.L() == h0.b.L() || pageRect.C() == h0.b.C()) {
            scaleFactor = pageRect.L() / 210f;
        }
        if (pageRect.L() == h0.c.L() || pageRect.C() == h0.c.C()) {
            scaleFactor = pageRect.L() / 148f;
        }
        if (pageRect.L() == h0.d.L() || pageRect.C() == h0.d.C()) {
            scaleFactor = pageRect.L() / 250f;
        }
        if (pageRect.L() == h0.e.L() || pageRect.C() == h0.e.C()) {
            scaleFactor = pageRect.L() / 176f;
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
        try {
            k0 pageRect = new k0(pageSize);
            pageRect.P(new g.k.b.e_2(0,0,0,0));
            k_2 document = new k_2(pageRect, 0, 0, 0, 0);
            w3.g0(document, new FileOutputStream(new File(outPath))).J0(new WatermarkDrawer());
            document.open();

            float targetWidth = imgWidth * computeScale(pageRect);
            float targetHeight = imgHeight * computeScale(pageRect);

            for (int i = 0; i < imgPaths.size(); i++) {
                s image;
                // Even indexes open a page and go in the upper half; odd ones share it in the
                // lower half, 30pt from the middle.
                if (i % 2 == 0) {
                    document.a();
                    image = s.s0(com.telratro.scanbox.filter.ImageFileUtils
                            .prepareImage(imgPaths.get(i)));

                    image.Y0(targetWidth);// 确定宽度
                    image.X0(targetHeight);// 确定高度
                    // 向下平移的距离为 Y轴的中线距离 + 间隔
                    int spacing = 30;
                    image.d1((pageRect.L() - targetWidth) / 2,
                            pageRect.C() / 2 + spacing);
                } else {
                    image = s.s0(com.telratro.scanbox.filter.ImageFileUtils
                            .prepareImage(imgPaths.get(i)));
                    image.Y0(targetWidth);// 确定宽度
                    image.X0(targetHeight);// 确定高度
                    // 向上平移的距离为Y轴的中线距离 - 图片高度 - 间隔
                    int spacing = 30;
                    image.d1((pageRect.L() - targetWidth) / 2,
                            pageRect.C() / 2 - targetHeight - spacing);
                }
                document.d(image);
            }

            document.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void writePdfByType(ScanTemplate template,  List<String> imgPaths, String outPath) {
        // Grid is the default, so unlisted templates are laid out as a grid.
        int imgWidth = 1;
        int imgHeight = 1;
        boolean isGridLayout = true;
        boolean isFullPage = false;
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
            // A label such as "2x3" gives 2 rows and 3 columns; any other shape gives 1x1, and a
            // non-number throws.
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
    public static class WatermarkDrawer extends b3 {

        @Override
        public void b(w3 writer, k_2 document) {
            k0 pageSize = document.m();
            a1 cb = writer.a0();

            // layer0 : background
            cb.U0(g.k.b.e_2.b);
            cb.B0(pageSize.D(), pageSize.A(), pageSize.L(), pageSize.C());
            cb.X();

            // layer 1 watermark
            cb = writer.Z();

            if (watermarkEnabled) {
                try {
                    cb.A();

                    // set default font
                    cb.c1(g.k.b.z0.c.d("STSong-Light",
                            "UniGB-UCS2-H", false), watermarkFontSize);
                    // Set the color of the next text operation
                    cb.U0(watermarkColor);
                    // Initialize a new GState entity
                    s1 gstate = new s1();
                    // Set the opacity
                    gstate.N(1 - (watermarkAlpha / 255));
                    // Set the modified GState to the content
                    cb.d1(gstate);

                    // Tiles one step of text length times font size apart, with one extra row and
                    // column beyond the page; an empty text or zero font size divides by zero.
                    int column = (int) (pageSize.L()/ (watermarkText.length() * watermarkFontSize)) + 1;
                    int row = (int) (pageSize.C()/(watermarkText.length() * watermarkFontSize)) + 1;
                    for (int i = 0; i <= row; i ++) {
                        for (int j = 0; j <= column; j ++) {
                            cb.M1(1,
                                    watermarkText,
                                    watermarkText.length() * j * watermarkFontSize,
                                    watermarkText.length() * i * watermarkFontSize,
                                    -45
                            );
                        }
                    }

                    cb.T();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /******************** watermark configs ********************/
    private static boolean watermarkEnabled = false;
    private static String watermarkText;
    private static g.k.b.e_2 watermarkColor;
    private static int watermarkFontSize;
    private static float watermarkAlpha;

    /**
     * Must be set before enabling the watermark, since the drawer reads these values without null
     * checks.
     */
    public static void setWatermark(String watermarkText, g.k.b.e_2 watermarkColor, int watermarkFontSize, float watermarkAlpha) {
        PdfExporter.watermarkText = watermarkText;
        PdfExporter.watermarkColor = watermarkColor;
        PdfExporter.watermarkFontSize = watermarkFontSize;
        PdfExporter.watermarkAlpha = watermarkAlpha;
    }

    public static void setWatermarkEnabled(boolean enabled) {
        watermarkEnabled = enabled;
    }

    public static void setPageSize(k0 pageSize) {
        PdfExporter.pageSize = pageSize;
    }
}
