package com.solbedor.jiaolian.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Stand-in for the app's backend server, which can't be had. A JDK HttpServer on 127.0.0.1: the
 * request path is the key ApiUrls asks the native library for (e.g. /USER_LOGIN), the fields are
 * the query and the form or multipart body, and every reply is the {status, msg, data} envelope
 * JsonParser reads, computed from in-memory state that starts from seed.json beside this class.
 * A broken rule answers status 0 with the message the app shows. A verify code is good only for
 * the use its request's type names: 1 registration, 2 password reset.
 *
 * For tests (call ensureStarted before anything touches ApiUrls, e.g. in @BeforeClass):
 *   ensureStarted()          starts the server once per class loader on a free loopback port, sets
 *                            the system property nettools.host to it, returns that host.
 *   reset()                  puts the state back to the seed.
 *   lastCode(mobile)         the last verify code VERID_CODE "sent" to that mobile (also logged).
 *   signIn(mobile, password) registers the mobile when it is new, then returns
 *                            {ex_id, ex_name, ex_code} to put in the app's PrefsStore.
 * Seed: demo user 13800000000 / abc123 (balance 100), recharge codes CZ100 and CZ50, coupon codes
 * YH20, YH200 and TY1.
 * For a person: mvn -q test-compile exec:java -Dexec.classpathScope=test
 *   -Dexec.mainClass=com.solbedor.jiaolian.server.StubServer [-Dexec.args=PORT] (default 8765).
 */
public final class StubServer {

	private static final DateTimeFormatter DT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
	private static final String[] STATUS = {"", "待付款", "已取消", "已付款", "待评价", "已完成"};
	private static final Map<String, String> codes = new HashMap<>();
	/** Per mobile, the type sent with its last verify code request. */
	private static final Map<String, String> codeTypes = new HashMap<>();
	private static final Map<String, byte[]> avatars = new HashMap<>();
	private static final Random random = new Random();
	private static HttpServer server;
	private static String host;
	private static JSONObject state;
	/** The fields of the request being answered (requests are answered one at a time). */
	private static Map<String, String> fields = new HashMap<>();

	/** A broken rule, answered as status 0 with its message. */
	private static final class Fail extends RuntimeException {
		Fail(String msg) {
			super(msg);
		}
	}

	public static synchronized String ensureStarted() {
		if (server == null) {
			start(0);
		}
		return host;
	}

