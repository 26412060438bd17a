package com.ibm.pvc.persistence.impl;

import com.ibm.pvc.persistence.PersistenceException;
import com.ibm.pvc.persistence.PersistenceNode;

/**
 * A node of a persistent tree, kept in a folder of its own: its children are sub-folders,
 * and its values sit in the plain-text file VALUES_FILE, each written as a type letter
 * (S, I, L, B, or Y for a Base64 byte array) followed by the value.
 */
public class PNode implements PersistenceNode {

	static final String VALUES_FILE = "values.properties";

	private PNode parent;
	private String name;
	private java.io.File dir;
	private java.util.Hashtable values; // map from String to String, Integer, Long, Boolean or byte[]
	private java.util.Hashtable children = new java.util.Hashtable(); // map from String to PNode

	/**
	 * Makes the node and reads its values from its folder, if it has any.
	 *@param parent the parent node, null for a root
	 *@param name the name of the node
	 *@param dir the folder of the node
	 *@exception java.io.UncheckedIOException if the values file can't be read
	 */
	PNode(PNode parent, String name, java.io.File dir) {
		this.parent = parent;
		this.name = name;
		this.dir = dir;
		try {
			read();
		} catch (java.io.IOException e) {
			throw new java.io.UncheckedIOException(e);
		}
	}

	private void read() throws java.io.IOException {
		values = new java.util.Hashtable();
		java.io.File file = new java.io.File(dir, VALUES_FILE);
		if (!file.exists()) {
			return;
		}
		java.util.Properties properties = new java.util.Properties();
		try (java.io.InputStream in = new java.io.FileInputStream(file)) {
			properties.load(in);
		}
		for (java.util.Enumeration keys = properties.keys(); keys.hasMoreElements();) {
			String key = (String) keys.nextElement();
			String text = properties.getProperty(key);
			String value = text.substring(1);
			switch (text.charAt(0)) {
				case 'I': values.put(key, Integer.valueOf(value)); break;
				case 'L': values.put(key, Long.valueOf(value)); break;
				case 'B': values.put(key, Boolean.valueOf(value)); break;
				case 'Y': values.put(key, java.util.Base64.getDecoder().decode(value)); break;
				default: values.put(key, value);
			}
		}
	}

	private static String write(Object value) {
		if (value instanceof byte[]) {
			return "Y" + new String(com.ibm.pvc.util.BASE64Encoder.encode((byte[]) value));
		}
		if (value instanceof Integer) {
			return "I" + value;
		}
		if (value instanceof Long) {
			return "L" + value;
		}
		if (value instanceof Boolean) {
			return "B" + value;
		}
		return "S" + value;
	}

	public void put(String key, String value) {
		values.put(key, value);
	}

	public String get(String key, String def) {
		Object value = values.get(key);
		return value instanceof String ? (String) value : def;
	}

	public void remove(String key) {
		values.remove(key);
	}

	public void clear() throws PersistenceException {
		values.clear();
	}

	public void putInt(String key, int value) {
		values.put(key, Integer.valueOf(value));
	}

	public int getInt(String key, int def) {
		Object value = values.get(key);
		return value instanceof Integer ? ((Integer) value).intValue() : def;
	}

	public void putLong(String key, long value) {
		values.put(key, Long.valueOf(value));
	}

	public long getLong(String key, long def) {
		Object value = values.get(key);
		return value instanceof Long ? ((Long) value).longValue() : def;
	}

	public void putBoolean(String key, boolean value) {
		values.put(key, Boolean.valueOf(value));
	}

	public boolean getBoolean(String key, boolean def) {
		Object value = values.get(key);
		return value instanceof Boolean ? ((Boolean) value).booleanValue() : def;
	}

	public void putByteArray(String key, byte[] value) {
		values.put(key, value);
	}

	public byte[] getByteArray(String key, byte[] def) {
		Object value = values.get(key);
		return value instanceof byte[] ? (byte[]) value : def;
	}

