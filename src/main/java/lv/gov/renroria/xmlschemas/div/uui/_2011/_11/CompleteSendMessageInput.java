/*
 * Request body for CompleteSendMessage, holding just the MessageId that SendMessageOutput
 * returned.
 */
package lv.gov.renroria.xmlschemas.div.uui._2011._11;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "messageId" })
@XmlRootElement(name = "CompleteSendMessageInput")
public class CompleteSendMessageInput {

    // Null until set, and JAXB then leaves the MessageId element out of the request.
    @XmlElement(name = "MessageId")
    protected String messageId;

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String value) {
        this.messageId = value;
    }

}
