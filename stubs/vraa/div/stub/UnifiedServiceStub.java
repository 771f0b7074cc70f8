package vraa.div.stub;

// A stand-in for the UnifiedService server (a .NET WCF service), which can't be had here: it
// keeps messages in memory and prints one line per call. Run it with the port as its argument.

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Resource;
import javax.jws.WebService;
import javax.xml.ws.Endpoint;
import javax.xml.ws.WebServiceContext;
import javax.xml.ws.WebServiceException;
import javax.xml.ws.handler.MessageContext;
import javax.xml.ws.soap.MTOM;

import lv.gov.renroria.div.uui._2011._11.UnifiedServiceInterface;
import lv.gov.renroria.xmlschemas.div.uui._2011._11.AttachmentInput;
import lv.gov.renroria.xmlschemas.div.uui._2011._11.CompleteSendMessageInput;
import lv.gov.renroria.xmlschemas.div.uui._2011._11.CompleteSendMessageOutput;
import lv.gov.renroria.xmlschemas.div.uui._2011._11.ConfirmMessageInput;
import lv.gov.renroria.xmlschemas.div.uui._2011._11.ConfirmMessageOutput;
import lv.gov.renroria.xmlschemas.div.uui._2011._11.SendMessageInput;
import lv.gov.renroria.xmlschemas.div.uui._2011._11.SendMessageOutput;

@MTOM
@WebService(endpointInterface = "lv.gov.renroria.div.uui._2011._11.UnifiedServiceInterface",
    targetNamespace = "http://renroria.gov.lv/div/uui/2011/11", serviceName = "UnifiedService",
    portName = "UnifiedServiceHttpBinding_UnifiedServiceInterface")
public class UnifiedServiceStub implements UnifiedServiceInterface {

    private static class Message {
        private final Map<String, byte[]> attachments = new LinkedHashMap<String, byte[]>();
        private boolean complete;
    }

    private final Map<String, Message> messages = new ConcurrentHashMap<String, Message>();

    private volatile String queryString;

    @Resource
    private WebServiceContext context;

    public static void main(String[] args) {
        publish(new UnifiedServiceStub(), Integer.parseInt(args[0]));
        System.out.println("UnifiedService stand-in listening on port " + args[0]);
    }

    public static Endpoint publish(UnifiedServiceStub stub, int port) {
        return Endpoint.publish("http://localhost:" + port + "/UnifiedService.svc", stub);
    }

    public Map<String, byte[]> getAttachments(String messageId) {
        return this.messages.get(messageId).attachments;
    }

    public String getQueryString() {
        return this.queryString;
    }

    @Override
    public SendMessageOutput sendMessage(SendMessageInput parameters) {
        Message message = new Message();
        try {
            for (AttachmentInput attachment : parameters.getAttachments())
                message.attachments.put(attachment.getContentId(),
                    attachment.getContents().getInputStream().readAllBytes());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        String messageId = UUID.randomUUID().toString();
        this.messages.put(messageId, message);
        log("SendMessage", messageId, message);
        SendMessageOutput output = new SendMessageOutput();
        output.setMessageId(messageId);
        return output;
    }

    @Override
    public CompleteSendMessageOutput completeSendMessage(CompleteSendMessageInput parameters) {
        find("CompleteSendMessage", parameters.getMessageId()).complete = true;
        return new CompleteSendMessageOutput();
    }

    @Override
    public ConfirmMessageOutput confirmMessage(ConfirmMessageInput parameters) {
        Message message = find("ConfirmMessage", parameters.getMessageId());
        if (!message.complete)
            throw new WebServiceException("Message " + parameters.getMessageId() + " is not complete");
        return new ConfirmMessageOutput();
    }

    private Message find(String operation, String messageId) {
        Message message = messageId == null ? null : this.messages.get(messageId);
        log(operation, messageId, message);
        if (message == null)
            throw new WebServiceException("Unknown MessageId " + messageId);
        return message;
    }

    private void log(String operation, String messageId, Message message) {
        this.queryString = (String)this.context.getMessageContext().get(MessageContext.QUERY_STRING);
        StringBuilder line = new StringBuilder(operation).append(' ').append(messageId);
        if (message != null)
            for (Map.Entry<String, byte[]> attachment : message.attachments.entrySet())
                line.append(' ').append(attachment.getKey()).append(':').append(attachment.getValue().length);
        System.out.println(line.append(" ?").append(this.queryString));
    }

}
