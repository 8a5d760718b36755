/*
 * Registers four handlers on the server, and all of them first call family(), which maps the
 * access token to a phone number through LoginCalls, finds that number's home profile and refuses
 * with 401 if none, or 403 if customer_id names someone else. install puts the doctor object back
 * into server.data and fills in any missing list or counter, so every handler reads and changes
 * that one shared object. Handlers lock on it while they scan or change "requests", so two
 * consultation requests from one customer cannot both pass the open-request check. Each new id
 * comes from next(), which returns the counter's value and then adds one: with next_event_id 8001,
 * the first request gets event id 8001 and the counter becomes 8002.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The backend stand-in's talk-to-doctor calls (not the real service): the family list a
 * consultation may be requested for (customer 3006), consultation requests (customer 3005; refused
 * with 300100 while the customer has one open), the customer's open chats (user 2002) and the
 * audit of chat messages (user 2001). The signed-in customer is the one the access token was
 * issued to (LoginCalls), with the customer id and dependants of their home profile (HomeCalls).
 * State lives in {@code server.data("doctor")}, seeded from stubs/server/data/doctor.json:
 * "requests" (each open or closed request: its chat event "id", its request id "eventTypeId",
 * "customerId", "eventCustomer", "status", the answers and "messages", the audited messages) and
 * the next ids to hand out.
 */
final class DoctorCalls {
    /** The error code the app reads as "a consultation is already requested". */
    static final int ALREADY_REQUESTED = 300100;

    private DoctorCalls() {
    }

    static void install(BackendServer server) {
        JsonObject state = server.data("doctor");
        server.data.put("doctor", state);
        if (!state.has("requests")) state.add("requests", new JsonArray());
        if (!state.has("next_request_id")) state.addProperty("next_request_id", 7001);
        if (!state.has("next_event_id")) state.addProperty("next_event_id", 8001);
        if (!state.has("next_message_id")) state.addProperty("next_message_id", 1);

        server.on("customer", "3006", r -> family(server, r));

        server.on("customer", "3005", r -> {
            JsonArray family = family(server, r);
            long customer = customerId(r);
            long forCustomer = number(r, "for_customer_id");
            synchronized (state) {
                JsonObject patient = null;
                for (JsonElement member : family) {
                    if (member.getAsJsonObject().get("customerId").getAsLong() == forCustomer) {
                        patient = member.getAsJsonObject();
                    }
                }
                if (patient == null) {
                    throw new BackendServer.Refusal(400, "for_customer_id is not in the customer's family");
                }
                for (JsonElement e : state.getAsJsonArray("requests")) {
                    JsonObject open = e.getAsJsonObject();
                    if (open.get("customerId").getAsLong() == customer && "open".equals(open.get("status").getAsString())) {
                        throw new BackendServer.Refusal(ALREADY_REQUESTED, "A consultation is already requested");
                    }
                }
                JsonObject request = new JsonObject();
                request.addProperty("id", next(state, "next_event_id"));
                request.addProperty("eventTypeId", next(state, "next_request_id"));
                request.addProperty("customerId", customer);
                request.addProperty("createdDate", System.currentTimeMillis());
                request.addProperty("status", "open");
                request.addProperty("isEmergency", r.arg("is_emergency"));
                request.addProperty("isInfant", r.arg("is_infant"));
                request.addProperty("note", r.arg("note_consultation"));
                request.addProperty("policyId", r.arg("policy_id"));
                request.add("eventCustomer", patient.deepCopy());
                request.add("messages", new JsonArray());
                state.getAsJsonArray("requests").add(request);

                JsonObject reply = new JsonObject();
                reply.add("id", request.get("id"));
                reply.add("eventTypeId", request.get("eventTypeId"));
                reply.add("eventCustomer", patient.deepCopy());
                return reply;
            }
        });

        server.on("user", "2002", r -> {
            family(server, r);
            long customer = customerId(r);
            JsonArray chats = new JsonArray();
            synchronized (state) {
                for (JsonElement e : state.getAsJsonArray("requests")) {
                    JsonObject request = e.getAsJsonObject();
                    if (request.get("customerId").getAsLong() != customer || !"open".equals(request.get("status").getAsString())) {
                        continue;
                    }
                    JsonObject chat = new JsonObject();
                    chat.add("id", request.get("id"));
                    chat.add("createdDate", request.get("createdDate"));
                    chat.add("eventTypeId", request.get("eventTypeId"));
                    chat.add("eventCustomer", request.get("eventCustomer").deepCopy());
                    JsonArray messages = request.getAsJsonArray("messages");
                    if (messages.size() > 0) {
                        chat.add("eventChatMessage", messages.get(messages.size() - 1).deepCopy());
                    }
                    chats.add(chat);
                }
            }
            return chats;
        });

        server.on("user", "2001", r -> {
            family(server, r);
            long event = number(r, "event_chat_id");
            String type = r.arg("message_type");
            if (!"1".equals(type) && !"2".equals(type)) {
                throw new BackendServer.Refusal(400, "message_type must be 1 (text) or 2 (image)");
            }
            if ("1".equals(type) ? r.arg("message_text") == null : r.arg("message_url") == null) {
                throw new BackendServer.Refusal(400, "A text message needs message_text, an image message message_url");
            }
            synchronized (state) {
                for (JsonElement e : state.getAsJsonArray("requests")) {
                    JsonObject request = e.getAsJsonObject();
                    if (request.get("id").getAsLong() != event) {
                        continue;
                    }
                    if (!"open".equals(request.get("status").getAsString())) {
                        throw new BackendServer.Refusal(409, "The consultation is closed");
                    }
                    JsonObject message = new JsonObject();
                    message.addProperty("id", next(state, "next_message_id"));
                    message.addProperty("eventChatId", event);
                    message.addProperty("senderId", number(r, "sender_id"));
                    message.addProperty("senderName", r.arg("sender_name"));
                    message.addProperty("senderType", r.arg("sender_type"));
                    message.addProperty("messageType", type);
                    message.addProperty("messageText", r.arg("message_text"));
                    message.addProperty("messageUrl", r.arg("message_url"));
                    message.addProperty("status", 1);
                    message.addProperty("createdBy", number(r, "customer_id"));
                    message.addProperty("createdDate", System.currentTimeMillis());
                    request.getAsJsonArray("messages").add(message);
                    return message.deepCopy();
                }
            }
            throw new BackendServer.Refusal(404, "No such chat event: " + event);
        });
    }

