package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * The backend stand-in's push calls (not the real service): the device token upload (user 1001)
 * and the install-referrer audits before login (auth 9001) and after it (customer 9001); the
 * signed-in customer is the one the access token was issued to (LoginCalls). What
 * arrives is kept in {@code server.data("push")}: "device_tokens" (msisdn to token) and
 * "referral_audits" (each audit's values, with "stage" pre_login or post_login).
 */
final class PushCalls {
    private PushCalls() {
    }

    static void install(BackendServer server) {
        JsonObject state = server.data("push");
        server.data.put("push", state);
        if (!state.has("device_tokens")) state.add("device_tokens", new JsonObject());
        if (!state.has("referral_audits")) state.add("referral_audits", new JsonArray());

        server.on("user", "1001", r -> {
            String msisdn = r.arg("customer_msisdn");
            String token = r.arg("device_token");
            String owner = LoginCalls.msisdnOf(server, r.accessToken);
            if (owner == null) {
                throw new BackendServer.Refusal(401, "Not signed in");
            }
            if (msisdn == null || msisdn.isEmpty() || token == null || token.isEmpty()) {
                throw new BackendServer.Refusal(400, "customer_msisdn and device_token are required");
            }
            if (!owner.equals(msisdn)) {
                throw new BackendServer.Refusal(403, "customer_msisdn is not the signed-in customer");
            }
            synchronized (state) {
                state.getAsJsonObject("device_tokens").addProperty(msisdn, token);
            }
            JsonObject registration = new JsonObject();
            registration.addProperty("deviceToken", token);
            registration.addProperty("updatedDate", System.currentTimeMillis());
            return registration;
        });

        server.on("auth", "9001", r -> audit(state, r, "pre_login"));
        server.on("customer", "9001", r -> {
            if (LoginCalls.msisdnOf(server, r.accessToken) == null) {
                throw new BackendServer.Refusal(401, "Not signed in");
            }
            return audit(state, r, "post_login");
        });
    }

    private static JsonObject audit(JsonObject state, BackendServer.Request r, String stage) throws BackendServer.Refusal {
        if (r.arg("msisdn") == null || r.arg("msisdn").isEmpty() || "null".equals(r.arg("msisdn"))) {
            throw new BackendServer.Refusal(400, "msisdn is required");
        }
        JsonObject entry = r.additionData.deepCopy();
        entry.addProperty("stage", stage);
        synchronized (state) {
            state.getAsJsonArray("referral_audits").add(entry);
        }
        return new JsonObject();
    }
}
