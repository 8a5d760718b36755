package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The backend stand-in's consultation-notes and doctor-list calls (not the real service), from
 * {@code server.data("notes")}:
 * <ul>
 * <li>customer 3002: the consultation history of the signed-in customer ("consultations", keyed
 * by the customer's msisdn, found from the access token the login calls issued; each with its diagnosis list, prescriptions, follow-up, request, policy and
 * doctor); a customer without consultations gets the "no history" code 10002;</li>
 * <li>data 9002: the doctors of the country in the asked language ("doctors", keyed by language
 * id), each carrying that language id, which the app files its cache under.</li>
 * </ul>
 */
final class NotesCalls {
    /** The code the app reads as "this customer has no consultation history". */
    static final int NO_CONSULTATION_HISTORY = 10002;

    private NotesCalls() {
    }

    static void install(BackendServer server) {
        JsonObject state = server.data("notes");
        server.data.put("notes", state);
        if (!state.has("consultations")) state.add("consultations", new JsonObject());
        if (!state.has("doctors")) state.add("doctors", new JsonObject());

        server.on("customer", "3002", r -> {
            String msisdn = LoginCalls.msisdnOf(server, r.accessToken);
            if (msisdn == null) {
                throw new BackendServer.Refusal(401, "Not logged in");
            }
            JsonArray history;
            synchronized (state) {
                JsonElement own = state.getAsJsonObject("consultations").get(msisdn);
                history = own != null && own.isJsonArray() ? own.getAsJsonArray().deepCopy() : new JsonArray();
            }
            if (history.size() == 0) {
                throw new BackendServer.Refusal(NO_CONSULTATION_HISTORY, "No consultation history");
            }
            return history;
        });

        server.on("data", "9002", r -> {
            String languageId = r.arg("language_id");
            String countryId = r.arg("country_id");
            if (languageId == null || languageId.isEmpty()) {
                throw new BackendServer.Refusal(400, "language_id is required");
            }
            JsonArray doctors = new JsonArray();
            synchronized (state) {
                JsonElement inLanguage = state.getAsJsonObject("doctors").get(languageId);
                if (inLanguage != null && inLanguage.isJsonArray()) {
                    for (JsonElement e : inLanguage.getAsJsonArray()) {
                        JsonObject doctor = e.getAsJsonObject().deepCopy();
                        if (countryId != null && doctor.has("countryId") && !doctor.get("countryId").getAsString().equals(countryId)) continue;
                        if (doctor.has("status") && doctor.get("status").getAsInt() != 1) continue;
                        doctor.addProperty("langId", Integer.parseInt(languageId));
                        doctors.add(doctor);
                    }
                }
            }
            return doctors;
        });
    }
}
