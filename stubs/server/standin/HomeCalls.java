package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.Period;

/**
 * The backend stand-in's home calls (not the real service), answered for the customer the access
 * token was issued to (LoginCalls' tokens; name, gender and date of birth from its customer record):
 * auth/me (AUTH_ME 7002) gives the profile with the dependants and the coverage policies, each
 * with its status (1 active, 0 inactive) and its policy; customer/policy/card (POLICY_CARD 3004)
 * gives the policy card (the customer, the coverage policies with their cover, the dependants).
 * State lives in {@code server.data("home")}, seeded from stubs/server/data/home.json: "policies"
 * (policy id to the policy), "profiles" (msisdn to customerId, customerStrId, userId, "coverage"
 * and "dependants") and "next_customer_id" for a customer that signed up here.
 */
final class HomeCalls {
    /** The code of a call made without a valid access token. */
    static final int NOT_SIGNED_IN = 401;

    private HomeCalls() {
    }

    static void install(BackendServer server) {
        JsonObject state = server.data("home");
        server.data.put("home", state);
        if (!state.has("policies")) state.add("policies", new JsonObject());
        if (!state.has("profiles")) state.add("profiles", new JsonObject());
        if (!state.has("next_customer_id")) state.addProperty("next_customer_id", 2001);

        server.on("auth/me", "7002", r -> {
            synchronized (state) {
                return profile(state, signedIn(server, r));
            }
        });
        server.on("customer/policy/card", "3004", r -> {
            synchronized (state) {
                return policyCard(state, signedIn(server, r));
            }
        });
    }

    /** The customer record of the token's msisdn, with its home profile (made on first use). */
    private static Customer signedIn(BackendServer server, BackendServer.Request r) throws BackendServer.Refusal {
        String msisdn = LoginCalls.msisdnOf(server, r.accessToken);
        JsonObject login = msisdn == null ? null : LoginCalls.customer(server, msisdn);
        if (login == null) {
            throw new BackendServer.Refusal(NOT_SIGNED_IN, "Not signed in");
        }
        JsonObject state = server.data("home");
        JsonObject profiles = state.getAsJsonObject("profiles");
        if (!profiles.has(msisdn)) {
            long id = state.get("next_customer_id").getAsLong();
            state.addProperty("next_customer_id", id + 1);
            JsonObject created = new JsonObject();
            created.addProperty("customerId", id);
            created.addProperty("customerStrId", "BD-" + id);
            created.addProperty("userId", id + 4000);
            created.add("coverage", new JsonArray());
            created.add("dependants", new JsonArray());
            profiles.add(msisdn, created);
        }
        return new Customer(msisdn, login, profiles.getAsJsonObject(msisdn));
    }

    private static final class Customer {
        final String msisdn;
        final JsonObject login;
        final JsonObject profile;

        Customer(String msisdn, JsonObject login, JsonObject profile) {
            this.msisdn = msisdn;
            this.login = login;
            this.profile = profile;
        }

        long id() {
            return profile.get("customerId").getAsLong();
        }

        String text(String name) {
            JsonElement e = login.get(name);
            return e == null || e.isJsonNull() ? "" : e.getAsString();
        }
    }

    private static JsonObject profile(JsonObject state, Customer c) {
        JsonObject me = person(c.id(), c.profile.get("customerStrId").getAsString(), c.text("first_name"),
                c.text("last_name"), c.text("gender"), age(c.text("dob")), c.msisdn);
        me.addProperty("userId", c.profile.get("userId").getAsLong());
        me.addProperty("id", c.id());
        JsonArray dependants = new JsonArray();
        for (JsonElement e : c.profile.getAsJsonArray("dependants")) {
            JsonObject d = e.getAsJsonObject();
            JsonObject link = new JsonObject();
            link.addProperty("id", d.get("customerId").getAsLong());
            link.addProperty("parentCustomerId", c.id());
            link.addProperty("dependantCustomerId", d.get("customerId").getAsLong());
            link.addProperty("relation", d.get("relation").getAsString());
            link.addProperty("status", 1);
            link.addProperty("statusId", 1);
            dependants.add(link);
        }
        me.add("customerDependantsList", dependants);
        JsonArray coverage = new JsonArray();
        for (JsonElement e : c.profile.getAsJsonArray("coverage")) {
            JsonObject cover = e.getAsJsonObject();
            JsonObject row = coverageRow(c, cover);
            row.addProperty("statusId", cover.get("status").getAsInt());
            row.add("bimaPolicy", policy(state, cover.get("policyId").getAsLong()));
            coverage.add(row);
        }
        me.add("customerCoveragePolicies", coverage);
        return me;
    }

