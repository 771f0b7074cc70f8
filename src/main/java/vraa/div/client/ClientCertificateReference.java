/*
 * Class with no fields or methods; it is the element type of ClientCertificateReferenceCollection.
 */
package vraa.div.client;

public class ClientCertificateReference {

}
