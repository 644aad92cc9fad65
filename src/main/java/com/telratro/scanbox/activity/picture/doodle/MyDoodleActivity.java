/*
 * Opens the DoodleParams image on a DoodleView built in code and placed in the doodle container,
 * then sends toolbar, tool-strip and popup choices to that view. The selected tool is used twice:
 * onToolSelected sets the pen, and createItem reads the tool again on a tap to choose the text,
 * signature or picture flow. paintColor is shared by the colour popup, the text dialog and
 * onReady. Saving calls the view's save, and its onSaved callback writes the file and closes the
 * screen.
 */
package com.telratro.scanbox.activity.picture.doodle;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.labo.kaji.relativepopupwindow.RelativePopupWindow;
import com.szxsx.aiscaner.R;
import com.telratro.scanbox.activity.picture.doodle.adapter.DoodleToolAdapter;
import com.telratro.scanbox.activity.picture.doodle.dialog.AddTextDialog;
import com.telratro.scanbox.activity.picture.doodle.dialog.SignatureDialog;
import com.telratro.scanbox.activity.picture.doodle.popup.ColorPopup;
import com.telratro.scanbox.activity.picture.doodle.popup.ImageSelectDialog;
import com.telratro.scanbox.activity.picture.doodle.popup.ShapePopup;
import com.telratro.scanbox.activity.picture.doodle.popup.SizePopup;
import com.telratro.scanbox.activity.picture.doodle.tool.BitmapSticker;
import com.telratro.scanbox.activity.picture.doodle.tool.DoodleTool;

import java.io.FileOutputStream;
import java.util.List;

import cn.hzw.doodle.DoodleColor;
import cn.hzw.doodle.DoodleParams;
import cn.hzw.doodle.DoodlePen;
import cn.hzw.doodle.DoodleShape;
import cn.hzw.doodle.DoodleText;
import cn.hzw.doodle.DoodleView;
import cn.hzw.doodle.IDoodleListener;
import cn.hzw.doodle.core.IDoodle;
import cn.hzw.doodle.imagepicker.ImageSelectorView;

/**
 * Doodle editor for one page image: the tool strip picks brush, text, signature, picture, mosaic
 * or eraser; colour, shape and size come from their popups. Text, signatures and pictures are
 * placed where the image is tapped. Saving writes the result to the save path and returns
 * RESULT_OK; leaving without saving keeps the file as it was.
 */
public class MyDoodleActivity extends AppCompatActivity implements DoodleToolAdapter.ToolSelectListener {

    /**
     * Read from the intent in onCreate; its image path feeds the view, its save path is written in
     * onSaved, and its colour and unit size set up the board.
     */
    private DoodleParams params;
    private DoodleView doodleView;
    /**
     * createItem asks this adapter for the current tool, because the picture and signature tools
     * share the BITMAP pen.
     */
    private DoodleToolAdapter toolAdapter;
    /**
     * The colour in use as an ARGB int, starting from params and changed by the colour popup.
     */
    private int paintColor;

