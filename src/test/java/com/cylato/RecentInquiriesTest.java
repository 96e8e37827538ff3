/*
 * Drives the recent-inquiries screen opened from the inquiry menu and checks what its five
 * category lists (flight, hotel, policy, passport and visa) show. Each test signs in and may send
 * inquiries through the inherited form helpers. It then opens the screen and waits on its
 * asynchronous load before asserting. Rows are read by forcing a measure and layout of the
 * RecyclerView so that view holders exist. row and shown build on each other so that one joined
 * string per row can be compared. Other tests cover the add tiles of empty categories, the toasts
 * when the server is stopped, and tapping a flight row into its details screen.
 */
package com.cylato;

import android.app.Dialog;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

public class RecentInquiriesTest extends InquiryScreens {

    /**
     * Clicks the menu's recent-inquiries entry and casts whatever follow returns for that menu, so
     * the cast throws ClassCastException if the click led to any screen but RecentInquiries.
     */
    private RecentInquiries open(InquiryFor menu) throws Exception {
        menu.findViewById(R.id.rel_recnt_inqry).performClick();
        return (RecentInquiries) follow(menu);
    }

    /** The row's views laid out by the list, or null while it has none. */
    private View row(RecentInquiries recent, int list, int position) {
        // The list is measured at an exact 1000-pixel width and an UNSPECIFIED height, so it may
        // grow to fit its rows rather than clip them, and is then laid out at that measured
        // height; without this pass findViewHolderForAdapterPosition has no holder to find.
        RecyclerView grid = recent.findViewById(list);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        grid.layout(0, 0, 1000, grid.getMeasuredHeight());
        // Null means the adapter has not bound that position yet, which is the condition the tests
        // poll with waitFor.
        RecyclerView.ViewHolder holder = grid.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** The texts of a row's views, then whether its divider shows. */
    private String shown(RecentInquiries recent, int list, int position, int... ids) {
        // Each id is read as a TextView and followed by '|', and the string ends with "divider"
        // when the row's views element is VISIBLE and "last" otherwise. For example, a flight row
        // gives "BOM|Mumbai|…|divider". The position must already be bound, because a null row
        // throws NullPointerException here.
        View row = row(recent, list, position);
        StringBuilder out = new StringBuilder();
        for (int id : ids) {
            out.append(((TextView) row.findViewById(id)).getText()).append('|');
        }
        return out.append(row.findViewById(R.id.views).getVisibility() == View.VISIBLE ? "divider" : "last").toString();
    }

    /**
     * Sends one inquiry of each kind and expects each to be row 0 of its list, with rows already
     * listed moving down, as row 1 of the flight and visa lists shows.
     */
    @Test
    public void eachInquirySentThroughTheFormsIsListedFirstInItsCategory() throws Exception {
        signIn("1", "101");
        InquiryFor menu = inquiryFor();
        sendFlight(menu);
        sendHotel(menu);
        sendPolicy(menu);
        sendPassport(menu);
        sendVisa(menu);

        final RecentInquiries recent = open(menu);
        // Only the visa list's second row is waited on, and the other four lists are read right
        // after it, so they are expected to be bound by then.
        waitFor(() -> row(recent, R.id.grid_visa, 1) != null);

        // year comes from the base class and fills the dates of the sent forms, while the older
        // flight row carries fixed 2031 dates.
        String y = year;
        assertEquals("BOM|Mumbai|05/03/" + y + "|12/03/" + y + "|BKK|Bangkok|divider", shown(recent, R.id.grid_flight, 0,
                R.id.tx_city_code_source, R.id.tx_city_name_source, R.id.tx_in, R.id.tx_out, R.id.tx_city_code_dest, R.id.tx_city_name_dest));
        // In both two-row lists checked, row 0 expects "divider" and row 1 expects "last", so the
        // final row hides its divider.
        assertEquals("BOM|Mumbai|14/02/2031|21/02/2031|DXB|Dubai|last", shown(recent, R.id.grid_flight, 1,
                R.id.tx_city_code_source, R.id.tx_city_name_source, R.id.tx_in, R.id.tx_out, R.id.tx_city_code_dest, R.id.tx_city_name_dest));
        assertEquals("05/03/" + y + "|09/03/" + y + "|4|divider", shown(recent, R.id.grid_hotel, 0, R.id.tx_in_date, R.id.tx_out_date, R.id.tx_total_pax));
        assertEquals("10/11/" + y + "|24/11/" + y + "|Thailand|2 Pax|divider", shown(recent, R.id.grid_policy, 0,
                R.id.tx_dep_dates, R.id.tx_arrv_dates, R.id.tx_country, R.id.tx_pax));
        assertEquals("India|Lost|4|divider", shown(recent, R.id.grid_passport, 0, R.id.tx_country, R.id.tx_type, R.id.tx_pax));
        assertEquals("Singapore|Tourist|2|divider", shown(recent, R.id.grid_visa, 0, R.id.tx_country, R.id.tx_type, R.id.tx_pax));
        assertEquals("United Arab Emirates|Tourist|3|last", shown(recent, R.id.grid_visa, 1, R.id.tx_country, R.id.tx_type, R.id.tx_pax));
    }

    /**
     * This guest sends only a hotel inquiry, so hotel is the one category expected to show a list
     * instead of its add tile.
     */
    @Test
    public void onlyAnEmptyCategoryShowsItsAddTileWhichOpensThatForm() throws Exception {
        signIn("2", "102");
        InquiryFor menu = inquiryFor();
        sendHotel(menu);

        final RecentInquiries recent = open(menu);
        // The visa tile is the last in the order checked, and the test waits for it to become
        // visible before reading all five tiles.
        waitFor(() -> recent.findViewById(R.id.rel_add_visa).getVisibility() == View.VISIBLE);

        int[] tiles = {R.id.rel_add_flight, R.id.rel_add_hotel, R.id.rel_add_policy, R.id.rel_add_passport, R.id.rel_add_visa};
        StringBuilder visible = new StringBuilder();
        for (int tile : tiles) {
            visible.append(recent.findViewById(tile).getVisibility() == View.VISIBLE ? "add " : "list ");
        }
        // The string follows the tiles array (flight, hotel, policy, passport, visa), so only the
        // second word reads "list".
        assertEquals("add list add add add ", visible.toString());
        // An empty category leaves its list with no adapter at all rather than an empty one.
        assertNull(((RecyclerView) recent.findViewById(R.id.grid_passport)).getAdapter());
        recent.findViewById(R.id.rel_add_passport).performClick();
        assertEquals(PassportInquiry.class, follow(recent).getClass());
    }

    @Test
    public void listsTheServerCannotSendAreToldAsAFailureNotOfferedAsEmpty() throws Exception {
        signIn("1", "101");
        InquiryFor menu = inquiryFor();
        // Stopping the server before the screen opens makes every category load fail, and
        // ShadowToast.reset clears earlier toasts so the count below starts from zero.
        server.stop();
        ShadowToast.reset();

        RecentInquiries recent = open(menu);
        // Five toasts are awaited, one for each category list.
        waitFor(() -> ShadowToast.shownToastCount() == 5);

        assertEquals("Error occurred", ShadowToast.getTextOfLatestToast());
        // The loading dialog must be closed even though every load failed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // No add tile may show, so a failed load is never taken for an empty category.
        for (int tile : new int[] {R.id.rel_add_flight, R.id.rel_add_hotel, R.id.rel_add_policy, R.id.rel_add_passport, R.id.rel_add_visa}) {
            assertEquals(View.GONE, recent.findViewById(tile).getVisibility());
        }
    }

    @Test
    public void aTappedFlightRowShowsItsDetails() throws Exception {
        signIn("1", "101");
        final RecentInquiries recent = open(inquiryFor());
        waitFor(() -> row(recent, R.id.grid_flight, 0) != null);
        View row = row(recent, R.id.grid_flight, 0);
        RecyclerView grid = recent.findViewById(R.id.grid_flight);
        // A down event and an up event are sent 50 ms apart at the same point, 10 pixels inside
        // the row, through the list's dispatchTouchEvent. The tap therefore goes through the
        // list's own touch handling rather than a click on the row view.
        long now = SystemClock.uptimeMillis();
        float x = row.getLeft() + 10;
        float y = row.getTop() + 10;
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));

