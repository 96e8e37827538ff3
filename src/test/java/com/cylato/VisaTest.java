/*
 * Exercises the visa screens: the country list, a country's inquiries and their documents, the
 * empty panel, the error shown when an endpoint fails, and the offers list, including one
 * recreated while loading. Tests read the activities' list fields directly and wait on their
 * adapters, because each list is filled by an asynchronous server call. Failures and delays are
 * made by replacing handlers in server.endpoints. A replaced handler stays for every later call in
 * the same test, so each failure is set up only after the normal load it is compared with.
 */
package com.cylato;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

public class VisaTest extends AppTest {

    @Test
    public void myVisaListsCountriesOpensTheirInquiriesAndDocuments() throws Exception {
        signIn("1", "101");
        // Tile 4 of the dashboard is expected to open MyVisa.
        final MyVisa myVisa = (MyVisa) openTile(4);

        final ListView countries = myVisa.lstvw_my_visa;
        waitFor(() -> countries.getAdapter() != null);
        assertEquals(2, countries.getAdapter().getCount());
        View us = row(countries, 0);
        assertEquals("United States", text(us, R.id.tx_name));
        // Each country row shows its number of inquiries in the form "( n Inquiries )", here 2 for
        // the first country and 1 for the second.
        assertEquals("( 2 Inquiries )", text(us, R.id.tx_record));
        assertEquals("( 1 Inquiries )", text(row(countries, 1), R.id.tx_record));
        final ImageView flag = (ImageView) us.findViewById(R.id.imgvw);
        waitFor(() -> flag.getDrawable() != null);

        // Clicking the first country opens VisaDetail, whose toolbar title carries that country's
        // name.
        click(countries, 0);
        final VisaDetail detail = (VisaDetail) follow(myVisa);
        assertEquals("Visa Details - United States", detail.tx_tool.getText().toString());
        waitFor(() -> detail.lstvw_my_visa_det.getAdapter() != null);
        assertEquals(2, detail.lstvw_my_visa_det.getAdapter().getCount());
        View first = row(detail.lstvw_my_visa_det, 0);
        assertEquals("VI-1001", text(first, R.id.tx_unique_no));
        assertEquals("05 Jun 2017 10:30 AM", text(first, R.id.tx_finger_date_time));
        assertEquals("US Consulate", text(first, R.id.tx_appoint_location));
        // The first inquiry shows its fingerprint and appointment sections and hides preparation
        // and medical. The second inquiry is the reverse and also hides its travellers table.
        assertVisibility(first, View.VISIBLE, View.VISIBLE, View.GONE, View.GONE);
        assertEquals("Confirmation\n(UID)", text(first, R.id.tx_details));
        // The table must show two travellers. The second traveller's tx_seat text holds two lines,
        // matching the two-line label of tx_details.
        View traveller = travellers(first, 2).getChildAt(1);
        assertEquals("Vikram Patel", text(traveller, R.id.tx_pass_name));
        assertEquals("AA00C4X2\n(UID-556102)", text(traveller, R.id.tx_seat));
        View second = row(detail.lstvw_my_visa_det, 1);
        assertEquals("City Hospital", text(second, R.id.tx_medical_location));
        assertVisibility(second, View.GONE, View.GONE, View.VISIBLE, View.VISIBLE);
        assertEquals(View.GONE, second.findViewById(R.id.rel_grid).getVisibility());

        first.findViewById(R.id.lin_documents).performClick();
        VisaDocuments documents = (VisaDocuments) follow(detail);
        // The first document, at position 0, is expected to open with the title "Appointment
        // letter.pdf" and the file name "visa_1_appointment.pdf".
        assertOpens(documents, 0, "Appointment letter.pdf", "visa_1_appointment.pdf");
        assertEquals(2, documents.lst_documents.getAdapter().getCount());
    }

    @Test
    public void templateTwoInquiryShowsItsTravellersReferenceNumbers() throws Exception {
        signIn("1", "101");
        // MyVisa is launched directly instead of through the dashboard. Row 1 is the second
        // country, whose inquiry labels its detail "Ref no" rather than "Confirmation\n(UID)".
        final MyVisa myVisa = launch(MyVisa.class, new Intent(app, MyVisa.class));
        waitFor(() -> myVisa.lstvw_my_visa.getAdapter() != null);
        click(myVisa.lstvw_my_visa, 1);
        final VisaDetail detail = (VisaDetail) follow(myVisa);
        waitFor(() -> detail.lstvw_my_visa_det.getAdapter() != null);

        View inquiry = row(detail.lstvw_my_visa_det, 0);
        assertEquals("VI-1003", text(inquiry, R.id.tx_unique_no));
        assertEquals("Ref no", text(inquiry, R.id.tx_details));
        assertEquals("GWF011223344", text(travellers(inquiry, 2).getChildAt(0), R.id.tx_seat));
    }

    @Test
    public void guestWithoutVisaInquiriesSeesTheEmptyPanel() throws Exception {
        signIn("2", "102");
        final MyVisa myVisa = launch(MyVisa.class, new Intent(app, MyVisa.class));
        // A guest with no visa inquiries gets lin_main shown while the country list stays GONE.
        waitFor(() -> myVisa.lin_main.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, myVisa.lstvw_my_visa.getVisibility());
    }

