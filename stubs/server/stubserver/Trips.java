/*
 * Part of the stand-in web API (see StubServer): booked trips, their legs and passengers, and their tickets.
 * Seeded from data/trips.tsv, triplegs.tsv, trippassengers.tsv and flightdocuments.tsv.
 */
package stubserver;

import java.util.List;
import java.util.Map;

final class Trips {

    private Trips() {
    }

    static void register(final StubServer server) {
        server.endpoints.put("GetMyTrips", form -> {
            List<Map<String, String>> trips = server.rows("trips", "GuestId", form.get("GuestId"));
            if (trips.isEmpty()) {
                return StubServer.fail("No trips booked yet.");
            }
            return StubServer.ok(server.withFileUrl(trips, "CityImage", "strCityImage"));
        });
        server.endpoints.put("GetTripDetails", form -> {
            List<Map<String, Object>> legs = server.withFileUrl(
                    server.rows("triplegs", "FlightBookingId", form.get("FlightBookingId")), "CityImage", "strCityImage");
            for (Map<String, Object> leg : legs) {
                leg.put("LstPassangerList", server.rows("trippassengers", "FlightBookingDetailId",
                        (String) leg.get("FlightBookingDetailId")));
            }
            return StubServer.ok(legs);
        });
        server.endpoints.put("GetFlightDocuments", form -> StubServer.ok(server.withFileUrl(
                server.rows("flightdocuments", "FlightBookingId", form.get("FlightBookingId")), "SaveFileName", "DownloadURL")));
    }
}
