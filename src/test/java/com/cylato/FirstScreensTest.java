/*
 * Robolectric tests of the first screens, run against the test server that AppTest routes the
 * app's HTTP to. Each test signs in or walks through Welcome and Varification, then checks what
 * the server stores, what GlobalClass keeps and which activity is started next. The private
 * helpers at the end build the sign-up path, and smsDeliverPdu with pack7 builds a raw SMS for the
 * broadcast the code screen reads.
 */
package com.cylato;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Telephony;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start, sign-up, push, dashboard, profile and settings: the screens a user meets first. */
public class FirstScreensTest extends AppTest {

    /**
     * Typing the code in two halves and confirming must create an app user on the server linked to
     * UserId 103. The app must keep the same ids and the profile typed into Welcome.
     */
    @Test
    public void freshStartSignsUpWithTypedCodeAndLinksTheGuestOfThatMobile() throws Exception {
        Varification varification = toVarification("Neha Shah", "9876500003");
        type(varification, R.id.et_code, "123");
        type(varification, R.id.et_code2, "456");
        varification.findViewById(R.id.btn_confirm).performClick();
        Dashboards dashboards = (Dashboards) follow(varification);

        // rows filters a server table by one column value; get(0) fails when nothing matched, so
        // this also proves the sign-up reached the server.
        Map<String, String> user = server.rows("appusers", "MobileNo", "9876500003").get(0);
        assertEquals("103", user.get("UserId"));
        assertEquals(user.get("AppUserId"), app.GetAppUserId());
        assertEquals("103", app.GetUserId());
        assertEquals("Neha Shah", app.GetFullName());
        assertEquals("neha@example.com", app.GetEmail());
        assertEquals("01/02/1993", app.GetDateBirth());
        // rel_dash is what a linked user sees; an unlinked one gets rel_popup instead, as the
        // recheck tests below show.
        assertEquals(View.VISIBLE, dashboards.findViewById(R.id.rel_dash).getVisibility());
    }

    @Test
    public void signUpReadsTheCodeFromTheSmsOfItsSender() throws Exception {
        Varification varification = toVarification("Mira Rao", "9876500077");
        // The broadcast carries one PDU in the "pdus" extra with format "3gpp", the shape of a
        // received SMS. Idling the main looper lets the app's receiver run before the fields are
        // read.
        Intent sms = new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
        sms.putExtra("pdus", new Object[] {smsDeliverPdu("HP-FLYING", "Your code is 482913")});
        sms.putExtra("format", "3gpp");
        app.sendBroadcast(sms);
        shadowOf(Looper.getMainLooper()).idle();

        // The six digits in the text are split three and three across the two code fields.
        assertEquals("482", ((EditText) varification.findViewById(R.id.et_code)).getText().toString());
        assertEquals("913", ((EditText) varification.findViewById(R.id.et_code2)).getText().toString());
        varification.findViewById(R.id.btn_confirm).performClick();
        Dashboards dashboards = (Dashboards) follow(varification);

        Map<String, String> user = server.rows("appusers", "MobileNo", "9876500077").get(0);
        // This mobile gets UserId 0, an unlinked user, so the dashboard opens on the popup.
        assertEquals("0", user.get("UserId"));
        assertEquals(user.get("AppUserId"), app.GetAppUserId());
        assertEquals(View.VISIBLE, dashboards.findViewById(R.id.rel_popup).getVisibility());
    }

