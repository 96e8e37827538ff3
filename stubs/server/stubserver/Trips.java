/*
 * Part of the stand-in web API (see StubServer): booked trips, their legs and passengers, and their tickets.
 * Seeded from data/trips.tsv, triplegs.tsv, trippassengers.tsv and flightdocuments.tsv.
 */
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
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
            return StubServer.ok(withFileUrl(server, trips, "CityImage", "strCityImage"));
        });
        server.endpoints.put("GetTripDetails", form -> {
            List<Map<String, Object>> legs = withFileUrl(server,
                    server.rows("triplegs", "FlightBookingId", form.get("FlightBookingId")), "CityImage", "strCityImage");
            for (Map<String, Object> leg : legs) {
                leg.put("LstPassangerList", server.rows("trippassengers", "FlightBookingDetailId",
                        (String) leg.get("FlightBookingDetailId")));
            }
            return StubServer.ok(legs);
        });
        server.endpoints.put("GetFlightDocuments", form -> StubServer.ok(withFileUrl(server,
                server.rows("flightdocuments", "FlightBookingId", form.get("FlightBookingId")), "SaveFileName", "DownloadURL")));
    }

    /** Copies of the rows, each with the URL at which this server serves the file its column names. */
    static List<Map<String, Object>> withFileUrl(StubServer server, List<Map<String, String>> rows, String fileColumn, String urlKey) {
        List<Map<String, Object>> copies = new ArrayList<>();
        for (Map<String, String> row : rows) {
            Map<String, Object> copy = new LinkedHashMap<>(row);
            copy.put(urlKey, server.fileUrl(row.get(fileColumn)));
            copies.add(copy);
        }
        return copies;
    }
}
