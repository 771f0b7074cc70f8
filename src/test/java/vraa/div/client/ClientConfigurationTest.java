/*
 * Checks that ClientConfiguration reads a named section of a config file, survives a round trip
 * through toXml, and falls back to defaults when the file is absent. JUnit's TemporaryFolder gives
 * each test a fresh directory that is deleted afterwards.
 */
package vraa.div.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ClientConfigurationTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void readsCustomSectionAndWritesItBack() throws IOException {
		File file = folder.newFile("app.config");
		Files.writeString(file.toPath(), "<configuration><custom>"
				+ "<serviceAddress>http://localhost:1/UnifiedService.svc</serviceAddress>"
				+ "<compressByDefault>false</compressByDefault><timeout>30</timeout>"
				+ "<certificates><certificate/><certificate/></certificates>"
				+ "<fileTypes><fileType/></fileTypes></custom></configuration>");

		// Reads the element named custom inside configuration.
		ClientConfiguration config = ClientConfiguration.fromConfig("custom", file.getPath());

		assertEquals("http://localhost:1/UnifiedService.svc", config.getServiceAddress());
		assertFalse(config.isCompressByDefault());
		// encryptByDefault is absent from the file, so this expects its default of true.
		assertTrue(config.isEncryptByDefault());
		assertEquals(30, config.getTimeout());
		// Two empty certificate elements are expected to give two entries, so empty elements still
		// count.
		assertEquals(2, config.getCertificates().size());
		assertEquals(1, config.getFileTypes().size());

		Files.writeString(file.toPath(), config.toXml());
		// toXml's output is read back with null as the section name, so the test expects that form
		// to load without naming a section.
		ClientConfiguration written = ClientConfiguration.fromConfig(null, file.getPath());
		assertEquals(config.getServiceAddress(), written.getServiceAddress());
		assertEquals(30, written.getTimeout());
		assertEquals(2, written.getCertificates().size());
		assertEquals(1, written.getFileTypes().size());
	}

	@Test
	public void missingFileGivesDefaults() {
		ClientConfiguration config = ClientConfiguration.fromConfig(null, new File(folder.getRoot(), "none.config").getPath());

		assertTrue(config.isCompressByDefault());
		assertEquals(10, config.getTimeout());
		// A new ClientConfiguration supplies the expected default address, so the test does not
		// hard-code it.
		assertEquals(new ClientConfiguration().getServiceAddress(), config.getServiceAddress());
	}

}
