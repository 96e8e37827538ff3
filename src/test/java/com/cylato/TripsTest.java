/*
 * Covers the trips tile: its trip list, a trip's legs and passengers, its tickets, and how loading
 * and refresh behave when the server refuses, stops or the device reports no network. Tests sign
 * in, open tile 0 through openTile and read rows with helpers inherited from AppTest. The server
 * and the sign-in carry across steps within one test. Stopping the server affects every later
 * request in that test, and a second signIn switches the user while earlier screens stay open.
 */
package com.cylato;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class TripsTest extends AppTest {

    @Test
    public void guestSeesTripsLegsPassengersAndOpensATicket() throws Exception {
        signIn("1", "101");
        FlightList trips = (FlightList) openTile(0);
        ListView list = listed(trips, R.id.lstvw_my_flight);
        assertEquals(2, list.getAdapter().getCount());
        View first = row(list, 0);
        assertEquals("Mumbai - Delhi K4XQ2P Economy 12 Mar 2027",
                texts(first, R.id.tx_trip_name, R.id.tx_pnr, R.id.tx_class, R.id.tx_date_journey));
        ImageView city = (ImageView) first.findViewById(R.id.imgvw);
        // The row's city image loads asynchronously, so the test waits for a drawable instead of
        // asserting it at once.
        waitFor(() -> city.getDrawable() != null);

        click(list, 0);
        Flight_new trip = (Flight_new) follow(trips);
        assertEquals("Trip - TR-1001", text(trip.getWindow().getDecorView(), R.id.tx_trip_no));
        ListView legs = listed(trip, R.id.lstvw_flight_list);
        assertEquals(2, legs.getAdapter().getCount());
        View leg = row(legs, 1);
        assertEquals("Air India AI 866 DEL Delhi BOM Mumbai 15 Mar 2027 19:00 21:15 PNR NO:K4XQ2P",
                texts(leg, R.id.tx_flight_compny, R.id.tx_flight_no, R.id.tx_city_code_source, R.id.tx_city_name_source,
                        R.id.tx_city_code_dest, R.id.tx_city_name_dest, R.id.tx_trip_date, R.id.tx_depart_time,
                        R.id.tx_arrive_time, R.id.tx_pnr));
        // The passenger list inside a leg row is a RecyclerView that only creates its children
        // once it is measured and laid out at 1000×1000. Two passengers are expected, and the
        // second one is checked.
        RecyclerView passengers = (RecyclerView) leg.findViewById(R.id.grid_passenger);
        int size = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY);
        passengers.measure(size, size);
        passengers.layout(0, 0, 1000, 1000);
        assertEquals(2, passengers.getChildCount());
        assertEquals("Vikram Patel 098-2415566304 (18D) ", texts(passengers.getChildAt(1), R.id.tx_pass_name, R.id.tx_seat));

        trip.findViewById(R.id.rel_tickets).performClick();
        DocumentList tickets = (DocumentList) follow(trip);
        assertEquals(2, listed(tickets, R.id.lst_documents).getAdapter().getCount());
        // The second ticket, at position 1, is expected to carry the title "Ticket AI 866.pdf" and
        // the file name "ticket_2.pdf".
        assertOpens(tickets, 1, "Ticket AI 866.pdf", "ticket_2.pdf");
    }

    @Test
    public void refusalShowsTheServersMessageAndAnUnreachableServerTheKeptCopy() throws Exception {
        // The first guest's list is kept in list so that it can be refreshed after the server is
        // stopped.
        signIn("1", "101");
        FlightList asha = (FlightList) openTile(0);
        ListView list = listed(asha, R.id.lstvw_my_flight);

        // The second guest's trips are refused, so the server's message appears as a toast and
        // that screen's list gets no adapter.
        signIn("2", "102");
        FlightList ravi = (FlightList) openTile(0);
        waitFor(() -> "No trips booked yet.".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(((ListView) ravi.findViewById(R.id.lstvw_my_flight)).getAdapter());

        // With the server stopped, the adapter is cleared and refresh is pressed. The list must be
        // refilled from the copy kept from the first load, with the same two trips.
        server.stop();
        list.setAdapter(null);
        asha.findViewById(R.id.img_refresh).performClick();
        waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Delhi - Singapore", text(row(list, 1), R.id.tx_trip_name));
    }

    @Test
    public void refreshKeepsTheShownTripsWhileItLoadsAndATurnClosesItsDialog() throws Exception {
        signIn("1", "101");
        FlightList trips = (FlightList) openTile(0);
        reloadHeldAndTurn(trips, listed(trips, R.id.lstvw_my_flight), R.id.img_refresh, "GetMyTrips");
    }

    @Test
    public void offlineStartWithNoKeptCopySaysSoOnRefresh() throws Exception {
        signIn("1", "101");
        // Setting the active network info to null makes the device look offline before the screen
        // opens, so no copy is kept. A refresh then toasts the connection message and leaves the
        // list without an adapter.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        FlightList trips = (FlightList) openTile(0);
        ShadowToast.reset();
        trips.findViewById(R.id.img_refresh).performClick();
        waitFor(() -> "Please Check Internet Connection".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(((ListView) trips.findViewById(R.id.lstvw_my_flight)).getAdapter());
    }

    @Test
    public void aTripOpenedWithTheServerGoneSaysSo() throws Exception {
        signIn("1", "101");
        FlightList trips = (FlightList) openTile(0);
        ListView list = listed(trips, R.id.lstvw_my_flight);
        // The server stops after the trip list has loaded but before a trip opens. The trip's own
        // load then toasts the connection message rather than "Error occurred", and its leg list
        // gets no adapter.
        server.stop();
        click(list, 0);
        Flight_new trip = (Flight_new) follow(trips);
        waitFor(() -> "Please Check Internet Connection".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(((ListView) trip.findViewById(R.id.lstvw_flight_list)).getAdapter());
    }
}
