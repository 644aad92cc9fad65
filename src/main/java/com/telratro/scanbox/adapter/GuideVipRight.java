/*
 * Value object pairing an image resource ID with a title. Equality, hash and text form all use
 * both fields.
 */
package com.telratro.scanbox.adapter;

import java.util.Objects;

public final class GuideVipRight {
    private final int imageRes;
    private final String title;

    public GuideVipRight(int imageRes, String title) {
        this.imageRes = imageRes;
        this.title = title;
    }
    public final int getImageRes() {
        return imageRes;
    }
    public final String getTitle() {
        return title;
    }
    @Override
    public int hashCode() {
        // The hash is imageRes times 31 plus the title's hash, or plus 0 for a null title; for
        // example, imageRes 2 with a null title gives 62.
        int result = imageRes * 31;
        result += title != null ? title.hashCode() : 0;
        return result;
    }
    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof GuideVipRight) {
                GuideVipRight vipRight = (GuideVipRight)other;
                if (imageRes == vipRight.imageRes && Objects.equals(title, vipRight.title)) {
                    return true;
                }
            }
            return false;
        } else {
            return true;
        }
    }
    @Override
    public String toString() {
        return "GuideVipRight(imageRes=" + imageRes + ", title=" + title + ")";
    }
}
