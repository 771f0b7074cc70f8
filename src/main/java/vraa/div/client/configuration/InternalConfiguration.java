package vraa.div.client.configuration;

import java.net.URI;

import vraa.div.client.ClientConfiguration;

/**
 * What IntegrationClientContext reads of a ClientConfiguration. The service URI is the service
 * address without its query (the default address ends in ?wsdl), as buildURL appends one.
 */
public class InternalConfiguration {

	private URI serviceUri;
	private int timeout;

	public InternalConfiguration(ClientConfiguration config) {
		String address = config.getServiceAddress();
		int query = address.indexOf('?');
		this.serviceUri = URI.create(query < 0 ? address : address.substring(0, query));
		this.timeout = config.getTimeout();
	}

	public URI getServiceUri() {
		return this.serviceUri;
	}

	// In seconds.
	public int getTimeout() {
		return this.timeout;
	}

}