    @Test
    public void emptySignUpFieldAndShortCodeAreRefused() throws Exception {
        Welcome welcome = welcome();
        // The e-mail is left empty while name and mobile are set, so the third check refuses it
        // and nothing is started.
        fill(welcome, "Mira Rao", "9876500077", "");
        welcome.findViewById(R.id.btn_signup).performClick();
        assertEquals("Please Enter Email Id", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(welcome).getNextStartedActivity());

        type(welcome, R.id.et_email, "mira@example.com");
        welcome.findViewById(R.id.btn_signup).performClick();
        Varification varification = (Varification) follow(welcome);
        // Two plus three digits make five, one short of a full code. Varification refuses it, and
        // no app user row is stored.
        type(varification, R.id.et_code, "12");
        type(varification, R.id.et_code2, "345");
        varification.findViewById(R.id.btn_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Please Enter Valid OTP", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(varification).getNextStartedActivity());
        assertTrue(server.rows("appusers", "MobileNo", "9876500077").isEmpty());
    }

    @Test
    public void codeTheServerRefusesIsToldAndTheUserStaysOnTheCodeScreen() throws Exception {
        // Replacing the SignUp endpoint makes the server answer with a failure message. The app
        // must toast that text, close its progress dialog and stay on the code screen.
        server.endpoints.put("SignUp", form -> StubServer.fail("Invalid OTP"));
        Varification varification = toVarification("Mira Rao", "9876500077");
        type(varification, R.id.et_code, "123");
        type(varification, R.id.et_code2, "456");
        varification.findViewById(R.id.btn_confirm).performClick();

        waitFor(() -> "Invalid OTP".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(varification).getNextStartedActivity());
    }

    @Test
    public void signedInStartOpensDashboardOfflineAndRefreshesTheProfileOnline() throws Exception {
        signIn("1", "101");
        app.SetFullName("Old name");
        // With the active network set to null the app looks offline, so the start must still reach
        // Dashboards and keep the stored name. The saved NetworkInfo is put back for the online
        // start.
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals(Dashboards.class.getName(), waitForStart(startApp()).getComponent().getClassName());
        assertEquals("Old name", app.GetFullName());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        assertEquals(Dashboards.class.getName(), waitForStart(startApp()).getComponent().getClassName());
        // Online, the start fetches user 101's profile and overwrites the stored one.
        assertEquals("Asha Patel", app.GetFullName());
        assertEquals("9876500001", app.GetMobile());
        assertEquals("asha.patel@example.com", app.GetEmail());
        assertEquals("12 Mar 1985", app.GetDateBirth());
    }

    @Test
    public void failedStartCallsAreToldAndKeepTheStoredProfile() throws Exception {
        signIn("1", "101");
        // A first full start stores the profile; then GetDetails is removed so the next start's
        // profile call fails.
        waitForStart(startApp());
        server.endpoints.remove("GetDetails");
        Splash splash = (Splash) startApp();
        assertEquals(Dashboards.class.getName(), waitForStart(splash).getComponent().getClassName());
        assertEquals("Error occurred", ShadowToast.getTextOfLatestToast());
        assertEquals("Asha Patel", app.GetFullName());

        // Without GetConfiguration the start cannot configure itself, so it toasts and starts
        // nothing. The toast is reset first so the earlier one cannot satisfy the wait.
        server.endpoints.remove("GetConfiguration");
        ShadowToast.reset();
        splash = (Splash) startApp();
        waitFor(() -> "Error occurred".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void newerServerVersionOpensTheUpdateScreen() throws Exception {
        // A server version above the app's own makes the start open EmergencyUpdate; the test
        // waits until its image has loaded from the server.
        server.appVersion = "3";
        EmergencyUpdate update = (EmergencyUpdate) follow(startApp());
        ImageView image = (ImageView) update.findViewById(R.id.img_update);
        waitFor(() -> image.getDrawable() != null);

        update.findViewById(R.id.btn_update).performClick();
        Intent store = shadowOf(update).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.cylato", store.getDataString());
    }

    @Test
    public void pushRegistrationSendsTheTokenToTheServer() throws Exception {
        startApp();
        // The start must have begun RegistrationService; handleIntent runs that service's work
        // here on the test thread.
        Intent registration = shadowOf(app).getNextStartedService();
        assertEquals(RegistrationService.class.getName(), registration.getComponent().getClassName());
        Robolectric.buildIntentService(RegistrationService.class, registration).create().handleIntent();

        String token = app.GetToken();
        assertFalse(token.isEmpty());
        // The token reaches the server in the background, so the test waits for a devices row with
        // that GUID.
        waitFor(() -> !server.rows("devices", "GUID", token).isEmpty());
        assertEquals("Registration token:" + token, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pushMessagePostsANotificationThatOpensSplash() throws Exception {
        Intent message = new Intent(app, NotificationsListenerService.class);
        message.putExtra("title", "Monsoon offer");
        message.putExtra("message", "10% off hotels in Goa");
        message.putExtra("bigimage", server.fileUrl("push.png"));
        // Two start commands with different start ids must post two notifications. Each is checked
        // for title, text, the downloaded big picture, and a content intent that starts Splash.
        Robolectric.buildService(NotificationsListenerService.class, message).create().startCommand(0, 1);
        Robolectric.buildService(NotificationsListenerService.class, message).create().startCommand(0, 2);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> shadowOf(manager).size() == 2);

        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            assertEquals("Monsoon offer", shadowOf(notification).getContentTitle().toString());
            assertEquals("10% off hotels in Goa", shadowOf(notification).getContentText().toString());
            assertNotNull(notification.extras.get(Notification.EXTRA_PICTURE));
            notification.contentIntent.send();
            assertEquals(Splash.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void dashboardTilesAndButtonsOpenTheirScreens() throws Exception {
        // Tiles 0 to 7 and then the three buttons are each tapped once, and each started intent is
        // popped right away so the next check reads its own.
        Dashboards dashboards = dashboard("1", "101");
        GridView grid = (GridView) dashboards.findViewById(R.id.lst_dahboadr);
        Class<?>[] screens = {FlightList.class, Myhotels.class, MyPolicy.class, MyPassport.class, MyVisa.class,
                Profiles.class, MyDocumnets.class, Settings.class};
        for (int i = 0; i < screens.length; i++) {
            grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
            assertEquals(screens[i].getName(), shadowOf(dashboards).getNextStartedActivity().getComponent().getClassName());
        }
        int[] buttons = {R.id.rel_offer, R.id.rel_inquiry, R.id.rel_notification};
        screens = new Class<?>[] {Offers.class, InquiryFor.class, Notifications.class};
        for (int i = 0; i < buttons.length; i++) {
            dashboards.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(dashboards).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void unlinkedUserSeesThePopupUntilTheRecheckFindsTheAccountLinked() throws Exception {
        Dashboards dashboards = dashboard("3", "0");
        assertEquals(View.VISIBLE, dashboards.findViewById(R.id.rel_popup).getVisibility());
        assertEquals(View.GONE, dashboards.findViewById(R.id.rel_dash).getVisibility());

        // Adding a guest and pointing app user 3 at it on the server makes the recheck find the
        // account linked; the stored UserId then becomes 104.
        Map<String, String> guest = new LinkedHashMap<>();
        guest.put("GuestId", "104");
        guest.put("FullName", "Karan Joshi");
        guest.put("MobileNo", "9876500009");
        guest.put("EmailId", "karan.joshi@example.com");
        server.table("guests").add(guest);
        server.rows("appusers", "AppUserId", "3").get(0).put("UserId", "104");
        dashboards.findViewById(R.id.lin_recheck).performClick();
        waitFor(() -> dashboards.findViewById(R.id.rel_dash).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, dashboards.findViewById(R.id.rel_popup).getVisibility());
        assertEquals("104", app.GetUserId());
    }

    @Test
    public void failedRecheckAfterAnEarlierOneIsToldAndKeepsThePopup() throws Exception {
        signIn("3", "0");
        // A first recheck succeeds on its own dashboard, so the failing one on the fresh dashboard
        // below is not the first; that one must toast and keep the popup.
        launch(Dashboards.class, new Intent()).findViewById(R.id.lin_recheck).performClick();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        server.endpoints.remove("GetDetails");
        Dashboards dashboards = launch(Dashboards.class, new Intent());
        dashboards.findViewById(R.id.lin_recheck).performClick();

        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Error occurred", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, dashboards.findViewById(R.id.rel_popup).getVisibility());
    }

    @Test
    public void profileShowsTheSignedInUser() throws Exception {
        // Tile 5 opens Profiles, which must show user 101's seeded profile.
        Activity profile = tile(dashboard("1", "101"), 5);
        assertEquals("Asha Patel", text(profile, R.id.tx_name));
        assertEquals("asha.patel@example.com", text(profile, R.id.tx_email));
        assertEquals("9876500001", text(profile, R.id.tx_mobile));
        assertEquals("12 Mar 1985", text(profile, R.id.tx_dob));
    }

    @Test
    public void settingsShowTheStoredConfiguration() throws Exception {
        // Tile 7 opens Settings. The stored web-service URL is the server base plus the API path
        // the configuration returns.
        Activity settings = tile(dashboard("1", "101"), 7);
        assertEquals("2", text(settings, R.id.tx_version));
        assertEquals(server.base() + "API/v1/", text(settings, R.id.tx_weburl));
        assertEquals("FlyingRoute", text(settings, R.id.tx_folder));
        assertEquals("market://details?id=com.cylato", text(settings, R.id.tx_store));
    }

    /** A fresh start to the sign-up form, the user having let the app read SMS. */
    private Welcome welcome() throws Exception {
        // READ_SMS is granted before the start so the code screen may read incoming SMS; a fresh
        // start leads to Welcome.
        shadowOf(app).grantPermissions(Manifest.permission.READ_SMS);
        return (Welcome) follow(startApp());
    }

    private static void fill(Welcome welcome, String name, String mobile, String email) {
        type(welcome, R.id.et_name, name);
        type(welcome, R.id.et_mobile, mobile);
        type(welcome, R.id.et_email, email);
        type(welcome, R.id.et_date, "01/02/1993");
    }

    /** A fresh start through Welcome's form to the code screen. */
    private Varification toVarification(String name, String mobile) throws Exception {
        Welcome welcome = welcome();
        // The e-mail is the name's first word, lowercased, before a fixed domain; the first test
        // expects that value stored.
        fill(welcome, name, mobile, name.split(" ")[0].toLowerCase() + "@example.com");
        welcome.findViewById(R.id.btn_signup).performClick();
        return (Varification) follow(welcome);
    }

    private Dashboards dashboard(String appUserId, String userId) throws Exception {
        signIn(appUserId, userId);
        return (Dashboards) follow(startApp());
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** A real SMS-DELIVER PDU (3GPP TS 23.040) from an alphanumeric sender, its text in the GSM 7-bit alphabet. */
    private static byte[] smsDeliverPdu(String sender, String text) {
        // Both the sender and the text are packed as septets. The address length counts useful
        // semi-octets and the user-data length counts characters, not bytes.
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        byte[] address = pack7(sender);
        byte[] body = pack7(text);
        pdu.write(0x00); // no service centre address
        pdu.write(0x04); // SMS-DELIVER, no more messages to send
        // Example: a nine-character sender is 63 bits, and (63 + 3) / 4 gives 16 semi-octets,
        // matching the 8 bytes pack7 returns.
        pdu.write((sender.length() * 7 + 3) / 4); // the address's length in semi-octets
        pdu.write(0xD0); // alphanumeric address
        pdu.write(address, 0, address.length);
        pdu.write(0x00); // protocol identifier
        pdu.write(0x00); // GSM 7-bit alphabet
        pdu.write(new byte[] {0x52, 0x21, 0x71, 0x21, 0x43, 0x00, 0x00}, 0, 7); // time stamp
        // A 19-character text writes 19 here, although pack7 packs it into (133 + 7) / 8 = 17
        // bytes.
        pdu.write(text.length());
        pdu.write(body, 0, body.length);
        return pdu.toByteArray();
    }

    /** Packs septets; letters, digits, space and '-' have their ASCII codes in the GSM 7-bit alphabet. */
    private static byte[] pack7(String text) {
        // Character i starts at bit i * 7, so n characters need ceil(7n / 8) bytes; 8 characters
        // fill exactly 7.
        byte[] out = new byte[(text.length() * 7 + 7) / 8];
        for (int i = 0; i < text.length(); i++) {
            int bit = i * 7;
            int c = text.charAt(i);
            // The character's low bits go into the byte where it starts. When the start offset is
            // 2 or more, its 7 bits cross into the next byte, and the high bits go there. Example:
            // i = 1 starts at bit 7, so only its lowest bit lands in out[0] and c >> 1 fills
            // out[1]. At offset 1, c << 1 ends exactly at bit 7, so nothing spills.
            out[bit / 8] |= (byte) (c << (bit % 8));
            if (bit % 8 > 1) {
                out[bit / 8 + 1] |= (byte) (c >> (8 - bit % 8));
            }
        }
        return out;
    }
}
