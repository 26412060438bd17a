package com.ibm.pvc.persistence;

/**
 * Gives access to the persistent store: one system tree of PersistenceNode,
 * and one tree for each user.
 * Instances are obtained from, and released to, a PersistenceManagerFactory.
 */
public abstract class PersistenceManager {

	/**
	 * Returns the root of the system tree.
	 *@return the root PersistenceNode of the system tree
	 */
	public abstract PersistenceNode getSystemNode();

	/**
	 * Returns the root of the tree of the provided user.
	 *@param userName the user whose tree is returned
	 *@return the root PersistenceNode of the user's tree
	 */
	public abstract PersistenceNode getUserNode(String userName);

	/**
	 * Returns the names of the users whose trees have been requested.
	 *@return an array of the user names
	 */
	public abstract String[] getUsers();
}
