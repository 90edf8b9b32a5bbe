/*
 * Replacement for the company's server, which can't be had here. A small HTTP server on this
 * machine: every answer is computed from the data file it is given (stubs/server/data.tsv), read
 * again on every request; deleting a task writes the file back. Calls that act for a user carry
 * "user" and "pwd", checked against the staff. Answers are JSON objects with "ok".
 *
 * Run alone: java -cp target/test-classes stubserver.StubServer [data file] [port]
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StubServer {
	/** A piece of JSON text, put in as it is. */
	record Json(String text) {
		public String toString() {
			return text;
		}
	}

	private final File data;
	private HttpServer server;

	public StubServer(File data) {
		this.data = data;
	}

	public static void main(String[] args) throws IOException {
		File data = new File(args.length > 0 ? args[0] : "stubs/server/data.tsv");
		int port = args.length > 1 ? Integer.parseInt(args[1]) : 8765;
		new StubServer(data).start(port);
		System.out.println("serving " + data + " on http://127.0.0.1:" + port + "/");
	}

	public void start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange ex) throws IOException {
		byte[] body;
		String type = "application/json; charset=utf-8";
		try {
			String[] path = ex.getRequestURI().getPath().split("/");
			String action = path.length > 1 ? path[1] : "";
			if (action.equals("file") && path.length > 2) {
				body = Files.readAllBytes(new File(data.getParentFile(), new File(path[2]).getName()).toPath());
				type = "application/vnd.android.package-archive";
			} else {
				body = answer(action, query(ex.getRequestURI().getRawQuery()), ex.getRequestHeaders().getFirst("Host"))
						.toString().getBytes(StandardCharsets.UTF_8);
			}
			ex.getResponseHeaders().set("Content-Type", type);
			ex.sendResponseHeaders(200, body.length);
		} catch (IOException e) {
			body = new byte[0];
			ex.sendResponseHeaders(404, -1);
		}
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	private static Map<String, String> query(String raw) {
		Map<String, String> q = new HashMap<>();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				q.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return q;
	}

	/** The records of one kind: the data file's lines that start with it, split at tabs. */
	private List<String[]> rows(List<String> lines, String kind) {
		List<String[]> rows = new ArrayList<>();
		for (String line : lines) {
			String[] f = line.split("\t", -1);
			if (f[0].equals(kind)) {
				rows.add(f);
			}
		}
		return rows;
	}

	private String[] find(List<String> lines, String kind, int field, String value) {
		for (String[] f : rows(lines, kind)) {
			if (f[field].equals(value)) {
				return f;
			}
		}
		return null;
	}

	private synchronized Json answer(String action, Map<String, String> q, String host) throws IOException {
		List<String> lines = Files.readAllLines(data.toPath(), StandardCharsets.UTF_8);
		if (action.equals("version")) {
			String[] v = rows(lines, "version").get(0);
			return obj("ok", true, "version", Float.parseFloat(v[1]), "url", "http://" + host + "/file/" + v[2]);
		}
		String[] me = find(lines, "staff", 3, q.getOrDefault("user", ""));
		if (me == null || !me[4].equals(q.get("pwd"))) {
			return obj("ok", false, "error", "用户名或密码错误");
		}
		String month = q.getOrDefault("date", "").length() >= 7 ? q.get("date").substring(0, 7) : "";
		switch (action) {
		case "login":
			return obj("ok", true, "user", user(lines, me));
		case "points": {
			float[] v = new float[4];
			for (String[] p : rows(lines, "point")) {
				if (p[1].equals(me[1])) {
					float points = Float.parseFloat(p[3]);
					v[1]++;
					v[3] += points;
					if (p[2].startsWith(month)) {
						v[0]++;
						v[2] += points;
					}
				}
			}
			return obj("ok", true, "values", new Json("[" + v[0] + "," + v[1] + "," + v[2] + "," + v[3] + "]"));
		}
		case "taskcount": {
			int[] v = new int[4];
			for (String[] t : rows(lines, "task")) {
				boolean thismonth = t[9].startsWith(month);
				if (t[6].equals(me[1])) {
					v[2]++;
					v[0] += thismonth ? 1 : 0;
				}
				if (t[7].equals(me[1])) {
					v[3]++;
					v[1] += thismonth ? 1 : 0;
				}
			}
			return obj("ok", true, "values", new Json("[" + v[0] + "," + v[1] + "," + v[2] + "," + v[3] + "]"));
		}
		case "depts": {
			String[] c = rows(lines, "company").get(0);
			List<Json> depts = new ArrayList<>();
			for (String[] d : rows(lines, "dept")) {
				depts.add(obj("companyid", c[1], "companyname", c[2], "phone", c[3], "address", c[4],
						"remark", d[3], "deptid", d[1], "deptname", d[2]));
			}
			return obj("ok", true, "depts", depts);
		}
		case "staff": {
			List<Json> staff = new ArrayList<>();
			for (String[] s : rows(lines, "staff")) {
				staff.add(user(lines, s));
			}
			return obj("ok", true, "staff", staff);
		}
		case "tasks": {
			int who = "true".equals(q.get("send")) ? 6 : 7;
			List<Json> tasks = new ArrayList<>();
			for (String[] t : rows(lines, "task")) {
				if (t[who].equals(me[1])) {
					tasks.add(obj("task_title", t[2], "content", t[3], "plan_start_date", t[4], "plan_end_date", t[5],
							"created_user_name", name(lines, t[6]), "operator_name", name(lines, t[7]), "state", t[8]));
				}
			}
			return obj("ok", true, "tasks", tasks);
		}
		case "deltask": {
			String[] t = find(lines, "task", 1, q.getOrDefault("taskid", ""));
			if (t != null) {
				lines.remove(String.join("\t", t));
				Files.write(data.toPath(), lines, StandardCharsets.UTF_8);
			}
			return obj("ok", true, "result", t == null ? "0" : "1");
		}
		default:
			return obj("ok", false, "error", "unknown action " + action);
		}
	}

	private String name(List<String> lines, String employee) {
		String[] s = find(lines, "staff", 1, employee);
		return s == null ? "" : s[5];
	}

	/** A member of staff, without the password, with the department and company filled in. */
	private Json user(List<String> lines, String[] s) {
		String[] c = rows(lines, "company").get(0);
		String[] d = find(lines, "dept", 1, s[2]);
		return obj("employee_id", s[1], "dept_id", s[2], "user_name", s[3], "name", s[5], "station", s[6],
				"mobile", s[7], "state", s[8], "remark", s[9], "star", s[10], "dept_name", d == null ? "" : d[2],
				"company_name", c[2], "company_id", c[1]);
	}

	/** A JSON object of names and values: strings, numbers, booleans, Json, or lists of Json. */
	static Json obj(Object... kv) {
		StringBuilder b = new StringBuilder("{");
		for (int i = 0; i < kv.length; i += 2) {
			b.append(i > 0 ? "," : "").append(quote(kv[i].toString())).append(':');
			Object v = kv[i + 1];
			if (v instanceof String) {
				b.append(quote((String) v));
			} else if (v instanceof List) {
				b.append('[');
				for (Object e : (List<?>) v) {
					b.append(b.charAt(b.length() - 1) == '[' ? "" : ",").append(e);
				}
				b.append(']');
			} else {
				b.append(v);
			}
		}
		return new Json(b.append('}').toString());
	}

	private static String quote(String s) {
		StringBuilder b = new StringBuilder("\"");
		for (char ch : s.toCharArray()) {
			if (ch == '"' || ch == '\\') {
				b.append('\\').append(ch);
			} else if (ch < 0x20) {
				b.append(String.format("\\u%04x", (int) ch));
			} else {
				b.append(ch);
			}
		}
		return b.append('"').toString();
	}
}
