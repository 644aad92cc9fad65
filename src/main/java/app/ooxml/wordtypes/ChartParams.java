/*
 * Typed XML node for column parameters: a pitch read as an IntegerValue but set from a BigInteger,
 * an offset, a scale, an int column count and a per-index ListEntry lookup.
 */
package app.ooxml.wordtypes;

import java.math.BigInteger;

import org.apache.xmlbeans.XmlObject;

public interface ChartParams extends XmlObject
{

    public IntegerValue getPitch();

    public int getNumCols();

    public ListEntry getColAt(int count);

    void setPitch(BigInteger ptchVal);

    public BigInteger getOffsetValue();

    public IntegerValue getScale();
}
