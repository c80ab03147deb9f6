/*
 * Stands in for the app's remote server: the HTTP API under /apis/1/ that api/remote/Lx_Api calls
 * (paths in Lx_URI), and the cloud storage that avatars are uploaded to (the upload library's
 * form upload: a multipart POST to / with fields token, key and file) and images are served
 * from (/storage/files/<key>). It keeps its state in memory (users, SMS codes, login and upload
 * tokens, practice orders, sign-up orders and their charges, invitations, comments, feedback,
 * exam reservations, stored files), starts from the content and accounts of lxserver/data.json,
 * and computes every answer from the request and that state.
 *
 * A success is HTTP 200 with {"status":200,"message":"ok","result":...}; a failure is a 4xx
 * status with {"status":4xx,"message":"..."}. Calls that need a user read the login token from
 * header "token"; an unknown token gets 401. An upload is answered with {"key":...,"size":...}
 * and the request id header that the upload library checks.
 */
package lxserver;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.*;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.*;
import java.util.function.IntBinaryOperator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LxStubServer {

	/** The 21 user columns of the app's DatabaseHelper, all sent as strings. */
	private static final String[] USER_FIELDS = {"fname", "nickName", "areaAddress", "avatar", "address",
			"birthDate", "userId", "vipLevelCode", "vipNo", "score", "hassignup", "publicUserType", "singin",
			"accountBalance", "followerCount", "reservationCount", "vipCount", "idCard", "userName",
			"inviteCode", "isProxy"};
	private static final String API = "/apis/1/";
	private static final String FILES = "/storage/files/";
	private static final String CODE_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";

	private final JSONObject data;
	private final BigDecimal fee;
	private final Map<String, JSONObject> users = new LinkedHashMap<>();   // phone -> user
	private final Map<String, String> tokens = new HashMap<>();            // login token -> phone
	private final Map<String, JSONObject> smsCodes = new HashMap<>();      // smsCode -> {phone, code}
	private final Map<String, String> uploadTokens = new HashMap<>();      // upload token -> phone
	private final Map<String, byte[]> files = new HashMap<>();             // storage key -> bytes
	private final List<JSONObject> orders = new ArrayList<>();             // practice orders
	private final List<JSONObject> registrations = new ArrayList<>();      // sign-up orders
	private final Map<String, JSONObject> charges = new HashMap<>();       // charge id -> charge
	private final List<JSONObject> comments = new ArrayList<>();
	private final List<JSONObject> feedback = new ArrayList<>();
	private final List<JSONObject> reservations = new ArrayList<>();
	private final Random random = new Random();
	private long seq = 740000000000000000L;
	private int vipSeq = 1000;
	private HttpServer server;

	/** A failed call: its HTTP status and the message the app shows. */
	private static final class Fail extends RuntimeException {
		final int status;

		Fail(int status, String message) { super(message); this.status = status; }
	}

	/** One API request: method, path segments after /apis/1/, query, JSON body, token, base URL. */
	private static final class Req {
		String method;
		String[] seg;
		Map<String, String> query = new HashMap<>();
		JSONObject body;
		String token;
		String base;
		List<String> args = new ArrayList<>();

		/** True when the call is "METHOD a/b/c"; each "*" segment matches any one, kept in args. */
		boolean is(String pattern) {
			String[] p = pattern.split(" "), ps = p[1].split("/");
			if (!p[0].equals(method) || ps.length != seg.length) return false;
			args.clear();
			for (int i = 0; i < ps.length; i++) {
				if (ps[i].equals("*")) args.add(seg[i]);
				else if (!ps[i].equals(seg[i])) return false;
			}
			return true;
		}

		int intParam(String name, int def) {
			try {
				return query.containsKey(name) ? Integer.parseInt(query.get(name)) : def;
			} catch (NumberFormatException e) {
				throw new Fail(400, "参数 " + name + " 不是数字");
			}
		}
	}

	// ------------------------------------------------------------------ start, stop

	/** Starts a server on 127.0.0.1 at the given port (0 = any free one). */
	public static LxStubServer start(int port) throws IOException {
		LxStubServer s = new LxStubServer();
		s.server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		s.server.createContext("/", s::handle);
		s.server.start();
		return s;
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	/** The address to give the app as its host, e.g. http://127.0.0.1:8080 */
	public String getBaseUrl() {
		return "http://127.0.0.1:" + getPort();
	}

	/** The sign-up orders as the app sent them, paid or not (no call lists unpaid ones). */
	public List<JSONObject> getRegistrations() {
		return registrations;
	}

	/** The exam reservations made so far (userId, course). */
	public List<JSONObject> getReservations() {
		return reservations;
	}

	/** The practice orders of all users as booked (orderStatus as last set or read). */
	public List<JSONObject> getOrders() {
		return orders;
	}

	/** The order comments received so far. */
	public List<JSONObject> getComments() {
		return comments;
	}

	public void stop() {
		server.stop(0);
	}

	/** The feedback received so far (userId, content, contact), oldest first. */
	public List<JSONObject> getFeedback() {
		return feedback;
	}

	public static void main(String[] args) throws IOException {
		LxStubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("Stand-in server running at " + s.getBaseUrl());
	}

	private LxStubServer() throws IOException {
		try (InputStream in = LxStubServer.class.getClassLoader().getResourceAsStream("lxserver/data.json")) {
			if (in == null) throw new IOException("lxserver/data.json is not on the class path");
			data = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
			fee = new BigDecimal(data.getString("signUpFee"));
			seed();
		} catch (JSONException e) {
			throw new IOException("bad lxserver/data.json: " + e.getMessage(), e);
		}
	}

	/** Builds the accounts of data.json with their paid sign-ups and practice orders, and the banner images. */
	private void seed() throws JSONException {
		JSONArray accounts = data.getJSONArray("accounts");
		for (int i = 0; i < accounts.length(); i++) {
			JSONObject a = accounts.getJSONObject(i);
			JSONObject u = newUser(a.getString("userId"));
			for (Iterator<String> it = a.keys(); it.hasNext(); ) {
				String k = it.next();
				if (!k.equals("paid") && !k.equals("practiceOrders")) u.put(k, a.get(k));
			}
			if (a.has("paid")) {
				JSONObject reg = newRegistration(u, new BigDecimal(a.getString("paid")), "wx",
						u.getString("userName"), u.getString("idCard"), "LOCAL", "");
				applyPayment(u, reg);
			}
			JSONArray po = a.optJSONArray("practiceOrders");
			for (int j = 0; po != null && j < po.length(); j++) {
				JSONObject p = po.getJSONObject(j);
				newOrder(u, LocalDate.now().plusDays(p.getInt("dayOffset")).toString(), p.getInt("slot"),
						p.getString("practiceSubject"), p.getString("practiceItem"), p.getString("region"),
						p.getString("addressDetail"))
						.put("orderStatus", p.getString("orderStatus")).put("isComment", p.getString("isComment"));
			}
		}
		JSONArray banners = data.getJSONArray("banners");
		for (int i = 0; i < banners.length(); i++) {
			int rgb = Integer.parseInt(banners.getJSONObject(i).getString("color").substring(1), 16);
			files.put("banner-" + (i + 1) + ".png", png(320, 160, (x, y) -> rgb));
		}
	}

	// ------------------------------------------------------------------ HTTP

	private void handle(HttpExchange ex) throws IOException {
		int status = 200;
		byte[] out;
		String type = "application/json;charset=UTF-8";
		String path = ex.getRequestURI().getPath();
		boolean upload = path.equals("/") && ex.getRequestMethod().equals("POST");
		try {
			byte[] in = ex.getRequestBody().readAllBytes();
			String host = ex.getRequestHeaders().getFirst("Host");
			if (upload) {
				Map<String, byte[]> form = formFields(in, ex.getRequestHeaders().getFirst("Content-Type"));
				failIf(!form.containsKey("file") || !form.containsKey("key"), 400, "缺少文件或文件名");
				out = storeFile(new String(form.get("key"), StandardCharsets.UTF_8), form.get("file"),
						form.containsKey("token") ? new String(form.get("token"), StandardCharsets.UTF_8) : null)
						.toString().getBytes(StandardCharsets.UTF_8);
			} else if (path.startsWith(FILES) && path.length() > FILES.length() && ex.getRequestMethod().equals("GET")) {
				String key = path.substring(FILES.length());
				out = storedFile(key);
				String guessed = URLConnection.guessContentTypeFromName(key);
				type = guessed != null ? guessed : "application/octet-stream";
			} else if (path.startsWith(API)) {
				Req r = new Req();
				r.method = ex.getRequestMethod();
				r.seg = path.substring(API.length()).split("/");
				r.token = ex.getRequestHeaders().getFirst("token");
				r.base = host != null ? "http://" + host : getBaseUrl();
				String q = ex.getRequestURI().getRawQuery();
				for (String pair : q == null ? new String[0] : q.split("&")) {
					int eq = pair.indexOf('=');
					if (eq > 0) {
						r.query.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
								URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
					}
				}
				String body = new String(in, StandardCharsets.UTF_8).trim();
				try {
					r.body = body.isEmpty() ? new JSONObject() : new JSONObject(body);
				} catch (JSONException e) {
					throw new Fail(400, "请求内容不是JSON对象");
				}
				out = ok(route(r));
			} else {
				throw new Fail(404, "没有这个地址：" + path);
			}
		} catch (Fail f) {
			status = f.status;
			out = envelope(f.status, f.getMessage(), null);
		} catch (Exception e) {
			status = 500;
			out = envelope(500, "服务器内部错误：" + e, null);
		}
		ex.getResponseHeaders().set("Content-Type", type);
		if (upload) {
			setExactHeader(ex.getResponseHeaders(), "X-Reqid", Long.toHexString(random.nextLong()));
		}
		ex.sendResponseHeaders(status, out.length);
		ex.getResponseBody().write(out);
		ex.close();
	}

	private Object route(Req r) throws JSONException {
		if (r.is("GET sms/identifyingcode/mobile")) return sendSms(r);
		if (r.is("POST auth/trustaccount")) return login(r);
		if (r.is("GET publicusers/me")) return userView(user(r));
		if (r.is("PUT publicusers/*")) return changeUser(r);
		if (r.is("GET storage/token/*")) return uploadToken(r);
		if (r.is("POST feedback")) return feedback(r);
		if (r.is("GET scheduletemplate")) return schedule();
		if (r.is("POST order/practice")) return bookPractice(r);
		if (r.is("GET order/subscribe/orderinfo")) return orderList(r);
		if (r.is("PUT order/practice/*/public/cancelation")) return cancelOrder(r);
		if (r.is("POST comment")) return comment(r);
		if (r.is("GET order/subscribe/orderhistory")) return learningHours(r);
		if (r.is("POST order/registration")) return register(r);
		if (r.is("POST trade/charge/*/callbacks")) return chargePaid(r);
		if (r.is("GET publicusers/invitecode/*/available")) return inviteCodeAvailable(r);
		if (r.is("POST reservation")) return reserve(r);
		if (r.is("GET content/information/*")) return article(r.args.get(0));
		if (r.is("GET advertisements/faq")) return new JSONObject().put("contentBody", data.getString("faq"));
		if (r.is("GET advertisements/banner")) return banners(r);
		if (r.is("GET licenseroad")) return licenseRoad(r);
		if (r.is("GET publicusers/me/app/qrcode")) return qrcode(r);
		if (r.is("GET publicusers/invitedetail/me")) return invitees(r);
		throw new Fail(404, "没有这个接口：" + r.method + " " + API + String.join("/", r.seg));
	}

	private static byte[] ok(Object result) throws JSONException {
		return envelope(200, "ok", result);
	}

	private static byte[] envelope(int status, String message, Object result) {
		try {
			JSONObject o = new JSONObject().put("status", status).put("message", message);
			if (result != null) o.put("result", result);
			return o.toString().getBytes(StandardCharsets.UTF_8);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The user whose login token the request carries in header "token"; 401 for none or an unknown one. */
	private JSONObject user(Req r) {
		String phone = r.token == null ? null : tokens.get(r.token);
		failIf(phone == null, 401, "登录已失效，请重新登录");
		return users.get(phone);
	}

	// ------------------------------------------------------------------ login and users

	private JSONObject sendSms(Req r) throws JSONException {
		String phone = r.query.getOrDefault("phoneNum", "");
		failIf(!phone.matches("1\\d{10}"), 400, "手机号码不正确");
		failIf(!"AUTH".equals(r.query.get("smsType")), 400, "不支持的短信类型");
		String smsCode = nextId();
		String code = String.format("%06d", random.nextInt(1000000));
		smsCodes.put(smsCode, new JSONObject().put("phone", phone).put("code", code));
		// No message is sent to the phone: the code reaches the caller only in this response,
		// where the app or a test reads it.
		return new JSONObject().put("smsCode", smsCode).put("identifyingCode", code).put("phoneNum", phone);
	}

	/** Trust login: the SMS id and code must be the ones issued to that phone; the account is made at first login. */
	private JSONObject login(Req r) throws JSONException {
		String phone = r.body.optString("userId");
		JSONObject sms = smsCodes.get(r.body.optString("smsId"));
		failIf(sms == null, 400, "验证码已失效，请重新获取");
		failIf(!sms.getString("phone").equals(phone), 400, "验证码与手机号不符");
		failIf(!sms.getString("code").equals(r.body.optString("identifyingCode")), 400, "验证码错误");
		smsCodes.remove(r.body.optString("smsId"));
		if (!users.containsKey(phone)) newUser(phone);
		String token = UUID.randomUUID().toString().replace("-", "");
		tokens.put(token, phone);
		return new JSONObject().put("token", token).put("userId", phone);
	}

	private JSONObject newUser(String phone) throws JSONException {
		JSONObject u = new JSONObject().put("userId", phone).put("fname", phone).put("publicUserType", "COMMONUSER")
				.put("isProxy", "N").put("accountBalance", "0").put("score", "0").put("sequenceNBR", nextId())
				.put("addresses", new JSONArray());
		users.put(phone, u);
		return u;
	}

	/** What the app stores of a user: every column as a string ("" when unset), sequenceNBR and addresses. */
	private JSONObject userView(JSONObject u) throws JSONException {
		List<JSONObject> invited = inviteeRows(u);
		int reserved = 0, vips = 0;
		for (JSONObject i : invited) {
			reserved += i.getString("publicUserType").equals("RESERVATION") ? 1 : 0;
			vips += i.getString("publicUserType").equals("VIP") ? 1 : 0;
		}
		JSONObject v = new JSONObject();
		for (String f : USER_FIELDS) v.put(f, u.optString(f));
		return v.put("hassignup", u.getString("publicUserType").equals("COMMONUSER") ? "N" : "Y")
				.put("followerCount", String.valueOf(invited.size())).put("reservationCount", String.valueOf(reserved))
				.put("vipCount", String.valueOf(vips)).put("sequenceNBR", u.getString("sequenceNBR"))
				.put("addresses", u.getJSONArray("addresses"));
	}

	/** Only the avatar can be changed: it becomes this server's URL of a file uploaded under the key. */
	private JSONObject changeUser(Req r) throws JSONException {
		JSONObject u = user(r);
		failIf(!u.getString("userId").equals(r.args.get(0)), 403, "不能修改其他用户的资料");
		String key = r.body.optString("avatar");
		failIf(key.isEmpty(), 400, "缺少头像");
		failIf(!files.containsKey(key), 400, "头像文件尚未上传");
		u.put("avatar", r.base + FILES + key);
		return userView(u);
	}

	/** A token as the upload library reads it: "access key:signature:policy", the policy being
	 * URL-safe Base64 of JSON with the space (scope) and a deadline in seconds. */
	private JSONObject uploadToken(Req r) throws JSONException {
		JSONObject u = user(r);
		JSONObject policy = new JSONObject().put("scope", r.args.get(0))
				.put("deadline", System.currentTimeMillis() / 1000 + 3600);
		// The middle part is random, not a signature of the policy made with a secret key as in
		// the storage service's upload tokens.
		String token = "lx:" + UUID.randomUUID().toString().replace("-", "") + ":"
				+ Base64.getUrlEncoder().encodeToString(policy.toString().getBytes(StandardCharsets.UTF_8));
		uploadTokens.put(token, u.getString("userId"));
		return new JSONObject().put("token", token).put("space", r.args.get(0));
	}

	private JSONObject storeFile(String key, byte[] bytes, String token) throws JSONException {
		// Only whether this server issued the token is checked. The policy's deadline and scope
		// are never read, unlike the storage service, which refuses a token past its deadline.
		failIf(token == null || !uploadTokens.containsKey(token), 401, "上传凭证无效");
		files.put(key, bytes);
		return new JSONObject().put("key", key).put("size", bytes.length);
	}

	/** The parts of a multipart/form-data body, by field name. */
	private static Map<String, byte[]> formFields(byte[] body, String contentType) {
		int b = contentType == null ? -1 : contentType.indexOf("boundary=");
		failIf(b < 0, 400, "上传须为表单");
		byte[] delimiter = ("--" + contentType.substring(b + "boundary=".length())).getBytes(StandardCharsets.ISO_8859_1);
		byte[] blankLine = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
		Pattern name = Pattern.compile("name=\"([^\"]*)\"");
		Map<String, byte[]> fields = new HashMap<>();
		int at = indexOf(body, delimiter, 0);
		while (at >= 0) {
			int head = at + delimiter.length + 2;
			int content = indexOf(body, blankLine, head);
			int next = indexOf(body, delimiter, head);
			if (content < 0 || next < 0) break;
			Matcher m = name.matcher(new String(body, head, content - head, StandardCharsets.UTF_8));
			if (m.find()) fields.put(m.group(1), Arrays.copyOfRange(body, content + blankLine.length, next - 2));
			at = next;
		}
		return fields;
	}

	private static int indexOf(byte[] data, byte[] part, int from) {
		outer:
		for (int i = from; i <= data.length - part.length; i++) {
			for (int j = 0; j < part.length; j++) {
				if (data[i + j] != part[j]) continue outer;
			}
			return i;
		}
		return -1;
	}

	/**
	 * Headers stores a name as "X-reqid", but the upload library compares names with their case,
	 * so the name goes into the underlying map as it is (needs --add-opens
	 * jdk.httpserver/com.sun.net.httpserver=ALL-UNNAMED).
	 */
	@SuppressWarnings("unchecked")
	private static void setExactHeader(Headers headers, String name, String value) {
		try {
			Field map = Headers.class.getDeclaredField("map");
			map.setAccessible(true);
			((Map<String, List<String>>) map.get(headers)).put(name, new ArrayList<>(List.of(value)));
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	private byte[] storedFile(String key) {
		byte[] f = files.get(key);
		failIf(f == null, 404, "文件不存在：" + key);
		return f;
	}

	private JSONObject feedback(Req r) throws JSONException {
		JSONObject u = user(r);
		String content = r.body.optString("content").trim();
		failIf(content.isEmpty(), 400, "请填写反馈内容");
		JSONObject f = new JSONObject().put("sequenceNBR", nextId()).put("userId", u.getString("userId"))
				.put("content", content).put("contact", r.body.optString("contact"))
				.put("createTime", LocalDateTime.now().toString());
		feedback.add(f);
		return f;
	}

	// ------------------------------------------------------------------ practice orders

	/** Days from tomorrow on (key yyyy-MM-dd), each with the slots data.json gives it. */
	private JSONObject schedule() throws JSONException {
		JSONObject days = new JSONObject();
		JSONArray plan = data.getJSONArray("scheduleSlots");
		for (int i = 0; i < plan.length(); i++) {
			JSONObject slots = plan.getJSONObject(i);
			JSONArray list = new JSONArray();
			for (int s = 1; s <= 5; s++) {
				if (slots.has(String.valueOf(s))) {
					list.put(new JSONObject().put("sequenceNBR", String.valueOf(s))
							.put("scheduleStatus", slots.getString(String.valueOf(s)))
							.put("schedule_time_start", String.format("%02d:00:00", 6 + 2 * s))
							.put("schedule_time_end", String.format("%02d:00:00", 8 + 2 * s)));
				}
			}
			days.put(LocalDate.now().plusDays(i + 1).toString(), list);
		}
		return days;
	}

	/** One WAIT_CONFIRM order per booked slot; only a VIP books, and only open slots of the schedule. */
	private JSONArray bookPractice(Req r) throws JSONException {
		JSONObject u = user(r);
		failIf(!u.getString("publicUserType").equals("VIP"), 403, "只有VIP学员可以预约练车");
		String subject = r.body.optString("practiceSubject");
		failIf(!subject.equals("subject2") && !subject.equals("subject3"), 400, "请选择练车科目");
		failIf(r.body.optString("region").isEmpty() || r.body.optString("addressDetail").isEmpty(), 400, "请填写练车地点");
		JSONObject times = r.body.optJSONObject("appointmentTime");
		failIf(times == null, 400, "请选择预约时间");
		JSONObject schedule = schedule();
		Set<String> wanted = new HashSet<>();
		for (Iterator<String> it = times.keys(); it.hasNext(); ) {
			String day = it.next();
			JSONArray open = schedule.optJSONArray(day);
			JSONArray slots = times.optJSONArray(day);
			failIf(open == null || slots == null, 400, day + " 不可预约");
			for (int i = 0; i < slots.length(); i++) {
				String slot = slots.optString(i);
				JSONObject found = null;
				for (int j = 0; j < open.length(); j++) {
					found = open.getJSONObject(j).getString("sequenceNBR").equals(slot) ? open.getJSONObject(j) : found;
				}
				failIf(found == null, 400, day + " 没有第" + slot + "时段");
				failIf(!found.getString("scheduleStatus").equals("AVAILABLE"), 409, day + " 第" + slot + "时段已约满");
				for (JSONObject o : ordersOf(u)) {
					if (o.getString("scheduleDate").equals(day) && o.getString("slot").equals(slot)
							&& !o.getString("orderStatus").equals("FAILED_ARCHIVED")) {
						throw new Fail(409, "您已预约 " + day + " 第" + slot + "时段");
					}
				}
				wanted.add(day + "/" + slot);
			}
		}
		failIf(wanted.isEmpty(), 400, "请选择预约时间");
		JSONArray made = new JSONArray();
		for (String w : wanted) {
			made.put(newOrder(u, w.split("/")[0], Integer.parseInt(w.split("/")[1]), subject,
					r.body.optString("practiceItem"), r.body.optString("region"), r.body.optString("addressDetail")));
		}
		return made;
	}

	private JSONObject newOrder(JSONObject u, String day, int slot, String subject, String item, String region,
			String address) throws JSONException {
		JSONObject items = data.getJSONObject("practiceItems");
		String id = nextId();
		JSONObject o = new JSONObject().put("orderType", "PRACTICE").put("orderSn", "PR" + id).put("sequenceNBR", id)
				.put("orderStatus", "WAIT_CONFIRM").put("isComment", "N").put("userId", u.getString("userId"))
				.put("userName", displayName(u)).put("practiceSubject", subject).put("practiceItem", item)
				.put("region", region).put("addressDetail", address).put("scheduleDate", day).put("slot", String.valueOf(slot))
				.put("reservationPro", data.getJSONObject("subjects").optString(subject, subject)
						+ (items.has(item) ? " " + items.getString(item) : ""))
				.put("scheduleDateStr", String.format("%s %02d:00-%02d:00", day, 6 + 2 * slot, 8 + 2 * slot));
		orders.add(o);
		return o;
	}

	/** The user's practice orders, each moved on by the clock: started -> WAIT_COMPLETE, ended -> ARCHIVED. */
	private List<JSONObject> ordersOf(JSONObject u) throws JSONException {
		List<JSONObject> mine = new ArrayList<>();
		LocalDateTime now = LocalDateTime.now();
		for (JSONObject o : orders) {
			if (!o.getString("userId").equals(u.getString("userId"))) continue;
			String st = o.getString("orderStatus");
			if (st.equals("WAIT_CONFIRM") || st.equals("WAIT_COMPLETE")) {
				LocalDateTime start = LocalDate.parse(o.getString("scheduleDate"))
						.atTime(6 + 2 * Integer.parseInt(o.getString("slot")), 0);
				o.put("orderStatus", now.isBefore(start) ? "WAIT_CONFIRM"
						: now.isBefore(start.plusHours(2)) ? "WAIT_COMPLETE" : "ARCHIVED");
			}
			mine.add(o);
		}
		return mine;
	}

	private JSONObject findOrder(JSONObject u, String orderSn) throws JSONException {
		for (JSONObject o : ordersOf(u)) {
			if (o.getString("orderSn").equals(orderSn)) return o;
		}
		throw new Fail(404, "订单不存在");
	}

	/** The user's orders (filtered by orderType/orderStatus when given), latest slot first, a page of start/length. */
	private JSONObject orderList(Req r) throws JSONException {
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject o : ordersOf(user(r))) {
			if (r.query.getOrDefault("orderType", "PRACTICE").equals(o.getString("orderType"))
					&& r.query.getOrDefault("orderStatus", o.getString("orderStatus")).equals(o.getString("orderStatus"))) {
				rows.add(o);
			}
		}
		rows.sort((a, b) -> (b.optString("scheduleDate") + b.optString("slot"))
				.compareTo(a.optString("scheduleDate") + a.optString("slot")));
		return page(rows, r, 10);
	}

	private JSONObject cancelOrder(Req r) throws JSONException {
		JSONObject o = findOrder(user(r), r.args.get(0));
		failIf(!o.getString("orderStatus").equals("WAIT_CONFIRM"), 409, "只有预约成功、尚未开始的订单可以取消");
		return o.put("orderStatus", "FAILED_ARCHIVED").put("cancelDescription", r.body.optString("description"));
	}

	private JSONObject comment(Req r) throws JSONException {
		JSONObject u = user(r);
		failIf(!"ORDER".equals(r.body.optString("targetType")), 400, "只能评价订单");
		JSONObject o = findOrder(u, r.body.optString("orderSn"));
		failIf(!o.getString("sequenceNBR").equals(r.body.optString("targetSequenceNbr")), 400, "评价对象与订单不符");
		failIf(!o.getString("orderStatus").equals("ARCHIVED"), 409, "订单完成后才能评价");
		failIf(o.getString("isComment").equals("Y"), 409, "该订单已评价");
		String body = r.body.optString("commentBody").trim();
		String star = r.body.optString("starScore");
		failIf(body.isEmpty() || !star.matches("[0-5]"), 400, "请填写评价内容和0到5星的评分");
		JSONObject c = new JSONObject().put("sequenceNBR", nextId()).put("targetType", "ORDER")
				.put("targetSequenceNbr", o.getString("sequenceNBR")).put("orderSn", o.getString("orderSn"))
				.put("userId", u.getString("userId")).put("commentBody", body).put("starScore", star);
		comments.add(c);
		o.put("isComment", "Y");
		return c;
	}

	/** Hours per subject: 2 for each of the user's orders of that type and status (ARCHIVED by default). */
	private JSONObject learningHours(Req r) throws JSONException {
		int h2 = 0, h3 = 0;
		for (JSONObject o : ordersOf(user(r))) {
			if (o.getString("orderType").equals(r.query.getOrDefault("orderType", "PRACTICE"))
					&& o.getString("orderStatus").equals(r.query.getOrDefault("orderStatus", "ARCHIVED"))) {
				h2 += o.getString("practiceSubject").equals("subject2") ? 2 : 0;
				h3 += o.getString("practiceSubject").equals("subject3") ? 2 : 0;
			}
		}
		return new JSONObject().put("subject2", String.valueOf(h2)).put("subject3", String.valueOf(h3));
	}

	// ------------------------------------------------------------------ sign-up, charges, invitations

	/** A COMMONUSER's sign-up: records the order and who invited whom, and answers a charge to pay. */
	private JSONObject register(Req r) throws JSONException {
		JSONObject u = user(r);
		failIf(!u.getString("publicUserType").equals("COMMONUSER"), 409, "您已报过名");
		BigDecimal amount;
		try {
			amount = new BigDecimal(r.body.optString("amount"));
		} catch (NumberFormatException e) {
			throw new Fail(400, "支付金额不正确");
		}
		failIf(amount.signum() <= 0 || amount.compareTo(fee) > 0, 400, "支付金额应在0到" + money(fee) + "元之间");
		String method = r.body.optString("payMethod");
		failIf(!method.equals("wx") && !method.equals("alipay"), 400, "不支持的支付方式");
		failIf(r.body.optString("userName").trim().isEmpty(), 400, "请填写真实姓名");
		failIf(!r.body.optString("idCard").matches("\\d{17}[\\dXx]"), 400, "身份证号不正确");
		String dependency = r.body.optString("dependency");
		failIf(!dependency.equals("LOCAL") && !dependency.equals("NON_LOCAL"), 400, "请选择本地或外地户籍");
		String code = r.body.optString("inviteCode");
		JSONObject inviter = code.isEmpty() ? null : inviter(code, u);
		failIf(!code.isEmpty() && inviter == null, 400, "推荐码不可用");
		if (inviter != null && !u.has("invitedBy")) u.put("invitedBy", inviter.getString("userId"));
		JSONObject reg = newRegistration(u, amount, method, r.body.optString("userName").trim(),
				r.body.optString("idCard"), dependency, code);
		String id = "ch_" + UUID.randomUUID().toString().replace("-", "").substring(0, 24);
		// The credential holds only the order number and amount, not the signed channel parameters
		// a real charge carries, so no payment app can act on it.
		JSONObject charge = new JSONObject().put("id", id).put("object", "charge").put("channel", method)
				.put("orderNo", reg.getString("orderSn")).put("amount", money(amount)).put("currency", "cny")
				.put("paid", false).put("userId", u.getString("userId"))
				.put("credential", new JSONObject().put("object", "credential")
						.put(method, new JSONObject().put("orderNo", reg.getString("orderSn")).put("amount", money(amount))));
		charges.put(id, charge);
		return charge;
	}

	private JSONObject newRegistration(JSONObject u, BigDecimal amount, String method, String name, String idCard,
			String dependency, String inviteCode) throws JSONException {
		String id = nextId();
		JSONObject reg = new JSONObject().put("orderType", "REGISTRATION").put("orderSn", "RG" + id)
				.put("sequenceNBR", id).put("userId", u.getString("userId")).put("userName", name).put("idCard", idCard)
				.put("dependency", dependency).put("inviteCode", inviteCode).put("payMethod", method)
				.put("amount", money(amount)).put("paid", false);
		registrations.add(reg);
		return reg;
	}

	/** The app's callback after a paid charge: the sign-up is paid and the user advances. */
	private JSONObject chargePaid(Req r) throws JSONException {
		JSONObject u = user(r);
		JSONObject charge = charges.get(r.args.get(0));
		failIf(charge == null, 404, "支付单不存在");
		failIf(!charge.getString("userId").equals(u.getString("userId")), 403, "这不是您的支付单");
		failIf(charge.getBoolean("paid"), 409, "该支付单已处理");
		failIf(!u.getString("publicUserType").equals("COMMONUSER"), 409, "您已报过名");
		charge.put("paid", true);
		for (JSONObject reg : registrations) {
			if (reg.getString("orderSn").equals(charge.getString("orderNo"))) {
				applyPayment(u, reg);
				return reg;
			}
		}
		throw new Fail(404, "报名订单不存在");
	}

	/** Paid below the fee: deposit (RESERVATION, EARNEST); paid the fee: VIP (SIGN_SUCCESS) with a vipNo and an invite code. */
	private void applyPayment(JSONObject u, JSONObject reg) throws JSONException {
		BigDecimal still = fee.subtract(new BigDecimal(reg.getString("amount"))).max(BigDecimal.ZERO);
		boolean full = still.signum() == 0;
		reg.put("paid", true).put("stillPayAmount", money(still)).put("phaseCode", full ? "SIGN_SUCCESS" : "EARNEST");
		u.put("publicUserType", full ? "VIP" : "RESERVATION").put("userName", reg.getString("userName"))
				.put("idCard", reg.getString("idCard"));
		if (full && u.optString("vipNo").isEmpty()) u.put("vipNo", "LX" + (++vipSeq));
		if (full && u.optString("inviteCode").isEmpty()) {
			String code;
			do {
				code = "";
				for (int i = 0; i < 6; i++) code += CODE_CHARS.charAt(random.nextInt(CODE_CHARS.length()));
			} while (inviter(code, null) != null);
			u.put("inviteCode", code);
		}
	}

	/** The user's paid sign-up orders with their phase. */
	private JSONArray licenseRoad(Req r) throws JSONException {
		JSONObject u = user(r);
		JSONArray rows = new JSONArray();
		for (JSONObject reg : registrations) {
			if (reg.getString("userId").equals(u.getString("userId")) && reg.getBoolean("paid")) rows.put(reg);
		}
		return rows;
	}

	/** The user whose invite code this is, other than self; null if none. */
	private JSONObject inviter(String code, JSONObject self) {
		for (JSONObject u : users.values()) {
			if (u != self && code.equalsIgnoreCase(u.optString("inviteCode"))) return u;
		}
		return null;
	}

	private String inviteCodeAvailable(Req r) {
		String phone = r.token == null ? null : tokens.get(r.token);
		return String.valueOf(inviter(r.args.get(0), phone == null ? null : users.get(phone)) != null);
	}

	/** Users the caller invited ("direct"), then the users those invited ("indirect"). */
	private List<JSONObject> inviteeRows(JSONObject u) throws JSONException {
		List<JSONObject> direct = new ArrayList<>(), rows = new ArrayList<>();
		for (JSONObject d : users.values()) {
			if (u.getString("userId").equals(d.optString("invitedBy"))) {
				direct.add(d);
				rows.add(inviteeRow(d, "direct"));
			}
		}
		for (JSONObject d : direct) {
			for (JSONObject i : users.values()) {
				if (d.getString("userId").equals(i.optString("invitedBy"))) {
					rows.add(inviteeRow(i, "indirect"));
				}
			}
		}
		return rows;
	}

	private JSONObject inviteeRow(JSONObject u, String relation) throws JSONException {
		return new JSONObject().put("userName", displayName(u)).put("userId", u.getString("userId"))
				.put("publicUserType", u.getString("publicUserType")).put("relationShip", relation);
	}

	private JSONObject invitees(Req r) throws JSONException {
		List<JSONObject> rows = inviteeRows(user(r));
		return page(rows, r, rows.size());
	}

	private JSONObject qrcode(Req r) throws JSONException {
		JSONObject u = user(r);
		if (!u.getString("publicUserType").equals("VIP")) {
			return new JSONObject().put("qrcodeType", "NO_QR").put("vipNo", u.optString("vipNo")).put("qrcodeUrl", "");
		}
		String vipNo = u.getString("vipNo");
		String key = "qrcode-" + vipNo + ".png";
		if (!files.containsKey(key)) {
			// Seeded from the vipNo, this gives the same 21 by 21 grid of random dark and light
			// cells each time. It has no finder patterns or encoded data, so unlike a real QR code
			// no scanner reads it.
			Random bits = new Random(vipNo.hashCode());
			boolean[] dark = new boolean[21 * 21];
			for (int i = 0; i < dark.length; i++) dark[i] = bits.nextBoolean();
			files.put(key, png(84, 84, (x, y) -> dark[y / 4 * 21 + x / 4] ? 0x000000 : 0xFFFFFF));
		}
		return new JSONObject().put("qrcodeType", "PERSONAL_QR").put("vipNo", vipNo).put("qrcodeUrl", r.base + FILES + key);
	}

	/** An exam booking for a course (subject1..subject4); a VIP only, once per course. */
	private JSONObject reserve(Req r) throws JSONException {
		JSONObject u = user(r);
		failIf(!u.getString("publicUserType").equals("VIP"), 403, "只有VIP学员可以预约考试");
		String course = r.body.optString("course");
		failIf(!course.matches("subject[1-4]"), 400, "请选择考试科目");
		for (JSONObject v : reservations) {
			failIf(v.getString("userId").equals(u.getString("userId")) && v.getString("course").equals(course), 409, "您已预约过" + data.getJSONObject("subjects").getString(course) + "考试");
		}
		JSONObject v = new JSONObject().put("sequenceNBR", nextId()).put("userId", u.getString("userId"))
				.put("course", course).put("courseName", data.getJSONObject("subjects").getString(course))
				.put("createTime", LocalDateTime.now().toString());
		reservations.add(v);
		return v;
	}

	// ------------------------------------------------------------------ content

	private JSONObject article(String id) throws JSONException {
		JSONObject a = data.getJSONObject("articles").optJSONObject(id);
		failIf(a == null, 404, "资讯不存在");
		return new JSONObject().put("sequenceNBR", id).put("title", a.getString("title"))
				.put("contentBody", a.getString("contentBody"));
	}

	private JSONArray banners(Req r) throws JSONException {
		JSONArray list = new JSONArray();
		JSONArray banners = data.getJSONArray("banners");
		for (int i = 0; i < banners.length(); i++) {
			JSONObject b = banners.getJSONObject(i);
			list.put(new JSONObject().put("imgUrl", r.base + FILES + "banner-" + (i + 1) + ".png")
					.put("targetType", b.getString("targetType")).put("targetSequenceNbr", b.getString("targetSequenceNbr"))
					.put("title", article(b.getString("targetSequenceNbr")).getString("title")));
		}
		return list;
	}

	// ------------------------------------------------------------------ helpers

	private static void failIf(boolean failed, int status, String message) {
		if (failed) throw new Fail(status, message);
	}

	private String nextId() {
		return String.valueOf(++seq);
	}

	private static String displayName(JSONObject u) {
		return !u.optString("userName").isEmpty() ? u.optString("userName") : u.optString("nickName");
	}

	private static String money(BigDecimal amount) {
		return amount.signum() == 0 ? "0" : amount.stripTrailingZeros().toPlainString();
	}

	/** {"totalRows": all, "data": rows[start, start + length)}. */
	private static JSONObject page(List<JSONObject> rows, Req r, int defaultLength) throws JSONException {
		int start = Math.max(0, r.intParam("start", 0));
		int end = Math.min(rows.size(), start + Math.max(0, r.intParam("length", defaultLength)));
		JSONArray data = new JSONArray();
		for (int i = start; i < end; i++) data.put(rows.get(i));
		return new JSONObject().put("totalRows", String.valueOf(rows.size())).put("data", data);
	}

	private static byte[] png(int w, int h, IntBinaryOperator rgbAt) {
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) img.setRGB(x, y, rgbAt.applyAsInt(x, y));
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(img, "png", out);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return out.toByteArray();
	}
}
