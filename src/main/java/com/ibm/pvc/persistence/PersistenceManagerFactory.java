package com.ibm.pvc.persistence;

/**
 * Creates instances of PersistenceManager by user name.
 * PersistenceManager instances which are no longer used must be released
 * to the factory.
 */
public interface PersistenceManagerFactory {

    /**
     * Returns a PersistenceManager instance for the provided user name.
     *@param userName the user for whom the PersistenceManager is returned
     *@return a PersistenceManager instance associated to the provided userName
     *@exception PersistenceException if the instance could not be created because of the underlying mechanism.
     *@see #releasePersistenceManager
     */
    PersistenceManager getPersistenceManager(String userName) throws PersistenceException;

    /**
     * Must be called when a PersistenceManager instance is no longer used.
     *@param ptm the PersistenceManager instance to be released.
     *@see #getPersistenceManager
     */   
    void releasePersistenceManager(PersistenceManager ptm);

    /**
     * Tells whether any PersistenceManager instances obtained from this factory are still alive.
     *@return false if PersistenceManager instances have been detected to be alive, true otherwise. 
     */
    boolean noPersistenceManagers();
}
