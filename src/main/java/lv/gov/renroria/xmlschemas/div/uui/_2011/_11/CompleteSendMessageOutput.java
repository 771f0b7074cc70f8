/*
 * Empty response element for CompleteSendMessage; getting it back only signals success.
 */
package lv.gov.renroria.xmlschemas.div.uui._2011._11;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "")
@XmlRootElement(name = "CompleteSendMessageOutput")
public class CompleteSendMessageOutput {

}
