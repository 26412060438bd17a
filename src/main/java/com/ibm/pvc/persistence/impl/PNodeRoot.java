package com.ibm.pvc.persistence.impl;

/**
 * The root of one tree of PNode, kept in the folder path + name.
 */
public class PNodeRoot extends PNode {

	/**
	 *@param name the name of the root, "" for the system tree or the user's name
	 *@param path the folder that holds the root's folder, ending with a separator
	 */
	public PNodeRoot(String name, String path) {
		super(null, name, new java.io.File(path + name));
	}

	public String absolutePath() {
		return "/";
	}
}
