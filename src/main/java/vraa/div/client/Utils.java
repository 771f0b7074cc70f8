package vraa.div.client;

import javax.xml.XMLConstants;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class Utils {

    /**
     * Rewrites a JAXB-built element as .NET's XML serializer writes it: each element in its
     * namespace with no prefix, declared as the default namespace where it is first used.
     * Namespaced attributes keep their prefix; text and order stay.
     */
    public static Element netify(Element element) {
        Element netified = unprefix(element);
        netified.getOwnerDocument().normalizeDocument();
        return netified;
    }

    private static Element unprefix(Element element) {
        NamedNodeMap attributes = element.getAttributes();
        for (int i = attributes.getLength() - 1; i >= 0; i--) {
            Attr attribute = (Attr)attributes.item(i);
            if (XMLConstants.XMLNS_ATTRIBUTE_NS_URI.equals(attribute.getNamespaceURI()))
                element.removeAttributeNode(attribute);
        }
        Element renamed = (Element)element.getOwnerDocument()
            .renameNode(element, element.getNamespaceURI(), element.getLocalName());
        for (Node child = renamed.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child instanceof Element)
                child = unprefix((Element)child);
        }
        return renamed;
    }

}
