package com.ibm.pvc.persistence;

/**
 * Signals that an abnormal condition has occurred while using the persistent store.
 * This exception may wrap another exception further describing the abnormal condition.
 */
public class PersistenceException extends java.lang.Exception {

    /**
     * Marked transient, so a deserialized exception returns null from getNestedException. It is
     * kept apart from the standard cause, which stays unset here.
     */
    private transient java.lang.Throwable throwable;
    
    /**
     *@param message the exception message
     *@param throwable the wrapped exception, may be null
     */
    public PersistenceException(String message, java.lang.Throwable throwable) {
	super(message);
	this.throwable = throwable;
    }
    
    /**
     *@param message the exception message
     */
    public PersistenceException(String message) {
	super(message);
	this.throwable = null;
    }

    /**
     *@return the nested exception, if any; null otherwise.
     */
    public java.lang.Throwable getNestedException() {
	return throwable;
    }
}
