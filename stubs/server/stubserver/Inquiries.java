/*
 * Part of the stand-in web API (see StubServer): the new-inquiry forms and the recent-inquiries lists.
 * Cities and countries come from data/cities.tsv and data/countries.tsv; each Insert...Inquiry keeps
 * every field the form sends in its table (data/flightinquiries.tsv, ...) with a new InquiryId and
 * UniqueNo, and each Get...Inquiry lists that table's rows for the GuestId, newest first, with names
 * in place of the ids.
 */
package stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

final class Inquiries {

    private static final String[] PASSPORT_TYPES = {"", "Fresh", "Renewal", "Damage", "Lost"};
    private static final String[] VISA_TYPES = {"", "Business", "Tourist"};

    private Inquiries() {
    }

    static void register(final StubServer server) {
        server.endpoints.put("GetCitiList", form -> StubServer.ok(server.table("cities")));
        server.endpoints.put("GetCountryList", form -> StubServer.ok(server.table("countries")));

        server.endpoints.put("InsertFlightInquiry", form -> insert(server, "flightinquiries", "FLT", form));
        server.endpoints.put("InsertHotelInquiry", form -> insert(server, "hotelinquiries", "HTL", form));
        server.endpoints.put("InsertPolicyInquiry", form -> insert(server, "policyinquiries", "POL", form));
        server.endpoints.put("InsertPassportInquiry", form -> insert(server, "passportinquiries", "PSP", form));
        server.endpoints.put("InsertVisaInquiry", form -> insert(server, "visainquiries", "VSA", form));

        server.endpoints.put("GetFlightInquiry", form -> list(server, "flightinquiries", form, row -> {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("FromCityCode", field(server, "cities", "CityId", row.get("FromCityId"), "CityCode"));
            item.put("FromCity", field(server, "cities", "CityId", row.get("FromCityId"), "CityName"));
            item.put("ToCityCode", field(server, "cities", "CityId", row.get("ToCityId"), "CityCode"));
            item.put("ToCity", field(server, "cities", "CityId", row.get("ToCityId"), "CityName"));
            item.put("strDepartureDate", row.get("DepDate"));
            item.put("strReturnDate", row.get("ReturnDate"));
            item.put("Infant", row.get("Infant"));
            item.put("FlightClassId", row.get("FlightClassId"));
            return item;
        }));
        server.endpoints.put("GetHotelInquiry", form -> list(server, "hotelinquiries", form, row -> {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("strCheckInDate", row.get("CheckInDate"));
            item.put("strCheckOutDate", row.get("CheckOutDate"));
            return item;
        }));
        server.endpoints.put("GetPolicyInquiry", form -> list(server, "policyinquiries", form, row -> {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("strDepartureDate", row.get("DepDate"));
            item.put("strReturnDate", row.get("ReturnDate"));
            item.put("CityName", country(server, row.get("PolicyCityId")));
            return item;
        }));
        server.endpoints.put("GetPassportInquiry", form -> list(server, "passportinquiries", form, row -> {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("CountryName", country(server, row.get("CountryId")));
            item.put("strPassportType", name(PASSPORT_TYPES, row.get("PassportTypeId")));
            return item;
        }));
        server.endpoints.put("GetVisaInquiry", form -> list(server, "visainquiries", form, row -> {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("CountryName", country(server, row.get("CountryId")));
            item.put("strVisaType", name(VISA_TYPES, row.get("VisaTypeId")));
            return item;
        }));
    }

    /** Stores the form's fields as a new row of the table and answers its new inquiry number. */
    private static Object insert(StubServer server, String table, String prefix, Map<String, String> form) {
        int id = server.nextId(table, "InquiryId");
        Map<String, String> row = new LinkedHashMap<>(form);
        row.put("InquiryId", String.valueOf(id));
        row.put("UniqueNo", prefix + (1000 + id));
        server.table(table).add(row);
        return StubServer.ok(Collections.singletonMap("UniqueNo", row.get("UniqueNo")));
    }

    /** The guest's rows of the table, newest first, each with its counts and IsLast. */
    private static Object list(StubServer server, String table, Map<String, String> form,
                               Function<Map<String, String>, Map<String, Object>> item) {
        List<Map<String, String>> rows = server.rows(table, "GuestId", String.valueOf(form.get("GuestId")));
        List<Map<String, Object>> data = new ArrayList<>();
        for (int i = rows.size() - 1; i >= 0; i--) {
            Map<String, Object> one = item.apply(rows.get(i));
            one.put("Adult", rows.get(i).get("Adult"));
            one.put("Child", rows.get(i).get("Child"));
            one.put("IsLast", i == 0 ? 1 : 0);
            data.add(one);
        }
        return StubServer.ok(data);
    }

    /** A column of the seeded row with that id, or "" when there is none. */
    private static String field(StubServer server, String table, String idColumn, String id, String column) {
        List<Map<String, String>> found = server.rows(table, idColumn, String.valueOf(id));
        return found.isEmpty() ? "" : found.get(0).get(column);
    }

    private static String country(StubServer server, String id) {
        return field(server, "countries", "CountryId", id, "CountryName");
    }

    private static String name(String[] names, String id) {
        try {
            return names[Integer.parseInt(id)];
        } catch (RuntimeException e) {
            return "";
        }
    }
}
