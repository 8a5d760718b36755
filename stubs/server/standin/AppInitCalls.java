/*
 * Registers one handler on the server and builds its reply from the "appinit" seed in three steps:
 * the version check, the country lookup, then the reply object. The reply copies selected country
 * fields, rebuilds each seed language as a numbered list entry with the language nested inside it,
 * and adds a copy of the country's meta. A refusal is thrown as a BackendServer.Refusal that
 * carries a code and a message. The seed itself is only read.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The backend stand-in's app-init call (data, CHECK_VERSION 6001): refuses a mobile version below
 * the seed's min_mobile_version with the app-update code 300010, else answers the country's
 * languages and meta (office hours, numbers, policy ids, ...) from stubs/server/data/appinit.json,
 * with base_url pointing at this server's static pages (/pages/, laid out as
 * <country>/<lang>/<page>.html).
 */
final class AppInitCalls {
    static final int INVALID_MOBILE_VERSION = 300010;
    static final int INVALID_REQUEST = 300100;

    private AppInitCalls() {
    }

    static void install(BackendServer server) {
        server.on("data", "6001", r -> appInit(server, r));
    }

    private static JsonObject appInit(BackendServer server, BackendServer.Request r) throws BackendServer.Refusal {
        JsonObject seed = server.data("appinit");
        // A missing or unparsable mobile_version counts as 0, so it is refused whenever
        // min_mobile_version is above 0; "6.9" counts as 6 because the double is truncated.
        int version = number(r.arg("mobile_version"));
        if (version < seed.get("min_mobile_version").getAsInt()) {
            throw new BackendServer.Refusal(INVALID_MOBILE_VERSION, "This version of the app is too old, please update it");
        }
        String countryId = r.arg("country_id");
        JsonObject countries = seed.getAsJsonObject("countries");
        // Countries are keys of the seed's countries object and are matched as text, so "07" does
        // not find "7".
        if (countryId == null || !countries.has(countryId)) {
            throw new BackendServer.Refusal(INVALID_REQUEST, "Unknown country " + countryId);
        }
        JsonObject country = countries.getAsJsonObject(countryId);
        // The key passed the check above, so the seed's country keys must be integer text for this
        // parse.
        int id = Integer.parseInt(countryId);

        JsonObject details = new JsonObject();
        details.addProperty("countryId", id);
        // A field the seed lacks for this country is left out of the reply instead of being set to
        // null.
        for (String key : new String[]{"countryName", "countryCode", "countryDialCode", "countryDialIntlPrefix",
                "currencyName", "currencyCode", "countryLanguage", "countryLanguageCode"}) {
            if (country.has(key)) details.add(key, country.get(key));
        }
        JsonArray languages = new JsonArray();
        // Row ids restart at 1 on each call and follow the order of the seed's array, so two
        // languages give entries 1 and 2 whatever their language ids are.
        int row = 1;
        for (JsonElement e : country.getAsJsonArray("languages")) {
            JsonObject lang = e.getAsJsonObject();
            JsonObject language = new JsonObject();
            language.add("id", lang.get("id"));
            language.add("name", lang.get("name"));
            language.add("langCode", lang.get("langCode"));
            language.add("description", lang.get("description"));
            language.addProperty("status", 1);
            JsonObject entry = new JsonObject();
            entry.addProperty("id", row++);
            entry.addProperty("countryId", id);
            entry.add("langId", lang.get("id"));
            entry.add("isDefault", lang.get("isDefault"));
            entry.addProperty("status", 1);
            entry.add("language", language);
            languages.add(entry);
        }
        details.add("countryLanguageList", languages);
        // The deep copy keeps base_url out of the shared seed, so the seed's meta is never changed
        // by a call.
        JsonObject meta = country.getAsJsonObject("meta").deepCopy();
        meta.addProperty("base_url", server.baseUrl() + "pages/");
        details.add("countryMeta", meta);
        return details;
    }

    private static int number(String text) {
        try {
            // The cast truncates toward zero and clamps values beyond the int range, so "1e12"
            // gives Integer.MAX_VALUE.
            return text == null ? 0 : (int) Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
