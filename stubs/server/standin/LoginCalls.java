package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.UUID;

/**
 * The backend stand-in's sign-in calls, on the state in stubs/server/data/login.json:
 * auth/otp (SEND_OTP 7777) issues a 4-digit OTP for a number under a new uuid and "sends" it: the
 * SMS text (the country's sms_format plus the app hash) is printed and kept in outbox[msisdn];
 * auth/verify (VERIFY_OTP 7778) checks it: a wrong OTP gets 10002, a known customer a token
 * (tokens[token] = msisdn), an unknown number the new-customer code 300013;
 * auth/signup (SIGN_UP 7779) registers a verified new number with name, gender and date of birth
 * and gives it a token.
 */
final class LoginCalls {
    static final int INVALID_OTP = 10002;
    static final int NEW_CUSTOMER = 300013;
    static final int INVALID_REQUEST = 300100;

    private static final SecureRandom RANDOM = new SecureRandom();

    private LoginCalls() {
    }

    static void install(BackendServer server) {
        server.on("auth/otp", "7777", r -> sendOtp(server, r));
        server.on("auth/verify", "7778", r -> verify(server, r));
        server.on("auth/signup", "7779", r -> signUp(server, r));
    }

    /** The msisdn a token was issued to, or null (for the calls that need a signed-in customer). */
    public static String msisdnOf(BackendServer server, String token) {
        JsonElement msisdn = token == null ? null : state(server, "tokens").get(token);
        return msisdn == null ? null : msisdn.getAsString();
    }

    /** The stored customer of a msisdn, or null. */
    public static JsonObject customer(BackendServer server, String msisdn) {
        for (JsonElement e : server.data("login").getAsJsonArray("customers")) {
            if (e.getAsJsonObject().get("msisdn").getAsString().equals(msisdn)) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject sendOtp(BackendServer server, BackendServer.Request r) throws BackendServer.Refusal {
        String msisdn = validMsisdn(r.arg("msisdn"));
        String uuid = UUID.randomUUID().toString();
        String otp = String.format("%04d", RANDOM.nextInt(10000));
        JsonObject pending = new JsonObject();
        pending.addProperty("msisdn", msisdn);
        pending.addProperty("otp", otp);
        state(server, "otps").add(uuid, pending);

        String format = "Your code is %s";
        JsonObject country = server.data("appinit").getAsJsonObject("countries").getAsJsonObject(String.valueOf(r.arg("country_id")));
        if (country != null && country.getAsJsonObject("meta").has("sms_format")) {
            format = country.getAsJsonObject("meta").get("sms_format").getAsString();
        }
        String hash = r.arg("app_hash");
        String sms = String.format(format, otp) + (hash == null || hash.isEmpty() ? "" : "\n" + hash);
        state(server, "outbox").addProperty(msisdn, sms);
        System.out.println("[stand-in SMS to " + msisdn + "] " + sms);

        JsonObject answer = new JsonObject();
        answer.addProperty("msisdn", msisdn);
        answer.addProperty("uuid", uuid);
        return answer;
    }

    private static JsonObject verify(BackendServer server, BackendServer.Request r) throws BackendServer.Refusal {
        String uuid = r.arg("uuid");
        JsonElement pending = uuid == null ? null : state(server, "otps").get(uuid);
        if (pending == null || !pending.getAsJsonObject().get("msisdn").getAsString().equals(r.arg("msisdn"))) {
            throw new BackendServer.Refusal(INVALID_REQUEST, "No code was sent to this number");
        }
        if (!pending.getAsJsonObject().get("otp").getAsString().equals(r.arg("otp"))) {
            throw new BackendServer.Refusal(INVALID_OTP, "Wrong code");
        }
        String msisdn = r.arg("msisdn");
        state(server, "otps").remove(uuid);
        if (customer(server, msisdn) == null) {
            state(server, "verified").addProperty(uuid, msisdn);
            throw new BackendServer.Refusal(NEW_CUSTOMER, "New customer, please register");
        }
        return signedIn(server, msisdn, uuid);
    }

    private static JsonObject signUp(BackendServer server, BackendServer.Request r) throws BackendServer.Refusal {
        String uuid = r.arg("uuid");
        String msisdn = r.arg("msisdn");
        JsonElement verified = uuid == null ? null : state(server, "verified").get(uuid);
        if (verified == null || !verified.getAsString().equals(msisdn) || customer(server, msisdn) != null) {
            throw new BackendServer.Refusal(INVALID_REQUEST, "This number has not been verified for sign-up");
        }
        JsonObject customer = new JsonObject();
        customer.addProperty("msisdn", msisdn);
        for (String key : new String[]{"first_name", "last_name", "gender", "dob"}) {
            String value = r.arg(key);
            if (value == null || value.trim().isEmpty()) {
                throw new BackendServer.Refusal(INVALID_REQUEST, "Missing " + key);
            }
            customer.addProperty(key, value.trim());
        }
        customer.addProperty("country_id", r.arg("country_id"));
        server.data("login").getAsJsonArray("customers").add(customer);
        state(server, "verified").remove(uuid);
        return signedIn(server, msisdn, uuid);
    }

    private static JsonObject signedIn(BackendServer server, String msisdn, String uuid) {
        String token = UUID.randomUUID().toString().replace("-", "");
        state(server, "tokens").addProperty(token, msisdn);
        JsonObject answer = new JsonObject();
        answer.addProperty("authToken", token);
        answer.addProperty("msisdn", msisdn);
        answer.addProperty("uuid", uuid);
        answer.addProperty("isNewCustomer", "false");
        return answer;
    }

    /** A Bangladeshi mobile number as the app sends it: "0" and ten digits. */
    private static String validMsisdn(String msisdn) throws BackendServer.Refusal {
        if (msisdn == null || !msisdn.matches("0[0-9]{10}")) {
            throw new BackendServer.Refusal(INVALID_REQUEST, "Invalid mobile number " + msisdn);
        }
        return msisdn;
    }

    private static JsonObject state(BackendServer server, String name) {
        JsonObject login = server.data("login");
        if (!login.has(name)) login.add(name, new JsonObject());
        return login.getAsJsonObject(name);
    }
}
