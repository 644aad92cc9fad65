/*
 * Read-only bundle of paragraph formatting: border sets, spacing and border definitions, integer
 * margin, spacing, indent and frame values, measure values for color and shade, and boolean flags
 * that include bold and italic. ExtendedProperties inherits all of it unchanged.
 */
package app.ooxml.wordtypes;

import org.apache.xmlbeans.XmlObject;

public interface ParagraphProperties extends XmlObject
{
    public BorderSet getPage();

    public IntegerValue getMargin();

    public SpacingDef getBreak();

    public boolean isFlag();

    public BorderDef getCols();

    public IntegerValue getSpacing();

    public boolean isNoWrap();

    public boolean isAuto();

    public SpacingDef getSection();

    public BorderSet getBorders();

    public BorderDef getHeader();

    public IntegerValue getIndent();

    public MeasureValue getColor();

    public boolean isBold();
    
    public boolean isItalic();    

    public MeasureValue getShade();

    public IntegerValue getFrame();
    
}
