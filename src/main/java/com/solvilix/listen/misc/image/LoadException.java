/*
 * Checked exception that carries a message and the failure that caused it.
 */
package com.solvilix.listen.misc.image;

public class LoadException extends Exception {

    public LoadException(String message, Throwable cause) {
        super(message, cause);
    }
}
