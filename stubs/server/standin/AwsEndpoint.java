package standin;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Stand-in for the two Amazon services the chat window's image upload reaches (not the real
 * services): an S3-like object store (PUT /bucket/key, path style, as the S3 client sends it to an
 * IP address) and Cognito Identity's guest credentials (GetId, GetCredentialsForIdentity), which the
 * S3 client signs its requests with. The AWS SDK speaks HTTPS only, so this listens with HTTPS on
 * 127.0.0.1, with a certificate for 127.0.0.1 made by the JDK's keytool when the stand-in starts.
 * The SDK is pointed here by its regions file ({@link #regionsFile()}, named by the system property
 * com.amazonaws.regions.RegionUtils.fileOverride); a client trusts {@link #clientContext()}.
 */
public final class AwsEndpoint {
    private static final String PASSWORD = "standin";

    /** Stored objects by "bucket/key". */
    public final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    private final Set<String> identities = ConcurrentHashMap.newKeySet();
    private final Set<String> accessKeys = ConcurrentHashMap.newKeySet();
    private final SecureRandom random = new SecureRandom();
    private final KeyStore keyStore;
    private final HttpsServer https;

    public AwsEndpoint() throws IOException {
        try {
            keyStore = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(keyStore())) {
                keyStore.load(in, PASSWORD.toCharArray());
            }
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(keyStore, PASSWORD.toCharArray());
            SSLContext server = SSLContext.getInstance("TLS");
            server.init(keys.getKeyManagers(), null, null);
            https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(server));
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
        https.createContext("/", this::serve);
        https.start();
    }

    /** A key pair and certificate for 127.0.0.1, made by keytool once a process (tests may run in several class loaders). */
    private static synchronized File keyStore() throws IOException, InterruptedException {
        File file = new File(System.getProperty("java.io.tmpdir"), "standin-aws-" + ProcessHandle.current().pid() + ".p12");
        if (!file.exists()) {
            file.deleteOnExit();
            Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
                    "-genkeypair", "-alias", "standin", "-keyalg", "RSA", "-keysize", "2048", "-validity", "2",
                    "-dname", "CN=127.0.0.1", "-ext", "san=ip:127.0.0.1", "-storetype", "PKCS12",
                    "-keystore", file.getPath(), "-storepass", PASSWORD, "-keypass", PASSWORD)
                    .redirectErrorStream(true).start();
            String output = new String(keytool.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (keytool.waitFor() != 0) throw new IOException("keytool failed: " + output);
        }
        return file;
    }

    /** A TLS context that trusts this endpoint's certificate. */
    public SSLContext clientContext() throws Exception {
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(keyStore);
        SSLContext client = SSLContext.getInstance("TLS");
        client.init(null, trust.getTrustManagers(), null);
        return client;
    }

    /** A regions file in which the app's region (ap-south-1) has S3 and Cognito Identity here. */
    public File regionsFile() throws IOException {
        String host = "127.0.0.1:" + https.getAddress().getPort();
        String endpoints = "";
        for (String service : new String[]{"s3", "cognito-identity"}) {
            endpoints += "<Endpoint><ServiceName>" + service + "</ServiceName><Http>false</Http><Https>true</Https>"
                    + "<Hostname>" + host + "</Hostname></Endpoint>";
        }
        File file = File.createTempFile("standin-regions", ".xml");
        file.deleteOnExit();
        Files.write(file.toPath(), ("<XmlResponse><Regions><Region><Name>ap-south-1</Name>" + endpoints
                + "</Region></Regions></XmlResponse>").getBytes(StandardCharsets.UTF_8));
        return file;
    }

    private void serve(HttpExchange ex) throws IOException {
        byte[] body = ex.getRequestBody().readAllBytes();
        String target = ex.getRequestHeaders().getFirst("X-Amz-Target");
        if (target != null) {
            cognito(ex, target, BackendServer.GSON.fromJson(new String(body, StandardCharsets.UTF_8), JsonObject.class));
        } else if ("PUT".equals(ex.getRequestMethod())) {
            putObject(ex, body);
        } else {
            s3Error(ex, 405, "MethodNotAllowed", "Only PUT is served here");
        }
    }

    /** Guest identities and their temporary credentials, as Cognito Identity's JSON protocol has them. */
    private void cognito(HttpExchange ex, String target, JsonObject request) throws IOException {
        JsonObject reply = new JsonObject();
        String id = request == null || !request.has("IdentityId") ? null : request.get("IdentityId").getAsString();
        if (target.endsWith(".GetId")) {
            id = "ap-south-1:" + UUID.randomUUID();
            identities.add(id);
            reply.addProperty("IdentityId", id);
        } else if (target.endsWith(".GetCredentialsForIdentity") && identities.contains(id)) {
            String accessKey = "ASIA" + token(8).toUpperCase();
            accessKeys.add(accessKey);
            JsonObject credentials = new JsonObject();
            credentials.addProperty("AccessKeyId", accessKey);
            credentials.addProperty("SecretKey", token(20));
            credentials.addProperty("SessionToken", token(32));
            credentials.addProperty("Expiration", System.currentTimeMillis() / 1000 + 3600);
            reply.addProperty("IdentityId", id);
            reply.add("Credentials", credentials);
        } else if (target.endsWith(".GetCredentialsForIdentity")) {
            reply.addProperty("__type", "ResourceNotFoundException");
            reply.addProperty("message", "Identity '" + id + "' not found.");
        } else {
            reply.addProperty("__type", "UnknownOperationException");
        }
        BackendServer.send(ex, reply.has("__type") ? 400 : 200, "application/x-amz-json-1.1",
                BackendServer.GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    /** Stores the object when the request is signed with credentials handed out here; answers its MD5 as ETag. */
    private void putObject(HttpExchange ex, byte[] body) throws IOException {
        String authorization = ex.getRequestHeaders().getFirst("Authorization");
        String prefix = "AWS4-HMAC-SHA256 Credential=";
        String accessKey = authorization != null && authorization.startsWith(prefix)
                ? authorization.substring(prefix.length()).split("/")[0] : null;
        if (!accessKeys.contains(accessKey)) {
            s3Error(ex, 403, "InvalidAccessKeyId", "The AWS Access Key Id you provided does not exist in our records.");
            return;
        }
        String path = ex.getRequestURI().getPath().substring(1);
        if (path.indexOf('/') <= 0) {
            s3Error(ex, 400, "InvalidRequest", "A PUT names /bucket/key");
            return;
        }
        String sha = ex.getRequestHeaders().getFirst("x-amz-content-sha256");
        byte[] data = sha != null && sha.startsWith("STREAMING-") ? unchunk(body) : body;
        objects.put(path, data);
        try {
            ex.getResponseHeaders().set("ETag", "\"" + hex(MessageDigest.getInstance("MD5").digest(data)) + "\"");
        } catch (Exception e) {
            throw new IOException(e);
        }
        BackendServer.send(ex, 200, "application/xml", new byte[0]);
    }

    /** The data of an aws-chunked body: chunks of "hex-size;chunk-signature=...\r\n" data "\r\n", the last of size 0. */
    private static byte[] unchunk(byte[] body) {
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        int at = 0;
        while (at < body.length) {
            int lineEnd = at;
            while (body[lineEnd] != '\r') lineEnd++;
            String header = new String(body, at, lineEnd - at, StandardCharsets.US_ASCII);
            int size = Integer.parseInt(header.split(";")[0], 16);
            if (size == 0) break;
            data.write(body, lineEnd + 2, size);
            at = lineEnd + 2 + size + 2;
        }
        return data.toByteArray();
    }

    private static void s3Error(HttpExchange ex, int status, String code, String message) throws IOException {
        BackendServer.send(ex, status, "application/xml", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>" + code
                + "</Code><Message>" + message + "</Message></Error>").getBytes(StandardCharsets.UTF_8));
    }

    private String token(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return hex(b);
    }

    private static String hex(byte[] bytes) {
        StringBuilder s = new StringBuilder();
        for (byte b : bytes) s.append(String.format("%02x", b));
        return s.toString();
    }
}
