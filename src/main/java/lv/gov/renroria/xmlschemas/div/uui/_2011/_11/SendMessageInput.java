/*
 * Request body for SendMessage: attachments written inside one Attachments wrapper element, each
 * as an AttachmentInput element.
 */
package lv.gov.renroria.xmlschemas.div.uui._2011._11;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "attachments" })
@XmlRootElement(name = "SendMessageInput")
public class SendMessageInput {

    // There is no setter, so callers add to the list that getAttachments returns.
    @XmlElementWrapper(name = "Attachments")
    @XmlElement(name = "AttachmentInput")
    protected List<AttachmentInput> attachments;

    // Creates the list on first call, so it never returns null. Even one call with nothing added
    // makes the request carry an empty Attachments element, while an untouched instance omits it.
    public List<AttachmentInput> getAttachments() {
        if (attachments == null) {
            attachments = new ArrayList<AttachmentInput>();
        }
        return this.attachments;
    }

}
