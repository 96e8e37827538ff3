/*
 * Part of the stand-in web API (see StubServer): visa inquiries, offers and the guest's documents.
 * Seeds: data/visacountries.tsv (a country's visa template and image), data/visas.tsv (a guest's
 * visa inquiries with their fingerprint, appointment, preparation and medical schedule),
 * data/visatravellers.tsv (an inquiry's travellers), data/visadocuments.tsv (an inquiry's
 * documents, served from data/files) and data/offers.tsv.
 */
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Visas {

    private Visas() {
    }

    static void register(final StubServer server) {
        // The countries the guest has visa inquiries for, each with how many.
        server.endpoints.put("GetVisaCountryByAppUser", form -> {
            Map<String, Map<String, Object>> countries = new LinkedHashMap<>();
            for (Map<String, String> visa : server.rows("visas", "GuestId", form.get("GuestId"))) {
                Map<String, Object> country = countries.get(visa.get("CountryId"));
                if (country == null) {
                    Map<String, String> seed = server.rows("visacountries", "CountryId", visa.get("CountryId")).get(0);
                    country = new LinkedHashMap<>();
                    country.put("VisaTemplateId", seed.get("VisaTemplateId"));
                    country.put("CountryId", seed.get("CountryId"));
                    country.put("CountryName", seed.get("CountryName"));
                    country.put("CountryCode", seed.get("CountryCode"));
                    country.put("ImageURL", server.fileUrl(seed.get("ImageFile")));
                    country.put("NoOfRecords", 0);
                    countries.put(visa.get("CountryId"), country);
                }
                country.put("NoOfRecords", (Integer) country.get("NoOfRecords") + 1);
            }
            return StubServer.ok(new ArrayList<>(countries.values()));
        });
        // The guest's visa inquiries for one country, each with its travellers as Details.
        server.endpoints.put("GetVisaByCountry", form -> {
            List<Map<String, Object>> visas = new ArrayList<>();
            for (Map<String, String> row : server.rows("visas", "GuestId", form.get("GuestId"))) {
                if (row.get("CountryId").equals(form.get("CountryId"))) {
                    Map<String, Object> visa = new LinkedHashMap<String, Object>(row);
                    visa.put("Details", server.rows("visatravellers", "VisaInquiryId", row.get("VisaInquiryId")));
                    visas.add(visa);
                }
            }
            return StubServer.ok(visas);
        });
        server.endpoints.put("GetVisaDocuments", form -> StubServer.ok(server.withFileUrl(
                server.rows("visadocuments", "VisaInquiryId", form.get("VisaInquiryId")), "SaveFileName", "DownloadURL")));
        server.endpoints.put("GetOffer", form -> StubServer.ok(server.withFileUrl(server.table("offers"), "ImageFile", "ImageURL")));
    }
}