	public String[] keys() throws PersistenceException {
		return (String[]) values.keySet().toArray(new String[0]);
	}

	/**
	 * Lists the children made in memory and the sub-folders on disk.
	 */
	public String[] childrenNames() throws PersistenceException {
		java.util.Vector names = new java.util.Vector(children.keySet());
		java.io.File[] files = dir.listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			if (files[i].isDirectory() && !names.contains(files[i].getName())) {
				names.addElement(files[i].getName());
			}
		}
		return (String[]) names.toArray(new String[0]);
	}

	public PersistenceNode parent() {
		return parent;
	}

	/**
	 * Makes the nodes of the path that are missing; they reach the disk at the next flush.
	 */
	public PersistenceNode node(String pathName) {
		if (pathName.startsWith("/")) {
			return root().node(pathName.substring(1));
		}
		return find(pathName, true);
	}

	public boolean nodeExists(String pathName) throws PersistenceException {
		if (pathName.startsWith("/")) {
			return root().nodeExists(pathName.substring(1));
		}
		return find(pathName, false) != null || new java.io.File(dir, pathName).isDirectory();
	}

	private PNode root() {
		return parent == null ? this : parent.root();
	}

	/**
	 * Follows the relative path through the children in memory, making the missing ones
	 * if create is true; otherwise returns null at the first one missing.
	 */
	private PNode find(String pathName, boolean create) {
		PNode node = this;
		java.util.StringTokenizer tokens = new java.util.StringTokenizer(pathName, "/");
		while (node != null && tokens.hasMoreTokens()) {
			String childName = tokens.nextToken();
			PNode child = (PNode) node.children.get(childName);
			if (child == null && create) {
				child = new PNode(node, childName, new java.io.File(node.dir, childName));
				node.children.put(childName, child);
			}
			node = child;
		}
		return node;
	}

	/**
	 * Deletes the folder of this node with all it holds, and takes the node from its parent.
	 */
	public void removeNode() throws PersistenceException {
		delete(dir);
		if (parent != null) {
			parent.children.remove(name);
		}
		children.clear();
		values.clear();
	}

	private static void delete(java.io.File file) throws PersistenceException {
		java.io.File[] files = file.listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			delete(files[i]);
		}
		try {
			java.nio.file.Files.deleteIfExists(file.toPath());
		} catch (java.io.IOException e) {
			throw new PersistenceException("Cannot delete " + file, e);
		}
	}

	public String name() {
		return name;
	}

	public String absolutePath() {
		String path = parent.absolutePath();
		return (path.endsWith("/") ? path : path + "/") + name;
	}

	/**
	 * Writes this node and the descendants made so far, making their folders as needed.
	 */
	public void flush() throws PersistenceException {
		java.util.Properties properties = new java.util.Properties();
		for (java.util.Enumeration keys = values.keys(); keys.hasMoreElements();) {
			String key = (String) keys.nextElement();
			properties.setProperty(key, write(values.get(key)));
		}
		try {
			java.nio.file.Files.createDirectories(dir.toPath());
			try (java.io.OutputStream out = new java.io.FileOutputStream(new java.io.File(dir, VALUES_FILE))) {
				properties.store(out, null);
			}
		} catch (java.io.IOException e) {
			throw new PersistenceException("Cannot write " + dir, e);
		}
		for (java.util.Enumeration nodes = children.elements(); nodes.hasMoreElements();) {
			((PNode) nodes.nextElement()).flush();
		}
	}

	/**
	 * Reads this node and the descendants made so far again from disk.
	 */
	public void sync() throws PersistenceException {
		try {
			read();
		} catch (java.io.IOException e) {
			throw new PersistenceException("Cannot read " + dir, e);
		}
		for (java.util.Enumeration nodes = children.elements(); nodes.hasMoreElements();) {
			((PNode) nodes.nextElement()).sync();
		}
	}
}
