/*
 * Stand-in for the game's remote JSON API and for the payment gateways, which can't be had here.
 * It is not the real server: one JDK HTTP server on 127.0.0.1 that answers POST /<methodName> for
 * every call of app.api.ApiService from its own in-memory state (users, OTPs, tokens, wallet, bids,
 * bank details, fund requests, passbook, tickets, ideas, notification switches), seeded with games,
 * rates, results and settings from stubs/seed.json. Under /chart/ it serves the chart pages (results
 * by day) that the game lists link to. Under /pay/ it stands in for the order API and the payment
 * page. That part is billing: every order stays unpaid unless a test itself calls markOrderPaid.
 * Start it with StubServer.start(port) in a test, or alone with stubs/run [port].
 */
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public final class StubServer {
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd-MM-yyyy");
    static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("dd-MM-yyyy hh:mm a", Locale.ENGLISH);
    static final DateTimeFormatter CLOCK = DateTimeFormatter.ofPattern("hh:mm a", Locale.ENGLISH);

    static final class User {
        String mobile, name, pin, uniqueToken, token, refresh;
        long tokenUntil, wallet;
        JsonObject bank;
        final List<JsonObject> bids = new ArrayList<>(), passbook = new ArrayList<>(), deposits = new ArrayList<>(),
                withdraws = new ArrayList<>(), bankHistory = new ArrayList<>();
        final Map<String, Integer> notify = new LinkedHashMap<>();
    }

    static final class Order {
        String id, currency = "INR", receipt = "", gateway, mobile = "";
        long paise, created = System.currentTimeMillis() / 1000L;
        boolean paid, credited;
        User user;
        JsonObject deposit;
    }

    /** Ends a request early with this HTTP code and JSON body. */
    static final class Answer extends RuntimeException {
        final int code;
        final JsonObject body;

        Answer(int code, JsonObject body) {
            super(null, null, false, false);
            this.code = code;
            this.body = body;
        }
    }

    private final HttpServer http;
    private final JsonObject seed;
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> otps = new HashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final List<JsonObject> tickets = new ArrayList<>(), messages = new ArrayList<>(), ideas = new ArrayList<>();
    private final Random random = new Random();
    private int serial = 1000;
    private final AtomicInteger open = new AtomicInteger();
    private volatile long lastSeen;

    private StubServer(int port) throws IOException {
        seed = loadSeed();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The key the server expects back as app_key (what AppKeyCallback decodes from the answer). */
    public String appKey() {
        return s(seed, "app_key");
    }

    /**
     * Billing stand-in: only a test's own call marks an order paid, as the gateway would tell the
     * game server; a deposit already registered for it (addPoints) is then credited. False for an
     * unknown order.
     */
    public synchronized boolean markOrderPaid(String orderId) {
        Order o = orders.get(orderId);
        if (o != null) o.paid = true;
        if (o != null && o.user != null) credit(o);
        return o != null;
    }

    /** Test support: no request is open and none has come for that long. */
    public boolean quietFor(long millis) {
        return open.get() == 0 && System.currentTimeMillis() - lastSeen >= millis;
    }

    /** Test support: the OTP last texted to the mobile, as its phone shows it (null before any). */
    public synchronized String sentOtp(String mobile) {
        return otps.get(mobile);
    }

    /** Test support: the version the games list announces (the seed's is the app's own, so no update is offered). */
    public synchronized void setAppVersion(String version) {
        seed.getAsJsonObject("app").addProperty("user_current_version", version);
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(server.baseUrl());
    }

    private static JsonObject loadSeed() throws IOException {
        InputStream in = StubServer.class.getResourceAsStream("/stubs/seed.json");
        if (in == null) in = Files.newInputStream(Paths.get("stubs/src/main/resources/stubs/seed.json"));
        try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r).getAsJsonObject();
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        open.incrementAndGet();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String path = ex.getRequestURI().getPath();
        String[] type = {"application/json; charset=utf-8"};
        int code = 200;
        String out;
        try {
            synchronized (this) {
                out = path.startsWith("/pay/") ? pay(path.substring(5), ex, body, type)
                        : path.startsWith("/chart/") ? chart(path.substring(7), type) : api(path.substring(1), ex.getRequestHeaders(), body).toString();
            }
        } catch (Answer a) {
            code = a.code;
            out = a.body.toString();
        } catch (RuntimeException e) {
            code = 500;
            out = fail(String.valueOf(e)).toString();
        }
        byte[] bytes = out.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type[0]);
        ex.sendResponseHeaders(code, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
        lastSeen = System.currentTimeMillis();
        open.decrementAndGet();
    }

    // ---- the game's API ----

    private JsonObject api(String method, Headers headers, String body) {
        String ts = headers.getFirst("timestamp"), sig = headers.getFirst("signature");
        if (ts == null || sig == null || !sha256(ts + body).equals(sig)) throw new Answer(400, fail("Invalid signature"));
        JsonObject q;
        try {
            q = JsonParser.parseString(body).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new Answer(400, fail("Invalid request body"));
        }
        if (!method.equals("getAppKey") && !method.equals("refreshToken") && !appKey().equals(s(q, "app_key"))) {
            return fail("Invalid app key");
        }
        String m = s(q, "mobile");
        switch (method) {
            // start and sign-in
            case "getAppKey":
                return ok("app_key", encode(appKey()));
            case "login": {
                User u = users.get(mobile(q));
                if (u == null) return fail("Mobile number is not registered");
                return session(ok("msg", newOtp(m)), u);
            }
            case "sendMobile":
            case "resendOtp":
                return ok("msg", newOtp(mobile(q)), "mobile", m);
            case "sendOtp": {
                String otp = otps.computeIfAbsent(mobile(q), k -> String.valueOf(1000 + random.nextInt(9000)));
                if (q.has("otp") && !otp.equals(s(q, "otp"))) return fail("Invalid OTP");
                return ok("msg", "OTP sent to " + m, "mobile", m);
            }
            case "checkUserId": {
                String name = s(q, "user_name").trim();
                if (name.isEmpty()) return fail("Please enter a user name");
                for (User u : users.values()) {
                    if (u.name.equalsIgnoreCase(name) && !u.mobile.equals(m)) return fail("User name is already taken");
                }
                return ok("msg", "User name is available", "mobile", m, "user_name", name);
            }
            case "register": {
                String name = s(q, "name").trim(), pin = s(q, "security_pin");
                if (users.containsKey(mobile(q))) return fail("Mobile number is already registered");
                if (!s(q, "otp").equals(otps.get(m))) return fail("Invalid OTP");
                if (name.isEmpty()) return fail("Please enter your name");
                if (pin.length() < 4) return fail("MPIN must have at least 4 digits");
                User u = new User();
                u.mobile = m;
                u.name = name;
                u.pin = pin;
                u.uniqueToken = "ut" + UUID.randomUUID().toString().replace("-", "");
                users.put(m, u);
                otps.remove(m);
                long bonus = seed.get("signup_points").getAsLong();
                if (bonus > 0) book(u, bonus, true, "Signup bonus", "");
                return session(ok("msg", "Registered successfully"), issue(u));
            }
            case "forgotMpin": {
                if (!users.containsKey(m)) return fail("Mobile number is not registered");
                return ok("msg", newOtp(m), "mobile", m);
            }
            case "setMpin": {
                User u = users.get(m);
                String pin = s(q, "security_pin");
                if (u == null) return fail("Mobile number is not registered");
                if (!s(q, "otp").equals(otps.get(m))) return fail("Invalid OTP");
                if (pin.length() < 4) return fail("MPIN must have at least 4 digits");
                u.pin = pin;
                otps.remove(m);
                return session(ok("msg", "MPIN updated"), issue(u));
            }
            case "loginWithMpin": {
                String token = s(q, "token");
                if (!token.isEmpty()) {
                    User t = null;
                    for (User u : users.values()) if (token.equals(u.token)) t = u;
                    if (t == null || t.tokenUntil < System.currentTimeMillis()) throw new Answer(401, fail("Token expired"));
                }
                User u = m.isEmpty() ? user(q) : users.get(m);
                if (u == null) return fail("Mobile number is not registered");
                if (!u.pin.equals(s(q, "security_pin"))) return fail("Invalid MPIN");
                return session(ok("msg", "Login successful"), u);
            }
            case "refreshToken": {
                String refresh = s(q, "refresh_token");
                for (User u : users.values()) {
                    if (!refresh.isEmpty() && refresh.equals(u.refresh)) {
                        renew(u);
                        return ok("token", u.token, "refresh_token", u.refresh);
                    }
                }
                return fail("Invalid refresh token");
            }

            // dashboard, profile and support
            case "adminContact":
                return copy(ok(), seed.getAsJsonObject("admin"));
            case "supportQuestions":
                return ok("support_data", seed.get("support"));
            case "walletBalance":
            case "fetchWallet":
                return ok("wallet_amt", user(q).wallet);
            case "getUserDetails":
            case "getStarlineGames":
                return profile(ok(), user(q));
            case "getJackpotInfo":
                return profile(ok("game_rates", rates("jackpot")), user(q));
            case "games": {
                JsonArray games = new JsonArray();
                for (JsonElement g : seed.getAsJsonArray("games")) games.add(game(g.getAsJsonObject(), "main"));
                JsonObject o = copy(ok("result", games), app());
                User u = find(q);
                return u == null ? profile(o, new User()) : profile(o, u);
            }
            case "notices":
                return ok("notices", seed.get("notices"));
            case "languages":
                return ok("content", seed.get("languages"));
            case "videos": {
                JsonArray out = new JsonArray();
                for (JsonElement e : seed.getAsJsonArray("videos")) {
                    JsonObject v = e.getAsJsonObject().deepCopy();
                    if (!s(v, "langname").equalsIgnoreCase(s(q, "langname"))) continue;
                    v.addProperty("video_link", url(s(v, "video_link")));
                    out.add(v);
                }
                return out.size() == 0 ? fail("No video found") : ok("content", out);
            }
            case "supportTickets": {
                User u = user(q);
                JsonArray out = new JsonArray();
                for (int i = tickets.size() - 1; i >= 0; i--) if (s(tickets.get(i), "mobile").equals(u.mobile)) out.add(tickets.get(i));
                return out.size() == 0 ? fail("No ticket found") : ok("ticket_data", out);
            }
            case "createTicket": {
                User u = user(q);
                String id = "TKT" + (++serial), text = s(q, "message");
                JsonObject t = obj("ticketid", id, "mobile", u.mobile, "ques_id", s(q, "ques_id"), "ques_title", s(q, "ques_title"),
                        "ticket_status", "0", "insert_date", stamp());
                tickets.add(t);
                if (!text.isEmpty()) messages.add(message(id, text));
                return ok("msg", "Ticket created", "ticketid", id, "ticket_data", array(t));
            }
            case "ticketMessages":
            case "sendTicketMessage": {
                User u = user(q);
                String id = s(q, "ticket_id"), text = s(q, "message");
                JsonObject ticket = null;
                for (JsonObject t : tickets) if (s(t, "ticketid").equals(id) && s(t, "mobile").equals(u.mobile)) ticket = t;
                if (ticket == null) return fail("Ticket not found");
                if (method.equals("sendTicketMessage")) {
                    if (text.trim().isEmpty()) return fail("Please enter a message");
                    messages.add(message(id, text));
                }
                JsonArray out = new JsonArray();
                for (JsonObject c : messages) if (s(c, "ticket_id").equals(id)) out.add(c);
                return ok("msg", method.equals("sendTicketMessage") ? "Message sent" : "Success", "ticketid", id, "messages", out);
            }
            case "submitIdea": {
                User u = user(q);
                String idea = s(q, "idea").trim();
                if (idea.isEmpty()) return fail("Please write your idea");
                ideas.add(obj("mobile", u.mobile, "idea", idea, "insert_date", stamp()));
                return ok("msg", "Thank you, your idea has been submitted");
            }
            case "setNotificationStatus": {
                User u = user(q);
                String label = s(q, "notification_label");
                if (!label.matches("notification_status|game_notification|starline_notification|jackpot_notification")) {
                    return fail("Unknown notification");
                }
                int on = "1".equals(s(q, "notification_status")) ? 1 : 0;
                u.notify.put(label, on);
                return ok("msg", on == 1 ? "Notification on" : "Notification off", "notification_label", label, "notification_status", on);
            }

            // rates
            case "getRates":
                return ok("game_rates", rates("main"));
            case "getRatesAlt":
            case "getStarlineChart":
                return ok("game_rates", rates("starline"));
            case "getAppDetails": {
                User u = find(q);
                return copy(profile(ok("game_rates", rates("jackpot")), u == null ? new User() : u), app());
            }

            // markets
            case "getGameStatus": {
                JsonObject g = gameById("main", s(q, "game_id"));
                if (g == null) return fail("Game not found");
                boolean beforeOpen = now().isBefore(time(s(g, "open_time")));
                JsonObject o = game(g, "main");
                return ok("game_status", beforeOpen ? "1" : "2", "msg_status", o.get("msg_status"), "msg", o.get("msg"));
            }
            case "getStarlineList": {
                return list(ok("web_starline_chart_url", s(app(), "web_starline_chart_url")), "starline");
            }
            case "getActiveGames":
                return list(ok(), "jackpot");
            case "getStarlineGameData":
            case "getJackpotBids": {
                String market = method.equals("getJackpotBids") ? "jackpot" : "starline";
                JsonObject g = gameById(market, s(q, "game_id"));
                if (g == null) return fail("Game not found");
                JsonObject o = game(g, market);
                if (!"1".equals(s(o, "msg_status"))) return obj("status", "2", "msg", "Betting is closed for this game");
                return copy(ok(), o);
            }
            case "getResults":
                return results("main", q);
            case "getStarlineResults":
                return results("starline", q);
            case "getResult":
                return results("jackpot", q);
            case "getBidHistory":
                return history(user(q), q, "main", "jackpot");
            case "getBitHistory":
                return history(user(q), q, "starline", "starline");
            case "submitBid":
                return bid(q, "main");
            case "submitStarlineBid":
                return bid(q, "starline");
            case "submitJackpotBid":
                return bid(q, "jackpot");

            // funds
            case "fetchAppData":
                return ok("bank_details", array(seed.getAsJsonObject("bank")));
            case "fetchAppSettings": {
                JsonArray out = new JsonArray();
                for (JsonElement e : seed.getAsJsonArray("gateways")) {
                    JsonObject g = e.getAsJsonObject().deepCopy();
                    g.addProperty("successweburl", baseUrl() + "pay/success.html");
                    out.add(g);
                }
                return ok("paymentGateway_details", out);
            }
            case "fetchUserData":
                return ok("min_amt", limit("min_amt"), "max_amt", limit("max_amt"));
            case "fetchUserSettings":
                return ok("video_link", url(s(seed.getAsJsonObject("limits"), "video_link")));
            case "addPoints": {
                // The app registers the order before its payment page opens: the deposit stays
                // pending (fund_status 0) until the order is paid. A UPI app's reference is no
                // known order; it is registered with the amount sent.
                User u = user(q);
                String id = s(q, "orderid");
                if (id.isEmpty() || (!orders.containsKey(id) && num(s(q, "amount")) <= 0)) return fail("Invalid order or amount");
                Order o = orders.containsKey(id) ? orders.get(id) : order(id, num(s(q, "amount")) * 100, "UPI");
                if (o.user != null) return fail("Points for this order were already requested");
                o.user = u;
                o.deposit = obj("amount", o.paise / 100, "tx_request_number", "DP" + (++serial), "txn_id", o.id, "txn_ref", o.receipt,
                        "insert_date", stamp(), "payment_method", o.gateway, "fund_status", "0", "deposit_type", "1");
                u.deposits.add(o.deposit);
                if (o.paid) credit(o);
                return ok("msg", o.paid ? "Points added successfully" : "Deposit request received; points are added once the payment is confirmed",
                        "wallet_amt", u.wallet);
            }
            case "fetchBankDetails": {
                User u = user(q);
                return u.bank == null ? fail("Please add bank details") : ok("result", array(u.bank));
            }
            case "addBankDetails": {
                User u = user(q);
                JsonObject b = obj("ac_holder_name", s(q, "ac_holder_name"), "ac_number", s(q, "ac_number"), "ifsc_code", s(q, "ifsc_code"),
                        "bank_name", s(q, "bank_name"), "branch_address", s(q, "branch_address"));
                for (Map.Entry<String, JsonElement> e : b.entrySet()) {
                    if (e.getValue().getAsString().trim().isEmpty()) return fail("Please fill in all bank details");
                }
                b.addProperty("verifivation_status", "0");
                b.addProperty("insert_date", stamp());
                u.bank = b;
                u.bankHistory.add(b.deepCopy());
                return ok("msg", "Bank details saved");
            }
            case "fetchBankChangeHistory":
                return newest(user(q).bankHistory, "result", q, "No bank change history found");
            case "fetchDepositHistory":
                return newest(user(q).deposits, "result", q, "No deposit history found");
            case "getFundHistory":
                return newest(user(q).withdraws, "withdrawdata", q, "No withdraw history found");
            case "getPassbook":
                return newest(user(q).passbook, "transaction_history", q, "No transaction found");
            case "getBalance": {
                JsonObject l = seed.getAsJsonObject("limits");
                return ok("wallet_amt", user(q).wallet, "withdraw_open_time", l.get("withdraw_open_time"),
                        "withdraw_close_time", l.get("withdraw_close_time"), "min_withdrawal", limit("min_withdrawal"),
                        "max_withdrawal", limit("max_withdrawal"));
            }
            case "getWithdrawOptions": {
                User u = user(q);
                JsonObject o = ok("bank_status", u.bank == null ? "0" : "1", "payment_method", "1");
                return u.bank == null ? o : copy(o, u.bank);
            }
            case "withdrawRequest": {
                User u = user(q);
                JsonObject l = seed.getAsJsonObject("limits");
                long amount = num(s(q, "request_amount"));
                LocalTime now = now();
                if (u.bank == null) return fail("Please add bank details");
                if (now.isBefore(time(s(l, "withdraw_open_time"))) || now.isAfter(time(s(l, "withdraw_close_time")))) {
                    return fail("Withdraw requests are closed now");
                }
                if (amount < limit("min_withdrawal") || amount > limit("max_withdrawal")) {
                    return fail("Withdraw points must be between " + limit("min_withdrawal") + " and " + limit("max_withdrawal"));
                }
                if (amount > u.wallet) return fail("Insufficient points");
                String ref = "WD" + (++serial);
                book(u, amount, false, "Withdraw request " + ref, ref);
                JsonObject w = copy(obj("request_amount", amount, "request_number", ref), u.bank);
                w.remove("verifivation_status");
                w.addProperty("insert_date", stamp());
                w.addProperty("request_status", "0");
                w.addProperty("payment_method", s(q, "payment_method"));
                u.withdraws.add(w);
                return ok("msg", "Withdraw request submitted", "wallet_amt", u.wallet);
            }
            default:
                throw new Answer(404, fail("Unknown method " + method));
        }
    }

    /** The mobile number of a sign-in request; a short one ends the request with a false status. */
    private static String mobile(JsonObject q) {
        String m = s(q, "mobile");
        if (m.length() < 10) throw new Answer(200, fail("Please enter a valid mobile number"));
        return m;
    }

    /** Texts a new OTP to the mobile: it stays here, where register and setMpin check it. */
    private String newOtp(String mobile) {
        otps.put(mobile, String.valueOf(1000 + random.nextInt(9000)));
        return "OTP sent to " + mobile;
    }

    private User issue(User u) {
        u.refresh = "rt" + UUID.randomUUID().toString().replace("-", "");
        return renew(u);
    }

    /** A new token; the refresh token stays. */
    private User renew(User u) {
        u.token = "jwt" + UUID.randomUUID().toString().replace("-", "");
        u.tokenUntil = System.currentTimeMillis() + seed.get("token_minutes").getAsLong() * 60000L;
        return u;
    }

    private static JsonObject session(JsonObject o, User u) {
        return copy(o, obj("mobile", u.mobile, "user_name", u.name, "unique_token", u.uniqueToken, "token", u.token,
                "refresh_token", u.refresh, "wallet_amt", u.wallet));
    }

    private JsonObject profile(JsonObject o, User u) {
        for (String k : new String[]{"notification_status", "game_notification", "starline_notification", "jackpot_notification"}) {
            o.addProperty(k, u.notify.getOrDefault(k, 1));
        }
        return copy(o, obj("user_name", u.name, "mobile", u.mobile, "wallet_amt", u.wallet, "betting_status", "1",
                "account_block_status", "1", "withdraw_status", "1", "transfer_point_status", "0",
                "min_bid_amount", limit("min_bid_amount"), "max_bid_amount", limit("max_bid_amount"), "new_date", today()));
    }

    /** The user of a signed-in request (by unique_token), or null. */
    private User find(JsonObject q) {
        String ut = s(q, "unique_token");
        for (User u : users.values()) if (!ut.isEmpty() && ut.equals(u.uniqueToken)) return u;
        return null;
    }

    private User user(JsonObject q) {
        User u = find(q);
        if (u == null) throw new Answer(200, fail("Session expired, please login again"));
        return u;
    }

    /** Moves points and writes the passbook line. */
    private void book(User u, long amount, boolean credit, String note, String ref) {
        long before = u.wallet;
        u.wallet = credit ? before + amount : before - amount;
        u.passbook.add(obj("transaction_id", "TX" + (++serial), "previous_amount", before, "amount", amount, "current_amount", u.wallet,
                "transaction_type", credit ? "1" : "2", "transaction_note", note, "transfer_note", "", "amount_status", credit ? "1" : "2",
                "insert_date", stamp(), "tx_request_number", ref));
    }

    private JsonObject message(String ticket, String text) {
        return obj("msg_id", String.valueOf(++serial), "ticket_id", ticket, "message", text, "message_type", "1", "insert_date", stamp());
    }

    private JsonArray rates(String market) {
        JsonObject r = new JsonObject();
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("rates").getAsJsonObject(market).entrySet()) {
            r.addProperty(e.getKey() + "_val_1", e.getValue().getAsJsonArray().get(0).getAsString());
            r.addProperty(e.getKey() + "_val_2", e.getValue().getAsJsonArray().get(1).getAsString());
        }
        return array(r);
    }

    /** App version, update link, maintenance message and chart links, links made absolute. */
    private JsonObject app() {
        JsonObject a = seed.getAsJsonObject("app").deepCopy();
        for (String k : new String[]{"link", "web_chart_url", "web_starline_chart_url"}) a.addProperty(k, url(s(a, k)));
        return a;
    }

    private long limit(String key) {
        return seed.getAsJsonObject("limits").get(key).getAsLong();
    }

    private JsonObject gameById(String market, String id) {
        for (JsonElement g : seed.getAsJsonArray(market.equals("main") ? "games" : market)) {
            if (s(g.getAsJsonObject(), "game_id").equals(id)) return g.getAsJsonObject();
        }
        return null;
    }

    /** A game as the lists show it; betting runs until the close time (the draw time for Starline and Jackpot). */
    private JsonObject game(JsonObject g, String market) {
        String openText = s(g, "open_time"), closeText = g.has("close_time") ? s(g, "close_time") : openText;
        LocalTime open = time(openText), close = time(closeText), now = now();
        boolean running = !"closed".equals(s(g, "status")) && now.isBefore(close);
        String name = s(g, "game_name");
        return obj("game_id", s(g, "game_id"), "game_name", name, "game_name_hindi", s(g, "game_name_hindi"),
                "game_name_letter", name.isEmpty() ? "" : name.substring(0, 1), "open_time", openText, "open_time_sort", open.toString(),
                "close_time", closeText, "time_srt", open.toString(), "close_time_srt", close.toString(),
                "open_duration", Math.max(0, open.toSecondOfDay() - now.toSecondOfDay()),
                "close_duration", Math.max(0, close.toSecondOfDay() - now.toSecondOfDay()),
                "msg", running ? "Betting is running for today" : "Betting is closed for today", "msg_status", running ? "1" : "2",
                "open_result", s(g, "open_result").isEmpty() ? (market.equals("main") ? "***-*" : "***") : s(g, "open_result"),
                "close_result", s(g, "close_result").isEmpty() ? (market.equals("main") ? "*-***" : "") : s(g, "close_result"),
                "web_chart_url", s(app(), "web_chart_url") + s(g, "game_id"));
    }

    /** The chart page of web_chart_url (+ game id) or web_starline_chart_url: the declared results by day. */
    private String chart(String id, String[] type) {
        type[0] = "text/html; charset=utf-8";
        String market = id.equals("starline") ? "starline" : "main";
        JsonObject g = gameById(market, id);
        StringBuilder rows = new StringBuilder();
        for (JsonElement e : seed.getAsJsonArray("results")) {
            JsonObject r = e.getAsJsonObject();
            if (s(r, "market").equals(market) && (g == null || s(r, "game_id").equals(id))) {
                rows.append("<tr><td>").append(s(r, "date")).append("</td><td>").append(s(r, "open_result")).append(" ")
                        .append(s(r, "close_result")).append("</td></tr>");
            }
        }
        return "<html><body><h3>" + (g == null ? "Starline" : s(g, "game_name")) + " chart</h3><table>" + rows + "</table></body></html>";
    }

    private JsonObject list(JsonObject o, String market) {
        JsonArray out = new JsonArray();
        for (JsonElement g : seed.getAsJsonArray(market)) out.add(game(g.getAsJsonObject(), market));
        o.add("result", out);
        return o;
    }

    /** Results of one day (app_date, dd-MM-yyyy; empty is today): today's from the games, other days from the seed. */
    private JsonObject results(String market, JsonObject q) {
        String day = s(q, "app_date").isEmpty() ? today() : s(q, "app_date");
        JsonArray out = new JsonArray();
        if (day.equals(today())) {
            for (JsonElement e : seed.getAsJsonArray(market.equals("main") ? "games" : market)) {
                JsonObject g = e.getAsJsonObject();
                if (!s(g, "open_result").isEmpty()) out.add(result(g, g, day));
            }
        } else {
            for (JsonElement e : seed.getAsJsonArray("results")) {
                JsonObject r = e.getAsJsonObject(), g = gameById(market, s(r, "game_id"));
                if (s(r, "market").equals(market) && s(r, "date").equals(day) && g != null) out.add(result(g, r, day));
            }
        }
        return out.size() == 0 ? fail("No result found for " + day) : ok("result", out);
    }

    private static JsonObject result(JsonObject game, JsonObject r, String day) {
        return obj("game_id", s(game, "game_id"), "game_name", s(game, "game_name"), "open_time", s(game, "open_time"),
                "open_result", s(r, "open_result"), "close_result", s(r, "close_result"), "result_date", day);
    }

    private JsonObject history(User u, JsonObject q, String market, String otherMarket) {
        List<JsonObject> bids = new ArrayList<>();
        for (JsonObject b : u.bids) if (s(b, "market").equals(market) || s(b, "market").equals(otherMarket)) bids.add(b);
        return newest(bids, "bid_data", q, "No bid found");
    }

    /** A page of a list, newest first: "start" is the offset, "end" the page size (as the app sends them). */
    private static JsonObject newest(List<JsonObject> items, String key, JsonObject q, String none) {
        int start = (int) num(s(q, "start")), size = q.has("end") ? (int) num(s(q, "end")) : 50;
        JsonArray out = new JsonArray();
        for (int i = items.size() - 1 - start; i >= 0 && out.size() < size; i--) out.add(items.get(i));
        return items.isEmpty() ? fail(none) : ok(key, out);
    }

    /**
     * Places the bids of one game (game_id; under "bids", items with digit, digitpana, pana (the
     * board), session and point, as PlayActivity sends them) and takes their points from the wallet.
     */
    private JsonObject bid(JsonObject q, String market) {
        User u = user(q);
        JsonArray items = q.has("bids") ? q.getAsJsonArray("bids") : new JsonArray();
        if (items.size() == 0) return fail("Please add at least one bid");
        JsonObject g = gameById(market, s(q, "game_id"));
        if (g == null) return fail("Game not found");
        long total = 0;
        LocalTime now = now();
        for (JsonElement item : items) {
            JsonObject b = item.getAsJsonObject();
            boolean openSession = s(b, "session").equalsIgnoreCase("open");
            if (!"1".equals(s(game(g, market), "msg_status")) || (market.equals("main") && openSession && !now.isBefore(time(s(g, "open_time"))))) {
                return fail("Betting is closed for " + s(g, "game_name"));
            }
            long points = num(s(b, "point"));
            if (points < limit("min_bid_amount") || points > limit("max_bid_amount")) {
                return fail("Bid points must be between " + limit("min_bid_amount") + " and " + limit("max_bid_amount"));
            }
            total += points;
        }
        if (total > u.wallet) return fail("Insufficient points");
        String tx = "BT" + (++serial);
        for (JsonElement item : items) {
            JsonObject b = item.getAsJsonObject();
            u.bids.add(obj("bid_id", String.valueOf(++serial), "bid_tx_id", tx, "market", market, "game_id", s(g, "game_id"),
                    "game_name", s(g, "game_name"), "pana", s(b, "pana"), "session", s(b, "session"), "digits", s(b, "digit"),
                    "closedigits", s(b, "digitpana"), "points", s(b, "point"), "pay_status", "0",
                    "result_date", today(), "bid_date", today(), "insert_date", stamp(), "open_decleare_status", "0",
                    "close_decleare_status", "0"));
        }
        book(u, total, false, "Bid placed (" + tx + ")", tx);
        return ok("msg", "Bid placed successfully", "wallet_amt", u.wallet);
    }

    // ---- payment gateways (billing stand-in) ----

    private String pay(String path, HttpExchange ex, String body, String[] type) {
        Map<String, String> p = form(ex.getRequestURI().getRawQuery());
        if (body.trim().startsWith("{")) {
            JsonObject j = JsonParser.parseString(body).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : j.entrySet()) p.put(e.getKey(), s(j, e.getKey()));
        } else {
            p.putAll(form(body));
        }
        // app.api.PaymentApi's paths: POST orders, GET orders/{id}, POST deposit (form).
        String[] parts = path.split("/");
        switch (parts.length > 1 && parts[0].equals("orders") ? "orders/" : parts[0]) {
            case "orders": {
                JsonObject g = gateway("Razorpay");
                String expected = "Basic " + Base64.getEncoder().encodeToString((s(g, "gatewaykey") + ":" + s(g, "gatewayapi")).getBytes(StandardCharsets.UTF_8));
                if (!expected.equals(ex.getRequestHeaders().getFirst("Authorization"))) {
                    throw new Answer(401, obj("error", obj("code", "BAD_REQUEST_ERROR", "description", "Authentication failed")));
                }
                long paise = num(p.getOrDefault("amount", ""));
                if (paise <= 0) throw new Answer(400, obj("error", obj("code", "BAD_REQUEST_ERROR", "description", "amount is required")));
                Order o = order("order_" + Long.toString(Math.abs(random.nextLong()), 36), paise, "Razorpay");
                o.currency = p.getOrDefault("currency", "INR");
                o.receipt = p.getOrDefault("receipt", "");
                return json(o).toString();
            }
            case "deposit": {
                if (!s(gateway("Imbpay"), "gatewaykey").equals(p.getOrDefault("user_token", ""))) {
                    return fail("Invalid gateway key").toString();
                }
                long amount = num(p.getOrDefault("amount", ""));
                if (amount <= 0) return fail("Invalid amount").toString();
                String id = p.getOrDefault("order_id", "imb" + (++serial));
                Order o = order(id, amount * 100, "Imbpay");
                o.mobile = p.getOrDefault("customer_mobile", "");
                String page = baseUrl() + "pay/page?orderId=" + id;
                return ok("msg", "Order created", "order_id", id, "payment_url", page, "result", obj("orderId", id, "payment_url", page)).toString();
            }
            case "orders/": {
                Order o = orders.get(parts[1]);
                if (o == null) throw new Answer(404, obj("error", obj("code", "BAD_REQUEST_ERROR", "description", "The order does not exist")));
                return json(o).toString();
            }
            case "page": {
                type[0] = "text/html; charset=utf-8";
                Order o = orders.get(p.getOrDefault("orderId", ""));
                // The page has nothing to pay with: it shows the order's amount and paid state,
                // and its Done link only opens success.html. A gateway's checkout page takes the
                // payment and marks the order paid.
                String text = o == null ? "<p>Unknown order</p>"
                        : "<p>Order " + o.id + "</p><p>Amount " + o.paise / 100 + " " + o.currency + "</p><p>Status " + (o.paid ? "paid" : "unpaid") + "</p>";
                return "<html><body><h3>Payment (stand-in)</h3>" + text + "<a href=\"success.html\">Done</a></body></html>";
            }
            case "success.html":
                type[0] = "text/html; charset=utf-8";
                return "<html><body><h3>Payment submitted</h3><p>Checking the payment status...</p></body></html>";
            default:
                throw new Answer(404, obj("error", obj("code", "NOT_FOUND", "description", "No such payment path")));
        }
    }

    /** A paid order's registered deposit: its points go to the wallet once. */
    private void credit(Order o) {
        if (o.credited) return;
        o.credited = true;
        o.deposit.addProperty("fund_status", "1");
        book(o.user, o.paise / 100, true, "Points added (" + o.gateway + ")", s(o.deposit, "tx_request_number"));
    }

    private JsonObject gateway(String name) {
        for (JsonElement g : seed.getAsJsonArray("gateways")) if (s(g.getAsJsonObject(), "gateway_name").equals(name)) return g.getAsJsonObject();
        return new JsonObject();
    }

    private Order order(String id, long paise, String gateway) {
        Order o = new Order();
        o.id = id;
        o.paise = paise;
        o.gateway = gateway;
        orders.put(id, o);
        return o;
    }

    /** An order in the order API's shape; status stays "created" (unpaid) until markOrderPaid. */
    private static JsonObject json(Order o) {
        // attempts is fixed at 0 and status is only ever created or paid. Razorpay's order API
        // counts payment attempts and reports attempted once a payment has been tried without the
        // order being paid.
        return obj("id", o.id, "entity", "order", "amount", o.paise, "amount_paid", o.paid ? o.paise : 0, "amount_due", o.paid ? 0 : o.paise,
                "currency", o.currency, "receipt", o.receipt, "status", o.paid ? "paid" : "created", "payment_status", o.paid ? "paid" : "unpaid",
                "attempts", 0, "created_at", o.created);
    }

    // ---- helpers ----

    /** The inverse of AppKeyCallback.saveAppKey: past 15 characters, letters move up by three, digits down by 23. */
    static String encode(String key) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < key.length(); i++) {
            char c = key.charAt(i);
            b.append(i < 15 ? c : (char) (Character.isLetter(c) ? c + 3 : c - 23));
        }
        return b.toString();
    }

    static String sha256(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte x : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", x));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> form(String text) {
        Map<String, String> out = new HashMap<>();
        if (text == null) return out;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) out.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return out;
    }

    /** The first of these keys that is present, as text ("" if none). */
    static String s(JsonObject o, String... keys) {
        for (String k : keys) {
            JsonElement e = o.get(k);
            if (e != null && !e.isJsonNull()) return e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }
        return "";
    }

    static long num(String text) {
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            String k = (String) kv[i];
            Object v = kv[i + 1];
            if (v instanceof JsonElement) o.add(k, (JsonElement) v);
            else if (v instanceof Number) o.addProperty(k, (Number) v);
            else if (v instanceof Boolean) o.addProperty(k, (Boolean) v);
            else o.addProperty(k, v == null ? "" : v.toString());
        }
        return o;
    }

    static JsonObject ok(Object... kv) {
        return copy(obj("status", true, "msg", "Success"), obj(kv));
    }

    static JsonObject fail(String msg) {
        return obj("status", false, "msg", msg);
    }

    static JsonObject copy(JsonObject to, JsonObject from) {
        for (Map.Entry<String, JsonElement> e : from.entrySet()) to.add(e.getKey(), e.getValue().deepCopy());
        return to;
    }

    static JsonArray array(JsonObject item) {
        JsonArray a = new JsonArray();
        a.add(item);
        return a;
    }

    private String url(String link) {
        return link.startsWith("http") ? link : baseUrl() + link;
    }

    static LocalTime time(String text) {
        return LocalTime.parse(text.trim().toUpperCase(Locale.ENGLISH), CLOCK);
    }

    /** The time of day: the setting stub_time (h:mm AM/PM, as in seed.json) when set, else the clock. */
    static LocalTime now() {
        String fixed = System.getProperty("stub_time");
        return fixed == null ? LocalTime.now() : time(fixed);
    }

    static String today() {
        return LocalDate.now().format(DAY);
    }

    static String stamp() {
        return LocalDateTime.now().format(STAMP);
    }
}
