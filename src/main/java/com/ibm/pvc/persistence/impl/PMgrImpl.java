/*
 * Hands out cached root nodes under one storage directory: a lazily created system root, and one
 * root per user name kept in a table so repeated calls return the same node. The accessors are
 * synchronized on this instance, so lazy creation and the table stay consistent across threads.
 */
package com.ibm.pvc.persistence.impl;

public class PMgrImpl extends com.ibm.pvc.persistence.PersistenceManager {

	private com.ibm.pvc.persistence.PersistenceNode systemRoot = null;
	private java.util.Hashtable userRoots = null; // map from String to PersistenceNode
	static final String SYSTEM_DIR = "system";
	static final String USER_DIR = "users";

	private String systemRootPath;
	private String userRootPath;

 public PMgrImpl(String rootPath) {
	super();
	// For rootPath "/data" with separator "/", this gives "/data/system/", and the next line gives
	// "/data/users/".
	systemRootPath = new StringBuffer(rootPath).append(java.io.File.separator).append(SYSTEM_DIR).append(java.io.File.separator).toString();
	userRootPath = new StringBuffer(rootPath).append(java.io.File.separator).append(USER_DIR).append(java.io.File.separator).toString();
	userRoots = new java.util.Hashtable();
}

public synchronized com.ibm.pvc.persistence.PersistenceNode getSystemNode() {
	if (systemRoot == null) {
		systemRoot = new PNodeRoot("", systemRootPath);
	}
        return systemRoot;
}

public synchronized com.ibm.pvc.persistence.PersistenceNode getUserNode(String userName) {
	// A null userName makes the Hashtable throw NullPointerException.
	com.ibm.pvc.persistence.PersistenceNode node = (com.ibm.pvc.persistence.PersistenceNode) userRoots.get(userName);
	// Only the first request for a name creates a root; later calls reuse it.
	if (node == null) {
		node = new PNodeRoot(userName, userRootPath);
		userRoots.put(userName, node);
	}
	return node;
}

public synchronized String[] getUsers() {
	java.util.Enumeration enumeration = userRoots.keys();
	// Lists only names already requested through getUserNode on this instance, in no defined
	// order.
	String[] users = new String[userRoots.size()];
	int i = 0;
	while (enumeration.hasMoreElements()) {
		users[i++] = (String) enumeration.nextElement();
	}
	return users;
}
}
