/*
 * Calls the SendMessage, CompleteSendMessage and ConfirmMessage operations of the unified service
 * through a payload-mode JAX-WS Dispatch, and can also hand out a typed port proxy. Each dispatch
 * method creates the shared Dispatch on first use and sets its operation's SOAPAction on the
 * shared request context. It then marshals the input to DOM, with binary content collected as MTOM
 * attachments, passes the root element through Utils.netify, invokes, and unmarshals the reply.
 * The Dispatch and the proxy are both configured the same way: the WSDL bundled on the classpath,
 * the configured endpoint with client identification added, and the configured timeouts.
 */
package vraa.div.client;

import java.util.HashMap;
import java.util.Map;

import javax.activation.DataHandler;
import javax.xml.bind.JAXB;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.attachment.AttachmentMarshaller;
import javax.xml.namespace.QName;
import javax.xml.transform.Source;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.dom.DOMSource;
import javax.xml.ws.BindingProvider;
import javax.xml.ws.Dispatch;
import javax.xml.ws.Service;
import javax.xml.ws.handler.MessageContext;
import javax.xml.ws.soap.MTOMFeature;
import javax.xml.ws.soap.SOAPBinding;

import lv.gov.renroria.div.uui._2011._11.UnifiedService;
import lv.gov.renroria.div.uui._2011._11.UnifiedServiceInterface;
import lv.gov.renroria.xmlschemas.div.uui._2011._11.CompleteSendMessageInput;
import lv.gov.renroria.xmlschemas.div.uui._2011._11.CompleteSendMessageOutput;
import lv.gov.renroria.xmlschemas.div.uui._2011._11.ConfirmMessageInput;
import lv.gov.renroria.xmlschemas.div.uui._2011._11.ConfirmMessageOutput;
import lv.gov.renroria.xmlschemas.div.uui._2011._11.SendMessageInput;
import lv.gov.renroria.xmlschemas.div.uui._2011._11.SendMessageOutput;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import vraa.div.client.configuration.InternalConfiguration;
import vraa.div.common.XadesManager;

public class IntegrationClientContext {

    /**
     * Collects the binary content that the JAXB marshaller hands over, under generated content
     * IDs; each call creates a new instance, so IDs restart at 1 for every request.
     */
    private static class BinaryAttachmentMarshaller
        extends AttachmentMarshaller
    {

        private Map<String, DataHandler> attachments;

        private BinaryAttachmentMarshaller() {
            this.attachments = new HashMap<String, DataHandler>();
        }

        public Map<String, DataHandler> getAttachments() {
            return this.attachments;
        }

        @Override
        public String addMtomAttachment(DataHandler data, String elementNamespace, String elementLocalName) {
            String cid = this.attachments.size() + 1 + "@vraa.div.client";
            this.attachments.put(cid, data);
            return "cid:" + cid;
        }

        @Override
        public String addMtomAttachment(byte[] data, int offset, int length, String mimeType,
            String elementNamespace, String elementLocalName) {
            return null;
        }

        @Override
        public String addSwaRefAttachment(DataHandler data) {
            return null;
        }

        /**
         * Returning true makes JAXB offer MTOM-eligible binary data to addMtomAttachment instead
         * of inlining it as base64.
         */
        @Override
        public boolean isXOPPackage() {
            return true;
        }

    }

    private String buildURL(String url) {
        url = url.concat("?");
        url = url.concat("ClientType");
        url = url.concat("=");
        url = url.concat("VRAA_JAVA");

        url = url.concat("&");

        url = url.concat("ClientVersion");
        url = url.concat("=");
        url = url.concat("2.14.0");
        return url;
    }

    private InternalConfiguration configuration;

    private UnifiedServiceInterface usi;

    /**
     * Null until the first dispatch call, then reused by all three operations; its request context
     * therefore carries whichever SOAPAction and attachments were set last.
     */
    private Dispatch<Source> dispatch;

