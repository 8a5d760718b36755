/*
 * Installs the ask-a-doctor handlers, which all share one JSON state object. Each read or change
 * of its questions happens inside synchronized(state), and a handler replies with a deep copy, so
 * a caller never holds live state. customer() refuses a request that has no access token or no
 * numeric customer_id, and own() also requires that the event_id names a question of that
 * customer. A question starts PENDING, then either answer() gives it an answer status or 10006
 * cancels it; 10007 removes it outright.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The backend stand-in's ask-a-doctor calls (not the real service), all on mobile/2.0/aad:
 * 10001 creates a pending question, 10002 gives one question with its answer once answered, 10003
 * stores the customer's feedback on an answered question, 10004 lists the customer's questions
 * newest first, 10006 cancels a question while it is still pending, 10007 deletes one.
 * A question belongs to the customer_id that asked it. State lives in {@code server.data("ask")},
 * seeded from stubs/server/data/ask.json: "nextId", "doctorReplyEta" (seconds) and "questions",
 * each in the shape the app reads (AadInit with its aadEventItems). A doctor answers through
 * {@link #answer}, as the doctors' side of the service would; cancelled questions stay stored but
 * leave the history.
 */
public final class AskCalls {
    /**
     * Feedback is refused only for PENDING and CANCELLED, so any other status that answer()
     * stores, such as 5 or 6, counts as answered.
     */
    public static final int PENDING = 1;
    public static final int ANSWERED = 2;
    public static final int CANCELLED = 3;

    private AskCalls() {
    }

    static void install(BackendServer server) {
        JsonObject state = server.data("ask");
        // Stored back under "ask", so the object the handlers capture is the one kept in
        // server.data.
        server.data.put("ask", state);
        // These defaults fill in a seed that lacks the keys; 86400 seconds is one day.
        if (!state.has("questions")) state.add("questions", new JsonArray());
        if (!state.has("nextId")) state.addProperty("nextId", 1);
        if (!state.has("doctorReplyEta")) state.addProperty("doctorReplyEta", 86400);

        server.on("aad", "10001", r -> {
            // The text is trimmed before its length is checked, so "  hi  " counts as 2 characters
            // and is refused; a missing question counts as empty.
            String text = r.arg("question_text") == null ? "" : r.arg("question_text").trim();
            if (text.length() < 3 || text.length() > 250) {
                throw new BackendServer.Refusal(400, "A question has 3 to 250 characters");
            }
            // The customer is checked before the lock is taken, so a refused request never uses up
            // an id.
            long customer = customer(r);
            long now = System.currentTimeMillis();
            synchronized (state) {
                // Reading and bumping nextId under the lock gives concurrent askers distinct ids:
                // with nextId 5 the question gets id 5 and nextId becomes 6.
                long id = state.get("nextId").getAsLong();
                state.addProperty("nextId", id + 1);
                JsonObject item = new JsonObject();
                // A question holds a single item, so the item's id is always 1 and the question id
                // goes in eventId; answer() updates item 0.
                item.addProperty("id", 1);
                item.addProperty("eventId", id);
                item.addProperty("question", text);
                item.addProperty("answer", "");
                item.addProperty("doctorId", 0);
                item.addProperty("doctorName", "");
                item.addProperty("editStatus", 0);
                item.addProperty("startTime", now);
                item.addProperty("endTime", 0);
                item.addProperty("status", PENDING);
                item.addProperty("type", 1);
                JsonArray items = new JsonArray();
                items.add(item);
                JsonObject question = new JsonObject();
                question.addProperty("id", id);
                question.addProperty("customerId", customer);
                // A missing country_id is stored as 0.
                question.addProperty("countryId", r.arg("country_id") == null ? 0 : Integer.parseInt(r.arg("country_id")));
                question.addProperty("createdDate", now);
                question.addProperty("status", PENDING);
                // Only the exact text "1" marks an emergency.
                question.addProperty("isEmergency", "1".equals(r.arg("is_emergency")) ? 1 : 0);
                question.addProperty("chatCancelledStatus", false);
                question.addProperty("customerFeedback", 0);
                question.addProperty("doctorReplyEta", state.get("doctorReplyEta").getAsLong());
                // answer() sets isRead to false and 10002 sets it back to true.
                question.addProperty("isRead", true);
                question.add("aadEventItems", items);
                state.getAsJsonArray("questions").add(question);
                return question.deepCopy();
            }
        });

        server.on("aad", "10004", r -> {
            long customer = customer(r);
            List<JsonObject> mine = new ArrayList<>();
            synchronized (state) {
                for (JsonElement e : state.getAsJsonArray("questions")) {
                    JsonObject q = e.getAsJsonObject();
                    // Cancelled questions are left out by chatCancelledStatus, not by their
                    // status.
                    if (q.get("customerId").getAsLong() == customer && !q.get("chatCancelledStatus").getAsBoolean()) {
                        mine.add(q.deepCopy());
                    }
                }
            }
            // Sorts the copies after the lock is released: newest createdDate first, and on a tie
            // the higher id first, so ids 4 and 5 asked in the same millisecond list as 5, then 4.
            mine.sort((a, b) -> {
                int byDate = Long.compare(b.get("createdDate").getAsLong(), a.get("createdDate").getAsLong());
                return byDate != 0 ? byDate : Long.compare(b.get("id").getAsLong(), a.get("id").getAsLong());
            });
            JsonArray list = new JsonArray();
            mine.forEach(list::add);
            return list;
        });

        server.on("aad", "10002", r -> {
            synchronized (state) {
                // Viewing a question marks it read in the stored state, which is why this runs
                // under the lock.
                JsonObject q = own(state, r);
                q.addProperty("isRead", true);
                return q.deepCopy();
            }
        });

        server.on("aad", "10003", r -> {
            String feedback = r.arg("feedback");
            // Feedback is checked before the lock; only "1" or "2" passes.
            if (!"1".equals(feedback) && !"2".equals(feedback)) {
                throw new BackendServer.Refusal(400, "feedback is 1 (helpful) or 2 (not helpful)");
            }
            synchronized (state) {
                JsonObject q = own(state, r);
                int status = q.get("status").getAsInt();
                if (status == PENDING || status == CANCELLED) {
                    throw new BackendServer.Refusal(409, "The question has no answer yet");
                }
                // Giving feedback again overwrites the earlier value.
                q.addProperty("customerFeedback", Integer.parseInt(feedback));
                return q.deepCopy();
            }
        });

        server.on("aad", "10006", r -> {
            synchronized (state) {
                JsonObject q = own(state, r);
                // A second cancel, or a cancel after the answer, gets 409.
                if (q.get("status").getAsInt() != PENDING) {
                    throw new BackendServer.Refusal(409, "Only a question still waiting for its answer can be cancelled");
                }
                q.addProperty("status", CANCELLED);
                q.addProperty("chatCancelledStatus", true);
                // The item is marked as well, so the question and its item both read CANCELLED.
                for (JsonElement item : q.getAsJsonArray("aadEventItems")) {
                    item.getAsJsonObject().addProperty("status", CANCELLED);
                }
                return q.deepCopy();
            }
        });

        server.on("aad", "10007", r -> {
            synchronized (state) {
                JsonObject q = own(state, r);
                // JsonArray removes the first element equal to q, and the ids differ, so only this
                // question goes; find() no longer sees it, unlike a cancelled question.
                state.getAsJsonArray("questions").remove(q);
                return q.deepCopy();
            }
        });
    }

