/*
 * Stand-in for the Sobot customer-service SDK (com.sobot.chat), which no registry serves: only the
 * members this app calls. Sees the links tapped in the chat; true when the app handled one.
 */
package com.sobot.chat.listener;

public interface NewHyperlinkListener {
    boolean onUrlClick(String url);

    boolean onEmailClick(String email);

    boolean onPhoneClick(String phone);
}
