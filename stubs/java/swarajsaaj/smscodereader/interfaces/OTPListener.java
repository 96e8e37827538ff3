/*
 * Stand-in for the SMS code reader library (not served by any registry): the listener that
 * receives the text of an SMS from the bound sender.
 */
package swarajsaaj.smscodereader.interfaces;

public interface OTPListener {
    void otpReceived(String messageText);
}
