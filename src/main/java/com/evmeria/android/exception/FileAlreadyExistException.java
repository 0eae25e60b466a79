/*
 * AppShareException subtype whose only constructor requires a message.
 */
package com.evmeria.android.exception;

public class FileAlreadyExistException extends AppShareException {

    /**
     * 序列化UID
     */
    private static final long serialVersionUID = 1L;

    public FileAlreadyExistException(String message) {
        super(message);
    }
}