    private static JsonObject policyCard(JsonObject state, Customer c) {
        JsonObject customer = person(c.id(), c.profile.get("customerStrId").getAsString(), c.text("first_name"),
                c.text("last_name"), c.text("gender"), age(c.text("dob")), c.msisdn);
        customer.addProperty("userId", c.profile.get("userId").getAsLong());
        JsonArray coverage = new JsonArray();
        for (JsonElement e : c.profile.getAsJsonArray("coverage")) {
            JsonObject cover = e.getAsJsonObject();
            JsonObject row = coverageRow(c, cover);
            row.addProperty("confirmedDate", cover.get("confirmedDate").getAsLong());
            JsonObject policy = policy(state, cover.get("policyId").getAsLong());
            // The card lists the policies the customer holds now: an inactive cover shows its
            // policy as inactive.
            policy.addProperty("status", cover.get("status").getAsInt() == 1 ? policy.get("status").getAsInt() : 0);
            JsonObject details = new JsonObject();
            details.addProperty("max_offer_cover", cover.get("cover").getAsInt());
            details.addProperty("max_offer_cover_charges", 0);
            policy.add("additionalDetails", details);
            row.add("bimaPolicy", policy);
            JsonObject history = new JsonObject();
            history.addProperty("createdDate", cover.get("confirmedDate").getAsLong());
            history.addProperty("createdBy", 1);
            history.addProperty("updatedDate", cover.get("confirmedDate").getAsLong());
            history.addProperty("updatedBy", 1);
            history.addProperty("id", cover.get("id").getAsLong());
            history.addProperty("customerCoveragePolicyId", cover.get("id").getAsLong());
            history.addProperty("userId", String.valueOf(c.profile.get("userId").getAsLong()));
            history.addProperty("countryPartnerId", 1);
            history.addProperty("amount", policy.get("policyPrice").getAsInt());
            history.addProperty("cover", cover.get("cover").getAsInt());
            history.addProperty("startDate", cover.get("confirmedDate").getAsLong());
            history.addProperty("endDate", cover.get("confirmedDate").getAsLong() + 365L * 24 * 3600 * 1000);
            row.add("coverHistory", history);
            coverage.add(row);
        }
        customer.add("customerCoveragePolicies", coverage);
        JsonArray dependants = new JsonArray();
        for (JsonElement e : c.profile.getAsJsonArray("dependants")) {
            JsonObject d = e.getAsJsonObject();
            JsonObject dependant = person(d.get("customerId").getAsLong(), "BD-" + d.get("customerId").getAsLong(),
                    d.get("firstName").getAsString(), d.get("lastName").getAsString(), d.get("gender").getAsString(),
                    d.get("age").getAsInt(), c.msisdn);
            dependant.addProperty("userId", c.profile.get("userId").getAsLong());
            dependants.add(dependant);
        }
        JsonObject card = new JsonObject();
        card.add("customer", customer);
        card.add("dependents_list", dependants);
        return card;
    }

    private static JsonObject person(long id, String strId, String first, String last, String gender, int age, String msisdn) {
        JsonObject p = new JsonObject();
        p.addProperty("createdDate", 1735689600000L);
        p.addProperty("createdBy", 1);
        p.addProperty("updatedDate", 1735689600000L);
        p.addProperty("updatedBy", 1);
        p.addProperty("customerId", id);
        p.addProperty("customerStrId", strId);
        p.addProperty("msisdn", msisdn);
        p.addProperty("firstName", first);
        p.addProperty("lastName", last);
        p.addProperty("fullName", (first + " " + last).trim());
        p.addProperty("gender", gender);
        p.addProperty("age", age);
        p.addProperty("status", 1);
        return p;
    }

    private static JsonObject coverageRow(Customer c, JsonObject cover) {
        JsonObject row = new JsonObject();
        row.addProperty("id", cover.get("id").getAsLong());
        row.addProperty("createdDate", cover.get("confirmedDate").getAsLong());
        row.addProperty("createdBy", 1);
        row.addProperty("updatedDate", cover.get("confirmedDate").getAsLong());
        row.addProperty("updatedBy", 1);
        row.addProperty("customerId", c.id());
        row.addProperty("purchaserUserId", c.profile.get("userId").getAsLong());
        row.addProperty("policyId", cover.get("policyId").getAsLong());
        row.addProperty("status", cover.get("status").getAsInt());
        row.addProperty("subscription_id", cover.get("subscription_id").getAsLong());
        return row;
    }

    private static JsonObject policy(JsonObject state, long policyId) {
        JsonObject policy = state.getAsJsonObject("policies").getAsJsonObject(String.valueOf(policyId)).deepCopy();
        policy.addProperty("id", policyId);
        return policy;
    }

    /** Whole years since a yyyy-MM-dd date of birth; 0 when there is none. */
    private static int age(String dob) {
        try {
            return Period.between(LocalDate.parse(dob), LocalDate.now()).getYears();
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
