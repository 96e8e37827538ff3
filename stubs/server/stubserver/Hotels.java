/*
 * Part of the stand-in web API (see StubServer): hotel bookings, their rooms and their documents.
 * Seeded from data/hotelbookings.tsv, hotelrooms.tsv and hoteldocuments.tsv.
 */
package stubserver;

import java.util.Collections;
import java.util.List;
import java.util.Map;

final class Hotels {

    private Hotels() {
    }

    static void register(final StubServer server) {
        server.endpoints.put("GetHotelBookings", form -> {
            List<Map<String, String>> bookings = server.rows("hotelbookings", "GuestId", form.get("GuestId"));
            if (bookings.isEmpty()) {
                return StubServer.fail("No hotel bookings yet.");
            }
            return StubServer.ok(server.withFileUrl(bookings, "HotelImage", "strHotelImage"));
        });
        server.endpoints.put("GetHotelBookingDetails", form -> StubServer.ok(Collections.singletonMap("Details",
                server.rows("hotelrooms", "hotelbookingid", form.get("HotelBookingId")))));
        server.endpoints.put("GetHotelDocuments", form -> StubServer.ok(server.withFileUrl(
                server.rows("hoteldocuments", "HotelBookingId", form.get("HotelBookingId")), "SaveFileName", "DownloadURL")));
    }
}
