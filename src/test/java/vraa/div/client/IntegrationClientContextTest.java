/*
 * Runs IntegrationClientContext end to end against a UnifiedServiceStub published on a free local
 * port for the whole class. The stub records each message's attachments and the query string of
 * the latest call, and the tests read these back to check what the client sent. Helpers build a
 * context from a ClientConfiguration with a chosen address and timeout, and build the three
 * request types. The cases cover attachment delivery, complete-then-confirm, faults, the proxy
 * from call(), the client's query string, and the timeout against a server that never replies.
 */
package vraa.div.client;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;

import java.io.IOException;
import java.net.ServerSocket;

import javax.activation.DataHandler;
import javax.mail.util.ByteArrayDataSource;
import javax.xml.ws.Endpoint;
import javax.xml.ws.WebServiceException;
import javax.xml.ws.soap.SOAPFaultException;

import lv.gov.renroria.xmlschemas.div.uui._2011._11.AttachmentInput;
import lv.gov.renroria.xmlschemas.div.uui._2011._11.CompleteSendMessageInput;
import lv.gov.renroria.xmlschemas.div.uui._2011._11.ConfirmMessageInput;
import lv.gov.renroria.xmlschemas.div.uui._2011._11.SendMessageInput;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import vraa.div.client.configuration.InternalConfiguration;
import vraa.div.stub.UnifiedServiceStub;

public class IntegrationClientContextTest {

    /**
     * Static and shared by all tests, so messages from earlier tests stay in its map. Each test
     * looks up only the MessageId it got back.
     */
    private static final UnifiedServiceStub stub = new UnifiedServiceStub();
    private static Endpoint endpoint;
    private static String address;

    @BeforeClass
    public static void startStub() throws IOException {
        int port;
        // Port 0 lets the OS pick a free port. The socket is closed before publishing so the
        // endpoint can bind that port.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        endpoint = UnifiedServiceStub.publish(stub, port);
        // The address the stub publishes at, with no query.
        address = "http://localhost:" + port + "/UnifiedService.svc";
    }

    @AfterClass
    public static void stopStub() {
        endpoint.stop();
    }

    private static IntegrationClientContext context(String serviceAddress, int timeout) {
        ClientConfiguration config = new ClientConfiguration();
        config.setServiceAddress(serviceAddress);
        config.setTimeout(timeout);
        return new IntegrationClientContext(new InternalConfiguration(config));
    }

    private static SendMessageInput message(String... contents) {
        SendMessageInput input = new SendMessageInput();
        for (int i = 0; i < contents.length; i++) {
            AttachmentInput attachment = new AttachmentInput();
            // ContentIds run file0, file1 and so on in argument order; the assertions use them as
            // keys into the stub's attachment map.
            attachment.setContentId("file" + i);
            attachment.setContents(new DataHandler(
                new ByteArrayDataSource(contents[i].getBytes(), "application/octet-stream")));
            input.getAttachments().add(attachment);
        }
        return input;
    }

    private static CompleteSendMessageInput complete(String messageId) {
        CompleteSendMessageInput input = new CompleteSendMessageInput();
        input.setMessageId(messageId);
        return input;
    }

    private static ConfirmMessageInput confirm(String messageId) {
        ConfirmMessageInput input = new ConfirmMessageInput();
        input.setMessageId(messageId);
        return input;
    }

    @Test
    public void sendMessageDeliversAttachments() {
        String messageId = context(address, 10).dispatchSendMessage(message("first", "second"))
            .getMessageId();

        assertNotNull(messageId);
        // The stub keys attachments by ContentId, so file0 maps to the bytes of "first" and file1
        // to "second".
        assertArrayEquals("first".getBytes(), stub.getAttachments(messageId).get("file0"));
        assertArrayEquals("second".getBytes(), stub.getAttachments(messageId).get("file1"));
    }

    @Test
    public void completeThenConfirm() {
        IntegrationClientContext context = context(address, 10);
        String messageId = context.dispatchSendMessage(message("data")).getMessageId();

        // No assertion: the test passes if neither call throws.
        context.dispatchCompleteSendMessage(complete(messageId));
        context.dispatchConfirmMessage(confirm(messageId));
    }

    @Test
    public void confirmingIncompleteOrCompletingUnknownMessageFaults() {
        IntegrationClientContext context = context(address, 10);
        // Sent without attachments and confirmed without completing. The stub throws
        // WebServiceException, which reaches the client as a SOAP fault.
        String messageId = context.dispatchSendMessage(message()).getMessageId();

        assertThrows(SOAPFaultException.class, () -> context.dispatchConfirmMessage(confirm(messageId)));
        // The stub's find throws for any id it never issued.
        assertThrows(SOAPFaultException.class, () -> context.dispatchCompleteSendMessage(complete("unknown")));
    }

    @Test
    public void typedProxySendsAndCompletes() {
        IntegrationClientContext context = context(address, 10);
        // call() returns an object with the interface's own methods, a second path besides the
        // dispatch methods; each call() here is used for one operation.
        String messageId = context.call().sendMessage(message("typed")).getMessageId();
        context.call().completeSendMessage(complete(messageId));

        assertArrayEquals("typed".getBytes(), stub.getAttachments(messageId).get("file0"));
        // Confirming through the dispatch path after completing through call() shows the stub kept
        // the message state across both paths.
        context.dispatchConfirmMessage(confirm(messageId));
    }

    @Test
    public void wsdlQueryIsReplacedByClientIdentification() {
        // The address ends in ?wsdl, yet the assertion expects the stub to see only the client's
        // identification query.
        context(address + "?wsdl", 10).dispatchSendMessage(message());

        // queryString holds whatever the stub's latest call recorded, so this relies on no other
        // request reaching it in between.
        assertEquals("ClientType=VRAA_JAVA&ClientVersion=2.14.0", stub.getQueryString());
    }

    /**
     * The 10000 ms JUnit limit fails the test if the client's 1-second timeout does not take
     * effect.
     */
    @Test(timeout = 10000)
    public void silentServerTimesOut() throws IOException {
        // The socket is bound but never accepts. Connections can complete through the listen
        // backlog, but no reply ever comes, so the client's read times out and it throws
        // WebServiceException.
        try (ServerSocket silent = new ServerSocket(0)) {
            IntegrationClientContext context =
                context("http://localhost:" + silent.getLocalPort() + "/UnifiedService.svc", 1);

            assertThrows(WebServiceException.class, () -> context.dispatchSendMessage(message()));
        }
    }

}
