/*
 * Stand-in for the app's backend (the real server cannot be had): a small HTTP server on loopback
 * that speaks the app's wire format (POST ps=1&msg=Base64(GZip(cipher(json))) to /JSONService),
 * answers each bizCode from its own data (Store, loaded from stubs/server/data.json) and stores
 * uploaded files, which it serves back under /upload/.
 *
 * A bizCode is answered by the public static method of that name in one of the API classes
 * (MODULES): IBody Name(Store store, IBody request, JsonHeader header). The header comes in with
 * rspCode "0000"; a method sets another rspCode and rspInfo on it to refuse. A reply body whose
 * class has rspCode/rspInfo and leaves them empty gets the header's. A module may also have
 * static void init(Backend) to add HTTP contexts.
 *
 * Alone: mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=com.ai.stub.server.Backend [-Dexec.args=PORT]
 */
package com.ai.stub.server;

import com.ai.commonframe.jsonmodel.core.IBody;
import com.ai.commonframe.jsonmodel.impl.JsonDatapackage;
import com.ai.commonframe.jsonmodel.impl.JsonHeader;
import com.ai.utils.Base64;
import com.ai.utils.CipherCodeUtil;
import com.ai.utils.GZipUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.annotate.JsonSerialize;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.UUID;

public class Backend {
    public static final String TOKEN = "YOUR_CIPHER_KEY";
    public static final String PREFIX = "/fnpartybuild";
    static final String[] MODULES = {"StartApi", "HomeApi", "SignLedgerApi", "PersonApi", "ReportApi"};
    private static Backend running;

    public final HttpServer http;
    public final Store store;
    public final File files;
    final ObjectMapper mapper = new ObjectMapper();

    Backend(int port, Store store) throws IOException {
        this.store = store;
        files = Files.createTempDirectory("assispoor-files").toFile();
        mapper.disable(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES);
        mapper.setSerializationInclusion(JsonSerialize.Inclusion.NON_NULL);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext(PREFIX + "/JSONService", ex -> answer(ex, json(read(ex))));
        http.createContext(PREFIX + "/servlet/app/fileupload", ex -> answer(ex, upload(ex)));
        http.createContext(PREFIX + "/upload/", this::serve);
        for (String m : MODULES) {
            try {
                Class.forName(Backend.class.getPackage().getName() + "." + m).getMethod("init", Backend.class).invoke(null, this);
            } catch (ClassNotFoundException | NoSuchMethodException e) {
                // the module has no HTTP contexts of its own
            } catch (ReflectiveOperationException e) {
                throw new IOException(e);
            }
        }
        http.start();
    }

    /** Starts the stand-in once on the port of the assispoor.url setting; later calls return it. */
    public static synchronized Backend start() throws IOException {
        if (running == null) {
            String url = System.getProperty("assispoor.url", "http://127.0.0.1:18462" + PREFIX);
            running = new Backend(java.net.URI.create(url).getPort(), new Store());
        }
        return running;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18462;
        new Backend(port, new Store());
        System.out.println("stand-in backend on http://127.0.0.1:" + port + PREFIX);
    }