	public static synchronized void reset() {
		try (InputStream in = StubServer.class.getResourceAsStream("seed.json")) {
			state = new JSONObject(new String(in.readAllBytes(), UTF_8));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		codes.clear();
		codeTypes.clear();
		avatars.clear();
	}

	public static synchronized String lastCode(String mobile) {
		return codes.get(mobile);
	}

	public static synchronized String[] signIn(String mobile, String password) {
		try {
			JSONObject u = userBy("mobile", mobile);
			if (u == null) {
				u = newUser(mobile, password);
			}
			need(u.getString("password").equals(password), "手机号或密码错误");
			return new String[] {u.getString("id"), u.getString("mobile"), u.getString("code")};
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public static void main(String[] args) throws Exception {
		start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
		System.out.println("[StubServer] listening at " + host);
	}

	private static synchronized void start(int port) {
		reset();
		try {
			server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		server.createContext("/", StubServer::handle);
		server.start();
		host = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
		System.setProperty("nettools.host", host);
	}

	private static synchronized void handle(HttpExchange ex) {
		int code = 200;
		String type = "application/json; charset=utf-8";
		byte[] out;
		try {
			String key = ex.getRequestURI().getPath().substring(1);
			fields = new HashMap<>();
			form(ex.getRequestURI().getRawQuery());
			byte[] body = ex.getRequestBody().readAllBytes(), file = null;
			String ct = ex.getRequestHeaders().getFirst("Content-Type");
			if (ct != null && ct.startsWith("multipart/")) {
				file = multipart(body, ct);
			} else {
				form(new String(body, UTF_8));
			}
			if (key.startsWith("avatar/") && avatars.containsKey(key.substring(7))) {
				out = avatars.get(key.substring(7));
				type = "image/jpeg";
			} else {
				JSONObject r;
				try {
					r = route(key, file);
				} catch (Fail f) {
					r = reply(0, f.getMessage(), "");
				}
				if (r == null) {
					code = 404;
					r = reply(0, "没有这个接口: " + key, "");
				}
				out = r.toString().getBytes(UTF_8);
			}
		} catch (Exception e) {
			e.printStackTrace();
			code = 500;
			out = ("{\"status\":0,\"msg\":\"服务器错误\",\"data\":\"\"}").getBytes(UTF_8);
		}
		try {
			ex.getResponseHeaders().set("Content-Type", type);
			ex.sendResponseHeaders(code, out.length);
			ex.getResponseBody().write(out);
		} catch (Exception e) {
			e.printStackTrace();
		}
		ex.close();
	}

	private static JSONObject route(String key, byte[] file) throws Exception {
		JSONObject u, c, k, o;
		switch (key) {
		// device and account
		case "UPLOAD_MACHINE_CODE":
			need(!s("machine_code").isEmpty(), "缺少设备码");
			state.getJSONObject("devices").put(s("machine_code"),
					new JSONObject().put("device_token", s("device_token")).put("ex_id", s("ex_id")));
			return ok(state.getJSONObject("devices").length(), "设备已记录");
		case "CHECK_UPDATE":
			need(num("version_code", 0) < state.getJSONObject("version").getInt("versionCode"), "已是最新版本");
			return ok(state.getJSONObject("version"), "发现新版本");
		case "TOP_AD_LIST": {
			List<JSONObject> l = objs(state.getJSONArray("banners"));
			l.sort(Comparator.comparingInt(b -> b.optInt("order_id")));
			return ok(new JSONArray(l), "");
		}
		case "VERID_CODE": {
			String m = mobile(), sent = String.format("%04d", random.nextInt(10000)); // RegistActivity takes 4 digits
			codes.put(m, sent);
			codeTypes.put(m, s("type"));
			System.out.println("[StubServer] verify code for " + m + ": " + sent);
			return ok("", "验证码已发送");
		}
		case "USER_REGIST":
			need(userBy("mobile", mobile()) == null, "该手机号已注册");
			need(s("password").length() >= 6, "密码长度不得小于6位");
			useCode("1");
			return ok(exchange(newUser(s("mobile"), s("password"))), "注册成功");
		case "USER_LOGIN":
			u = userBy("mobile", s("mobile"));
			need(u != null && u.getString("password").equals(s("password")), "手机号或密码错误");
			return ok(exchange(u), "登录成功");
		case "FIND_PASSWORD":
			u = userBy("mobile", mobile());
			need(u != null, "该手机号未注册");
			checkPassword(s("npwd"), s("cpwd"));
			useCode("2");
			u.put("password", s("npwd")).put("code", Long.toHexString(random.nextLong()));
			return ok("", "密码已重置，请重新登录");
		case "RESET_PASSWORD":
			u = auth();
			need(u.getString("password").equals(s("old_pwd")), "原密码不正确");
			checkPassword(s("new_pwd"), s("que_pwd"));
			u.put("password", s("new_pwd")).put("code", Long.toHexString(random.nextLong()));
			return ok("", "密码修改成功，请重新登录");
		case "MY_INFO":
			return ok(profile(auth()), "");
		case "MODIFY_MY_INFO":
			return modifyInfo(auth());
		case "UPLOAD_AVATAR":
			u = auth();
			need(file != null && file.length > 0, "请选择头像图片");
			avatars.put(u.getString("id"), file);
			u.put("avatar", host + "avatar/" + u.getString("id") + "?v=" + next());
			return ok(u.getString("avatar"), "头像已更新");
		case "MY_UNHANDLED_COUNT": {
			u = auth();
			int assess = 0, waiting = 0;
			for (JSONObject x : orders(u)) {
				assess += status(x) == 4 ? 1 : 0;
			}
			for (JSONObject x : myCourses(u)) {
				waiting += x.getInt("type") > 1 ? 1 : 0;
			}
			return ok(new JSONObject().put("orderAssessNumber", assess).put("noStartCourses", waiting)
					.put("noRedMessageNumber", unread(u, "helper") + unread(u, "coach")), "");
		}
		// catalogue
		case "HOME_COURSE_LIST":
		case "COURSE_LIST":
		case "HOT_COURSE_LIST":
			return courses(filterCourses(), me());
		case "SINGLE_COURSE_INFO": {
			List<JSONObject> l = new ArrayList<>();
			l.add(course(s("course_id")));
			return courses(l, me());
		}
		case "COURSE_LIST_BY_COACH": {
			List<JSONObject> l = new ArrayList<>();
			for (JSONObject x : objs(state.getJSONArray("courses"))) {
				if (x.optString("coach").equals(s("trainer_id"))) {
					l.add(x);
				}
			}
			return courses(l, me());
		}
		case "COACH_LIST":
		case "HOT_COACH_LIST":
			return coaches(filterCoaches(), me());
		case "SPORTS_TYPE_LIST":
		case "SPORT_TYPE_LIST":
			return ok(state.getJSONArray("sports"), "");
		case "COURSE_LABEL_LIST":
			return ok(state.getJSONArray("labels"), "");
		case "COURSE_AREA_LIST":
			return ok(state.getJSONArray("areas"), "");
		case "COURSE_DATE_LIST": {
			TreeSet<LocalDate> days = new TreeSet<>();
			for (JSONObject x : objs(state.getJSONArray("courses"))) {
				LocalDateTime t = when(x, null);
				if (t != null && !t.toLocalDate().isBefore(LocalDate.now())) {
					days.add(t.toLocalDate());
				}
			}
			JSONArray a = new JSONArray();
			for (LocalDate d : days) {
				a.put(new JSONObject().put("xq", "周" + "一二三四五六日".charAt(d.getDayOfWeek().getValue() - 1))
						.put("md", d.format(DateTimeFormatter.ofPattern("MM-dd"))).put("time_str", d.toString()));
			}
			return ok(a, "");
		}
		case "BOOK_TIME": {
			k = coach(s("trainer_id"));
			JSONArray titles = new JSONArray(), slots = new JSONArray();
			for (int i = 1; i <= 4; i++) {
				LocalDate d = LocalDate.now().plusDays(i);
				titles.put(d.toString());
				for (int h = k.getJSONArray("hours").getInt(0); h < k.getJSONArray("hours").getInt(1); h++) {
					slots.put(new JSONObject().put("start_time", h).put("detail_time", d.toString())
							.put("status", busy(k, d.atTime(h, 0), 1) ? 2 : 1));
				}
			}
			return ok(new JSONObject().put("title_time_list", titles).put("detail_time_list", slots), "");
		}
		case "COACH_COMMENT": {
			k = coach(s("trainer_id"));
			List<JSONObject> l = comments(k);
			l.sort(Comparator.comparingInt(x -> -x.optInt("id")));
			return ok(page(l), "").put("starList", new JSONObject().put("trainerStar", String.valueOf(rank(k)))
					.put("assess_number", String.valueOf(l.size())));
		}
		// follows, favourites, reminders
		case "COURSE_ISFOLLOW":
			u = userBy("id", s("ex_id"));
			return u != null && has(arr(u, "favCourses"), s("course_id")) ? ok("", "已收藏") : reply(0, "未收藏", "");
		case "COURSE_SHOUCANG":
			return toggle(auth(), "favCourses", course(s("dealer_id")), s("action"), "收藏");
		case "COUACH_ISFOLLOW":
			u = userBy("id", s("user_id"));
			return u != null && has(arr(u, "favCoaches"), s("trainer_id")) ? ok("", "已关注") : reply(0, "未关注", "");
		case "COACH_GUANZHU":
			u = userBy("id", s("user_id"));
			need(u != null, "请先登录");
			return toggle(u, "favCoaches", coach(s("trainer_id")), s("action"), "关注");
		case "TAKE_COURSE":
			return has(arr(auth(), "reminds"), course(s("course_id")).getString("id")) ? ok("", "已订阅开课提醒")
					: reply(0, "未订阅开课提醒", "");
		case "COURSE_REMIND": // the toggle CourseInfoActivity sends to COURSE_REMIND_URL
			u = auth();
			c = course(s("course_id"));
			return toggle(u, "reminds", c, has(arr(u, "reminds"), c.getString("id")) ? "dec" : "add", "订阅开课提醒");
		case "MY_FAVORITE_COURSE_LIST":
		case "MY_FAVORITE_COACH_LIST": {
			u = auth();
			boolean courses = key.contains("COURSE");
			List<JSONObject> l = new ArrayList<>();
			JSONArray ids = arr(u, courses ? "favCourses" : "favCoaches");
			for (int i = ids.length() - 1; i >= 0; i--) {
				l.add(courses ? course(ids.getString(i)) : coach(ids.getString(i)));
			}
			return courses ? courses(l, u) : coaches(l, u);
		}
		// orders and money
		case "ORDER_SUBMIT":
			return submitOrder(auth());
		case "APPLY_REMAIN_COURSES":
			c = course(s("courses_id"));
			return ok(c.getInt("course_number") - c.optInt("bought"), "");
		case "PAY_BY_BALANCE": // a refusal carries its reason, which the payers show
			try {
				u = auth();
				o = order(u, "sn", s("sn"));
				need(!o.optBoolean("paid"), "订单已支付");
				double balance = u.getDouble("balance"), total = o.getDouble("total");
				need(balance >= total, "余额不足，请先充值");
				u.put("balance", round(balance - total));
				o.put("paid", true).put("pay_type", "balance");
				c = course(o.getString("course"));
				c.put("bought", c.optInt("bought") + o.getInt("num"));
				return ok(money(u), "支付成功");
			} catch (Fail f) {
				return reply(0, f.getMessage(), "");
			}
		case "MY_ORDER_LIST": {
			u = auth();
			List<JSONObject> l = new ArrayList<>();
			for (JSONObject x : orders(u)) {
				if (num("status", 0) == 0 || status(x) == num("status", 0)) {
					c = course(x.getString("course"));
					l.add(new JSONObject().put("order_id", x.get("id")).put("sn", x.get("sn")).put("total_price", x.get("total"))
							.put("created_at", x.get("created_at")).put("status", status(x)).put("status_name", STATUS[status(x)])
							.put("order_type", x.get("type")).put("public_title", c.get("course_title"))
							.put("public_picture", c.get("course_picture")).put("trainer_name", coach(c.getString("coach")).get("name"))
							.put("courses_id", c.get("id")));
				}
			}
			return ok(page(l), "");
		}
		case "MY_ORDER_INFO": {
			u = auth();
			o = order(u, "id", s("order_id"));
			c = course(o.getString("course"));
			k = coach(c.getString("coach"));
			JSONArray times = new JSONArray();
			JSONArray lessons = o.optJSONArray("lessons");
			for (int i = 0; lessons != null && i < lessons.length(); i++) {
				times.put("第" + (i + 1) + "课时：" + (lessons.getInt(i) == 1 ? "待确认" : "已确认"));
			}
			if (lessons == null && when(c, o) != null) {
				times.put(when(c, o).format(DT));
			}
			return ok(new JSONObject().put("order_id", o.get("id")).put("sn", o.get("sn")).put("trainer_name", k.get("name"))
					.put("trainer_mobile", k.get("mobile")).put("public_title", c.get("course_title"))
					.put("course_type", c.getInt("course_type") == 1 ? "一对一" : "一对多").put("course_time", times)
					.put("course_address", c.get("course_detail_address")).put("course_price", o.get("price"))
					.put("buy_num", o.get("num")).put("order_total", o.get("total")).put("actual_phone", o.get("phone"))
					.put("status", status(o)).put("pay_type", o.get("pay_type")).put("courses_id", c.get("id"))
					.put("balance", u.get("balance")), "");
		}
		case "My_COURSE_LIST": {
			List<JSONObject> l = new ArrayList<>();
			for (JSONObject x : myCourses(auth())) {
				if (x.getInt("type") == num("type", 0)) {
					l.add(x);
				}
			}
			return ok(page(l), "");
		}
		case "ENSURE_UNTIME_CLASSED": {
			o = order(auth(), "id", s("orders_id"));
			JSONArray lessons = o.optJSONArray("lessons");
			int i = num("sub_orders_id", 0) - 1;
			need(o.optBoolean("paid") && lessons != null && i >= 0 && i < lessons.length(), "课时不存在");
			need(lessons.getInt(i) == 1, "该课时已确认");
			lessons.put(i, 2);
			return ok("", "确认成功");
		}
		case "ADD_COMMENT_COURSE": {
			u = auth();
			o = order(u, "id", s("order_id"));
			need(status(o) != 5, "该订单已评价");
			need(status(o) == 4, "课程结束后才能评价");
			need(!s("content").isEmpty() && s("content").length() <= 120, "请输入120字以内的评价");
			double star = Math.max(0, Math.min(5, dbl("coach_star")));
			state.getJSONArray("comments").put(new JSONObject().put("id", next()).put("coach", o.get("coach"))
					.put("name", u.get("name")).put("avatar", u.get("avatar")).put("star", star)
					.put("content", s("content")).put("join_time", LocalDateTime.now().format(DT)));
			o.put("commented", true);
			return ok("", "评价成功");
		}
		case "MY_BALANCE":
			return ok(money(auth()), "");
		case "RECHARGE": {
			u = auth();
			JSONObject r = redeem("recharge", s("sn"), u, "充值码");
			u.put("balance", round(u.getDouble("balance") + r.getDouble("amount")));
			return ok(money(u), "充值成功，到账" + r.get("amount") + "元");
		}
		case "MY_COUPON":
		case "USE_COUPON": {
			u = auth();
			JSONArray a = new JSONArray();
			for (JSONObject x : objs(arr(u, "coupons"))) {
				boolean old = x.optBoolean("used") || x.getString("end_time").compareTo(LocalDate.now().toString()) < 0;
				if (key.equals("MY_COUPON") || !old) {
					a.put(new JSONObject(x.toString()).put("status", x.optBoolean("used") ? 1 : 0).put("isHistory", old ? 1 : 0));
				}
			}
			return ok(a, "");
		}
		case "EXCHANGE_COUPON": {
			u = auth();
			JSONObject r = redeem("coupon_codes", s("convert_code"), u, "兑换码");
			arr(u, "coupons").put(new JSONObject().put("id", next()).put("type", r.get("type")).put("type_name", r.get("type_name"))
					.put("money", r.get("money")).put("ext", r.get("ext")).put("used", false).put("start_time", LocalDate.now().toString())
					.put("end_time", LocalDate.now().plusDays(r.getInt("days")).toString()));
			return ok("", "兑换成功");
		}
		// messages
		case "MSG_CENTER": {
			u = auth();
			JSONArray helpers = new JSONArray(), others = new JSONArray();
			for (JSONObject m : messages(u, "helper")) {
				helpers.put(new JSONObject(m.toString()).put("status", read(u, m) ? 1 : 0));
			}
			for (JSONObject m : messages(u, "coach")) {
				JSONArray list = new JSONArray();
				for (int i = 0; i < m.getJSONArray("courses").length(); i++) {
					list.put(courseJson(course(m.getJSONArray("courses").getString(i)), u).put("message_time", m.get("join_time")));
				}
				others.put(new JSONObject(m.toString()).put("ordinaryNoRead", read(u, m) ? 0 : 1).put("status", read(u, m) ? 1 : 0)
						.put("trainerInfo", coachJson(coach(m.getString("coach")), u)).put("courseInfo", list));
			}
			return ok(new JSONObject().put("helperNoRead", unread(u, "helper")).put("helperArray", helpers)
					.put("ordinaryArray", others), "");
		}
		case "READ_MSG": {
			u = auth();
			int n = 0;
			for (JSONObject m : messages(u, "1".equals(s("type")) ? "helper" : "coach")) {
				if (!read(u, m) && ("1".equals(s("type")) || m.optString("coach").equals(s("trainer_id")))) {
					arr(u, "read").put(m.get("id"));
					n++;
				}
			}
			return ok(n, "");
		}
		case "DELETE_MSG": {
			u = auth();
			boolean found = false;
			for (JSONObject m : messages(u, "coach")) {
				found |= m.optString("id").equals(s("message_id"));
			}
			need(found, "消息不存在");
			arr(u, "deleted").put(s("message_id"));
			return ok("", "已删除");
		}
		// OrderCourseActivity's COACH_SCHEDULE (ApiUrls lacks it; DATE_LIST_URL's key fits) and BOOK_COURSE
		case "DATELIST":
		case "COACH_SCHEDULE": {
			k = coach(s("id"));
			JSONArray a = new JSONArray();
			for (int i = 1; i <= 4; i++) {
				LocalDate d = LocalDate.now().plusDays(i);
				a.put(new JSONObject().put("year", d.getYear()).put("moon", d.getMonthValue()).put("day", d.getDayOfMonth())
						.put("am", busy(k, d.atTime(6, 0), 6) ? 1 : 0).put("pm", busy(k, d.atTime(12, 0), 6) ? 1 : 0)
						.put("em", busy(k, d.atTime(18, 0), 4) ? 1 : 0));
			}
			return ok(a, "");
		}
		case "BOOK_COURSE": {
			u = auth();
			c = course(s("courses_id"));
			int part = "1".equals(s("am")) ? 6 : "1".equals(s("pm")) ? 12 : "1".equals(s("em")) ? 18 : -1;
			need(part > 0, "请选择上课时间");
			LocalDate d;
			try {
				d = LocalDate.of(num("year", 0), num("moon", 0), num("day", 0));
			} catch (Exception e) {
				throw new Fail("请选择上课时间");
			}
			need(d.isAfter(LocalDate.now()), "请选择以后的日期");
			need(!busy(coach(c.getString("coach")), d.atTime(part, 0), part == 18 ? 4 : 6), "该时段已被预约");
			o = newOrder(u, c, 1, c.getDouble("course_price"), "P");
			o.put("at", d.atTime(part + 3, 0).format(DT));
			return ok(o.getString("sn"), "预约成功");
		}
		default:
			return null;
		}
	}

	// ---- replies

	private static JSONObject reply(int status, String msg, Object data) throws Exception {
		return new JSONObject().put("status", status).put("msg", msg).put("data", data);
	}

	private static JSONObject ok(Object data, String msg) throws Exception {
		return reply(1, msg, data);
	}

	private static void need(boolean rule, String msg) {
		if (!rule) {
			throw new Fail(msg);
		}
	}

	private static JSONArray page(List<JSONObject> l) {
		int size = num("limit", num("size", 10));
		size = size > 0 ? size : 10;
		int from = (Math.max(1, num("page", 1)) - 1) * size;
		JSONArray a = new JSONArray();
		for (int i = from; i < Math.min(l.size(), from + size); i++) {
			a.put(l.get(i));
		}
		return a;
	}

	private static JSONObject courses(List<JSONObject> l, JSONObject u) throws Exception {
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject c : l) {
			out.add(courseJson(c, u));
		}
		return ok(page(out), "");
	}

	private static JSONObject coaches(List<JSONObject> l, JSONObject u) throws Exception {
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject k : l) {
			out.add(coachJson(k, u));
		}
		return ok(page(out), "");
	}

	/** A course in the shape parseCourseList reads: the seed's fields plus the computed ones. */
	private static JSONObject courseJson(JSONObject c, JSONObject u) throws Exception {
		LocalDateTime t = when(c, null);
		return new JSONObject(c.toString()).put("course_id", c.get("id")).put("trainer", coachJson(coach(c.getString("coach")), u))
				.put("z", dist(c, "course_x", "course_y")).put("range", (int) dist(c, "course_x", "course_y"))
				.put("course_class_time", t == null ? "" : t.format(DT))
				.put("course_state", t != null && t.isBefore(LocalDateTime.now()) ? 2 : c.optInt("course_state"))
				.put("followNum", fans("favCourses", c)).put("follow_course_status", mine(u, "favCourses", c))
				.put("course_buy_count", c.optInt("bought")).put("cumulativeStudent", String.valueOf(c.optInt("bought")));
	}

	/** A coach in the shape parseCoachList (and parseCoach, for a course's trainer) reads. */
	private static JSONObject coachJson(JSONObject k, JSONObject u) throws Exception {
		int students = 0;
		for (JSONObject c : objs(state.getJSONArray("courses"))) {
			students += c.optString("coach").equals(k.getString("id")) ? c.optInt("bought") : 0;
		}
		return new JSONObject(k.toString()).put("rank", rank(k)).put("assess_number", comments(k).size())
				.put("is_staff", k.getInt("type") == 2 ? 1 : 0).put("z", dist(k, "x", "y"))
				.put("followNum", fans("favCoaches", k)).put("follow_trainer_status", mine(u, "favCoaches", k))
				.put("trainer_student_number", String.valueOf(students));
	}

	private static JSONObject profile(JSONObject u) throws Exception {
		JSONArray interest = new JSONArray();
		for (JSONObject l : objs(state.getJSONArray("labels"))) {
			if (has(arr(u, "interest"), l.getString("id"))) {
				interest.put(l);
			}
		}
		return new JSONObject().put("avatar", u.get("avatar")).put("sex", u.get("sex")).put("age", u.get("age"))
				.put("name", u.get("name")).put("height", u.get("height")).put("weight", u.get("weight")).put("interest", interest);
	}

	private static JSONObject exchange(JSONObject u) throws Exception {
		return new JSONObject().put("id", u.getString("id")).put("name", u.getString("mobile")).put("code", u.getString("code"));
	}

	private static String money(JSONObject u) {
		return String.format(Locale.ROOT, "%.2f", u.optDouble("balance"));
	}

	// ---- rules

	private static JSONObject modifyInfo(JSONObject u) throws Exception {
		JSONObject set = new JSONObject();
		if (fields.containsKey("name")) {
			need(!s("name").isEmpty(), "昵称不能为空");
			set.put("name", s("name"));
		}
		if (fields.containsKey("sex")) {
			need(s("sex").matches("[012]"), "性别不正确");
			set.put("sex", num("sex", 0));
		}
		for (String f : new String[] {"height", "weight"}) {
			if (fields.containsKey(f)) {
				need(s(f).matches("\\d{0,3}"), "请输入整数");
				set.put(f, s(f));
			}
		}
		if (fields.containsKey("age")) {
			int age = num("age", -1);
			age = age >= 1000 ? LocalDate.now().getYear() - age : age;
			need(age >= 0 && age < 150, "年龄不正确");
			set.put("age", age);
		}
		if (fields.containsKey("interest")) {
			JSONArray ids = new JSONArray();
			for (String id : s("interest").equals("qk") ? new String[0] : s("interest").split(",")) {
				need(id.isEmpty() || find(state.getJSONArray("labels"), id) != null, "没有这个兴趣");
				if (!id.isEmpty()) {
					ids.put(Integer.parseInt(id));
				}
			}
			set.put("interest", ids);
		}
		need(set.length() > 0, "没有要修改的资料");
		for (java.util.Iterator<String> it = set.keys(); it.hasNext();) {
			String f = it.next();
			u.put(f, set.get(f));
		}
		return ok(profile(u), "修改成功");
	}

	private static JSONObject submitOrder(JSONObject u) throws Exception {
		JSONObject c = course(s("courses_id"));
		int num = num("num", 0), left = c.getInt("course_number") - c.optInt("bought");
		need(num >= 1, "请输入正确的购买数量");
		need(when(c, null) == null || when(c, null).isAfter(LocalDateTime.now()), "课程已开始，不能报名");
		need(num <= left, "名额不足，还剩" + left + "个名额");
		double price = c.getDouble("course_price"), off = 0;
		JSONObject coupon = null;
		if (!s("ticket_id").isEmpty()) {
			coupon = find(arr(u, "coupons"), s("ticket_id"));
			need(coupon != null && !coupon.optBoolean("used")
					&& coupon.getString("end_time").compareTo(LocalDate.now().toString()) >= 0, "优惠券不可用");
			need(coupon.getInt("type") != 1 || c.optInt("isOneRedMark") == 1, "该课程不能使用体验券");
			off = coupon.getInt("type") == 1 ? price - 1 : coupon.getDouble("money");
		}
		String type = s("order_type").isEmpty() ? c.getString("course_category") : s("order_type");
		JSONObject o = newOrder(u, c, num, Math.max(0, round(price * num - off)), type);
		if (coupon != null) {
			coupon.put("used", true);
			o.put("coupon", coupon.get("id"));
		}
		if ("P".equals(type)) {
			JSONArray lessons = new JSONArray();
			for (int i = 0; i < num; i++) {
				lessons.put(1);
			}
			o.put("lessons", lessons);
		}
		if (o.optBoolean("paid")) { // places count as taken once paid
			c.put("bought", c.optInt("bought") + num);
		}
		return ok(new JSONArray().put(o.getString("sn")).put(o.getString("id")).put(money(u)), "下单成功");
	}

	private static JSONObject newOrder(JSONObject u, JSONObject c, int num, double total, String type) throws Exception {
		int id = next();
		JSONObject o = new JSONObject().put("id", id).put("sn", "SN" + LocalDate.now().toString().replace("-", "") + id)
				.put("user", u.get("id")).put("course", c.get("id")).put("coach", c.get("coach")).put("num", num)
				.put("price", c.get("course_price")).put("total", total).put("type", type).put("phone", s("actual_phone"))
				.put("created_at", LocalDateTime.now().format(DT)).put("paid", total <= 0).put("pay_type", total <= 0 ? "ticket" : "");
		state.getJSONArray("orders").put(o);
		return o;
	}

	/** 1 to pay, 3 paid, 4 to comment (the class is over), 5 commented. */
	private static int status(JSONObject o) throws Exception {
		if (!o.optBoolean("paid")) {
			return 1;
		}
		if (o.optBoolean("commented")) {
			return 5;
		}
		JSONArray lessons = o.optJSONArray("lessons");
		boolean over = lessons != null;
		for (int i = 0; over && i < lessons.length(); i++) {
			over = lessons.getInt(i) == 2;
		}
		LocalDateTime t = when(course(o.getString("course")), o);
		return over || lessons == null && t != null && t.isBefore(LocalDateTime.now()) ? 4 : 3;
	}

	/** The paid orders as My_COURSE_LIST rows: type 2 to attend, 3 lessons to confirm, 1 ended. */
	private static List<JSONObject> myCourses(JSONObject u) throws Exception {
		List<JSONObject> l = new ArrayList<>();
		for (JSONObject o : orders(u)) {
			JSONArray lessons = o.optJSONArray("lessons");
			for (int i = 0; o.optBoolean("paid") && i < (lessons == null ? 1 : lessons.length()); i++) {
				JSONObject c = course(o.getString("course")), k = coach(c.getString("coach"));
				LocalDateTime t = when(c, o);
				int type = lessons != null ? (lessons.getInt(i) == 1 ? 3 : 1) : t != null && t.isBefore(LocalDateTime.now()) ? 1 : 2;
				l.add(new JSONObject().put("type", type).put("course_id", c.get("id")).put("public_title", c.get("course_title"))
						.put("public_time", t == null ? "" : t.format(DT)).put("public_address", c.get("course_address"))
						.put("course_number", c.get("course_number")).put("order_type", o.get("type"))
						.put("course_buy_count", c.optInt("bought")).put("public_avatar", c.get("course_picture"))
						.put("trainer_phone", k.get("mobile")).put("trainer_name", k.get("name")).put("orders_id", o.get("id"))
						.put("sub_orders_id", lessons == null ? 0 : i + 1).put("duration", c.get("course_duration"))
						.put("status", lessons == null ? 1 : lessons.getInt(i)));
			}
		}
		return l;
	}

	private static JSONObject toggle(JSONObject u, String list, JSONObject item, String action, String what) throws Exception {
		need("add".equals(action) || "dec".equals(action), "参数错误");
		boolean on = has(arr(u, list), item.getString("id"));
		need(on != "add".equals(action), on ? "已经" + what + "过了" : "尚未" + what);
		if (on) {
			JSONArray kept = new JSONArray();
			for (int i = 0; i < arr(u, list).length(); i++) {
				if (!arr(u, list).getString(i).equals(item.getString("id"))) {
					kept.put(arr(u, list).get(i));
				}
			}
			u.put(list, kept);
		} else {
			arr(u, list).put(item.get("id"));
		}
		return ok(fans(list, item), on ? "已取消" + what : what + "成功");
	}

	/** Marks a one-time code of the list used by u, or fails. */
	private static JSONObject redeem(String list, String code, JSONObject u, String what) throws Exception {
		JSONObject r = null;
		for (JSONObject x : objs(state.getJSONArray(list))) {
			r = x.getString("code").equalsIgnoreCase(code) ? x : r;
		}
		need(r != null, what + "无效");
		need(!r.has("by"), "该" + what + "已使用");
		r.put("by", u.get("id"));
		return r;
	}

	private static void useCode(String type) {
		need(s("key").equals(codes.get(s("mobile"))) && type.equals(codeTypes.get(s("mobile"))), "验证码错误");
		codes.remove(s("mobile"));
	}

	private static void checkPassword(String pwd, String again) {
		need(pwd.length() >= 6, "密码长度不得小于6位");
		need(pwd.equals(again), "两次输入的密码不一致");
	}

	private static String mobile() {
		need(s("mobile").matches("1\\d{10}"), "请输入正确的手机号");
		return s("mobile");
	}

	// ---- state

	private static JSONObject newUser(String mobile, String password) throws Exception {
		JSONObject u = new JSONObject().put("id", next()).put("mobile", mobile).put("password", password)
				.put("code", Long.toHexString(random.nextLong())).put("name", "手机用户_" + mobile.substring(mobile.length() - 4))
				.put("sex", 0).put("age", 0).put("height", "").put("weight", "").put("avatar", "").put("balance", 0);
		state.getJSONArray("users").put(u);
		return u;
	}

	/** The user named by ex_id, ex_name and ex_code, as LOGIN handed them out. */
	private static JSONObject auth() {
		JSONObject u = me();
		need(u != null, "请先登录");
		return u;
	}

	private static JSONObject me() {
		JSONObject u = userBy("id", s("ex_id"));
		return u != null && u.optString("mobile").equals(s("ex_name")) && u.optString("code").equals(s("ex_code")) ? u : null;
	}

	private static JSONObject userBy(String field, String value) {
		for (JSONObject u : objs(state.optJSONArray("users"))) {
			if (u.optString(field).equals(value)) {
				return u;
			}
		}
		return null;
	}

	private static JSONObject course(String id) {
		JSONObject c = find(state.optJSONArray("courses"), id);
		need(c != null, "课程不存在");
		return c;
	}

	private static JSONObject coach(String id) {
		JSONObject k = find(state.optJSONArray("coaches"), id);
		need(k != null, "教练不存在");
		return k;
	}

	private static JSONObject order(JSONObject u, String field, String value) {
		for (JSONObject o : orders(u)) {
			if (o.optString(field).equals(value)) {
				return o;
			}
		}
		throw new Fail("订单不存在");
	}

	/** The user's orders, newest first. */
	private static List<JSONObject> orders(JSONObject u) {
		List<JSONObject> l = new ArrayList<>();
		for (JSONObject o : objs(state.optJSONArray("orders"))) {
			if (o.optString("user").equals(u.optString("id"))) {
				l.add(0, o);
			}
		}
		return l;
	}

	private static List<JSONObject> comments(JSONObject k) {
		List<JSONObject> l = new ArrayList<>();
		for (JSONObject x : objs(state.optJSONArray("comments"))) {
			if (x.optString("coach").equals(k.optString("id"))) {
				l.add(x);
			}
		}
		return l;
	}

	/** The coach's rating: the mean of the comments' stars, to one decimal. */
	private static double rank(JSONObject k) {
		double sum = 0;
		List<JSONObject> l = comments(k);
		for (JSONObject x : l) {
			sum += x.optDouble("star");
		}
		return l.isEmpty() ? 0 : Math.round(sum * 10 / l.size()) / 10.0;
	}

	/** The messages of one kind ("helper" or "coach") that u can see, oldest first. */
	private static List<JSONObject> messages(JSONObject u, String kind) {
		List<JSONObject> l = new ArrayList<>();
		for (JSONObject m : objs(state.optJSONArray("messages"))) {
			if (m.optString("kind").equals(kind) && !has(arr(u, "deleted"), m.optString("id"))) {
				l.add(m);
			}
		}
		return l;
	}

	private static boolean read(JSONObject u, JSONObject m) {
		return has(arr(u, "read"), m.optString("id"));
	}

	private static int unread(JSONObject u, String kind) {
		int n = 0;
		for (JSONObject m : messages(u, kind)) {
			n += read(u, m) ? 0 : 1;
		}
		return n;
	}

	/** When the class is: a booked slot's time, or the course's day (from today) and time. */
	private static LocalDateTime when(JSONObject c, JSONObject o) {
		if (o != null && o.has("at")) {
			return LocalDateTime.parse(o.optString("at"), DT);
		}
		return c.has("time") ? LocalDate.now().plusDays(c.optInt("day")).atTime(LocalTime.parse(c.optString("time"))) : null;
	}

	/** Whether the coach has a class or a booked slot in the hours from "from". */
	private static boolean busy(JSONObject k, LocalDateTime from, int hours) {
		LocalDateTime to = from.plusHours(hours);
		for (JSONObject c : objs(state.optJSONArray("courses"))) {
			LocalDateTime t = when(c, null);
			if (c.optString("coach").equals(k.optString("id")) && t != null && t.isBefore(to)
					&& t.plusHours(Math.max(1, c.optInt("course_duration"))).isAfter(from)) {
				return true;
			}
		}
		for (JSONObject o : objs(state.optJSONArray("orders"))) {
			LocalDateTime t = o.has("at") ? when(null, o) : null;
			if (o.optString("coach").equals(k.optString("id")) && t != null && t.isBefore(to) && t.plusHours(1).isAfter(from)) {
				return true;
			}
		}
		return false;
	}

	private static List<JSONObject> filterCourses() {
		List<JSONObject> l = new ArrayList<>();
		for (JSONObject c : objs(state.optJSONArray("courses"))) {
			JSONObject k = find(state.optJSONArray("coaches"), c.optString("coach"));
			LocalDateTime t = when(c, null);
			String text = c.optString("course_title") + c.optString("course_content") + c.optString("course_address")
					+ c.optString("city") + c.optJSONObject("sports_type") + c.optJSONArray("course_label_array") + k.optString("name");
			if (match("sports_type", c.optJSONObject("sports_type").optString("id")) && match("type", c.optString("course_type"))
					&& match("area", c.optString("area"))
					&& match("district", c.optString("district")) && match("sex", k.optString("sex"))
					&& match("time_str", t == null ? "" : t.toLocalDate().toString())
					&& (f("keyword").isEmpty() || text.contains(f("keyword")))
					&& (f("moving_target").isEmpty() || hasId(c.optJSONArray("course_label_array"), f("moving_target")))) {
				l.add(c);
			}
		}
		return sort(l, "course_x", "course_y", "favCourses");
	}

	private static List<JSONObject> filterCoaches() {
		List<JSONObject> l = new ArrayList<>();
		for (JSONObject k : objs(state.optJSONArray("coaches"))) {
			String text = k.optString("name") + k.optString("tag") + k.optString("content")
					+ k.optJSONArray("sports_type") + k.optJSONArray("teach_area");
			String sport = f("sports_type").isEmpty() ? f("cat_id") : f("sports_type");
			if ((sport.isEmpty() || hasId(k.optJSONArray("sports_type"), sport)) && match("sex", k.optString("sex"))
					&& match("type", k.optString("type")) && (f("keyword").isEmpty() || text.contains(f("keyword")))) {
				l.add(k);
			}
		}
		return sort(l, "x", "y", "favCoaches");
	}

	/** order_id / order_by: 1 nearest first, 2 newest first, 3 and 5 most followed (and bought) first. */
	private static List<JSONObject> sort(List<JSONObject> l, String x, String y, String fans) {
		int by = num("order_id", num("order_by", 0));
		Comparator<JSONObject> byId = Comparator.comparingInt(o -> o.optInt("id"));
		l.sort(by == 1 ? Comparator.comparingDouble((JSONObject o) -> dist(o, x, y)) : by == 2 ? byId.reversed()
				: by == 3 || by == 5 ? Comparator.comparingInt((JSONObject o) -> -fans(fans, o) - o.optInt("bought")).thenComparing(byId)
				: byId);
		return l;
	}

	/** Metres from the x (longitude) and y (latitude) the request sent. */
	private static double dist(JSONObject o, String x, String y) {
		double la1 = Math.toRadians(dbl("y")), la2 = Math.toRadians(o.optDouble(y));
		double dLng = Math.toRadians(o.optDouble(x) - dbl("x"));
		double a = Math.pow(Math.sin((la2 - la1) / 2), 2) + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(dLng / 2), 2);
		return Math.round(2 * 6371000 * Math.asin(Math.sqrt(a)));
	}

	private static int fans(String list, JSONObject item) {
		int n = 0;
		for (JSONObject u : objs(state.optJSONArray("users"))) {
			n += has(arr(u, list), item.optString("id")) ? 1 : 0;
		}
		return n;
	}

	private static int mine(JSONObject u, String list, JSONObject item) {
		return u != null && has(arr(u, list), item.optString("id")) ? 1 : 0;
	}

	private static int next() {
		int id = state.optInt("seq", 100) + 1;
		try {
			state.put("seq", id);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		return id;
	}

	private static double round(double v) {
		return Math.round(v * 100) / 100.0;
	}

	// ---- small JSON and request helpers

	private static List<JSONObject> objs(JSONArray a) {
		List<JSONObject> l = new ArrayList<>();
		for (int i = 0; a != null && i < a.length(); i++) {
			l.add(a.optJSONObject(i));
		}
		return l;
	}

	private static JSONObject find(JSONArray a, String id) {
		for (JSONObject o : objs(a)) {
			if (o.optString("id").equals(id)) {
				return o;
			}
		}
		return null;
	}

	/** Whether an object of a has the id, or (for labels) the title. */
	private static boolean hasId(JSONArray a, String id) {
		for (JSONObject o : objs(a)) {
			if (o.optString("id").equals(id) || o.optString("title").equals(id)) {
				return true;
			}
		}
		return false;
	}

	/** o's array under key, made empty when missing. */
	private static JSONArray arr(JSONObject o, String key) {
		if (o.optJSONArray(key) == null) {
			try {
				o.put(key, new JSONArray());
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}
		return o.optJSONArray(key);
	}

	private static boolean has(JSONArray a, String v) {
		for (int i = 0; i < a.length(); i++) {
			if (a.optString(i).equals(v)) {
				return true;
			}
		}
		return false;
	}

	private static String s(String key) {
		String v = fields.get(key);
		return v == null ? "" : v.trim();
	}

	/** A filter's value; "", "0" and "null" mean no filter. */
	private static String f(String key) {
		String v = s(key);
		return v.equals("0") || v.equals("null") ? "" : v;
	}

	private static boolean match(String key, String value) {
		return f(key).isEmpty() || f(key).equals(value);
	}

	private static int num(String key, int def) {
		try {
			return (int) Double.parseDouble(s(key));
		} catch (NumberFormatException e) {
			return def;
		}
	}

	private static double dbl(String key) {
		try {
			return Double.parseDouble(s(key));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static void form(String s) {
		for (String kv : s == null || s.isEmpty() ? new String[0] : s.split("&")) {
			int i = kv.indexOf('=');
			fields.put(decode(i < 0 ? kv : kv.substring(0, i)), decode(i < 0 ? "" : kv.substring(i + 1)));
		}
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, UTF_8);
		} catch (IllegalArgumentException e) {
			return s;
		}
	}

	/** Puts the multipart fields in fields and answers the file part's bytes (null when none). */
	private static byte[] multipart(byte[] body, String contentType) {
		String boundary = "--" + contentType.replaceAll(".*boundary=\"?([^\";]+).*", "$1");
		byte[] file = null;
		for (String part : new String(body, ISO_8859_1).split(Pattern.quote(boundary))) {
			int h = part.indexOf("\r\n\r\n");
			Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(h < 0 ? "" : part.substring(0, h));
			if (name.find()) {
				String value = part.substring(h + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
				if (part.substring(0, h).contains("filename=")) {
					file = value.getBytes(ISO_8859_1);
				} else {
					fields.put(name.group(1), new String(value.getBytes(ISO_8859_1), UTF_8));
				}
			}
		}
		return file;
	}
}
