/*
 * An ActionVM that passes the fixed code "C" to its superclass constructor and adds nothing else.
 */
package com.seldatra.comic.vm;

public final class ComicActionVM extends ActionVM {
    public ComicActionVM() {
        super("C");
    }
}
