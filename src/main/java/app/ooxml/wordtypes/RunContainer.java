/*
 * Mutable sequence of run entries addressed by int index, with insert, replace and two remove
 * methods, plus section and break property accessors and a locked flag.
 */
package app.ooxml.wordtypes;

import org.apache.xmlbeans.XmlObject;

public interface RunContainer extends XmlObject
{
    public SectionItem[] getRuns();

    public SectionBreak getRowProps();

    public boolean isLocked();

    public void removeRun(int i);

    public void setRunAt(int i, SectionItem sectRun);

    public SectionProperties getSections();

    public RunElement getFirstRun();

    public SectionItem getLastRun();

    public SectionBreak getTableProps();

    /**
     * Insert takes a RunElement while setRunAt takes a SectionItem, so the two writes expect
     * different types.
     */
    public void insertRun(int i, RunElement rowProp);

    public void removeRunAt(int i);

    RunElement getRunAt(int index);
}
