package lv.gov.renroria.div.uui._2011._11;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceException;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "UnifiedService", targetNamespace = "http://renroria.gov.lv/div/uui/2011/11", wsdlLocation = "https://localhost/Vraa.Div.WebService.UnifiedInterface/UnifiedService.svc?wsdl")
public class UnifiedService
    extends Service
{

    private final static URL UNIFIEDSERVICE_WSDL_LOCATION;
    /**
     * Null when the built-in URL parsed; otherwise holds the wrapped MalformedURLException, which
     * is rethrown on each use of the built-in location.
     */
    private final static WebServiceException UNIFIEDSERVICE_EXCEPTION;
    private final static QName UNIFIEDSERVICE_QNAME = new QName("http://renroria.gov.lv/div/uui/2011/11", "UnifiedService");

    static {
        URL url = null;
        WebServiceException e = null;
        try {
            url = new URL("https://localhost/Vraa.Div.WebService.UnifiedInterface/UnifiedService.svc?wsdl");
        } catch (MalformedURLException ex) {
            e = new WebServiceException(ex);
        }
        UNIFIEDSERVICE_WSDL_LOCATION = url;
        UNIFIEDSERVICE_EXCEPTION = e;
    }

    /**
     * Throws the stored WebServiceException if the built-in WSDL URL could not be parsed; the
     * features overload below behaves the same way.
     */
    public UnifiedService() {
        super(__getWsdlLocation(), UNIFIEDSERVICE_QNAME);
    }

    public UnifiedService(WebServiceFeature... features) {
        super(__getWsdlLocation(), UNIFIEDSERVICE_QNAME, features);
    }

    /**
     * The caller's URL replaces the built-in one, so a parse failure stored by the static block
     * has no effect here.
     */
    public UnifiedService(URL wsdlLocation) {
        super(wsdlLocation, UNIFIEDSERVICE_QNAME);
    }

    public UnifiedService(URL wsdlLocation, WebServiceFeature... features) {
        super(wsdlLocation, UNIFIEDSERVICE_QNAME, features);
    }

    /**
     * The caller's serviceName replaces UNIFIEDSERVICE_QNAME; it must name a service present in
     * the given WSDL.
     */
    public UnifiedService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public UnifiedService(URL wsdlLocation, QName serviceName, WebServiceFeature... features) {
        super(wsdlLocation, serviceName, features);
    }

    @WebEndpoint(name = "UnifiedServiceHttpBinding_UnifiedServiceInterface")
    public UnifiedServiceInterface getUnifiedServiceHttpBindingUnifiedServiceInterface() {
        // The port QName must match a port declared in the WSDL, or getPort throws a
        // WebServiceException.
        return super.getPort(new QName("http://renroria.gov.lv/div/uui/2011/11", "UnifiedServiceHttpBinding_UnifiedServiceInterface"), UnifiedServiceInterface.class);
    }

    @WebEndpoint(name = "UnifiedServiceHttpBinding_UnifiedServiceInterface")
    public UnifiedServiceInterface getUnifiedServiceHttpBindingUnifiedServiceInterface(WebServiceFeature... features) {
        return super.getPort(new QName("http://renroria.gov.lv/div/uui/2011/11", "UnifiedServiceHttpBinding_UnifiedServiceInterface"), UnifiedServiceInterface.class, features);
    }

    /**
     * Checked lazily, so the error only surfaces when a built-in-location constructor is actually
     * called.
     */
    private static URL __getWsdlLocation() {
        if (UNIFIEDSERVICE_EXCEPTION!= null) {
            throw UNIFIEDSERVICE_EXCEPTION;
        }
        return UNIFIEDSERVICE_WSDL_LOCATION;
    }

}