    /**
     * The doctors' side: answers a question that is still pending (status 2, or 5 and 6 for the
     * "needs a consultation" and "not a health question" replies).
     */
    public static void answer(BackendServer server, long eventId, String doctorName, String answer, int status) {
        // Runs outside any request but locks the same state object; the status is stored as given,
        // so 5 leaves the question and its item at 5 with isRead false.
        JsonObject state = server.data("ask");
        synchronized (state) {
            JsonObject q = find(state, eventId);
            // This throws IllegalStateException, not a Refusal, because no request is being
            // answered.
            if (q == null || q.get("status").getAsInt() != PENDING) {
                throw new IllegalStateException("No pending question " + eventId);
            }
            long now = System.currentTimeMillis();
            q.addProperty("status", status);
            q.addProperty("isRead", false);
            JsonObject item = q.getAsJsonArray("aadEventItems").get(0).getAsJsonObject();
            item.addProperty("answer", answer);
            item.addProperty("doctorName", doctorName);
            item.addProperty("doctorId", 1);
            item.addProperty("endTime", now);
            item.addProperty("status", status);
        }
    }

    /** One stored question (a copy), or null when there is none with that id. */
    public static JsonObject question(BackendServer server, long eventId) {
        // Returns a copy, so changing the result leaves the stored question as it was.
        JsonObject state = server.data("ask");
        synchronized (state) {
            JsonObject q = find(state, eventId);
            return q == null ? null : q.deepCopy();
        }
    }

    private static long customer(BackendServer.Request r) throws BackendServer.Refusal {
        // The token is only required to be present; it is not matched to customer_id.
        if (r.accessToken == null || r.accessToken.isEmpty()) {
            throw new BackendServer.Refusal(401, "Not logged in");
        }
        try {
            // A missing or non-numeric customer_id makes parseLong throw, which becomes a 400.
            return Long.parseLong(r.arg("customer_id"));
        } catch (RuntimeException e) {
            throw new BackendServer.Refusal(400, "customer_id is required");
        }
    }

    private static JsonObject own(JsonObject state, BackendServer.Request r) throws BackendServer.Refusal {
        long customer = customer(r);
        long eventId;
        try {
            eventId = Long.parseLong(r.arg("event_id"));
        } catch (RuntimeException e) {
            throw new BackendServer.Refusal(400, "event_id is required");
        }
        JsonObject q = find(state, eventId);
        // A question that belongs to another customer gets the same 404 as an id that does not
        // exist.
        if (q == null || q.get("customerId").getAsLong() != customer) {
            throw new BackendServer.Refusal(404, "No such question");
        }
        return q;
    }

    /**
     * Scans the questions in order by their "id"; a caller must hold the lock on state.
     */
    private static JsonObject find(JsonObject state, long eventId) {
        for (JsonElement e : state.getAsJsonArray("questions")) {
            if (e.getAsJsonObject().get("id").getAsLong() == eventId) return e.getAsJsonObject();
        }
        return null;
    }
}
