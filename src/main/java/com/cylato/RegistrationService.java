/*
 * Reads this app instance's InstanceID identifier on an IntentService worker thread, stores it in
 * GlobalClass as the token, and reports the outcome with an in-process local broadcast. On success
 * the broadcast carries the value under TokenId; on error it carries no extras.
 */
package com.cylato;

import android.app.IntentService;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.cylato.utils.GlobalClass;
import com.google.android.gms.iid.InstanceID;

public class RegistrationService extends IntentService {


    /**
     * Action strings that receivers register for with LocalBroadcastManager; only receivers in
     * this process see them.
     */
    public static final String REGISTRATION_SUCCESS = "RegistrationSuccess";
    public static final String REGISTRATION_ERROR = "RegistrationError";


    public RegistrationService() {
        super("RegistrationService");
    }
	@Override
    protected void onHandleIntent(Intent intent) {

        registerGCM();
    }
	private void registerGCM() {

        Intent registrationComplete = null;
        String token = null;
        // If anything throws after the success intent is built, such as the GlobalClass cast, the
        // catch replaces it with the error intent. Receivers then see an error even though an
        // identifier was read.
        try {

            token = InstanceID.getInstance(getApplicationContext()).getId();

            Log.w("GCMRegIntentService", "token:" + token);
            Log.d("tokken", "" + token);
            registrationComplete = new Intent(REGISTRATION_SUCCESS);
            registrationComplete.putExtra("TokenId", token);
            GlobalClass globalVariable = (GlobalClass) getApplicationContext();
            globalVariable.SetToken(token);

        } catch (Exception e) {

            Log.w("GCMRegIntentService", "Registration error");
            registrationComplete = new Intent(REGISTRATION_ERROR);
        }

        // Both paths assign registrationComplete, so exactly one broadcast is sent for each
        // handled intent.
        LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);
    }

}