    private static byte[] read(HttpExchange ex) throws IOException {
        InputStream in = ex.getRequestBody();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void answer(HttpExchange ex, String text) throws IOException {
        byte[] bytes = text.getBytes("UTF-8");
        ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }

    /** Decodes one request, dispatches it by bizCode and encodes the reply. */
    String json(byte[] form) throws IOException {
        String msg = null;
        for (String pair : new String(form, "UTF-8").split("&")) {
            if (pair.startsWith("msg=")) {
                msg = URLDecoder.decode(pair.substring(4), "UTF-8");
            }
        }
        JsonDatapackage reply = new JsonDatapackage();
        JsonHeader header = new JsonHeader();
        reply.setHeader(header);
        try {
            JsonNode root = mapper.readTree(new String(CipherCodeUtil.Decrypt(GZipUtils.decompress(Base64.toBytes(msg)), TOKEN), "UTF-8"));
            String bizCode = root.get("header").get("bizCode").getTextValue();
            IBody request = mapper.readValue(root.get("body"), IBody.class);
            header.setBizCode(bizCode);
            header.setRspCode("0000");
            header.setRspInfo("成功");
            IBody body = dispatch(bizCode, request, header);
            withCode(body, "RspCode", header.getRspCode());
            withCode(body, "RspInfo", header.getRspInfo());
            reply.setBody(body);
        } catch (Exception e) {
            header.setRspCode("9999");
            header.setRspInfo("请求无法处理: " + e);
        }
        try {
            return Base64.toString(GZipUtils.compress(CipherCodeUtil.Encrypt(mapper.writeValueAsString(reply), TOKEN)));
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    /** Gives a reply body that has the field (and left it empty) the header's value. */
    private static void withCode(IBody body, String field, String value) throws ReflectiveOperationException {
        try {
            if (body.getClass().getMethod("get" + field).invoke(body) == null) {
                body.getClass().getMethod("set" + field, String.class).invoke(body, value);
            }
        } catch (NoSuchMethodException e) {
            // this reply class has no such field
        }
    }

    private IBody dispatch(String bizCode, IBody request, JsonHeader header) throws Exception {
        for (String m : MODULES) {
            Class<?> api;
            try {
                api = Class.forName(Backend.class.getPackage().getName() + "." + m);
            } catch (ClassNotFoundException e) {
                continue;
            }
            for (Method method : api.getMethods()) {
                if (method.getName().equals(bizCode)) {
                    try {
                        synchronized (store) {
                            return (IBody) method.invoke(null, store, request, header);
                        }
                    } catch (InvocationTargetException e) {
                        throw (Exception) e.getCause();
                    }
                }
            }
        }
        throw new IllegalArgumentException("unknown bizCode " + bizCode);
    }

    /**
     * Stores each file part of a multipart upload under /upload/ and answers, as plain JSON,
     * {"rspCode":"0000","files":[{"attachId","attachName","attachUrl"}...]} in the order sent.
     */
    private String upload(HttpExchange ex) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] body = read(ex);
        byte[] boundary = ("--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "")).getBytes("ISO-8859-1");
        StringBuilder out = new StringBuilder("{\"rspCode\":\"0000\",\"files\":[");
        int at = indexOf(body, boundary, 0);
        while (at >= 0) {
            int start = at + boundary.length + 2;
            int next = indexOf(body, boundary, start);
            if (next < 0) {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes("ISO-8859-1"), start);
            String head = new String(body, start, headEnd - start, "UTF-8");
            int nameAt = head.indexOf("filename=\"");
            if (nameAt >= 0) {
                String name = head.substring(nameAt + 10, head.indexOf('"', nameAt + 10));
                String id = UUID.randomUUID().toString().replace("-", "");
                File dir = new File(files, id);
                dir.mkdirs();
                Files.write(new File(dir, name).toPath(), java.util.Arrays.copyOfRange(body, headEnd + 4, next - 2));
                if (out.charAt(out.length() - 1) == '}') {
                    out.append(',');
                }
                out.append(mapper.writeValueAsString(new java.util.TreeMap<>(java.util.Map.of(
                        "attachId", id, "attachName", name, "attachUrl", "/upload/" + id + "/" + name))));
            }
            at = next;
        }
        return out.append("]}").toString();
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = from; i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** The file stored at /upload/ID/NAME, or 404. */
    private void serve(HttpExchange ex) throws IOException {
        String path = URLDecoder.decode(ex.getRequestURI().getRawPath(), "UTF-8").substring((PREFIX + "/upload/").length());
        File file = new File(files, path);
        if (path.contains("..") || !file.isFile()) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        byte[] bytes = Files.readAllBytes(file.toPath());
        ex.sendResponseHeaders(200, bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }

    /** Stores a file as an upload would, for data that names one (e.g. the offered APK). */
    public String put(String name, byte[] bytes) throws IOException {
        File dir = new File(files, "data");
        dir.mkdirs();
        Files.write(new File(dir, name).toPath(), bytes);
        return "/upload/data/" + name;
    }
}
