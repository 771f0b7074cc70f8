/*
 * Builds an IntegrationClientContext from a config file and runs the three operations in order.
 * The MessageId from the first output is passed into the two later inputs, and a line is printed
 * after each call. Any failure leaves main as an uncaught exception.
 */
package vraa.div.client;

import java.io.File;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;

import lv.gov.renroria.xmlschemas.div.uui._2011._11.AttachmentInput;
import lv.gov.renroria.xmlschemas.div.uui._2011._11.CompleteSendMessageInput;
import lv.gov.renroria.xmlschemas.div.uui._2011._11.ConfirmMessageInput;
import lv.gov.renroria.xmlschemas.div.uui._2011._11.SendMessageInput;

import vraa.div.client.configuration.InternalConfiguration;

/**
 * Sends the files named after the config file as one message's attachments, then completes and
 * confirms that message: Example CONFIG FILE...
 */
public class Example {

    public static void main(String[] args) {
        // args[0] is the config file path; with no arguments this throws
        // ArrayIndexOutOfBoundsException.
        ClientConfiguration config = ClientConfiguration.fromConfig(null, args[0]);
        IntegrationClientContext context = new IntegrationClientContext(new InternalConfiguration(config));

        SendMessageInput message = new SendMessageInput();
        // Starts at 1 to skip the config path. With no file arguments getAttachments is never
        // called, so the message goes out without attachments.
        for (int i = 1; i < args.length; i++) {
            AttachmentInput attachment = new AttachmentInput();
            attachment.setContentId(new File(args[i]).getName());
            // FileDataSource opens the file only when its contents are read during the call, so a
            // missing file fails there, not here.
            attachment.setContents(new DataHandler(new FileDataSource(args[i])));
            message.getAttachments().add(attachment);
        }
        String messageId = context.dispatchSendMessage(message).getMessageId();
        System.out.println("SendMessage: MessageId " + messageId);

        // Completion comes before confirmation; the tests expect confirming an uncompleted message
        // to fault.
        CompleteSendMessageInput complete = new CompleteSendMessageInput();
        complete.setMessageId(messageId);
        context.dispatchCompleteSendMessage(complete);
        System.out.println("CompleteSendMessage: message " + messageId + " complete");

        ConfirmMessageInput confirm = new ConfirmMessageInput();
        confirm.setMessageId(messageId);
        context.dispatchConfirmMessage(confirm);
        System.out.println("ConfirmMessage: message " + messageId + " confirmed");
    }

}