    public IntegrationClientContext(InternalConfiguration config) {
        this.configuration = config;
    }

    public InternalConfiguration getConfiguration() {
        return this.configuration;
    }

    /**
     * Loads the WSDL bundled under META-INF on the classpath, not the built-in localhost URL, and
     * enables MTOM both through the feature and on the binding.
     */
    private void initDispatch() {
        final UnifiedService service =
            new UnifiedService(this.getClass().getClassLoader()
                .getResource("META-INF/wsdl/localhost/Vraa.Div.WebService.UnifiedInterface/UnifiedService.svc.wsdl"),
                new QName("http://renroria.gov.lv/div/uui/2011/11", "UnifiedService"));
        this.dispatch =
            service.createDispatch(new QName("http://renroria.gov.lv/div/uui/2011/11",
                "UnifiedServiceHttpBinding_UnifiedServiceInterface"), Source.class, Service.Mode.PAYLOAD,
                new MTOMFeature(true));
        SOAPBinding binding = (SOAPBinding)this.dispatch.getBinding();
        binding.setMTOMEnabled(true);

        Map<String, Object> ctxt = this.dispatch.getRequestContext();
        // Replaces the endpoint address from the WSDL with the configured service URI plus the
        // client query string.
        ctxt.put(BindingProvider.ENDPOINT_ADDRESS_PROPERTY,
            this.buildURL(this.configuration.getServiceUri().toString()));

        // The configured timeout is in seconds. These keys of JAX-WS (jaxws-rt) take
        // milliseconds, so 10 becomes 10000.
        ctxt.put("com.sun.xml.ws.request.timeout", this.configuration.getTimeout() * 1000);
        ctxt.put("com.sun.xml.ws.connect.timeout", this.configuration.getTimeout() * 1000);
    }

    /**
     * Synchronized because the SOAPAction and attachments are written to the shared request
     * context just before invoke; concurrent calls would otherwise overwrite each other's values.
     */
    public synchronized SendMessageOutput dispatchSendMessage(SendMessageInput parameters) {
        if (null == this.dispatch)
            initDispatch();

        Map<String, Object> ctxt = this.dispatch.getRequestContext();
        ctxt.put(BindingProvider.SOAPACTION_USE_PROPERTY, true);
        ctxt.put(BindingProvider.SOAPACTION_URI_PROPERTY,
            "http://renroria.gov.lv/div/uui/2011/11/UnifiedServiceInterface/SendMessage");

        DOMResult domResult = new DOMResult();

        BinaryAttachmentMarshaller attMar = new BinaryAttachmentMarshaller();
        try {
            JAXBContext jc = JAXBContext.newInstance(SendMessageInput.class);
            Marshaller m = jc.createMarshaller();
            m.setAttachmentMarshaller(attMar);
            // While marshalling fills the DOMResult with a new Document, attMar gathers the binary
            // parts referenced by cid.
            m.marshal(parameters, domResult);
        } catch (JAXBException jaxbe) {
            throw new RuntimeException(jaxbe);
        }
        // Must be set before invoke so the runtime sends the collected DataHandlers as the MIME
        // parts that the cid references point to.
        ctxt.put(MessageContext.OUTBOUND_MESSAGE_ATTACHMENTS, attMar.getAttachments());
        Element xml = Utils.netify(((Document)domResult.getNode()).getDocumentElement());
        Source repl = this.dispatch.invoke(new DOMSource(xml));
        // The reply payload is bound straight to the output type; a SOAP fault surfaces as an
        // exception from invoke instead.
        return JAXB.unmarshal(repl, SendMessageOutput.class);
    }

