package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The backend stand-in's find-nearest, health-question and health-program calls (not the real
 * service), answered for a signed-in customer (LoginCalls' tokens) from
 * {@code server.data("places")}, seeded from stubs/server/data/places.json:
 * data/meta HEALTH_FACILITY_TOPICS 5001 gives the facility types of the country; data/meta
 * HEALTH_FACILITY_ALL 5003 the open facilities of the country, nearest to the given lat/lng first
 * (when one is given), a page of "limit" at "page_no", each with its discounts;
 * data/meta HEALTH_QUESTION_TOPIC 4001 the question topics of the language (English when the
 * language has none) and HEALTH_QUESTION_DETAILS 4002 the questions of "topic_id";
 * hp/audit HP_AUDIT_SAVE 9003 records that a health-program message reached the customer,
 * HP_AUDIT_UPDATE 9004 when it was first opened and HP_AUDIT_FEEDBACK 9005 the customer's answer
 * (1 yes, 2 no); the audits are kept in "hp_audits", one per customer and sent time.
 */
final class PlacesCalls {
    /** The code of a call made without a valid access token. */
    static final int NOT_SIGNED_IN = 401;
    /** The code of an audit update for a message that was never recorded as received. */
    static final int NO_SUCH_MESSAGE = 404;
    /** The code of a request with a missing or wrong value. */
    static final int BAD_REQUEST = 400;
    private static final int ENGLISH = 2;

    private PlacesCalls() {
    }

    static void install(BackendServer server) {
        JsonObject state = server.data("places");
        server.data.put("places", state);
        for (String list : new String[]{"facility_topics", "facilities", "question_topics", "questions", "hp_audits"}) {
            if (!state.has(list)) state.add(list, new JsonArray());
        }
        if (!state.has("next_audit_id")) state.addProperty("next_audit_id", 1);

        server.on("data/meta", "5001", r -> {
            signedIn(server, r);
            synchronized (state) {
                return facilityTopics(state, r);
            }
        });
        server.on("data/meta", "5003", r -> {
            signedIn(server, r);
            synchronized (state) {
                return facilities(state, r);
            }
        });
        server.on("data/meta", "4001", r -> {
            signedIn(server, r);
            synchronized (state) {
                return questionTopics(state, r);
            }
        });
        server.on("data/meta", "4002", r -> {
            signedIn(server, r);
            synchronized (state) {
                return questions(state, r);
            }
        });
        server.on("hp/audit", "9003", r -> {
            String msisdn = signedIn(server, r);
            synchronized (state) {
                return saveAudit(state, msisdn, r);
            }
        });
        server.on("hp/audit", "9004", r -> {
            String msisdn = signedIn(server, r);
            synchronized (state) {
                JsonObject audit = audit(state, msisdn, r);
                audit.addProperty("openedDate", text(r, "openedDate"));
                audit.addProperty("status", 2);
                return audit;
            }
        });
        server.on("hp/audit", "9005", r -> {
            String msisdn = signedIn(server, r);
            int feedback = number(r, "feedbackStatus", 0);
            if (feedback != 1 && feedback != 2) {
                throw new BackendServer.Refusal(BAD_REQUEST, "Feedback must be 1 (yes) or 2 (no)");
            }
            synchronized (state) {
                JsonObject audit = audit(state, msisdn, r);
                audit.addProperty("feedbackStatus", feedback);
                return audit;
            }
        });
    }

    /** The msisdn the access token was issued to. */
    private static String signedIn(BackendServer server, BackendServer.Request r) throws BackendServer.Refusal {
        String msisdn = LoginCalls.msisdnOf(server, r.accessToken);
        if (msisdn == null) {
            throw new BackendServer.Refusal(NOT_SIGNED_IN, "Not signed in");
        }
        return msisdn;
    }

    private static JsonArray facilityTopics(JsonObject state, BackendServer.Request r) {
        int country = number(r, "country_id", 1);
        JsonArray answer = new JsonArray();
        for (JsonElement e : state.getAsJsonArray("facility_topics")) {
            JsonObject topic = e.getAsJsonObject();
            if (topic.get("countryId").getAsInt() == country && topic.get("status").getAsInt() == 1) {
                JsonObject out = new JsonObject();
                out.add("id", topic.get("id"));
                out.add("name", topic.get("name"));
                answer.add(out);
            }
        }
        return answer;
    }

    private static JsonArray facilities(JsonObject state, BackendServer.Request r) {
        int country = number(r, "country_id", 1);
        int language = number(r, "language_id", ENGLISH);
        double lat = decimal(r, "lat");
        double lng = decimal(r, "lng");
        int limit = Math.max(1, number(r, "limit", 100));
        int page = Math.max(1, number(r, "page_no", 1));
        List<JsonObject> open = new ArrayList<>();
        for (JsonElement e : state.getAsJsonArray("facilities")) {
            JsonObject f = e.getAsJsonObject();
            if (f.get("countryId").getAsInt() == country && f.get("status").getAsInt() == 1) open.add(f);
        }
        // Without a position (0, 0) the stored order stays.
        if (lat != 0 || lng != 0) {
            open.sort(Comparator.comparingDouble(f -> kilometres(lat, lng,
                    Double.parseDouble(f.get("lat").getAsString()), Double.parseDouble(f.get("lng").getAsString()))));
        }
        JsonArray answer = new JsonArray();
        for (int i = (page - 1) * limit; i < Math.min(open.size(), page * limit); i++) {
            answer.add(facility(open.get(i), language));
        }
        return answer;
    }

    private static JsonObject facility(JsonObject f, int language) {
        JsonObject out = new JsonObject();
        for (String field : new String[]{"id", "name", "healthFacilityTypeId", "status", "address", "area", "city",
                "lat", "lng", "workHours", "contactInfo", "discountPercentage"}) {
            out.add(field, f.get(field));
        }
        out.addProperty("langId", language);
        JsonArray discounts = new JsonArray();
        for (JsonElement e : f.getAsJsonArray("discounts")) {
            JsonObject d = e.getAsJsonObject();
            JsonObject discount = new JsonObject();
            discount.add("id", d.get("id"));
            discount.add("healthFacilityId", f.get("id"));
            discount.addProperty("langId", language);
            discount.add("discountValue", d.get("value"));
            discount.add("discountDescription", d.get("description"));
            discount.addProperty("status", 1);
            discounts.add(discount);
        }
        out.add("facilityDiscountList", discounts);
        return out;
    }

    /** Great-circle distance in kilometres. */
    static double kilometres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static JsonArray questionTopics(JsonObject state, BackendServer.Request r) {
        return ofLanguage(state.getAsJsonArray("question_topics"), number(r, "country_id", 1), number(r, "language_id", ENGLISH), -1);
    }

    private static JsonArray questions(JsonObject state, BackendServer.Request r) throws BackendServer.Refusal {
        int topic = number(r, "topic_id", -1);
        if (topic <= 0) {
            throw new BackendServer.Refusal(BAD_REQUEST, "topic_id is required");
        }
        JsonArray answer = ofLanguage(state.getAsJsonArray("questions"), number(r, "country_id", 1), number(r, "language_id", ENGLISH), topic);
        for (JsonElement e : answer) {
            // The app reads the topic id as text.
            JsonObject q = e.getAsJsonObject();
            q.addProperty("topicId", q.get("topicId").getAsString());
        }
        return answer;
    }

    /** The active items of the country in the language (in English when it has none), of one topic when topic > 0. */
    private static JsonArray ofLanguage(JsonArray items, int country, int language, int topic) {
        JsonArray answer = new JsonArray();
        for (int lang : new int[]{language, ENGLISH}) {
            for (JsonElement e : items) {
                JsonObject item = e.getAsJsonObject();
                if (item.get("langId").getAsInt() == lang && item.get("countryId").getAsInt() == country
                        && item.get("status").getAsInt() == 1 && (topic <= 0 || item.get("topicId").getAsInt() == topic)) {
                    answer.add(item.deepCopy());
                }
            }
            if (answer.size() > 0) break;
        }
        return answer;
    }

    private static JsonObject saveAudit(JsonObject state, String msisdn, BackendServer.Request r) throws BackendServer.Refusal {
        long sent = longNumber(r, "sentDateInMilliSec");
        if (sent <= 0) {
            throw new BackendServer.Refusal(BAD_REQUEST, "sentDateInMilliSec is required");
        }
        JsonObject audit = find(state, msisdn, sent);
        if (audit == null) {
            audit = new JsonObject();
            long id = state.get("next_audit_id").getAsLong();
            state.addProperty("next_audit_id", id + 1);
            audit.addProperty("id", id);
            audit.addProperty("msisdn", msisdn);
            audit.addProperty("sentDate", sent);
            audit.addProperty("feedbackStatus", 0);
            state.getAsJsonArray("hp_audits").add(audit);
        }
        audit.addProperty("customerId", longNumber(r, "customerId"));
        audit.addProperty("customerName", text(r, "customerName"));
        audit.addProperty("contentId", text(r, "contentId"));
        audit.addProperty("programId", text(r, "programId"));
        audit.addProperty("topicId", text(r, "topicId"));
        audit.addProperty("eventType", text(r, "eventType"));
        audit.addProperty("pageTitle", text(r, "pageTitle"));
        audit.addProperty("languageId", number(r, "languageId", 0));
        audit.addProperty("languageCode", text(r, "languageCode"));
        audit.addProperty("countryId", number(r, "country_id", 0));
        audit.addProperty("countryCode", text(r, "countryCode"));
        audit.addProperty("version", text(r, "version"));
        audit.addProperty("recievedDate", longNumber(r, "recievedDate"));
        audit.addProperty("status", 1);
        return audit;
    }

    /** The recorded audit of the customer's message sent at sentDateInMilliSec. */
    private static JsonObject audit(JsonObject state, String msisdn, BackendServer.Request r) throws BackendServer.Refusal {
        JsonObject audit = find(state, msisdn, longNumber(r, "sentDateInMilliSec"));
        if (audit == null) {
            throw new BackendServer.Refusal(NO_SUCH_MESSAGE, "No such health-program message");
        }
        return audit;
    }

    private static JsonObject find(JsonObject state, String msisdn, long sent) {
        for (JsonElement e : state.getAsJsonArray("hp_audits")) {
            JsonObject audit = e.getAsJsonObject();
            if (audit.get("msisdn").getAsString().equals(msisdn) && audit.get("sentDate").getAsLong() == sent) return audit;
        }
        return null;
    }

    private static String text(BackendServer.Request r, String name) {
        String value = r.arg(name);
        return value == null ? "" : value;
    }

    private static int number(BackendServer.Request r, String name, int fallback) {
        try {
            return r.arg(name) == null ? fallback : (int) Double.parseDouble(r.arg(name));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static long longNumber(BackendServer.Request r, String name) {
        try {
            return r.arg(name) == null ? 0 : (long) Double.parseDouble(r.arg(name));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double decimal(BackendServer.Request r, String name) {
        try {
            return r.arg(name) == null ? 0 : Double.parseDouble(r.arg(name));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
