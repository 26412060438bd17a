/*
 * Checks the factory's use counting and its folders. A user's manager is shared while any use is
 * held and rebuilt from disk after the last release. Each user gets a separate sub-folder, and a
 * failure to make that folder surfaces as a PersistenceException wrapping the IOException.
 */
package com.ibm.pvc.persistence.impl;

import static org.junit.Assert.*;

import com.ibm.pvc.persistence.PersistenceException;
import com.ibm.pvc.persistence.PersistenceManager;
import com.ibm.pvc.persistence.PersistenceManagerFactory;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PMgrFactoryImplTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void managersAreSharedUntilAllReleased() throws Exception {
		PersistenceManagerFactory factory = new PMgrFactoryImpl(folder.getRoot().getPath());
		assertTrue(factory.noPersistenceManagers());
		PersistenceManager manager = factory.getPersistenceManager("ann");
		// The second get returns the same instance and raises its count to two.
		assertSame(manager, factory.getPersistenceManager("ann"));
		manager.getSystemNode().putInt("k", 1);
		manager.getSystemNode().flush();
		factory.releasePersistenceManager(manager);
		// One release only lowers the count to one, so a use is still held.
		assertFalse(factory.noPersistenceManagers());
		factory.releasePersistenceManager(manager);
		assertTrue(factory.noPersistenceManagers());
		PersistenceManager next = factory.getPersistenceManager("ann");
		// After the last release the factory forgot the instance, so a new one is made; it sees k
		// only because the flush wrote it to disk.
		assertNotSame(manager, next);
		assertEquals(1, next.getSystemNode().getInt("k", 0));
	}

	@Test
	public void usersHaveSeparateStores() throws Exception {
		PersistenceManagerFactory factory = new PMgrFactoryImpl(folder.getRoot().getPath());
		PersistenceManager ann = factory.getPersistenceManager("ann");
		ann.getSystemNode().put("k", "ann");
		ann.getSystemNode().flush();
		// bob's store lives in its own folder, so ann's flushed value is not visible there.
		assertNull(factory.getPersistenceManager("bob").getSystemNode().get("k", null));
	}

	@Test
	public void unmakeableFolderThrows() throws Exception {
		// A plain file named ann makes Files.createDirectories fail for the user's folder.
		folder.newFile("ann");
		try {
			new PMgrFactoryImpl(folder.getRoot().getPath()).getPersistenceManager("ann");
			fail();
		} catch (PersistenceException e) {
			assertTrue(e.getNestedException() instanceof java.io.IOException);
		}
	}
}
