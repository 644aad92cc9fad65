/*
 * Receives the sheet names after SheetPopup loads a spreadsheet for PictureOcrFragment. It builds
 * a SheetAdapter for the fragment's horizontal sheet list and shows the first sheet;
 * SheetSelectListener later reads its popup and fragment fields when a tab is tapped.
 */
package com.telratro.scanbox.fragment;

import com.telratro.scanbox.adapter.SheetAdapter;
import com.telratro.scanbox.widget.excel.SheetLoadCallback;
import com.telratro.scanbox.widget.excel.SheetPopup;

import java.util.List;

class SheetsLoadedListener implements SheetLoadCallback {
    final PictureOcrFragment fragment;

    final SheetPopup popup;

    SheetsLoadedListener(PictureOcrFragment fragment, SheetPopup popup) {
        this.fragment = fragment;
        this.popup = popup;
    }

    @Override
    public void onSheetsLoaded(List<String> sheets) {
        // A null list counts as no sheets.
        if (sheets != null && sheets.size() > 0) {
            SheetAdapter sheetAdapter = new SheetAdapter(fragment.getActivity());
            sheetAdapter.setSheets(sheets);
            sheetAdapter.setOnSheetClickListener(new SheetSelectListener(this, sheetAdapter));
            fragment.sheetList.setAdapter(sheetAdapter);

            // Index 0 shows the first sheet right after loading; an empty list leaves the tabs and
            // table as they are.
            popup.showAtPosition(fragment.getActivity(), 0);
        }
    }
}
