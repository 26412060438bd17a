package com.ibm.pvc.persistence.impl;

import com.ibm.pvc.persistence.PersistenceException;
import com.ibm.pvc.persistence.PersistenceManager;

/**
 * Hands out one PMgrImpl for each user name, kept in the folder of that name under the
 * factory's folder, and counts its uses until they are all released.
 */
public class PMgrFactoryImpl implements com.ibm.pvc.persistence.PersistenceManagerFactory {

	private java.io.File folder;
	private java.util.Hashtable managers = new java.util.Hashtable(); // map from user name to PMgrImpl
	private java.util.Hashtable uses = new java.util.Hashtable(); // map from PMgrImpl to Integer

	/**
	 *@param folder the folder that holds the stores of all users
	 */
	public PMgrFactoryImpl(String folder) {
		this.folder = new java.io.File(folder);
	}

	public synchronized PersistenceManager getPersistenceManager(String userName) throws PersistenceException {
		PMgrImpl manager = (PMgrImpl) managers.get(userName);
		int count = 0;
		if (manager == null) {
			java.io.File root = new java.io.File(folder, userName);
			try {
				java.nio.file.Files.createDirectories(root.toPath());
			} catch (java.io.IOException e) {
				throw new PersistenceException("Cannot make folder " + root, e);
			}
			manager = new PMgrImpl(root.getPath());
			managers.put(userName, manager);
		} else {
			count = ((Integer) uses.get(manager)).intValue();
		}
		uses.put(manager, Integer.valueOf(count + 1));
		return manager;
	}

	/**
	 * Gives back one use of the instance; the last one lets it go, so the next get makes a new one.
	 */
	public synchronized void releasePersistenceManager(PersistenceManager ptm) {
		Integer count = (Integer) uses.get(ptm);
		if (count != null && count.intValue() > 1) {
			uses.put(ptm, Integer.valueOf(count.intValue() - 1));
		} else {
			uses.remove(ptm);
			managers.values().remove(ptm);
		}
	}

	public synchronized boolean noPersistenceManagers() {
		return uses.isEmpty();
	}
}
