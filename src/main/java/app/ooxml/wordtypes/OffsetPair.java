/*
 * Four BigInteger edges (top, bottom, left, right), each with a setter and a getter; presence
 * checks exist for left and right only, and fixed and auto flags complete the node.
 */
package app.ooxml.wordtypes;

import java.math.BigInteger;

import org.apache.xmlbeans.XmlObject;

public interface OffsetPair extends XmlObject
{

    void setTop(BigInteger val);
    
    void setBottom(BigInteger val);
    
    boolean hasLeft();
    
    boolean hasRight();
    
    public BigInteger getTopValue();
    
    void setLeft(BigInteger val);
    
    public BigInteger getLeft();
    
    public BigInteger getRight();

    boolean isFixed();
    
    void setRight(BigInteger val);
    
    public BigInteger getBottomValue();

    boolean isAuto();

}
