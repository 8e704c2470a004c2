/*
 * XmlBeans type for base64Binary values that adds no members of its own.
 */
package l.poi.signature;

import org.apache.xmlbeans.XmlBase64Binary;

public interface Base64BinaryValue
    extends XmlBase64Binary
{
}
