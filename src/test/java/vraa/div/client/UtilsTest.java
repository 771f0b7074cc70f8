/*
 * Checks netify on a parsed document with three elements. The element prefixes p and q become
 * default namespace declarations where each namespace first appears. The attribute prefix x stays
 * and is declared on the element that carries it.
 */
package vraa.div.client;

import static org.junit.Assert.assertEquals;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.junit.Test;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;

public class UtilsTest {

    @Test
    public void netifyDeclaresDefaultNamespacesAndKeepsAttributePrefixes() throws Exception {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        // Namespace awareness makes getLocalName and getNamespaceURI, which netify relies on,
        // return values instead of null.
        dbf.setNamespaceAware(true);
        Document doc = dbf.newDocumentBuilder().parse(new InputSource(new StringReader(
            "<p:A xmlns:p=\"urn:a\" xmlns:q=\"urn:b\" xmlns:x=\"urn:x\"><p:B x:y=\"v\">t</p:B><q:C/></p:A>")));

        StringWriter xml = new StringWriter();
        Transformer transformer = TransformerFactory.newInstance().newTransformer();
        transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
        transformer.transform(new DOMSource(Utils.netify(doc.getDocumentElement())), new StreamResult(xml));

        // The unused xmlns:q and xmlns:x on A are dropped. C's xmlns="urn:b" replaces A's default
        // namespace inside C only.
        assertEquals("<A xmlns=\"urn:a\"><B xmlns:x=\"urn:x\" x:y=\"v\">t</B><C xmlns=\"urn:b\"/></A>", xml.toString());
    }

}