    private static long customerId(BackendServer.Request r) throws BackendServer.Refusal {
        return number(r, "customer_id");
    }

    private static long number(BackendServer.Request r, String name) throws BackendServer.Refusal {
        try {
            return Long.parseLong(r.arg(name));
        } catch (NumberFormatException | NullPointerException e) {
            throw new BackendServer.Refusal(400, name + " must be a number");
        }
    }

    /**
     * The signed-in customer (first) and their dependants, each {customerId, firstName, lastName,
     * fullName}; refused when the token is unknown or the request names another customer.
     */
    private static JsonArray family(BackendServer server, BackendServer.Request r) throws BackendServer.Refusal {
        String msisdn = LoginCalls.msisdnOf(server, r.accessToken);
        JsonObject login = msisdn == null ? null : LoginCalls.customer(server, msisdn);
        JsonObject profiles = server.data("home").getAsJsonObject("profiles");
        JsonObject profile = login == null || profiles == null || !profiles.has(msisdn) ? null : profiles.getAsJsonObject(msisdn);
        if (profile == null) {
            throw new BackendServer.Refusal(401, "Not signed in");
        }
        long id = profile.get("customerId").getAsLong();
        if (id != customerId(r)) {
            throw new BackendServer.Refusal(403, "customer_id is not the signed-in customer");
        }
        JsonArray family = new JsonArray();
        family.add(person(id, text(login, "first_name"), text(login, "last_name")));
        for (JsonElement e : profile.getAsJsonArray("dependants")) {
            JsonObject d = e.getAsJsonObject();
            family.add(person(d.get("customerId").getAsLong(), text(d, "firstName"), text(d, "lastName")));
        }
        return family;
    }

    private static JsonObject person(long id, String first, String last) {
        JsonObject person = new JsonObject();
        person.addProperty("customerId", id);
        person.addProperty("firstName", first);
        person.addProperty("lastName", last);
        person.addProperty("fullName", (first + " " + last).trim());
        return person;
    }

    private static String text(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static long next(JsonObject state, String counter) {
        long id = state.get(counter).getAsLong();
        state.addProperty(counter, id + 1);
        return id;
    }
}
