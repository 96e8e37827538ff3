/*
 * Part of the stand-in web API (see StubServer): insurance policies, passports and their documents.
 */
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Passports {

    private Passports() {
    }

    static void register(final StubServer server) {
        server.endpoints.put("GetInsurancePolicy", form -> {
            if (server.rows("guests", "GuestId", form.get("GuestId")).isEmpty()) {
                return StubServer.fail("No guest profile is linked to this account");
            }
            return StubServer.ok(withImage(server, server.rows("policies", "CustomerId", form.get("GuestId"))));
        });
        server.endpoints.put("GetPolicyDocuments", form -> StubServer.ok(server.withFileUrl(
                server.rows("policydocs", "InsurancePolicyId", form.get("InsuranceId")), "SaveFileName", "DownloadURL")));
        server.endpoints.put("GetPassports", form ->
                StubServer.ok(withImage(server, server.rows("passports", "GuestId", form.get("GuestId")))));
        server.endpoints.put("GetPassportDetails", form -> {
            List<Map<String, Object>> passport = withImage(server, server.rows("passports", "PassportId", form.get("PassportId")));
            return passport.isEmpty() ? StubServer.fail("No such passport") : StubServer.ok(passport.get(0));
        });
        server.endpoints.put("InsertPassport", form -> {
            String id = form.getOrDefault("PassportId", "0");
            Map<String, String> row;
            if (id.isEmpty() || id.equals("0")) {
                row = new LinkedHashMap<>();
                row.put("PassportId", String.valueOf(server.nextId("passports", "PassportId")));
                row.put("GuestId", form.get("GuestId"));
                row.put("Image", "");
                server.table("passports").add(row);
            } else if (server.rows("passports", "PassportId", id).isEmpty()) {
                return StubServer.fail("No such passport");
            } else {
                row = server.rows("passports", "PassportId", id).get(0);
            }
            row.put("NameOnPassport", form.get("NameOnPassport"));
            row.put("PassportNo", form.get("PassportNo"));
            row.put("strDOB", form.get("DOB"));
            row.put("strExpiry", form.get("ExpiryDate"));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("PassportId", row.get("PassportId"));
            return StubServer.ok(data);
        });
        // Without a PassportId: all the guest's documents, with no "add" row.
        server.endpoints.put("GetPassportDocuments", form -> {
            String passportId = form.get("PassportId");
            boolean one = passportId != null && !passportId.isEmpty();
            List<Map<String, Object>> documents = new ArrayList<>();
            for (Map<String, String> passport : server.rows("passports", "GuestId", form.get("GuestId"))) {
                if (one && !passport.get("PassportId").equals(passportId)) {
                    continue;
                }
                for (Map<String, String> row : server.rows("passportdocs", "PassportId", passport.get("PassportId"))) {
                    String file = row.get("FileName");
                    Map<String, Object> document = new LinkedHashMap<>(row);
                    document.put("DownloadFileName", file);
                    document.put("DownloadURL", server.fileUrl(file));
                    document.put("ImageURL", server.fileUrl(row.get("DocType").equals("PDF") ? "pdf.png" : file));
                    document.put("IsAdd", 0);
                    documents.add(document);
                }
            }
            if (one) {
                Map<String, Object> add = new LinkedHashMap<>();
                add.put("PassportId", passportId);
                add.put("NameOfFile", "Add Document");
                for (String key : new String[]{"FileName", "DocType", "strTime", "DownloadFileName", "DownloadURL"}) {
                    add.put(key, "");
                }
                add.put("ImageURL", server.fileUrl("add.png"));
                add.put("IsAdd", 1);
                documents.add(add);
            }
            return StubServer.ok(documents);
        });
        // The upload URL of GetConfiguration: a multipart form whose "file" part is the document.
        server.endpoints.put("UploadDocument", form -> {
            String file = form.get("file");
            if (file == null || server.rows("passports", "PassportId", form.get("PassportId")).isEmpty()) {
                return StubServer.fail("No file or no such passport");
            }
            Map<String, String> row = new LinkedHashMap<>();
            row.put("DocumentId", String.valueOf(server.nextId("passportdocs", "DocumentId")));
            row.put("PassportId", form.get("PassportId"));
            row.put("FileName", file);
            row.put("NameOfFile", file);
            row.put("DocType", file.toLowerCase().endsWith(".pdf") ? "PDF" : "IMAGE");
            row.put("strTime", new SimpleDateFormat("dd/MM/yyyy HH:mm").format(new Date()));
            server.table("passportdocs").add(row);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("DocumentId", row.get("DocumentId"));
            return StubServer.ok(data);
        });
    }

    /** The rows with ImageURL, the served file named in their Image column, in its place. */
    private static List<Map<String, Object>> withImage(StubServer server, List<Map<String, String>> rows) {
        List<Map<String, Object>> answer = new ArrayList<>();
        for (Map<String, String> row : rows) {
            Map<String, Object> item = new LinkedHashMap<>(row);
            String image = (String) item.remove("Image");
            item.put("ImageURL", image.isEmpty() ? "" : server.fileUrl(image));
            answer.add(item);
        }
        return answer;
    }
}
