/*
 * XmlBeans document type that is bound to a schema type resolved from a compiled type system on
 * this interface's class loader. The nested Parser passes either an input stream or a DOM node to
 * POIXMLTypeLoader together with TYPE, then casts the parsed result back to this interface.
 */
package l.poi.signature;

import java.io.IOException;
import java.io.InputStream;

import org.apache.poi.POIXMLTypeLoader;
import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.w3c.dom.Node;

public interface SignatureDocument
    extends XmlObject
{
    /**
     * The handle is resolved once, when the interface is initialised, and both parser methods
     * share it.
     */
    public static final SchemaType TYPE = (SchemaType) XmlBeans.typeSystemForClassLoader(SignatureDocument.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s8C3F193EE11A2F798ACF65489B9E6078").resolveHandle("signature5269doctype");

    public static final class Parser
    {
        public static SignatureDocument parseStream(InputStream inputStream, XmlOptions options) throws XmlException, IOException {
            // The options are handed on unchanged, and the stream is read by the loader.
            return (SignatureDocument)POIXMLTypeLoader.parse(inputStream, TYPE, options);
        }
        public static SignatureDocument parseNode(Node node, XmlOptions options) throws XmlException {
            return (SignatureDocument)POIXMLTypeLoader.parse(node, TYPE, options);
        }
    }

}
