/*
 * Part of the stand-in web API (see StubServer): the app's configuration and its users.
 * Sending the sign-up code by SMS is an SMS gateway's work, which is not rebuilt here: SignUp only
 * checks that a six-digit code came with the request.
 */
package stubserver;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Account {

    private Account() {
    }

    static void register(final StubServer server) {
        server.endpoints.put("GetConfiguration", form -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("WebserviceURL", server.base() + "API/v1/");
            data.put("ImageUploadURL", server.base() + "API/v1/UploadDocument");
            data.put("ImageUploadFileName", "document");
            data.put("LocalSaveFolderName", "FlyingRoute");
            data.put("ImageUploadParamName", "file");
            data.put("AppVersion", server.appVersion);
            data.put("IsForceUpdate", server.isForceUpdate);
            data.put("PlayStoreURL", "market://details?id=" + form.get("PackageName"));
            data.put("UpdateAppImage", server.fileUrl("update.png"));
            return StubServer.ok(data);
        });
        server.endpoints.put("GetDetails", form -> {
            List<Map<String, String>> users = server.rows("appusers", "AppUserId", form.get("AppUserId"));
            return users.isEmpty() ? StubServer.fail("No such user") : StubServer.ok(details(users.get(0)));
        });
        server.endpoints.put("SignUp", form -> {
            if (form.get("OTP") == null || !form.get("OTP").matches("[0-9]{6}")) {
                return StubServer.fail("Invalid OTP");
            }
            List<Map<String, String>> users = server.rows("appusers", "MobileNo", form.get("MobileNo"));
            if (!users.isEmpty()) {
                return StubServer.ok(details(users.get(0)));
            }
            Map<String, String> user = new LinkedHashMap<>();
            user.put("AppUserId", String.valueOf(server.nextId("appusers", "AppUserId")));
            user.put("UserId", "0");
            for (Map<String, String> guest : server.rows("guests", "MobileNo", form.get("MobileNo"))) {
                user.put("UserId", guest.get("GuestId"));
            }
            user.put("FullName", form.get("FullName"));
            user.put("MobileNo", form.get("MobileNo"));
            user.put("EmailId", form.get("EmailId"));
            user.put("strDOB", form.get("DOB"));
            user.put("GUID", form.get("GUID"));
            server.table("appusers").add(user);
            return StubServer.ok(details(user));
        });
        server.endpoints.put("UpdateGUID", form -> {
            String guid = form.get("GUID");
            if (guid == null || guid.isEmpty()) {
                return StubServer.fail("No GUID");
            }
            if (server.rows("devices", "GUID", guid).isEmpty()) {
                Map<String, String> device = new LinkedHashMap<>();
                device.put("GUID", guid);
                server.table("devices").add(device);
            }
            return StubServer.ok("");
        });
    }

    private static Map<String, Object> details(Map<String, String> user) {
        Map<String, Object> data = new LinkedHashMap<>();
        for (String key : new String[] {"AppUserId", "UserId", "FullName", "MobileNo", "EmailId", "strDOB"}) {
            data.put(key, user.get(key));
        }
        return data;
    }
}
