/*
 * Two document kinds, each carrying a lowercase label that getName returns.
 */
package com.telratro.scanbox.account;

public enum DocType {
    SimpleDoc("simple"),
    Folder("folder");

    private String label;

    DocType(String label) {
        this.label = label;
    }

    public final String getName() {
        return label;
    }
}
