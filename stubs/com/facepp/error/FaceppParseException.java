/*
 * Stand-in for the Face++ web API client's error: an answer that can't be given or read.
 */
package com.facepp.error;

public class FaceppParseException extends Exception {

    public FaceppParseException(String message) {
        super(message);
    }
}
