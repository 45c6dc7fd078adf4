package com.dalvavio.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The stand-in backend: a small HTTP server on 127.0.0.1 answering the endpoints the app calls,
 * with state in memory seeded from stubs/data.json. Run standalone with the README's command
 * (port argument, default 8080), or start it from a
 * test with {@link #start(int)} (0 picks a free port). Each instance has its own fresh state,
 * reachable through {@link #state()}.
 */
public final class StubServer {

    interface Handler {
        Http.Res handle(Http.Req r) throws Exception;
    }

    /** Thrown by handlers to stop with a ready reply (for example 401 when no caller is known). */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final Http.Res res;

        Fail(Http.Res res) {
            super(null, null, false, false);
            this.res = res;
        }
    }

    private final HttpServer server;
    private final ExecutorService executor;
    private final State state;
    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private final Map<String, Handler> prefixRoutes = new LinkedHashMap<>();

    private StubServer(int port) throws IOException {
        this.state = new State();
        this.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        this.executor = Executors.newFixedThreadPool(8);
        server.setExecutor(executor);
        server.createContext("/", this::dispatch);
        new AuthApi(this).register();
        new WalletApi(this).register();
        new RechargeApi(this).register();
        new BillApi(this).register();
        new ServicesApi(this).register();
        new SupportApi(this).register();
        new PaymentGateway(this).register();
        new AiSupport(this).register();
        new Portals(this).register();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubServer s = start(port);
        System.out.println("[stub] DALVAVIO stand-in backend listening on " + s.baseUrl());
    }

    /** Starts an instance with fresh state on 127.0.0.1; port 0 picks a free port. */
    public static StubServer start(int port) {
        try {
            StubServer s = new StubServer(port);
            s.server.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("Cannot start the stand-in backend on port " + port, e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** For example "http://127.0.0.1:8080/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** The in-memory state of this instance (users, wallets, ledger, OTPs, payments...). */
    public State state() {
        return state;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    void on(String method, String path, Handler h) {
        routes.put(method + " " + path, h);
    }

    void onPrefix(String method, String pathPrefix, Handler h) {
        prefixRoutes.put(method + " " + pathPrefix, h);
    }

    /** The caller, or a 401 reply when no session cookie or identity header names a partner. */
    State.User need(Http.Req r) {
        if (r.caller == null) throw new Fail(Http.err(401, "Session expired. Please log in again."));
        return r.caller;
    }

    private void dispatch(HttpExchange ex) throws IOException {
        Http.Res res;
        String line = ex.getRequestMethod() + " " + ex.getRequestURI();
        try {
            Http.Req r = new Http.Req(ex);
            identify(r);
            Handler h = routes.get(r.method + " " + r.path);
            if (h == null) {
                for (Map.Entry<String, Handler> e : prefixRoutes.entrySet()) {
                    if ((r.method + " " + r.path).startsWith(e.getKey())) {
                        h = e.getValue();
                        break;
                    }
                }
            }
            if (h == null) {
                res = Http.err(404, "Unknown endpoint: " + r.method + " " + r.path);
            } else {
                synchronized (state) {
                    res = h.handle(r);
                }
            }
        } catch (Fail f) {
            res = f.res;
        } catch (Exception e) {
            e.printStackTrace(System.out);
            res = Http.err(500, "Internal error: " + e.getClass().getSimpleName());
        }
        System.out.println("[stub] " + line + " -> " + res.status);
        Http.send(ex, res);
    }

    /** Session cookie first (a verified session only), then X-User-Id, then X-Partner-Id. */
    private void identify(Http.Req r) {
        String sid = r.cookies.get("PHPSESSID");
        if (sid != null) {
            State.Session s = state.sessions.get(sid);
            if (s != null) {
                r.session = s;
                if (s.verified) r.caller = state.users.get(s.userId);
            }
        }
        if (r.caller == null) {
            String uid = r.header("X-User-Id");
            if (uid != null && !uid.trim().isEmpty()) r.caller = state.users.get(uid.trim());
        }
        if (r.caller == null) {
            String pid = r.header("X-Partner-Id");
            if (pid != null && !pid.trim().isEmpty()) r.caller = state.userByPartnerId(pid.trim());
        }
        if (r.caller != null && !"active".equalsIgnoreCase(r.caller.status)) r.caller = null;
    }
}
