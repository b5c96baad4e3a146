/*
 * Stand-in for the servers the app names: api.example, api.ocr-service.example and
 * api.docscan.example on port 881, and route.showapi.com (PDF_TEXT) on port 443.
 * It is not those services. Login, sms and register issue a random token for the user of the
 * deviceId sent (a token sent without one is a user of its own); getInfo answers that user, who
 * is no member, with the phone bound to it; subscriptionVip binds the phone sent to the user and
 * issues an order that stays unpaid; activationKey always refuses. OCR hands the uploaded image to
 * Debian's tesseract, PDF text comes from PDFBox, and formula, table and translation answers are
 * plain stand-ins computed from what was sent.
 *
 * Usage: java server.ServerStandIn [--setup] DIR
 *   --setup writes DIR/hosts (for -Djdk.net.hosts.file), DIR/server.p12 (a self-signed certificate
 *   for the hosts, made by keytool) and DIR/truststore.p12 (the JVM's CAs plus that certificate).
 *   Ports: -Dserver.port (881) and -Dshowapi.port (443). Every store's password is "changeit".
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ServerStandIn {
    static final String[] HOSTS = {"api.example", "api.ocr-service.example", "api.docscan.example", "route.showapi.com"};
    static final String PASS = "changeit";
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    /** Each token's user (a deviceId, or the token itself); each user's id and bound phone. */
    static final Map<String, String> USERS = new ConcurrentHashMap<>();
    static final Map<String, Integer> IDS = new ConcurrentHashMap<>();
    static final Map<String, String> PHONES = new ConcurrentHashMap<>();

    /** The fields of one request, from the query, a urlencoded form or a multipart form. */
    static class Request {
        final Map<String, String> fields = new HashMap<>();
        String fileName;
        byte[] file;
    }

    public static void main(String[] args) throws Exception {
        Path dir = Path.of(args[args.length - 1]);
        if (args[0].equals("--setup")) {
            setup(dir);
        }
        KeyStore keys = KeyStore.getInstance(dir.resolve("server.p12").toFile(), PASS.toCharArray());
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, PASS.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        for (int port : new int[]{Integer.getInteger("server.port", 881), Integer.getInteger("showapi.port", 443)}) {
            HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            server.setHttpsConfigurator(new HttpsConfigurator(ssl));
            server.createContext("/", ServerStandIn::handle);
            server.setExecutor(Executors.newCachedThreadPool());
            server.start();
        }
        System.out.println("listening");
    }

    static void setup(Path dir) throws Exception {
        Files.createDirectories(dir);
        StringBuilder hosts = new StringBuilder("127.0.0.1 localhost " + InetAddress.getLocalHost().getHostName() + "\n");
        StringBuilder san = new StringBuilder("SAN=");
        for (String host : HOSTS) {
            hosts.append("127.0.0.1 ").append(host).append('\n');
            san.append(san.length() > 4 ? "," : "").append("dns:").append(host);
        }
        Files.writeString(dir.resolve("hosts"), hosts);
        Path p12 = dir.resolve("server.p12");
        Files.deleteIfExists(p12);
        Process keytool = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "keytool").toString(),
                "-genkeypair", "-alias", "server", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                "-dname", "CN=" + HOSTS[0], "-ext", san.toString(), "-keystore", p12.toString(),
                "-storetype", "PKCS12", "-storepass", PASS, "-keypass", PASS).inheritIO().start();
        if (keytool.waitFor() != 0) {
            throw new IOException("keytool failed");
        }
        // The trust store: the JVM's own CAs plus the certificate above.
        KeyStore trust = KeyStore.getInstance("PKCS12");
        trust.load(null, null);
        File cacerts = Path.of(System.getProperty("java.home"), "lib", "security", "cacerts").toFile();
        KeyStore jvm = KeyStore.getInstance(cacerts, PASS.toCharArray());
        for (Enumeration<String> e = jvm.aliases(); e.hasMoreElements(); ) {
            String alias = e.nextElement();
            if (jvm.isCertificateEntry(alias)) {
                trust.setCertificateEntry(alias, jvm.getCertificate(alias));
            }
        }
        KeyStore own = KeyStore.getInstance(p12.toFile(), PASS.toCharArray());
        trust.setCertificateEntry("server-stand-in", own.getCertificate("server"));
        try (OutputStream out = Files.newOutputStream(dir.resolve("truststore.p12"))) {
            trust.store(out, PASS.toCharArray());
        }
    }

    static void handle(HttpExchange exchange) throws IOException {
        Object reply;
        try {
            Request request = parse(exchange);
            String path = exchange.getRequestURI().getPath();
            reply = answer(path.substring(path.lastIndexOf('/') + 1), request);
        } catch (Exception e) {
            reply = result(0, null, String.valueOf(e.getMessage()));
        }
        if (reply == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The reply to the endpoint named by the last path segment, or null when there is none. */
    static Object answer(String name, Request request) throws Exception {
        String token = request.fields.get("token");
        boolean loggedIn = token != null && !token.isEmpty() && !token.equals("null");
        String user = loggedIn ? USERS.getOrDefault(token, token) : null;
        switch (name) {
            case "login":
            case "sms":
            case "register":
            case "tokenRegister": {
                String newToken = UUID.randomUUID().toString().replace("-", "");
                String device = request.fields.get("deviceId");
                USERS.put(newToken, device == null || device.isEmpty() ? newToken : device);
                return result(1, newToken, "success");
            }
            case "getInfo": {
                if (!loggedIn) {
                    return result(0, null, "token invalid");
                }
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("id", IDS.computeIfAbsent(user, key -> IDS.size() + 1));
                info.put("phone", PHONES.getOrDefault(user, ""));
                // Membership ended a day ago, in milliseconds as the app stores SP_VIP_TIME.
                info.put("vipExpireDate", System.currentTimeMillis() - 86400000L);
                return result(1, info, "success");
            }
            case "subscriptionVip":
                if (!loggedIn) {
                    return result(0, null, "token invalid");
                }
                String phone = request.fields.get("phone");
                if (phone != null && !phone.isEmpty()) {
                    PHONES.put(user, phone);
                }
                return result(1, "out_trade_no=" + UUID.randomUUID().toString().replace("-", "")
                        + "&Type=" + request.fields.get("Type") + "&trade_status=WAIT_BUYER_PAY", "success");
            case "activationKey":
                return result(0, "激活码无效", "激活码无效");
            case "BaseOcr":
            case "PhoneAccurateGeneralOcr":
            case "handwritingOcr":
                return result(1, ocr(request, false), "success");
            case "formulaOcr":
                return result(1, latex(ocr(request, false)), "success");
            case "OcrTable":
                return result(1, table(ocr(request, true)), "success");
            case "TranslationApi":
            case "TranslationPostApi": {
                String text = request.fields.get("data");
                if (text == null || text.trim().isEmpty()) {
                    return result(0, null, "no text");
                }
                return result(1, "[" + request.fields.get("Language") + "] " + text.trim(), "success");
            }
            case "10-1":
                return pdfText(request);
            default:
                return null;
        }
    }

    static Map<String, Object> result(int status, Object info, String data) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("status", status);
        map.put("info", info);
        map.put("data", data);
        return map;
    }

    /** The uploaded image's text by tesseract; the table keeps the gaps between its columns. */
    static String ocr(Request request, boolean keepSpaces) throws Exception {
        if (request.file == null) {
            throw new IOException("no image");
        }
        String name = request.fileName == null ? "" : request.fileName;
        Path image = Files.createTempFile("ocr", name.contains(".") ? name.substring(name.lastIndexOf('.')) : ".jpg");
        try {
            Files.write(image, request.file);
            Process tesseract = new ProcessBuilder("tesseract", image.toString(), "stdout", "-l", "chi_sim+eng",
                    "-c", "preserve_interword_spaces=" + (keepSpaces ? 1 : 0))
                    .redirectError(ProcessBuilder.Redirect.DISCARD).start();
            String text = new String(tesseract.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (tesseract.waitFor() != 0) {
                throw new IOException("tesseract failed");
            }
            // tesseract puts a space between Chinese characters; a Chinese text has none.
            return text.replaceAll("(?<=\\p{IsHan}) (?=\\p{IsHan})", "").replaceAll("\n{2,}", "\n").trim();
        } finally {
            Files.deleteIfExists(image);
        }
    }

    /** OCR text as LaTeX: its special characters escaped, lines stacked in an array. */
    static String latex(String text) {
        String[] lines = text.replaceAll("([#$%&{}])", "\\\\$1").split("\n");
        return lines.length == 1 ? lines[0] : "\\begin{array}{l}" + String.join(" \\\\ ", lines) + "\\end{array}";
    }

    /** OCR lines as a table: one row a line, cells split at gaps of two or more spaces, tab-separated. */
    static String table(String text) {
        StringBuilder rows = new StringBuilder();
        for (String line : text.split("\n")) {
            if (!line.isBlank()) {
                rows.append(rows.length() > 0 ? "\n" : "").append(String.join("\t", line.trim().split("\\s{2,}")));
            }
        }
        return rows.toString();
    }

    /** PDF_TEXT in a showapi-like envelope: showapi_res_body.text is the PDF's text. */
    static Object pdfText(Request request) {
        Map<String, Object> body = new LinkedHashMap<>();
        Map<String, Object> reply = new LinkedHashMap<>();
        try (PDDocument pdf = Loader.loadPDF(request.file)) {
            body.put("ret_code", 0);
            body.put("text", new PDFTextStripper().getText(pdf).trim());
            reply.put("showapi_res_code", 0);
            reply.put("showapi_res_error", "");
        } catch (Exception e) {
            body.put("ret_code", -1);
            reply.put("showapi_res_code", -1);
            reply.put("showapi_res_error", request.file == null ? "no file" : "not a PDF: " + e.getMessage());
        }
        reply.put("showapi_res_body", body);
        return reply;
    }

    static Request parse(HttpExchange exchange) throws IOException {
        Request request = new Request();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            form(query, request);
        }
        byte[] body = exchange.getRequestBody().readAllBytes();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(type == null ? "" : type);
        if (type != null && type.startsWith("multipart/") && boundary.find()) {
            multipart(body, ("--" + boundary.group(1)).getBytes(StandardCharsets.ISO_8859_1), request);
        } else {
            form(new String(body, StandardCharsets.UTF_8), request);
        }
        return request;
    }

    static void form(String text, Request request) {
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                request.fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }

    /** Each part a field, or the (first) file when it has a filename. */
    static void multipart(byte[] body, byte[] delimiter, Request request) {
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length + 2;
            int next = indexOf(body, delimiter, start);
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || headEnd < 0 || headEnd > next) {
                return;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] value = Arrays.copyOfRange(body, headEnd + 4, next - 2);
            Matcher name = Pattern.compile(";\\s*name=\"([^\"]*)\"").matcher(head);
            Matcher fileName = Pattern.compile(";\\s*filename=\"([^\"]*)\"").matcher(head);
            if (fileName.find()) {
                if (request.file == null) {
                    request.file = value;
                    request.fileName = fileName.group(1);
                }
            } else if (name.find()) {
                request.fields.put(name.group(1), new String(value, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
