/*
 * Empty class that declares no fields, constructors or methods.
 */
package com.evmeria.android.http;

public class HttpStatusCodeReadMe {
}
