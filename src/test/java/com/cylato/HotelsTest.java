/*
 * Robolectric tests of the hotel booking screens, run against the shared stub server, whose tables
 * they edit directly to change what later requests return. The first test walks the full path from
 * the bookings list, to a booking's rooms, to its documents. The other tests cover an empty result
 * followed by a refresh, a refresh held mid-request, a refresh with the server stopped, the rooms
 * tab of Hotel_Details, and the two headers of the single-room screen.
 */
package com.cylato;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class HotelsTest extends AppTest {

    @Test
    public void guestSeesBookingsRoomsAndOpensADocument() throws Exception {
        signIn("1", "101");
        Myhotels hotels = (Myhotels) openTile(1);
        ListView list = listed(hotels, R.id.lstvw_my_hotels);
        // The list must show exactly two bookings for this guest; texts joins the six fields with
        // spaces so one assertion checks every bound column in order.
        assertEquals(2, list.getAdapter().getCount());
        View first = row(list, 0);
        assertEquals("Taj Palace HV-2001 011-26110202 2 Sardar Patel Marg, New Delhi Asha Patel Late check-in requested",
                texts(first, R.id.tx_hotel, R.id.tx_voucher, R.id.tx_phone, R.id.tx_address, R.id.tx_name, R.id.tx_note));
        ImageView image = (ImageView) first.findViewById(R.id.imgvw);
        // The row image arrives asynchronously, so the test polls until a drawable is set instead
        // of asserting at once.
        waitFor(() -> image.getDrawable() != null);

        click(list, 0);
        HotelDetails booking = (HotelDetails) follow(hotels);
        assertEquals("Room Details - HV-2001", text(booking.getWindow().getDecorView(), R.id.tx_trip_no));
        ListView rooms = listed(booking, R.id.grid_rooms);
        assertEquals(2, rooms.getAdapter().getCount());
        // Index 1 checks the second room, so a binding that only worked for the first row would
        // fail here.
        assertEquals("Executive Suite 12 Mar 2027 14:00 15 Mar 2027 12:00 1 0 1 Half board",
                texts(row(rooms, 1), R.id.tx_room_type, R.id.tx_in_date, R.id.tx_in_time, R.id.tx_out_date, R.id.tx_out_time,
                        R.id.tx_adult, R.id.tx_child, R.id.tx_room_no, R.id.tx_meal));

        booking.findViewById(R.id.rel_tickets).performClick();
        HotelDocuments documents = (HotelDocuments) follow(booking);
        assertEquals(1, listed(documents, R.id.lst_documents).getAdapter().getCount());
        assertOpens(documents, 0, "Voucher HV-2001.pdf", "hotel_voucher_1.pdf");
    }

    @Test
    public void guestWithNoBookingsSeesTheServersMessageAndRefreshFindsANewOne() throws Exception {
        signIn("2", "102");
        Myhotels hotels = (Myhotels) openTile(1);
        // An empty result sets no adapter and shows the server's own text as a toast, so both the
        // toast and the null adapter are checked.
        waitFor(() -> "No hotel bookings yet.".equals(ShadowToast.getTextOfLatestToast()));
        ListView list = (ListView) hotels.findViewById(R.id.lstvw_my_hotels);
        assertNull(list.getAdapter());

        // The second booking row is copied rather than edited, re-keyed to a new id and to guest
        // 102, so the refresh for this guest now finds exactly one row while the original row is
        // left untouched.
        Map<String, String> booking = new LinkedHashMap<>(server.table("hotelbookings").get(1));
        booking.put("HotelBookingId", "3");
        booking.put("GuestId", "102");
        booking.put("GuestName", "Ravi Mehta");
        server.table("hotelbookings").add(booking);
        hotels.findViewById(R.id.img_refresh).performClick();
        // The same ListView captured before the refresh receives its first adapter once the reload
        // answers.
        waitFor(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Ravi Mehta", text(row(list, 0), R.id.tx_name));
    }

    @Test
    public void refreshKeepsTheShownRowsWhileItLoadsAndATurnClosesItsDialog() throws Exception {
        signIn("1", "101");
        Myhotels hotels = (Myhotels) openTile(1);
        reloadHeldAndTurn(hotels, listed(hotels, R.id.lstvw_my_hotels), R.id.img_refresh, "GetHotelBookings");
    }

    @Test
    public void refreshWithTheServerGoneSaysSoAndKeepsTheRows() throws Exception {
        signIn("1", "101");
        Myhotels hotels = (Myhotels) openTile(1);
        ListView list = listed(hotels, R.id.lstvw_my_hotels);
        // Stopping the server makes the refresh fail at the connection, which gives a different
        // toast from a server refusal; the two rows already shown must remain.
        server.stop();
        hotels.findViewById(R.id.img_refresh).performClick();
        waitFor(() -> "Please Check Internet Connection".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void roomsTabKeepsItsRowsWhileItReloadsAndATurnClosesItsDialog() throws Exception {
        signIn("1", "101");
        // Hotel_Details is launched directly with the booking id extra, and its rooms tab is
        // clicked once to load before the held reload clicks it again.
        Hotel_Details booking = launch(Hotel_Details.class, new Intent(app, Hotel_Details.class).putExtra("HotelBookingId", "1"));
        booking.findViewById(R.id.rel_rooms).performClick();
        reloadHeldAndTurn(booking, listed(booking, R.id.grid_rooms), R.id.rel_rooms, "GetHotelBookingDetails");
    }

    @Test
    public void singleRoomBindsItsHeaders() throws Exception {
        signIn("1", "101");
        Myhotels hotels = (Myhotels) openTile(1);
        click(listed(hotels, R.id.lstvw_my_hotels), 0);
        HotelDetails booking = (HotelDetails) follow(hotels);
        click(listed(booking, R.id.grid_rooms), 1);
        Single_room room = (Single_room) follow(booking);
        // The floating header and the toolbar header must both carry the same hotel and room type.
        for (HeaderView header : new HeaderView[]{room.floatHeaderView, room.toolbarHeaderView}) {
            assertEquals("Taj Palace Executive Suite", texts(header, R.id.header_view_title, R.id.header_view_sub_title));
        }
        assertEquals("12 Mar 2027 - 14:00 15 Mar 2027 - 12:00 AI 865 AI 866 Front office TJ-55811 Breakfast, dinner, Wi-Fi",
                texts(room.getWindow().getDecorView(), R.id.et_check_in, R.id.et_check_out, R.id.et_arrival, R.id.et_departure,
                        R.id.et_confrmation, R.id.et_refrence, R.id.et_inclusive));
    }
}
