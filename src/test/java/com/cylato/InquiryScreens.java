/*
 * Base class for the inquiry tests. Each fill method opens one form through the menu, fills it
 * with pick, pickDate and tap, and asserts the labels shown before returning the form. Each send
 * method passes that form to submit together with the server table its insert writes. submit
 * counts the table's rows before clicking, so it can find the new row by index and match the
 * inquiry number shown in the dialog against that row's UniqueNo.
 */
package com.cylato;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Drives the inquiry screens as a user would: the menu, the search screens, the pickers and the forms. */
public abstract class InquiryScreens extends AppTest {

    /** Next year, so that every picked date is after today. */
    protected final String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR) + 1);

    /** Opens InquiryFor from the dashboard's inquiry tile. */
    protected InquiryFor inquiryFor() throws Exception {
        // Every call launches its own Dashboards, so each form is reached from a fresh menu.
        Dashboards dashboards = launch(Dashboards.class, new Intent(app, Dashboards.class));
        dashboards.findViewById(R.id.rel_inquiry).performClick();
        return (InquiryFor) follow(dashboards);
    }

    /** Taps a tile of InquiryFor's grid (for Flight, then the given answer of its popup) and opens the form. */
    protected Activity open(InquiryFor menu, int tile, int answer) throws Exception {
        GridView grid = menu.findViewById(R.id.lst_dahboadr);
        grid.performItemClick(grid.getAdapter().getView(tile, null, grid), tile, tile);
        // Only tile 0 asks domestic or international in a popup; for the other tiles the answer is
        // ignored, which is why callers pass 0.
        if (tile == 0) {
            ShadowDialog.getLatestDialog().findViewById(answer).performClick();
        }
        return follow(menu);
    }

    /** Opens a search screen, types into its box, checks the list narrows to one of six rows, and picks it. */
    protected void pick(Activity form, int opener, String typed) throws Exception {
        form.findViewById(opener).performClick();
        // The form starts the search screen for a result; the test launches it itself from that
        // intent, resolving the class by name so one helper serves both city and country searches.
        Intent started = waitForStart(form);
        Activity search = launch(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started);
        final ListView list = search.findViewById(R.id.lst_search);
        // Rows load asynchronously; the wait ends once any row arrives, and only then is the full
        // count of six asserted.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        assertEquals(6, list.getAdapter().getCount());
        ((EditText) search.findViewById(R.id.edt_search)).setText(typed);
        // The count is checked straight after setText with no wait, so filtering must apply
        // synchronously; for example, typing "dub" leaves one row.
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // The search screen's result intent is delivered to the form as the answer to the request
        // it started, which is how the form receives the picked entry.
        shadowOf(form).receiveResult(started, Activity.RESULT_OK, shadowOf(search).getResultIntent());
    }

    /** Opens a form's date picker, selects the day (month from 0) and presses its OK. */
    protected void pickDate(Activity form, int opener, int month, int day) {
        // The year is parsed back from the next-year string; months count from 0, so month 2 and
        // day 5 appear as 05/03 in the stored rows.
        pickDate(form, opener, Integer.parseInt(year), month, day);
    }

    /** Taps a view of the form that opens a dialog, then the dialog's views in turn. */
    protected void tap(Activity form, int opener, int... ids) {
        form.findViewById(opener).performClick();
        // The dialog is fetched right after the click, so the opener must show it synchronously;
        // the ids are then clicked in the order given, for example two plus taps followed by OK.
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (int id : ids) {
            dialog.findViewById(id).performClick();
        }
    }

    /**
     * Submits the form, checks it shows the inquiry number the server gave the new row and that
     * OK returns to InquiryFor; answers the stored row.
     */
    protected Map<String, String> submit(Activity form, String table) throws Exception {
        int before = server.table(table).size();
        // Resetting first lets the wait below see only a dialog raised by this submit.
        ShadowDialog.reset();
        form.findViewById(R.id.tx_submit).performClick();
        // Waiting for the tx_unique view, rather than for any dialog, skips the wait dialog shown
        // while the inquiry is sent.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tx_unique) != null);
        assertEquals(before + 1, server.table(table).size());
        // The insert appends, so the new row sits at index before; a table with one row gets its
        // new row at index 1.
        Map<String, String> row = server.table(table).get(before);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Your Inquiry No is : " + row.get("UniqueNo") + ". Our executive will call you soon...",
                ((TextView) dialog.findViewById(R.id.tx_unique)).getText().toString());
        dialog.findViewById(R.id.btn_ok).performClick();
        // Pressing OK must start InquiryFor again, and the class of the started intent confirms
        // this.
        assertEquals(InquiryFor.class.getName(), waitForStart(form).getComponent().getClassName());
        return row;
    }

    /** Mumbai to Bangkok, international, 05/03 to 12/03, 2 adults and an infant, business class. */
    protected FlyingInquiry fillFlight(InquiryFor menu) throws Exception {
        FlyingInquiry form = (FlyingInquiry) open(menu, 0, R.id.tx_internatonal);
        pick(form, R.id.lin_departure_search, "mum");
        pick(form, R.id.lin_destination_search, "ban");
        pickDate(form, R.id.lin_depart_date, 2, 5);
        pickDate(form, R.id.lin_whole_retrn, 2, 12);
        tap(form, R.id.lin_adults, R.id.img_plus_adult, R.id.img_plus_infant, R.id.btn_ok);
        tap(form, R.id.lin_class, R.id.tx_business);
        // One adult tap gives 2 adults, as the stored Adult of 2 shows, so the count starts at 1;
        // with one infant added, pax shows 3.
        assertEquals("Mumbai|Maharashtra, India|Bangkok|Bangkok, Thailand|05|MAR-" + year + "|12|3|BUSINESS",
                text(form, R.id.tx_city_from) + "|" + text(form, R.id.tx_arport_from) + "|" + text(form, R.id.tx_city_to)
                        + "|" + text(form, R.id.tx_arport_to) + "|" + text(form, R.id.tx_date) + "|" + text(form, R.id.tx_month)
                        + "|" + text(form, R.id.tx_date_return) + "|" + text(form, R.id.tx_pax) + "|" + text(form, R.id.tx_class));
        return form;
    }

    protected Map<String, String> sendFlight(InquiryFor menu) throws Exception {
        return submit(fillFlight(menu), "flightinquiries");
    }

    /** Dubai, 05/03 to 09/03, 2 adults and 2 children. */
    protected HotelInquiry fillHotel(InquiryFor menu) throws Exception {
        HotelInquiry form = (HotelInquiry) open(menu, 1, 0);
        pick(form, R.id.lin_hotel_search, "dub");
        pickDate(form, R.id.lin_check_in, 2, 5);
        pickDate(form, R.id.lin_whole_chckout, 2, 9);
        tap(form, R.id.lin_adults, R.id.img_plus_adult, R.id.btn_ok);
        // The child count starts at 0, so two plus taps give 2, while a single adult tap turns 1
        // into 2.
        tap(form, R.id.lin_child, R.id.img_plus_child, R.id.img_plus_child, R.id.btn_ok);
        assertEquals("Dubai|Dubai, United Arab Emirates|05|09|2|2", text(form, R.id.tx_city_hotel) + "|"
                + text(form, R.id.tx_country_hotel) + "|" + text(form, R.id.tx_check_in_date) + "|"
                + text(form, R.id.tx_check_out_date) + "|" + text(form, R.id.tx_adult_no) + "|" + text(form, R.id.tx_child_no));
        return form;
    }

    protected Map<String, String> sendHotel(InquiryFor menu) throws Exception {
        return submit(fillHotel(menu), "hotelinquiries");
    }

    /** Thailand, 10/11 to 24/11, 2 adults. */
    protected PolicyInquiry fillPolicy(InquiryFor menu) throws Exception {
        PolicyInquiry form = (PolicyInquiry) open(menu, 2, 0);
        pick(form, R.id.lin_country_search, "thai");
        pickDate(form, R.id.lin_depart_date, 10, 10);
        pickDate(form, R.id.lin_whole_retrn, 10, 24);
        tap(form, R.id.lin_adults, R.id.img_plus_adult, R.id.btn_ok);
        // tx_days shows 14, the span from day 10 to day 24 of the month picked for both dates.
        assertEquals("Thailand|14|2", text(form, R.id.tx_country) + "|" + text(form, R.id.tx_days) + "|" + text(form, R.id.tx_adult_no));
        return form;
    }

    protected Map<String, String> sendPolicy(InquiryFor menu) throws Exception {
        return submit(fillPolicy(menu), "policyinquiries");
    }

    /** India, lost passport, 3 adults and a child. */
    protected PassportInquiry fillPassport(InquiryFor menu) throws Exception {
        PassportInquiry form = (PassportInquiry) open(menu, 3, 0);
        pick(form, R.id.lin_country_search, "ind");
        tap(form, R.id.lin_passport_type, R.id.tx_lost);
        // Two adult taps raise the count from 1 to 3.
        tap(form, R.id.lin_adults, R.id.img_plus_adult, R.id.img_plus_adult, R.id.btn_ok);
        tap(form, R.id.lin_child, R.id.img_plus_child, R.id.btn_ok);
        assertEquals("India|LOST|3|1", text(form, R.id.tx_country) + "|" + text(form, R.id.tx_passport_type) + "|"
                + text(form, R.id.tx_adult_no) + "|" + text(form, R.id.tx_child_no));
        return form;
    }

    protected Map<String, String> sendPassport(InquiryFor menu) throws Exception {
        return submit(fillPassport(menu), "passportinquiries");
    }

    /** Singapore, multiple-entry tourist visa, 1 adult and a child, with a query. */
    protected VisaInquiry fillVisa(InquiryFor menu) throws Exception {
        VisaInquiry form = (VisaInquiry) open(menu, 4, 0);
        pick(form, R.id.lin_country_search, "sing");
        tap(form, R.id.lin_visa_cat, R.id.tx_multiple);
        tap(form, R.id.lin_visa_type, R.id.tx_tourist);
        // The adult count is not tapped, so its default of 1 stays, matching the stored Adult of
        // 1.
        tap(form, R.id.lin_child, R.id.img_plus_child, R.id.btn_ok);
        ((EditText) form.findViewById(R.id.edt_query)).setText("Two weeks in May");
        assertEquals("Singapore|MULTIPLE|TOURIST|1|1", text(form, R.id.tx_country) + "|" + text(form, R.id.tx_visa_cat) + "|"
                + text(form, R.id.tx_visa_type) + "|" + text(form, R.id.tx_adult_no) + "|" + text(form, R.id.tx_child_no));
        return form;
    }

    protected Map<String, String> sendVisa(InquiryFor menu) throws Exception {
        return submit(fillVisa(menu), "visainquiries");
    }

    /**
     * pairs alternates column name and expected value, so it needs an even count; each name also
     * serves as the failure message.
     */
    protected static void assertRow(Map<String, String> row, String... pairs) {
        for (int i = 0; i < pairs.length; i += 2) {
            assertEquals(pairs[i], pairs[i + 1], row.get(pairs[i]));
        }
        // Every row checked must carry a non-empty UniqueNo, the number the confirmation dialog
        // shows.
        assertTrue(row.get("UniqueNo").length() > 0);
    }
}
