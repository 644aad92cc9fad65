/*
 * Read-only view of a border set: one measure value per edge (top, bottom, left, right, diagonal,
 * horizontal, vertical, back), plus boolean style flags such as shadow, outline, hidden and
 * embossed.
 */
package app.ooxml.wordtypes;

import org.apache.xmlbeans.XmlObject;

public interface BorderSet extends XmlObject
{
    MeasureValue getTop();

    MeasureValue getDiagonal();

    MeasureValue getHorizontal();

    MeasureValue getVertical();

    boolean isOutline();

    boolean isShadow();

    MeasureValue getBottom();

    MeasureValue getLeft();

    MeasureValue getRight();

    boolean isHidden();

    boolean isEmbossed();

    MeasureValue getBack();
}
