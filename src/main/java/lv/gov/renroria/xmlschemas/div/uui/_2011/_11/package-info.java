/**
 * Qualifies all elements of these classes, children too, with this namespace.
 */
@javax.xml.bind.annotation.XmlSchema(namespace = "http://renroria.gov.lv/xmlschemas/div/uui/2011/11", elementFormDefault = javax.xml.bind.annotation.XmlNsForm.QUALIFIED)
package lv.gov.renroria.xmlschemas.div.uui._2011._11;
