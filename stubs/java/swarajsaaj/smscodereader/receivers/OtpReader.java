/*
 * Stand-in for the SMS code reader library (not served by any registry): a receiver of incoming
 * SMS, declared in the manifest for android.provider.Telephony.SMS_RECEIVED, that passes the text
 * of each message whose sender address contains the bound sender to the bound listener.
 */
package swarajsaaj.smscodereader.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import swarajsaaj.smscodereader.interfaces.OTPListener;

public class OtpReader extends BroadcastReceiver {

    private static OTPListener otpListener;
    private static String receiverString;

    public static void bind(OTPListener listener, String sender) {
        otpListener = listener;
        receiverString = sender;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (otpListener == null || !Telephony.Sms.Intents.SMS_RECEIVED_ACTION.equals(intent.getAction())) {
            return;
        }
        for (SmsMessage message : Telephony.Sms.Intents.getMessagesFromIntent(intent)) {
            String sender = message.getDisplayOriginatingAddress();
            if (sender != null && sender.contains(receiverString)) {
                otpListener.otpReceived(message.getMessageBody());
            }
        }
    }
}
