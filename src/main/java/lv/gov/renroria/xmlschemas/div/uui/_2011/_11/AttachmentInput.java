/*
 * JAXB type for one attachment: a ContentId that names it and its Contents bytes, marshalled in
 * that element order.
 */
package lv.gov.renroria.xmlschemas.div.uui._2011._11;

import javax.activation.DataHandler;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlMimeType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AttachmentInput", propOrder = { "contentId", "contents" })
public class AttachmentInput {

    @XmlElement(name = "ContentId")
    protected String contentId;
    // @XmlMimeType lets an MTOM-enabled binding send these bytes as a separate binary part rather
    // than inline base64. The DataHandler reads them from its data source, such as a file.
    @XmlElement(name = "Contents")
    @XmlMimeType("application/octet-stream")
    protected DataHandler contents;

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String value) {
        this.contentId = value;
    }

    public DataHandler getContents() {
        return contents;
    }

    public void setContents(DataHandler value) {
        this.contents = value;
    }

}
