package com.snappydb;

/**
 * Stand-in for SnappyDB's exception: thrown for a missing key or a failed read or write.
 */
public class SnappydbException extends Exception {
    public SnappydbException(String message, Throwable cause) {
        super(message, cause);
    }
}
