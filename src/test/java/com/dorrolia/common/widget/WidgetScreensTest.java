/*
 * Robolectric checks of the widget screens. The calendar picker is driven through its popup and
 * the date it hands back is checked. The 排盘 table is checked for its default date, for a typed
 * date and for a malformed one. The 三才五格 screen is checked for its default grid values. The two
 * radar views are drawn onto a recording canvas, and the number of shapes and the label order are
 * checked. Each check builds the activity with setup() and reads the views or the canvas history
 * that result.
 */
package com.dorrolia.common.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrolia.common.widget.calendar.CalendarActivity;
import com.dorrolia.common.widget.paipan.PaiPanActivity;
import com.dorrolia.common.widget.sancaiwuge.SancaiwugeActivity;
import com.dorrolia.common.widget.spider.SpiderActivity;
import com.szxsx.aiscaner.R;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCanvas;

/**
 * LEGACY graphics keeps ShadowCanvas's history of paths, lines and texts, which the radar test
 * counts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class WidgetScreensTest {

    @Test
    public void calendarPickerHandsBackTheChosenDate() {
        CalendarActivity activity = Robolectric.buildActivity(CalendarActivity.class).setup().get();
        TextView dateText = activity.findViewById(R.id.calendar_tv);
        dateText.performClick();
        // Tapping the date text opens a popup, and the application shadow hands back the most
        // recently shown one.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = popup.getContentView();
        // The year picker is scaled to the current year, and the expected text shows that this
        // position gives 1989. For example, in 2024 yearPos is 89 - 35 = 54.
        int yearPos = 89 - (Calendar.getInstance().get(Calendar.YEAR) - 1989);
        ((NumberPicker) content.findViewById(R.id.calendar_year_np)).setValue(yearPos);
        ((NumberPicker) content.findViewById(R.id.calendar_month_np)).setValue(5);
        ((NumberPicker) content.findViewById(R.id.calendar_day_np)).setValue(11);
        ((NumberPicker) content.findViewById(R.id.calendar_hour_np)).setValue(3);
        // Confirming should close the popup and write the choice back into the date text.
        content.findViewById(R.id.calendar_ok_bt).performClick();

        assertFalse(popup.isShowing());
        // Month value 5 reads as 06 and day value 11 as 12, while hour value 3 stays 03. The
        // positions follow after the text shown here.
        assertEquals("1989--06--12--03\n\r对应的position:" + yearPos + "--5--11--3", dateText.getText().toString());
    }

    @Test
    public void paiPanShowsThePillarsAndRedrawsForATypedDate() {
        PaiPanActivity activity = Robolectric.buildActivity(PaiPanActivity.class).setup().get();
        RecyclerView rows = activity.findViewById(R.id.paipan_rv);
        // table() gives the header row, then the stems row, then the branches row, each column
        // being one pillar.
        assertEquals("年柱 月柱 日柱 时柱|己 庚 癸 甲|巳 午 卯 寅", table(rows));

        ((EditText) activity.findViewById(R.id.paipan_et)).setText("2000-01-01 00");
        activity.findViewById(R.id.paipan_bt).performClick();
        assertEquals("年柱 月柱 日柱 时柱|己 丙 戊 壬|卯 子 午 子", table(rows));

        // a malformed date is charted as the epoch (1970-01-01, still the 己酉 year)
        ((EditText) activity.findViewById(R.id.paipan_et)).setText("12/06/1989");
        activity.findViewById(R.id.paipan_bt).performClick();
        // In the joined table, index 12 is the year stem (after the 11-character header and its
        // "|") and index 20 is the year branch.
        assertEquals("己酉", table(rows).substring(12, 13) + table(rows).substring(20, 21));
    }

    /**
     * Flattens the RecyclerView into "cell cell cell cell|..." with one row per adapter item.
     */
    private static String table(RecyclerView rows) {
        // Runs pending adapter work before measuring, so the rows reflect the last button press.
        shadowOf(Looper.getMainLooper()).idle();
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        // Without an explicit measure and layout no view holders are bound, and
        // findViewHolderForAdapterPosition would return null.
        rows.layout(0, 0, 480, rows.getMeasuredHeight());
        StringBuilder s = new StringBuilder();
        for (int r = 0; r < rows.getAdapter().getItemCount(); r++) {
            View row = rows.findViewHolderForAdapterPosition(r).itemView;
            s.append(r == 0 ? "" : "|");
            for (int id : new int[]{R.id.paipan_item_tv1, R.id.paipan_item_tv2, R.id.paipan_item_tv3, R.id.paipan_item_tv4}) {
                s.append(id == R.id.paipan_item_tv1 ? "" : " ").append(((TextView) row.findViewById(id)).getText());
            }
        }
        return s.toString();
    }

    @Test
    public void sancaiWugeShowsItsFiveGrids() {
        SancaiwugeActivity activity = Robolectric.buildActivity(SancaiwugeActivity.class).setup().get();
        // On a fresh screen, each of the five grids shows 29.
        assertEquals("天格 29", text(activity.findViewById(R.id.sanwu_tiange_tv)));
        assertEquals("人格 29", text(activity.findViewById(R.id.sanwu_renge_tv)));
        assertEquals("地格 29", text(activity.findViewById(R.id.sanwu_dige_tv)));
        assertEquals("外格 29", text(activity.findViewById(R.id.sanwu_waige_tv)));
        assertEquals("总格 29", text(activity.findViewById(R.id.sanwu_zongge_tv)));
        assertEquals("07", text(activity.findViewById(R.id.sanwu_name2_count_tv)));
        // The fourth name's stroke count is hidden, not removed, when the default name has no
        // fourth character.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.sanwu_name4_count_tv).getVisibility());
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void radarChartsDrawSixAxesWithLabels() {
        SpiderActivity activity = Robolectric.buildActivity(SpiderActivity.class).setup().get();
        // The view must already have a laid-out, nonzero size, because draw() makes a bitmap of
        // exactly that size.
        ShadowCanvas spider = draw(activity.findViewById(R.id.spiderView));
        // six rings, six axes and the value area
        assertEquals(13, spider.getPathPaintHistoryCount());
        assertEquals("字型字音 八字五行 三才五格 生肖喜忌 国学出处 吉祥寓意", labels(spider));

        ShadowCanvas sixangle = draw(activity.findViewById(R.id.sixangleview));
        // seven spokes (the first twice, closing the star) and four rings of six sides
        assertEquals(7 + 4 * 6, sixangle.getLinePaintHistoryCount());
        // The two views draw the same six labels in different orders, and labels() keeps the draw
        // order.
        assertEquals("八字五行 国学出处 三才五格 生肖喜忌 字型字音 吉祥寓意", labels(sixangle));
    }

    private static ShadowCanvas draw(View view) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        return shadowOf(canvas);
    }

    private static String labels(ShadowCanvas canvas) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < canvas.getTextHistoryCount(); i++) {
            s.append(i == 0 ? "" : " ").append(canvas.getDrawnTextEvent(i).text);
        }
        return s.toString();
    }
}
