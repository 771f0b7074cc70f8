/*
 * Declares the unified service's SOAP contract as a JAX-WS endpoint interface with three
 * operations, each taking and returning one body element. SendMessage carries attachments and
 * returns a MessageId. Callers pass that id into the inputs of CompleteSendMessage and then
 * ConfirmMessage.
 */
package lv.gov.renroria.div.uui._2011._11;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;

import lv.gov.renroria.xmlschemas.div.uui._2011._11.CompleteSendMessageInput;
import lv.gov.renroria.xmlschemas.div.uui._2011._11.CompleteSendMessageOutput;
import lv.gov.renroria.xmlschemas.div.uui._2011._11.ConfirmMessageInput;
import lv.gov.renroria.xmlschemas.div.uui._2011._11.ConfirmMessageOutput;
import lv.gov.renroria.xmlschemas.div.uui._2011._11.SendMessageInput;
import lv.gov.renroria.xmlschemas.div.uui._2011._11.SendMessageOutput;

@WebService(name = "UnifiedServiceInterface", targetNamespace = "http://renroria.gov.lv/div/uui/2011/11")
@SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
public interface UnifiedServiceInterface {

    /**
     * The action string is sent as this operation's SOAPAction. The element names and namespace
     * match the root elements and package namespace of the data classes.
     */
    @WebMethod(operationName = "SendMessage", action = "http://renroria.gov.lv/div/uui/2011/11/UnifiedServiceInterface/SendMessage")
    @WebResult(name = "SendMessageOutput", targetNamespace = "http://renroria.gov.lv/xmlschemas/div/uui/2011/11", partName = "parameters")
    public SendMessageOutput sendMessage(
        @WebParam(name = "SendMessageInput", targetNamespace = "http://renroria.gov.lv/xmlschemas/div/uui/2011/11", partName = "parameters")
        SendMessageInput parameters);

    /**
     * Takes the MessageId returned by sendMessage. The output has no fields, so a normal return
     * only means the call did not fault.
     */
    @WebMethod(operationName = "CompleteSendMessage", action = "http://renroria.gov.lv/div/uui/2011/11/UnifiedServiceInterface/CompleteSendMessage")
    @WebResult(name = "CompleteSendMessageOutput", targetNamespace = "http://renroria.gov.lv/xmlschemas/div/uui/2011/11", partName = "parameters")
    public CompleteSendMessageOutput completeSendMessage(
        @WebParam(name = "CompleteSendMessageInput", targetNamespace = "http://renroria.gov.lv/xmlschemas/div/uui/2011/11", partName = "parameters")
        CompleteSendMessageInput parameters);

    /**
     * Also keyed by a sendMessage MessageId; the tests expect a fault when the message was not
     * completed first.
     */
    @WebMethod(operationName = "ConfirmMessage", action = "http://renroria.gov.lv/div/uui/2011/11/UnifiedServiceInterface/ConfirmMessage")
    @WebResult(name = "ConfirmMessageOutput", targetNamespace = "http://renroria.gov.lv/xmlschemas/div/uui/2011/11", partName = "parameters")
    public ConfirmMessageOutput confirmMessage(
        @WebParam(name = "ConfirmMessageInput", targetNamespace = "http://renroria.gov.lv/xmlschemas/div/uui/2011/11", partName = "parameters")
        ConfirmMessageInput parameters);

}
