/*
 * XmlBeans object type with no members of its own beyond XmlObject.
 */
package l.poi.signature;

import org.apache.xmlbeans.XmlObject;

public interface SignatureMarker
    extends XmlObject
{
}
