/*
 * Replacement for the two SOAP web services that the app calls (the app list at
 * appservices.example and the click counter at www.appservices.example), which can't be had here.
 * A small HTTP server on a free loopback port with its own data, apps.tsv beside this folder; the
 * app reaches it through the JVM's http.proxyHost and http.proxyPort, so requests arrive with the
 * service's own URL. Each SOAP 1.1 call is dispatched by its SOAPAction and answered from the
 * request and the data; /applist/icons/<package>.png serves icon.png for each listed package.
 */
package appservices;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class AppServicesServer {

    static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    static final String APPLIST = "/applist/ws_applist.asmx";
    static final String APPLIST_NS = "ns_applistby_apppackagename";
    static final String CLICKS = "/ws_allclickcounter.asmx";
    static final String CLICKS_NS = "ns_allclickcounter";
    static final String ICONS = "/applist/icons/";

    /** For each app-list key, its apps in order, each as {package, name}. */
    private final Map<String, List<String[]>> apps = new LinkedHashMap<>();
    private final Map<String, Integer> clicks = new HashMap<>();
    private final byte[] icon;
    private final HttpServer server;
    /** Every request that reached the server. */
    public final AtomicInteger requests = new AtomicInteger();
    /** The SOAP methods that answer with a server fault, as when that service is down. */
    public final Set<String> failing = ConcurrentHashMap.newKeySet();

    public AppServicesServer(Path dataDir) throws IOException {
        for (String line : Files.readAllLines(dataDir.resolve("apps.tsv"), StandardCharsets.UTF_8)) {
            if (!line.isBlank() && !line.startsWith("#")) {
                String[] field = line.split("\t");
                apps.computeIfAbsent(field[0], key -> new ArrayList<>()).add(new String[]{field[1], field[2]});
            }
        }
        icon = Files.readAllBytes(dataDir.resolve("icon.png"));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized int clicks(String packageTo, String type) {
        return clicks.getOrDefault(packageTo + "\t" + type, 0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        requests.incrementAndGet();
        String path = exchange.getRequestURI().getPath();
        try (InputStream in = exchange.getRequestBody()) {
            if (path.startsWith(ICONS) && path.endsWith(".png") && isListed(path.substring(ICONS.length(), path.length() - 4))) {
                send(exchange, 200, "image/png", icon);
            } else if ((path.equals(APPLIST) || path.equals(CLICKS)) && exchange.getRequestMethod().equals("POST")) {
                soap(exchange, path.equals(APPLIST) ? APPLIST_NS : CLICKS_NS, in);
            } else {
                send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    private boolean isListed(String packageName) {
        return apps.values().stream().flatMap(List::stream).anyMatch(app -> app[0].equals(packageName));
    }

    private void soap(HttpExchange exchange, String namespace, InputStream in) throws IOException {
        Element call;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Element body = child(factory.newDocumentBuilder().parse(in).getDocumentElement(), ENV, "Body");
            call = child(body, null, null);
        } catch (Exception e) {
            fault(exchange, "soap:Client", "Request is not a SOAP 1.1 envelope: " + e.getMessage());
            return;
        }
        String action = String.valueOf(exchange.getRequestHeaders().getFirst("SOAPAction")).replace("\"", "");
        String method = call.getLocalName();
        if (!namespace.equals(call.getNamespaceURI()) || !action.equals(namespace + "/" + method)) {
            fault(exchange, "soap:Client", "Server did not recognize the value of HTTP Header SOAPAction: " + action);
            return;
        }
        if (failing.contains(method)) {
            fault(exchange, "soap:Server", "Service unavailable");
            return;
        }
        StringBuilder result = new StringBuilder();
        if (namespace.equals(APPLIST_NS) && (method.equals("get_app_package_list") || method.equals("get_app_name_list"))) {
            int field = method.equals("get_app_package_list") ? 0 : 1;
            for (String[] app : apps.getOrDefault(parameter(call, "apppackagename"), List.of())) {
                result.append("<string>").append(escape(app[field])).append("</string>");
            }
        } else if (namespace.equals(CLICKS_NS) && method.equals("clickcount_bypackagename")) {
            synchronized (this) {
                result.append(clicks.merge(parameter(call, "packageto") + "\t" + parameter(call, "type"), 1, Integer::sum));
            }
        } else {
            fault(exchange, "soap:Client", "Unknown method " + method);
            return;
        }
        envelope(exchange, 200, "<" + method + "Response xmlns=\"" + namespace + "\"><" + method + "Result>"
                + result + "</" + method + "Result></" + method + "Response>");
    }

    /** The first child element, of the given namespace and name where these are not null. */
    private static Element child(Element parent, String namespace, String name) {
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element && (name == null
                    || name.equals(node.getLocalName()) && namespace.equals(node.getNamespaceURI()))) {
                return (Element) node;
            }
        }
        throw new IllegalArgumentException("no element " + name + " in " + parent.getLocalName());
    }

    private static String parameter(Element call, String name) {
        for (Node node = call.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element && name.equals(node.getLocalName())) {
                return node.getTextContent();
            }
        }
        return "";
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static void fault(HttpExchange exchange, String code, String message) throws IOException {
        envelope(exchange, 500, "<soap:Fault><faultcode>" + code + "</faultcode><faultstring>"
                + escape(message) + "</faultstring></soap:Fault>");
    }

    private static void envelope(HttpExchange exchange, int status, String body) throws IOException {
        String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + ENV
                + "\"><soap:Body>" + body + "</soap:Body></soap:Envelope>";
        send(exchange, status, "text/xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