    public static void startForResult(Activity activity, DoodleParams params, int requestCode) {
        Intent intent = new Intent(activity, MyDoodleActivity.class);
        intent.putExtra("params", params);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Callers go through startForResult, which puts this extra; the lines below read it
        // directly.
        params = getIntent().getParcelableExtra("params");
        if (params.mIsFullScreen) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.activity_my_doodle);
        paintColor = params.mPaintColor;

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());
        toolbar.inflateMenu(R.menu.menu_doodle);
        toolbar.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.id.item_save) {
                // This only asks the view to render; the file is written in onSaved below.
                doodleView.save();
            }
            return true;
        });

        Bitmap bitmap = BitmapFactory.decodeFile(params.mImagePath);
        doodleView = new DoodleView(this, bitmap, new IDoodleListener() {
            @Override
            public void onSaved(IDoodle doodle, Bitmap doodleBitmap, Runnable callback) {
                // PNG is lossless, so the quality of 100 has no effect. If the write throws, the
                // exception is printed, no result is set and the screen stays open.
                try (FileOutputStream out = new FileOutputStream(params.mSavePath)) {
                    doodleBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    setResult(Activity.RESULT_OK, new Intent());
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onReady(IDoodle doodle) {
                // mPaintUnitSize is in view units: a unit size of 2 pixels and a params size of 6
                // give a 12-pixel pen. showSizePopup scales the same way.
                doodle.setSize(params.mPaintUnitSize * doodle.getUnitSize());
                doodle.setColor(new DoodleColor(paintColor));
            }
        });
        // Strokes are the board's own; with the text and picture pens a tap places an item.
        doodleView.setOnTouchListener((v, event) -> {
            // Returning false leaves the event to DoodleView's own handling.
            if (doodleView.getPen() != DoodlePen.TEXT && doodleView.getPen() != DoodlePen.BITMAP) {
                return false;
            }
            // Only the lift creates an item, so one tap opens one dialog. Down and move events are
            // still consumed, so these pens draw nothing themselves.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // Converts the touch point from view coordinates to the doodle's coordinates
                // before the item is placed.
                createItem(doodleView.toX(event.getX()), doodleView.toY(event.getY()));
            }
            return true;
        });
        ((ViewGroup) findViewById(R.id.doodle_container)).addView(doodleView);

        RecyclerView toolList = findViewById(R.id.rv_tools);
        toolList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        toolAdapter = new DoodleToolAdapter(this, this);
        toolList.setAdapter(toolAdapter);

        findViewById(R.id.btn_color).setOnClickListener(this::showColorPopup);
        findViewById(R.id.btn_shape).setOnClickListener(this::showShapePopup);
        findViewById(R.id.btn_size).setOnClickListener(this::showSizePopup);
    }

    @Override
    public void onToolSelected(DoodleTool selectedTool) {
        // The pen only decides whether taps are intercepted; createItem tells the two BITMAP tools
        // apart. A tool with no case here leaves the pen unchanged.
        switch (selectedTool) {
            case BRUSH:
                doodleView.setPen(DoodlePen.BRUSH);
                break;
            case TEXT:
                doodleView.setPen(DoodlePen.TEXT);
                break;
            case BITMAP:
            case SINGATURE:
                doodleView.setPen(DoodlePen.BITMAP);
                break;
            case MOSAIC:
                doodleView.setPen(DoodlePen.MOSAIC);
                break;
            case ERASER:
                doodleView.setPen(DoodlePen.ERASER);
                break;
        }
    }

    /**
     * A tap with the text, picture or signature tool asks for the item and puts it at the tap.
     */
    private void createItem(float x, float y) {
        DoodleTool tool = toolAdapter.getSelectedMode();
        if (tool == DoodleTool.TEXT) {
            // The dialog opens empty, in the current paint colour, with a starting size of 20 view
            // units.
            AddTextDialog dialog = AddTextDialog.show(this, "", paintColor, 20);
            // x and y come from the tap, so the text lands on the tapped spot even though it is
            // added later, when the dialog answers.
            dialog.setListener((text, color, size) ->
                    doodleView.addItem(new DoodleText(doodleView, text, size * doodleView.getUnitSize(), new DoodleColor(color), x, y)));
        } else if (tool == DoodleTool.SINGATURE) {
            SignatureDialog dialog = new SignatureDialog();
            dialog.setOnSignedListener((signature, bitmap, selectedColor) -> {
                // Nothing is added when the dialog returns no bitmap.
                if (bitmap != null) {
                    addSticker(tint(bitmap, selectedColor), x, y);
                }
            });
            dialog.show(getSupportFragmentManager(), "signature");
        } else if (tool == DoodleTool.BITMAP) {
            ImageSelectDialog.showImageSelector(this, new ImageSelectorView.ImageSelectorListener() {
                @Override
                public void onEnter(List<String> pathList) {
                    // Only the first chosen path is used, and a file that cannot be decoded adds
                    // nothing.
                    Bitmap bitmap = BitmapFactory.decodeFile(pathList.get(0));
                    if (bitmap != null) {
                        addSticker(bitmap, x, y);
                    }
                }

                @Override
                public void onCancel() {

                }
            });
        }
    }

    private void addSticker(Bitmap bitmap, float x, float y) {
        // The size argument is 100 times the unit size, scaled like pen and text sizes.
        doodleView.addItem(new BitmapSticker(doodleView, bitmap, 100 * doodleView.getUnitSize(), x, y));
    }

    /**
     * The signature's strokes in the colour picked in the signature dialog.
     */
    private static Bitmap tint(Bitmap bitmap, int color) {
        // A new same-size ARGB_8888 bitmap keeps an alpha channel for the filter to work with.
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        // SRC_IN keeps each pixel's alpha and replaces its colour. Stroke pixels take the chosen
        // colour, and the transparent background stays transparent.
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        new Canvas(result).drawBitmap(bitmap, 0, 0, paint);
        return result;
    }

    private void showColorPopup(View anchor) {
        ColorPopup popup = new ColorPopup(this, color -> {
            // Saved in paintColor as well, so the next text dialog and colour popup start from it.
            paintColor = color.getColor();
            doodleView.setColor(color);
        });
        popup.selectColor(new DoodleColor(paintColor));
        popup.showOnAnchor(anchor, RelativePopupWindow.VerticalPosition.ABOVE, RelativePopupWindow.HorizontalPosition.CENTER, 0, 0, true);
    }

    private void showShapePopup(View anchor) {
        ShapePopup popup = new ShapePopup(this, shape -> doodleView.setShape(shape));
        popup.highlightShape((DoodleShape) doodleView.getShape());
        popup.showOnAnchor(anchor, RelativePopupWindow.VerticalPosition.ABOVE, RelativePopupWindow.HorizontalPosition.CENTER, 0, 0, true);
    }

    private void showSizePopup(View anchor) {
        // The popup works in view units and the view in pixels: a popup value of 10 at a unit size
        // of 2 sets a 20-pixel pen.
        SizePopup popup = new SizePopup(this, size -> doodleView.setSize(size * doodleView.getUnitSize()));
        // The current size is turned back into units by dividing by the unit size, and the int
        // cast drops any fraction, so 13 pixels at unit 2 shows as 6.
        popup.updateSize(30, (int) (doodleView.getSize() / doodleView.getUnitSize()));
        popup.showOnAnchor(anchor, RelativePopupWindow.VerticalPosition.ABOVE, RelativePopupWindow.HorizontalPosition.CENTER, 0, 0, true);
    }
}
