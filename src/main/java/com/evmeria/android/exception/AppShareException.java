/*
 * Checked exception for the app, built with or without a message, extended by
 * FileAlreadyExistException.
 */
package com.evmeria.android.exception;

public class AppShareException extends Exception
{

    /**
     * 序列化UID
     */
    private static final long serialVersionUID = 1L;

    public AppShareException()
    {
        super();
    }

    public AppShareException(String arg0)
    {
        super(arg0);
    }

}
