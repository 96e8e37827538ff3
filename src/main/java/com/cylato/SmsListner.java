/*
 * Callback that hands the text of one received message to an implementer.
 */
package com.cylato;

public interface SmsListner {
    public void messageReceived(String messageText);
}
