/*
 * Robolectric tests of the inquiry menu and its five forms, built on the fill and send helpers of
 * InquiryScreens. One test clicks each menu tile and reads the activity it started. The store
 * tests check the row that each form inserts into its server table. The refusal tests check
 * client-side validation and server failures, and the last test leaves each form while it is
 * sending.
 */
package com.cylato;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.GridView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class InquiryFormsTest extends InquiryScreens {

    @Test
    public void inquiryForOpensEachFormAndBackReturnsToDashboards() throws Exception {
        signIn("1", "101");
        InquiryFor menu = inquiryFor();
        GridView grid = menu.findViewById(R.id.lst_dahboadr);
        String[] opened = new String[6];
        for (int tile = 0; tile < 6; tile++) {
            // Six passes cover five tiles: passes 0 and 1 both click position 0, the flight tile,
            // answering domestic and then international in its popup; later passes shift down by
            // one, so pass 3 clicks position 2.
            int position = Math.max(tile - 1, 0);
            grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
            if (tile < 2) {
                ShadowDialog.getLatestDialog().findViewById(tile == 0 ? R.id.tx_domestic : R.id.tx_internatonal).performClick();
            }
            // Each call consumes the intent its click started, so every pass records its own form;
            // non-flight forms carry no flighttypeid extra, which shows as null in the joined
            // string.
            Intent intent = shadowOf(menu).getNextStartedActivity();
            opened[tile] = intent.getComponent().getShortClassName() + " " + intent.getStringExtra("flighttypeid");
        }
        assertEquals(".FlyingInquiry 1|.FlyingInquiry 2|.HotelInquiry null|.PolicyInquiry null|.PassportInquiry null|.VisaInquiry null",
                String.join("|", opened));

        menu.onBackPressed();

        // Back on the menu starts Dashboards explicitly, which the next started intent shows.
        assertEquals(Dashboards.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void flightInquiryStoresTheCitiesDatesPassengersAndClassPicked() throws Exception {
        signIn("1", "101");

        Map<String, String> row = sendFlight(inquiryFor());

        // Dates use the next-year field from InquiryScreens; FlightTypeId 2 matches the
        // international answer and FlightClassId 3 the business tap made in fillFlight.
        assertRow(row, "GuestId", "101", "FromCityId", "1", "ToCityId", "4", "DepDate", "05/03/" + year,
                "ReturnDate", "12/03/" + year, "Adult", "2", "Child", "0", "Infant", "1", "FlightClassId", "3", "FlightTypeId", "2");
    }

    @Test
    public void hotelInquiryStoresTheCityStayAndGuests() throws Exception {
        signIn("1", "101");

        Map<String, String> row = sendHotel(inquiryFor());

        assertRow(row, "GuestId", "101", "HotelCityId", "5", "CheckInDate", "05/03/" + year,
                "CheckOutDate", "09/03/" + year, "Adult", "2", "Child", "2");
    }

    @Test
    public void policyInquiryStoresTheCountryDatesAndTravellers() throws Exception {
        signIn("1", "101");

        Map<String, String> row = sendPolicy(inquiryFor());

        assertRow(row, "GuestId", "101", "PolicyCityId", "2", "DepDate", "10/11/" + year,
                "ReturnDate", "24/11/" + year, "Adult", "2", "Child", "0");
    }

    @Test
    public void passportInquiryStoresTheCountryTypeAndApplicants() throws Exception {
        signIn("1", "101");

        Map<String, String> row = sendPassport(inquiryFor());

        assertRow(row, "GuestId", "101", "CountryId", "1", "PassportTypeId", "4", "Adult", "3", "Child", "1");
    }

    @Test
    public void visaInquiryStoresTheCountryCategoryTypeAndQuery() throws Exception {
        signIn("1", "101");

        Map<String, String> row = sendVisa(inquiryFor());

        assertRow(row, "GuestId", "101", "CountryId", "4", "VisaCategoryId", "2", "VisaTypeId", "2",
                "Adult", "1", "Child", "1", "Query", "Two weeks in May");
    }

    @Test
    public void formsWithoutTheirCityOrCountryAreRefusedAndAOneWayFlightSendsNoReturnDate() throws Exception {
        signIn("1", "101");
        InquiryFor menu = inquiryFor();
        // The flight form is opened as domestic with nothing picked and submitted after each step,
        // so every missing field is reported in turn, departure before destination.
        FlyingInquiry flight = (FlyingInquiry) open(menu, 0, R.id.tx_domestic);

        flight.findViewById(R.id.tx_submit).performClick();
        assertEquals("Please Select Departure City", ShadowToast.getTextOfLatestToast());
        pick(flight, R.id.lin_departure_search, "del");
        flight.findViewById(R.id.tx_submit).performClick();
        assertEquals("Please Select Destination City", ShadowToast.getTextOfLatestToast());
        PolicyInquiry policy = (PolicyInquiry) open(menu, 2, 0);
        policy.findViewById(R.id.tx_submit).performClick();
        assertEquals("Please Select Country", ShadowToast.getTextOfLatestToast());
        // Each table still holds one row, so none of the refused submits reached the server.
        assertEquals(1, server.table("flightinquiries").size());
        assertEquals(1, server.table("policyinquiries").size());

        pick(flight, R.id.lin_destination_search, "pun");
        // The flight form is still open behind the policy form; with the destination now picked,
        // it submits using today's departure date, an empty return date and class 0, since no date
        // or class was chosen.
        Map<String, String> row = submit(flight, "flightinquiries");

        assertRow(row, "FromCityId", "2", "ToCityId", "3", "DepDate", new SimpleDateFormat("dd/MM/yyyy").format(new Date()),
                "ReturnDate", "", "FlightClassId", "0", "FlightTypeId", "1");
    }

    @Test
    public void eachFormRefusedByTheServerSaysSoAndShowsNoInquiryNumber() throws Exception {
        signIn("1", "101");
        InquiryFor menu = inquiryFor();
        for (String type : new String[] {"Flight", "Hotel", "Policy", "Passport", "Visa"}) {
            // All five insert endpoints are made to fail with the same message, so each submit
            // below gets a server refusal.
            server.endpoints.put("Insert" + type + "Inquiry", form -> StubServer.fail("Inquiry not saved"));
        }

        for (Activity form : new Activity[] {fillFlight(menu), fillHotel(menu), fillPolicy(menu), fillPassport(menu), fillVisa(menu)}) {
            // Resetting both shadows for each form keeps an earlier form's toast or dialog from
            // satisfying this form's wait and checks.
            ShadowToast.reset();
            ShadowDialog.reset();
            form.findViewById(R.id.tx_submit).performClick();
            waitFor(() -> "Error occurred".equals(ShadowToast.getTextOfLatestToast()));
            // No dialog holding the inquiry number may appear, and no activity may start, after a
            // refusal.
            assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.tx_unique));
            assertNull(shadowOf(form).getNextStartedActivity());
        }
    }

    @Test
    public void eachFormLeftWhileItsInquiryIsSentOpensNoDialogOnTheClosedScreen() throws Exception {
        signIn("1", "101");
        InquiryFor menu = inquiryFor();

        for (Activity form : new Activity[] {fillFlight(menu), fillHotel(menu), fillPolicy(menu), fillPassport(menu), fillVisa(menu)}) {
            // Resetting first means a later check can only see a dialog raised by this form's own
            // send.
            ShadowDialog.reset();
            form.findViewById(R.id.tx_submit).performClick();
            // Back closes "Please wait..", back again leaves the form while the inquiry is sent.
            ShadowDialog.getLatestDialog().cancel();
            form.onBackPressed();
            // The form's task ran on the serial executor before this latch, and its result is then handled.
            CountDownLatch sent = new CountDownLatch(1);
            AsyncTask.SERIAL_EXECUTOR.execute(sent::countDown);
            assertTrue(sent.await(10, TimeUnit.SECONDS));
            // Idling the main looper runs the messages queued when the background task finished,
            // so the check below sees the form after its result has been handled.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(form.isFinishing());
            assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.tx_unique));
        }
        // The visa table holds two rows, so the insert was still stored after its form had been
        // left.
        assertEquals(2, server.table("visainquiries").size());
    }
}
