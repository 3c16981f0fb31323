/*
 * Stand-in for the app's servers (api.*.example, *.vendor.example, geolocate.example,
 * games.example), which can't be had. One plain-JDK server, state kept in memory, reached through
 * stubs/hosts (-Djdk.net.hosts.file) and serving the certificate of stubs/stubserver.p12 (password
 * "stubpass"; the same file is the client's trust store, -Djavax.net.ssl.trustStore).
 * It answers the encryptor's handshake (/v1/auth/token) with its RSA public key, a JWT it signs
 * and its certificate's pin, and decrypts request bodies {"param1","param2","param3"} with its
 * private key, in a JSON body or as multipart form fields (whose file parts files(exchange) gives).
 * Each endpoint's work is a Handler in HANDLERS, keyed by path; each area's endpoints
 * stand in their own file beside this one and are registered when the server starts. A server
 * that stops forgets its state. SMS texts that a server sends go into OUTBOX, as the phone gets them.
 * Start: StubServer.start(443, true) in-process, or java stubserver.StubServer [port|http:port]...
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONObject;

public class StubServer {

    public static final String KEY_STORE = System.getProperty("stubserver.keystore", "stubs/stubserver.p12");
    public static final String PASSWORD = "stubpass";
    public static final String HANDSHAKE_PATH = "/v1/auth/token";

    /** An endpoint's work: gets the request and its body (decrypted when it came as param1..3), returns the JSON reply. */
    public interface Handler {
        String handle(HttpExchange exchange, String json) throws Exception;
    }

    public static final Map<String, Handler> HANDLERS = new ConcurrentHashMap<>();
    /** The SMS texts sent to each mobile number, oldest first. */
    public static final Map<String, List<String>> OUTBOX = new ConcurrentHashMap<>();
    private static final Map<Integer, HttpServer> SERVERS = new ConcurrentHashMap<>();
    private static KeyPair keys;
    private static String pin;

    static {
        HANDLERS.put(HANDSHAKE_PATH, StubServer::handshake);
    }

    public static void main(String[] args) throws Exception {
        for (String arg : args.length == 0 ? new String[]{"443"} : args) {
            boolean tls = !arg.startsWith("http:");
            start(Integer.parseInt(arg.substring(arg.indexOf(':') + 1)), tls);
        }
    }

    /** Starts serving on 127.0.0.1:port (TLS when tls); does nothing when this port already runs. */
    public static synchronized void start(int port, boolean tls) throws Exception {
        if (SERVERS.containsKey(port)) return;
        Accounts.register();
        Loans.register();
        Home.register();
        More.register();
        Gateway.register();
        BillPayments.register();
        LoanApplications.register();
        Agreement.register();
        ESignVendor.register();
        Servicing.register();
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(KEY_STORE)) {
            store.load(in, PASSWORD.toCharArray());
        }
        if (keys == null) {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            keys = generator.generateKeyPair();
            byte[] certificate = store.getCertificate(store.aliases().nextElement()).getEncoded();
            pin = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-256").digest(certificate));
        }
        InetSocketAddress address = new InetSocketAddress(InetAddress.getLoopbackAddress(), port);
        HttpServer server;
        if (tls) {
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(store, PASSWORD.toCharArray());
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(kmf.getKeyManagers(), null, null);
            HttpsServer https = HttpsServer.create(address, 0);
            https.setHttpsConfigurator(new HttpsConfigurator(context));
            server = https;
        } else {
            server = HttpServer.create(address, 0);
        }
        server.createContext("/", StubServer::dispatch);
        server.setExecutor(Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task, "stubserver");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
        SERVERS.put(port, server);
        System.out.println("stubserver: listening on " + (tls ? "https" : "http") + " port " + port);
    }

    public static synchronized void stop() {
        for (HttpServer server : SERVERS.values()) server.stop(0);
        SERVERS.clear();
        OUTBOX.clear();
        Accounts.reset();
        Loans.reset();
        Home.reset();
        More.reset();
        Gateway.reset();
        BillPayments.reset();
        LoanApplications.reset();
        Agreement.reset();
        ESignVendor.reset();
        Servicing.reset();
    }

    private static void dispatch(HttpExchange exchange) {
        String path = exchange.getRequestURI().getPath();
        int status = 200;
        String reply;
        try {
            byte[] raw = exchange.getRequestBody().readAllBytes();
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            String body = type != null && type.startsWith("multipart/form-data") ? multipart(exchange, raw, type)
                    : new String(raw, StandardCharsets.UTF_8);
            Handler handler = HANDLERS.get(path);
            String p1 = field(body, "param1"), p2 = field(body, "param2"), p3 = field(body, "param3");
            if (handler == null) {
                status = 404;
                reply = "{\"code\":404,\"message\":\"no such endpoint\"}";
            } else {
                reply = handler.handle(exchange, p1 != null && p2 != null && p3 != null ? decrypt(p1, p2, p3) : body);
            }
        } catch (Exception e) {
            status = 500;
            reply = "{\"code\":500,\"message\":\"" + String.valueOf(e).replace("\\", "\\\\").replace("\"", "'") + "\"}";
        }
        System.out.println("stubserver: " + exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("Host") + path + " -> " + status);
        if (reply == null) return; // the handler answered itself
        try {
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", (reply.startsWith("<") ? "text/html" : "application/json") + "; charset=utf-8");
            exchange.sendResponseHeaders(status, bytes.length);
            exchange.getResponseBody().write(bytes);
        } catch (Exception e) {
            System.out.println("stubserver: reply failed: " + e);
        }
        exchange.close();
    }

    /** Sends an SMS text to a mobile number: it lands in OUTBOX. */
    public static void sms(String mobile, String text) {
        OUTBOX.computeIfAbsent(mobile, m -> new ArrayList<>()).add(text);
    }

    /** The last SMS text sent to a mobile number, or null. */
    public static String lastSms(String mobile) {
        List<String> texts = OUTBOX.get(mobile);
        return texts == null || texts.isEmpty() ? null : texts.get(texts.size() - 1);
    }

    /** A reply: {"code", "status", "message", "data"}; code 200 is success, any other a refusal the app shows. */
    public static String reply(int code, String message, Object data) throws Exception {
        return new JSONObject().put("code", code).put("status", code == 200 ? "success" : "failure")
                .put("message", message).putOpt("data", data).toString();
    }

    /** A small HTML page served at the path (GET) on every host name; returns its https URL on the host given. */
    public static String page(String host, String path, String title, String text) {
        HANDLERS.put(path, (exchange, json) -> "<html><head><title>" + title + "</title></head><body><h1>" + title
                + "</h1><p>" + text + "</p></body></html>");
        return "https://" + host + path;
    }

    /** Bytes served at the path (GET) on every host name, with that content type. */
    public static void file(String path, String type, byte[] data) {
        HANDLERS.put(path, (exchange, json) -> {
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(200, data.length);
            exchange.getResponseBody().write(data);
            exchange.close();
            return null;
        });
    }

    /** A file part of a multipart request. */
    public static class Upload {
        public final String fileName, type;
        public final byte[] data;

        Upload(String fileName, String type, byte[] data) {
            this.fileName = fileName;
            this.type = type;
            this.data = data;
        }
    }

    /** The file parts of the request by part name (none unless it was multipart). */
    @SuppressWarnings("unchecked")
    public static Map<String, Upload> files(HttpExchange exchange) {
        Object files = exchange.getAttribute("files");
        return files == null ? Map.of() : (Map<String, Upload>) files;
    }

    /**
     * Reads a multipart/form-data body: its file parts go to files(exchange); its text fields come back
     * as JSON, param1..3 decrypted into it.
     */
    private static String multipart(HttpExchange exchange, byte[] raw, String type) throws Exception {
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        JSONObject fields = new JSONObject();
        Map<String, Upload> files = new ConcurrentHashMap<>();
        for (String part : new String(raw, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            byte[] content = part.substring(split + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length())
                    .getBytes(StandardCharsets.ISO_8859_1);
            Matcher name = Pattern.compile(" name=\"([^\"]*)\"").matcher(head);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            Matcher mime = Pattern.compile("(?i)Content-Type:\\s*(\\S+)").matcher(head);
            if (!name.find()) continue;
            if (file.find()) {
                files.put(name.group(1), new Upload(file.group(1), mime.find() ? mime.group(1) : "application/octet-stream", content));
            } else {
                fields.put(name.group(1), new String(content, StandardCharsets.UTF_8));
            }
        }
        exchange.setAttribute("files", files);
        if (!fields.has("param1")) return fields.toString();
        JSONObject json = new JSONObject(decrypt(fields.getString("param1"), fields.getString("param2"), fields.getString("param3")));
        for (Iterator<String> keys = fields.keys(); keys.hasNext(); ) {
            String key = keys.next();
            if (!key.matches("param[123]") && !json.has(key)) json.put(key, fields.get(key));
        }
        return json.toString();
    }

    /** The encryptor's key exchange: the public key to encrypt bodies with, a token for the device and the TLS pin. */
    private static String handshake(HttpExchange exchange, String json) throws Exception {
        String key = Base64.getEncoder().encodeToString(keys.getPublic().getEncoded());
        return "{\"code\":200,\"data\":{\"key\":\"" + key + "\",\"jwt\":\"" + jwt(field(json, "device_id"))
                + "\",\"cert\":\"" + pin + "\"}}";
    }

    /** A JWT (RS256) for the subject, valid one day. */
    public static String jwt(String subject) throws Exception {
        Base64.Encoder url = Base64.getUrlEncoder().withoutPadding();
        long now = System.currentTimeMillis() / 1000;
        String claims = "{\"sub\":\"" + (subject == null ? "" : subject.replace("\"", "")) + "\",\"iat\":" + now + ",\"exp\":" + (now + 86400) + "}";
        String signed = url.encodeToString("{\"alg\":\"RS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8))
                + "." + url.encodeToString(claims.getBytes(StandardCharsets.UTF_8));
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initSign(keys.getPrivate());
        signature.update(signed.getBytes(StandardCharsets.UTF_8));
        return signed + "." + url.encodeToString(signature.sign());
    }

    /** The subject of the request's "Authorization: Bearer" JWT, or null when it is missing, forged or expired. */
    public static String subject(HttpExchange exchange) {
        try {
            String[] parts = exchange.getRequestHeaders().getFirst("Authorization").substring(7).trim().split("\\.");
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initVerify(keys.getPublic());
            signature.update((parts[0] + "." + parts[1]).getBytes(StandardCharsets.UTF_8));
            if (!signature.verify(Base64.getUrlDecoder().decode(parts[2]))) return null;
            String claims = new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8);
            Matcher exp = Pattern.compile("\"exp\":(\\d+)").matcher(claims);
            return exp.find() && Long.parseLong(exp.group(1)) > System.currentTimeMillis() / 1000 ? field(claims, "sub") : null;
        } catch (Exception e) {
            return null;
        }
    }

    /** Reads back a body the app encrypted: param1 = RSA-OAEP wrapped AES key, param2 = IV, param3 = AES-CBC text. */
    public static String decrypt(String param1, String param2, String param3) throws Exception {
        Base64.Decoder b64 = Base64.getMimeDecoder();
        Cipher rsa = Cipher.getInstance("RSA/ECB/OAEPWithSHA-1AndMGF1Padding");
        rsa.init(Cipher.DECRYPT_MODE, keys.getPrivate());
        byte[] aesKey = rsa.doFinal(b64.decode(param1));
        Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
        aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(aesKey, "AES"), new IvParameterSpec(b64.decode(param2)));
        return new String(aes.doFinal(b64.decode(param3)), StandardCharsets.UTF_8);
    }

    /** The string value of a top-level JSON field, unescaped, or null. */
    private static String field(String json, String name) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*\"((?:[^\"\\\\]++|\\\\.)*)\"").matcher(json);
        if (!m.find()) return null;
        String s = m.group(1);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\\') {
                c = s.charAt(++i);
                if (c == 'u') {
                    c = (char) Integer.parseInt(s.substring(i + 1, i + 5), 16);
                    i += 4;
                } else {
                    c = c == 'n' ? '\n' : c == 't' ? '\t' : c == 'r' ? '\r' : c == 'b' ? '\b' : c == 'f' ? '\f' : c;
                }
            }
            out.append(c);
        }
        return out.toString();
    }
}
