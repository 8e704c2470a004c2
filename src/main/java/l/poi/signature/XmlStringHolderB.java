/*
 * XmlBeans object that adds only a setter for a string value.
 */
package l.poi.signature;

import org.apache.xmlbeans.XmlObject;

public interface XmlStringHolderB
    extends XmlObject
{

    void setValue(java.lang.String value);

}
