/*
 * Part of the stand-in web API (see StubServer): the app's configuration and its users.
 */
package stubserver;

import java.util.LinkedHashMap;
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
    }
}
