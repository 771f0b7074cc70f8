/*
 * ArrayList of ClientCertificateReference that adds nothing beyond BaseCollection.
 */
package vraa.div.client;

public class ClientCertificateReferenceCollection extends BaseCollection<ClientCertificateReference> {

	private static final long serialVersionUID = 1L;

}
