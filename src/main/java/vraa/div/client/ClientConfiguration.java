/*
 * Holds the client settings and maps them to and from XML with JAXB. fromConfig parses a file with
 * DOM and takes the first element with the requested section name. If that section has a different
 * name, it renames the element to div.client so it matches the @XmlRootElement name, then
 * unmarshals it. Any failure along the way is logged as a warning, and the method returns an
 * instance with the constructor's defaults. toXml marshals the current values back to a string.
 * The getters carry the element mappings, and propOrder fixes the element order in the output.
 */
package vraa.div.client;

import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * The names in propOrder are the JavaBean property names taken from the annotated getters, and the
 * marshalled elements appear in this order.
 */
@XmlRootElement(name = ClientConfiguration.SNAME)
@XmlType(propOrder = { "serviceAddress", "compressByDefault",
		"encryptByDefault", "logPath", "autoValidate", "timeout", "certificates",
		"fileTypes" })
public class ClientConfiguration {

	public final static String SNAME = "div.client";

	private static final Logger log = Logger.getLogger(ClientConfiguration.class
			.getName());
	private boolean autoValidate;
	private ClientCertificateReferenceCollection certificates;

	private boolean compressByDefault;

	private boolean encryptByDefault;
	private BaseCollection<FileTypeConfiguration> fileTypes;
	private String serviceAddress;
	private int timeout;
	private String logPath;	

	// Defaults used when no file is read: compression and encryption on, timeout 10, and the
	// placeholder service address. autoValidate stays false and logPath stays null.
	public ClientConfiguration() {
		this.certificates = new ClientCertificateReferenceCollection();
		this.compressByDefault = true;
		this.encryptByDefault = true;
		this.fileTypes = new BaseCollection<FileTypeConfiguration>();
		this.timeout = 10;
		this.serviceAddress = "https://div-service.example/Vraa.Div.WebService.UnifiedInterface/UnifiedService.svc?wsdl";
	}

	// Null or empty arguments fall back to SNAME and "app.config"; the file name is resolved like
	// any java.io.File path, relative to the working directory.
	public static ClientConfiguration fromConfig(String sectionName,
			String fileName) {
		try {
			if (sectionName == null || sectionName.isEmpty())
				sectionName = SNAME;
			if (fileName == null || fileName.isEmpty())
				fileName = "app.config";

			if(log.isLoggable(Level.INFO))
				log.info(String.format("sectionName='%s', fileName='%s'",sectionName,fileName));
			
			JAXBContext jc = JAXBContext.newInstance(ClientConfiguration.class);
			Unmarshaller u = jc.createUnmarshaller();

			
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			dbf.setNamespaceAware(true);
			DocumentBuilder db = dbf.newDocumentBuilder();
			Document doc = db.parse(new File(fileName));
			// If no element has this name, item(0) yields null, the rename or unmarshal below
			// throws, and the catch returns defaults.
			Node node = doc.getElementsByTagName(sectionName).item(0);
			
			// For example, sectionName "my.client" renames the element to div.client with no
			// namespace; without this, the unmarshaller would not recognise the root element.
			if (!sectionName.equals(SNAME))
				node = doc.renameNode(node, null, SNAME);

			return (ClientConfiguration) u.unmarshal(node);
		} catch (Exception e) {
			if (log.isLoggable(Level.WARNING))
				log.log(Level.WARNING, "nevar nolasīt konfigurāciju", e);
			return new ClientConfiguration();
		}
	}

	// Creates a new JAXBContext on each call; both JAXB and I/O errors are rethrown unchecked.
	public String toXml() {
		try {
			JAXBContext jc = JAXBContext.newInstance(ClientConfiguration.class);
			Marshaller m = jc.createMarshaller();

			StringWriter stringWriter = new StringWriter();
			m.marshal(this, stringWriter);
			stringWriter.close();
			return stringWriter.toString();
		} catch (JAXBException jaxbe) {
			throw new RuntimeException(jaxbe);
		} catch (IOException ioe) {
			throw new RuntimeException(ioe);
		}
	}

	public void setAutoValidate(boolean value) {
		this.autoValidate = value;
	}

	@XmlElement(name = "autoValidate")
	public boolean isAutoValidate() {
		return this.autoValidate;
	}

	// Serialised as a certificates wrapper element with one certificate child per entry; there is
	// no setter, so JAXB fills the list returned here.
	@XmlElementWrapper(name = "certificates")
	@XmlElement(name = "certificate")
	public ClientCertificateReferenceCollection getCertificates() {
		return this.certificates;
	}

	public void setCompressByDefault(boolean value) {
		this.compressByDefault = value;
	}

	@XmlElement(name = "compressByDefault")
	public boolean isCompressByDefault() {
		return this.compressByDefault;
	}

	public void setEncryptByDefault(boolean value) {
		this.encryptByDefault = value;
	}

	@XmlElement(name = "encryptByDefault")
	public boolean isEncryptByDefault() {
		return this.encryptByDefault;
	}

	// Returns the live collection, not a copy; JAXB adds the unmarshalled fileType entries to it,
	// and callers' changes affect later toXml output.
	@XmlElementWrapper(name = "fileTypes")
	@XmlElement(name = "fileType")
	public List<FileTypeConfiguration> getFileTypes() {
		return this.fileTypes;
	}

	public void setServiceAddress(String value) {
		this.serviceAddress = value;
	}

	@XmlElement(name = "serviceAddress")
	public String getServiceAddress() {
		return this.serviceAddress;
	}

	public void setTimeout(int value) {
		this.timeout = value;
	}

	@XmlElement(name = "timeout")
	public int getTimeout() {
		return this.timeout;
	}

	
	// No default, so this stays null unless the XML or a caller sets it.
	@XmlElement(name = "logPath")
	public String getLogPath() {
		return logPath;
	}

	public void setLogPath(String logPath) {
		this.logPath = logPath;
	}
	
}
