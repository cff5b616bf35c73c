package com.pelveria.xtjd.contact.widget;

/**
 * It extends Exception, so callers must catch or declare it.
 */
public class ContactItemException extends Exception {
    /**
     * Constructs an {@code ContactItemException} with no
     * detail message.
     */
    public ContactItemException() {
        super();
    }

    /**
     * Constructs an {@code ContactItemException} with the
     * specified detail message.
     *
     * @param message The detail message; can be later
     *                retrieved with the getMessage() method
     */
    public ContactItemException(String message) {
        super(message);
    }
}
