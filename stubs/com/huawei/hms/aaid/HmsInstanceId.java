// Stand-in for Huawei HMS's HmsInstanceId: hands out a push token made once per install and kept in the app's files dir.
package com.huawei.hms.aaid;

import android.content.Context;

import com.huawei.hms.common.ApiException;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;

public class HmsInstanceId {
    private final Context context;

    private HmsInstanceId(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId(context);
    }

    /** The same token on every call until the app's data is cleared. */
    public String getToken(String appId, String scope) throws ApiException {
        // appId and scope are ignored; real HMS gets the token from Huawei's push service.
        File file = new File(context.getFilesDir(), "hms_push_token");
        synchronized (HmsInstanceId.class) {
            try {
                if (file.exists()) {
                    String token = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).trim();
                    if (!token.isEmpty()) {
                        return token;
                    }
                }
                String token = UUID.randomUUID().toString().replace("-", "")
                        + UUID.randomUUID().toString().replace("-", "");
                file.getParentFile().mkdirs();
                Files.write(file.toPath(), token.getBytes(StandardCharsets.UTF_8));
                return token;
            } catch (IOException e) {
                throw new ApiException("token storage failed: " + e.getMessage());
            }
        }
    }
}
