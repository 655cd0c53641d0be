// Stand-in for the distributor's backend web service, which can't be had: a small working replacement on the JDK's
// com.sun.net.httpserver, listening on loopback. It serves the app's GET calls
//   /NonDomesticDistributors/NDWebService/NDAppWebService.svc/<Method>?<params>
//   /SDSService/SDSAppWebService.svc/<Method>?<params>
// and the SOAP 1.1 POST /SDSService/SDSWebService.asmx, answering {"<Method>Result": ...} computed from one state
// (State) loaded from seed.json beside it. Run on its own: BackendServer <port, 0 = free> [seed file].
package com.nd.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class BackendServer {

    /** One GET method of the service: answers the value that goes under "<Method>Result" (a JSONObject or a String). */
    public interface Endpoint {
        Object answer(Call call) throws Exception;
    }

    /** The SOAP action's answer: the text of its "<Action>Result" element. */
    public interface SoapEndpoint {
        String answer(Map<String, String> properties) throws Exception;
    }

    public final State state;
    private final HttpServer server;
    private final Map<String, Endpoint> endpoints = new HashMap<String, Endpoint>();
    private final Map<String, SoapEndpoint> soapEndpoints = new HashMap<String, SoapEndpoint>();

    public BackendServer(int port, String seedFile) throws IOException {
        state = State.load(seedFile);
        SignInEndpoints.register(this);
        GodownEndpoints.register(this);
        DeliveryBoyStockEndpoints.register(this);
        ConsumerEndpoints.register(this);
        DeliveryBoyOrderEndpoints.register(this);
        AreaEndpoints.register(this);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void add(String method, Endpoint endpoint) {
        endpoints.put(method.toLowerCase(), endpoint);
    }

    public void addSoap(String action, SoapEndpoint endpoint) {
        soapEndpoints.put(action, endpoint);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int status = 200;
        String body;
        String type = "application/json; charset=utf-8";
        try {
            synchronized (state) {
                if (path.startsWith("/SDSService/SDSWebService.asmx")) {
                    String action = exchange.getRequestHeaders().getFirst("SOAPAction");
                    action = action == null ? "" : action.replace("\"", "");
                    String name = action.substring(action.lastIndexOf('/') + 1);
                    SoapEndpoint endpoint = soapEndpoints.get(name);
                    if (endpoint == null) {
                        throw new IllegalArgumentException("unknown SOAP action " + action);
                    }
                    String result = endpoint.answer(Soap.properties(read(exchange.getRequestBody())));
                    body = Soap.response(name, result);
                    type = "text/xml; charset=utf-8";
                } else {
                    String method = path.substring(path.lastIndexOf('/') + 1);
                    Endpoint endpoint = path.contains(".svc/") ? endpoints.get(method.toLowerCase()) : null;
                    if (endpoint == null) {
                        status = 404;
                        body = "{\"Message\":\"No such method: " + method + "\"}";
                    } else {
                        Call call = new Call(query(exchange.getRequestURI().getRawQuery()));
                        body = new JSONObject().put(method + "Result", endpoint.answer(call)).toString();
                    }
                }
            }
        } catch (Exception e) {
            status = 500;
            body = "{\"Message\":" + JSONObject.quote(String.valueOf(e)) + "}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    static Map<String, String> query(String raw) throws IOException {
        Map<String, String> params = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
        if (raw != null) {
            for (String pair : raw.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        BackendServer backend = new BackendServer(port, args.length > 1 ? args[1] : State.DEFAULT_SEED);
        System.out.println("Backend stand-in listening on " + backend.url()
                + " (start the app with -Dnd.server.url=" + backend.url() + ")");
    }
}
