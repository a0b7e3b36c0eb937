/*
 * Checked exception whose message explains why a property value could not be computed.
 */
package com.obriro.spring.boot.run.model;

public final class ModelException extends Exception {

    public ModelException(String message) {
        super(message);
    }

}