    public synchronized CompleteSendMessageOutput
        dispatchCompleteSendMessage(CompleteSendMessageInput parameters) {
        if (null == this.dispatch)
            initDispatch();

        Map<String, Object> ctxt = this.dispatch.getRequestContext();
        ctxt.put(BindingProvider.SOAPACTION_USE_PROPERTY, true);
        ctxt.put(BindingProvider.SOAPACTION_URI_PROPERTY,
            "http://renroria.gov.lv/div/uui/2011/11/UnifiedServiceInterface/CompleteSendMessage");

        DOMResult domResult = new DOMResult();

        BinaryAttachmentMarshaller attMar = new BinaryAttachmentMarshaller();
        try {
            JAXBContext jc = JAXBContext.newInstance(CompleteSendMessageInput.class);
            Marshaller m = jc.createMarshaller();
            m.setAttachmentMarshaller(attMar);
            m.marshal(parameters, domResult);
        } catch (JAXBException jaxbe) {
            throw new RuntimeException(jaxbe);
        }

        ctxt.put(MessageContext.OUTBOUND_MESSAGE_ATTACHMENTS, attMar.getAttachments());
        Element xml = Utils.netify(((Document)domResult.getNode()).getDocumentElement());
        new XadesManager();

        Source repl = this.dispatch.invoke(new DOMSource(xml));
        return JAXB.unmarshal(repl, CompleteSendMessageOutput.class);
    }

    /**
     * Same sequence as dispatchSendMessage, with the ConfirmMessage SOAPAction and input and
     * output types.
     */
    public synchronized ConfirmMessageOutput dispatchConfirmMessage(ConfirmMessageInput parameters) {
        if (null == this.dispatch)
            initDispatch();

        Map<String, Object> ctxt = this.dispatch.getRequestContext();
        ctxt.put(BindingProvider.SOAPACTION_USE_PROPERTY, true);
        ctxt.put(BindingProvider.SOAPACTION_URI_PROPERTY,
            "http://renroria.gov.lv/div/uui/2011/11/UnifiedServiceInterface/ConfirmMessage");

        DOMResult domResult = new DOMResult();

        BinaryAttachmentMarshaller attMar = new BinaryAttachmentMarshaller();
        try {
            JAXBContext jc = JAXBContext.newInstance(ConfirmMessageInput.class);
            Marshaller m = jc.createMarshaller();
            m.setAttachmentMarshaller(attMar);
            m.marshal(parameters, domResult);
        } catch (JAXBException jaxbe) {
            throw new RuntimeException(jaxbe);
        }

        ctxt.put(MessageContext.OUTBOUND_MESSAGE_ATTACHMENTS, attMar.getAttachments());
        Element xml = Utils.netify(((Document)domResult.getNode()).getDocumentElement());

        Source repl = this.dispatch.invoke(new DOMSource(xml));
        return JAXB.unmarshal(repl, ConfirmMessageOutput.class);
    }

    /**
     * Creates the typed proxy once and caches it, configured like the Dispatch; the lock guards
     * only its creation, since callers use the returned proxy outside it. Configuration changes
     * after the first call are not applied to the cached proxy.
     */
    public synchronized UnifiedServiceInterface call() {
        if (null == this.usi) {
            UnifiedService service =
                new UnifiedService(this.getClass().getClassLoader()
                    .getResource("META-INF/wsdl/localhost/Vraa.Div.WebService.UnifiedInterface/UnifiedService.svc.wsdl"),
                    new QName("http://renroria.gov.lv/div/uui/2011/11", "UnifiedService"));
            this.usi = service.getUnifiedServiceHttpBindingUnifiedServiceInterface(new MTOMFeature(true));
            SOAPBinding binding = (SOAPBinding)((BindingProvider)this.usi).getBinding();
            binding.setMTOMEnabled(true);

            Map<String, Object> ctxt = ((BindingProvider)this.usi).getRequestContext();
            ctxt.put(BindingProvider.ENDPOINT_ADDRESS_PROPERTY,
                this.buildURL(this.configuration.getServiceUri().toString()));

            ctxt.put("com.sun.xml.ws.request.timeout", this.configuration.getTimeout() * 1000);
            ctxt.put("com.sun.xml.ws.connect.timeout", this.configuration.getTimeout() * 1000);
        }
        return this.usi;
    }

}