        FlyingInquiryDetails details = (FlyingInquiryDetails) follow(recent);

        // Nine fields are joined with '|'. Each date is split across three views: for example, 14
        // February 2031 shows as 14, FEB-2031 and FRIDAY in tx_date, tx_month and tx_year.
        assertEquals("Mumbai|Dubai|14|FEB-2031|FRIDAY|21|FEB-2031|FRIDAY|4", text(details, R.id.tx_city_from) + "|"
                + text(details, R.id.tx_city_to) + "|" + text(details, R.id.tx_date) + "|" + text(details, R.id.tx_month) + "|"
                + text(details, R.id.tx_year) + "|" + text(details, R.id.tx_date_return) + "|" + text(details, R.id.tx_month_return)
                + "|" + text(details, R.id.tx_year_return) + "|" + text(details, R.id.tx_pax));
        // Tapping lin_adults opens a passenger dialog whose counts of 2, 1 and 1 add up to the 4
        // shown in tx_pax.
        tap(details, R.id.lin_adults);
        Dialog passengers = ShadowDialog.getLatestDialog();
        assertEquals("2 1 1", ((TextView) passengers.findViewById(R.id.tx_adults)).getText() + " "
                + ((TextView) passengers.findViewById(R.id.tx_child)).getText() + " " + ((TextView) passengers.findViewById(R.id.tx_infant)).getText());
        // Pressing OK without changing any count must leave the total at 4.
        passengers.findViewById(R.id.btn_ok).performClick();
        assertEquals("4", text(details, R.id.tx_pax));
    }
}
