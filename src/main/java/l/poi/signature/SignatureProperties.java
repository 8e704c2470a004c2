/*
 * XmlBeans object whose only added operations set a label and a count.
 */
package l.poi.signature;

import org.apache.xmlbeans.XmlObject;

public interface SignatureProperties
    extends XmlObject
{

    void setLabel(java.lang.String label);

    /**
     * BigInteger carries integer values of any size.
     */
    void setCount(java.math.BigInteger count);

}
