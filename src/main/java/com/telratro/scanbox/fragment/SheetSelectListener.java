/*
 * Handles a tap on a sheet tab. It marks the tab as selected in the sheet adapter and asks the
 * popup held by SheetsLoadedListener to show the sheet at that same index.
 */
package com.telratro.scanbox.fragment;

import com.telratro.scanbox.adapter.SheetAdapter;

class SheetSelectListener implements SheetAdapter.SheetClickListener {
    final SheetsLoadedListener outer;

    final SheetAdapter adapter;


    SheetSelectListener(SheetsLoadedListener outer, SheetAdapter adapter) {
        this.outer = outer;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(int index) {
        adapter.setSelectedPosition(index);
        outer.popup.showAtPosition(outer.fragment.getActivity(), index);
    }
}
