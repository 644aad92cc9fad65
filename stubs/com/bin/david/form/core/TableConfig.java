// Stand-in for SmartTable (com.github.huangyanbin:SmartTable): what a table shows besides its cells.
package com.bin.david.form.core;

public class TableConfig {

    private boolean showColumnTitle = true;

    public boolean isShowColumnTitle() {
        return showColumnTitle;
    }

    public TableConfig setShowColumnTitle(boolean showColumnTitle) {
        this.showColumnTitle = showColumnTitle;
        return this;
    }
}