    @Test
    public void myVisaOpenedAgainWhenTheServerFailsShowsAnError() throws Exception {
        signIn("1", "101");
        final MyVisa first = launch(MyVisa.class, new Intent(app, MyVisa.class));
        waitFor(() -> first.lstvw_my_visa.getAdapter() != null);
        // The first launch loads normally. The second launch, with GetVisaCountryByAppUser
        // throwing, must leave its own list without an adapter.
        MyVisa again = launchedWhileFailing("GetVisaCountryByAppUser", MyVisa.class, new Intent(app, MyVisa.class));
        assertNull(again.lstvw_my_visa.getAdapter());
    }

    @Test
    public void visaDetailOpenedAgainWhenTheServerFailsShowsAnError() throws Exception {
        signIn("1", "101");
        // VisaDetail is given the country id, the template id and the country name as extras, and
        // the same intent is reused for the normal launch and the failing one.
        Intent country = new Intent(app, VisaDetail.class).putExtra("CountryId", "1")
                .putExtra("VisaTemplateId", "1").putExtra("CountryName", "United States");
        final VisaDetail first = launch(VisaDetail.class, country);
        waitFor(() -> first.lstvw_my_visa_det.getAdapter() != null);
        VisaDetail again = launchedWhileFailing("GetVisaByCountry", VisaDetail.class, country);
        assertNull(again.lstvw_my_visa_det.getAdapter());
    }

    @Test
    public void offersButtonListsTheOffers() throws Exception {
        signIn("1", "101");
        Dashboards dashboard = launch(Dashboards.class, new Intent(app, Dashboards.class));
        dashboard.findViewById(R.id.rel_offer).performClick();
        final Offers offers = (Offers) follow(dashboard);
        waitFor(() -> offers.lstvw_my_offer.getAdapter() != null);

        assertEquals(2, offers.lstvw_my_offer.getAdapter().getCount());
        View offer = row(offers.lstvw_my_offer, 1);
        assertEquals("Dubai Special", text(offer, R.id.tx_name));
        assertEquals("Free visa processing on Dubai packages", text(offer, R.id.tx_decrptn));
        assertEquals("30-Sep-2017", text(offer, R.id.tx_date));
        assertEquals("4 Nights / 5 Days", text(offer, R.id.tx_time));
        final ImageView image = (ImageView) offer.findViewById(R.id.imgvw);
        waitFor(() -> image.getDrawable() != null);
    }

    /** Makes the endpoint fail as a server error would, launches the screen and waits for its error toast. */
    private <T extends Activity> T launchedWhileFailing(String endpoint, Class<T> screen, Intent intent) throws Exception {
        // The replacement handler throws IOException on every call, and it stays in the shared map
        // for the rest of the test.
        server.endpoints.put(endpoint, form -> {
            throw new IOException("server down");
        });
        T launched = launch(screen, intent);
        // The method returns only after the error toast, so callers can assert the list's state
        // right away.
        waitFor(() -> "Error occurred".equals(ShadowToast.getTextOfLatestToast()));
        return launched;
    }

    @Test
    public void offersTurnedWhileLoadingCloseTheirDialogAndLoadAgain() throws Exception {
        signIn("1", "101");
        // The latch holds back the GetOffer answer. The handler waits up to 10 seconds and then
        // calls the handler saved before the replacement, so the offers still arrive once the
        // latch is released.
        final CountDownLatch answer = new CountDownLatch(1);
        final StubServer.Endpoint offers = server.endpoints.get("GetOffer");
        server.endpoints.put("GetOffer", form -> {
            answer.await(10, TimeUnit.SECONDS);
            return offers.handle(form);
        });
        // setup takes the activity through create, start and resume, so the loading dialog
        // captured next is the one shown for the held request.
        final ActivityController<Offers> screen = Robolectric.buildActivity(Offers.class, new Intent(app, Offers.class)).setup();
        Dialog loading = ShadowDialog.getLatestDialog();

        // The activity is recreated while the request is still held, and the old dialog must be
        // closed. Only then is the answer released, and the new instance returned by screen.get()
        // must list two offers.
        screen.recreate();
        assertFalse(loading.isShowing());
        answer.countDown();
        waitFor(() -> screen.get().lstvw_my_offer.getAdapter() != null);
        assertEquals(2, screen.get().lstvw_my_offer.getAdapter().getCount());
    }

    /** The fingerprint, appointment, preparation and medical sections' visibility. */
    private static void assertVisibility(View inquiry, int finger, int appointment, int preparation, int medical) {
        assertEquals(finger, inquiry.findViewById(R.id.lin_finger).getVisibility());
        assertEquals(appointment, inquiry.findViewById(R.id.lin_appoint).getVisibility());
        assertEquals(preparation, inquiry.findViewById(R.id.lin_prepare).getVisibility());
        assertEquals(medical, inquiry.findViewById(R.id.lin_medical).getVisibility());
    }

    /** The inquiry's travellers' table, laid out, with its expected number of rows. */
    private static RecyclerView travellers(View inquiry, int count) {
        // The table must be visible. Its RecyclerView creates rows only after the 1000×1000
        // measure and layout, and the row count is asserted before the table is returned.
        assertEquals(View.VISIBLE, inquiry.findViewById(R.id.rel_grid).getVisibility());
        RecyclerView table = (RecyclerView) inquiry.findViewById(R.id.grid_passenger);
        int size = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY);
        table.measure(size, size);
        table.layout(0, 0, 1000, 1000);
        assertEquals(count, table.getChildCount());
        return table;
    }
}
