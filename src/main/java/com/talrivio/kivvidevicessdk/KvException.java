package com.talrivio.kivvidevicessdk;

/**
 * Error of a KivviDevice call (no device service, remote failure, wrong data type).
 */
public class KvException extends Exception {
    /**
     * Carries only a message; no underlying cause is attached.
     */
    public KvException(String message) {
        super(message);
    }
}
