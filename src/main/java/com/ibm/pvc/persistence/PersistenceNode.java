package com.ibm.pvc.persistence;

/**
 * This interface is used to build a tree of branches along with data entities,
 * all being indexed with a path.
 * Data values can be of type String, integer, long, boolean or byte array.
 */
public interface PersistenceNode {
    /**
    * Associates the specified value with the specified key in this PersistenceNode.
    *@param key key with which the specified value is to be associated.
    *@param value value to be associated with the specified key.
    */
    void put(java.lang.String key, java.lang.String value);

    /**
    * Returns the value associated with the specified key in this PersistenceNode.
    * If there is no value of type String associated with the key in this PersistenceNode, returns the specified default.
    *
    *@param key key whose associated value is to be returned.
    *@param def the value to be returned in the event that this PersistenceNode has no value of type String associated with <tt>key</tt>.
    *@return the value associated with <tt>key</tt>, or <tt>def</tt> if no value of type String is associated with <tt>key</tt>.
    */
    java.lang.String get(java.lang.String key, java.lang.String def);

    /**
    * Removes the value associated with the specified key in this PersistenceNode.
    *@param key key whose associated value is to be removed.
    */
    void remove(java.lang.String key);

    /**
    * Removes all of the keys and the values that are stored in this PersistenceNode.
    *@exception PersistenceException see PersistenceException
    */
    void clear() throws PersistenceException;

    /**
    * Associates the specified value with the specified key in this PersistenceNode.
    *@param key key with which the specified value is to be associated.
    *@param value value to be associated with the specified key.
    */
    void putInt(java.lang.String key, int value);

    /**
    * Returns the value associated with the specified key in this PersistenceNode.
    * If there is no value of type integer associated with the key in this PersistenceNode, returns the specified default.
    *
    *@param key key whose associated value is to be returned.
    *@param def the value to be returned in the event that this PersistenceNode has no value of type integer associated with <tt>key</tt>.
    *@return the value associated with <tt>key</tt>, or <tt>def</tt> if no value of type integer is associated with <tt>key</tt>.
    */
    int getInt(java.lang.String key, int def);

    /**
    * Associates the specified value with the specified key in this PersistenceNode.
    *@param key key with which the specified value is to be associated.
    *@param value value to be associated with the specified key.
    */
    void putLong(java.lang.String key, long value);

    /**
    * Returns the value associated with the specified key in this PersistenceNode.
    * If there is no value of type long associated with the key in this PersistenceNode, returns the specified default.
    *
    *@param key key whose associated value is to be returned.
    *@param def the value to be returned in the event that this PersistenceNode has no value of type long associated with <tt>key</tt>.
    *@return the value associated with <tt>key</tt>, or <tt>def</tt> if no value of type long is associated with <tt>key</tt>.
    */
    long getLong(java.lang.String key, long def);

    /**
     * Associates the specified value with the specified key in this PersistenceNode.
     *@param key key with which the specified value is to be associated.
     *@param value value to be associated with the specified key.
     */
    void putBoolean(java.lang.String key, boolean value);

    /**
     * Returns the boolean value associated with the key in this PersistenceNode.
     * If there is no value of type boolean associated with the key in this PersistenceNode, returns the specified default.
     *
     *@param key key whose associated value is to be returned.
     *@param def the value to be returned in the event that this PersistenceNode has no value of type boolean associated with <tt>key</tt>.
     *@return the value associated with <tt>key</tt>, or <tt>def</tt> if no value of type boolean is associated with <tt>key</tt> .
     */
    boolean getBoolean(java.lang.String key, boolean def);

    /**
    * Associates the specified value with the specified key in this PersistenceNode.
    *@param key key with which the specified value is to be associated.
    *@param value value to be associated with the specified key.
    */
    void putByteArray(java.lang.String key, byte[] value);

    /**
    * Returns the value associated with the specified key in this PersistenceNode.
    * If there is no value of type byte[] associated with the key in this PersistenceNode, returns the specified default.
    *
    *@param key key whose associated value is to be returned.
    *@param def the value to be returned in the event that this PersistenceNode has no value of type byte[] associated with <tt>key</tt>.
    *@return the value associated with <tt>key</tt>, or <tt>def</tt> if no value of type byte[] is associated with <tt>key</tt> .
    */
    byte[] getByteArray(java.lang.String key, byte[] def);

    /**
    * Returns all of the keys that have an associated value in this PersistenceNode.
    *@return an array of the keys that have an associated value in this PersistenceNode.
    *@exception PersistenceException see PersistenceException
    */
    java.lang.String[] keys() throws PersistenceException;

    /**
    * Returns all of the (String) names of the children of this PersistenceNode.
    *@return an array of the (String) names of the children of this PersistenceNode.
    *@exception PersistenceException see PersistenceException
    */
    java.lang.String[] childrenNames() throws PersistenceException;

    /**
    * This returns the parent of this PersistenceNode (null if called to the root).
    *
    * @return the parent of this PersistenceNode.
    */
    PersistenceNode parent();

    /**
    * Returns the associated PersistenceNode that has the specified path name.
    *
    * @param pathName the path name of the PersistenceNode to return
    * @return the associated PersistenceNode that has the specified path name
    */
    PersistenceNode node(java.lang.String pathName);

    /**
    * Returns true if the specified path name has an associated PersistenceNode.
    *@param pathName the path name to check
    *@return true if the specified path name has an associated PersistenceNode.
    *@exception PersistenceException see PersistenceException
    */
    boolean nodeExists(java.lang.String pathName) throws PersistenceException;

    /**
    * Removes this PersistenceNode and all of its children.
    *
    *@exception PersistenceException see PersistenceException
    */
    void removeNode() throws PersistenceException;

    /**
    * Returns the name of this PersistenceNode.
    *
    * @return the name of this PersistenceNode.
    */
    java.lang.String name();

    /**
    * Returns '/' separated String representing the absolute path name of this PersistenceNode.
    *
    * @return '/' separated String representing the absolute path name of this PersistenceNode.
    */
    java.lang.String absolutePath();

    /**
    * Saves this data structure into its persistent media.
    *
    *@exception PersistenceException see PersistenceException
    */
    void flush() throws PersistenceException;

    /**
    * Synchronizes this data structure with what is in its persistent media.
    *
    *@exception PersistenceException see PersistenceException
    */
    void sync() throws PersistenceException;

}
