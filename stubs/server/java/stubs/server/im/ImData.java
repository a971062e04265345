package stubs.server.im;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.server.StubServer;

/**
 * State of the stand-in chat platform (a local replacement, not the real service): the agents (seed file
 * data/im/agents.txt), the users logged in and their sessions, the message queues (user to agent, agent to
 * user) and the files and images sent.
 */
public final class ImData {

	/** An agent: consultant (kind 0) of a platform, or tax manager (kind 1) of some taxpayers. */
	public static final class Agent {
		public int kind;
		public String platform;
		public String username;
		public String name;
		public String describe;
		public boolean online;
		public List<String> taxpayers;
	}

	/** A user logged in from the app. */
	public static final class User {
		public String username;
		public String actname;
		public String kind;
		public String nsrbm;
		public String cardNo;
		public String appname;
		public String manager;
		public long heartbeat;
	}

	/** A message: kind 0 text or image (data holds &lt;intp:id&gt;), kind 1 file (&lt;intl:id;size;name&gt;). */
	public static final class Msg {
		public int id;
		public String sender;
		public String receiver;
		public String data;
		public int kind;
		public String time;
		public boolean needReply;
		/** Read by the receiver (marked by CHATPF_GXXXZT). */
		public boolean read;
		/** Receipt sent by the receiver (CHATPF_HZXX). */
		public boolean receipted;
	}

	/** A file or image sent through the file servlets. */
	public static final class Stored {
		public int id;
		public String name;
		public byte[] bytes;
	}

	private static final Map<String, Agent> AGENTS = new LinkedHashMap<>();
	private static final Map<String, User> USERS = new LinkedHashMap<>();
	private static final Map<String, String> SESSIONS = new LinkedHashMap<>();
	private static final List<Msg> MESSAGES = new ArrayList<>();
	private static final Map<Integer, Stored> FILES = new LinkedHashMap<>();
	private static int nextId = 1001;
	private static int nextTourist = 1;

	private ImData() {
	}

	static synchronized void load() {
		if (!AGENTS.isEmpty()) {
			return;
		}
		try {
			for (String line : Files.readAllLines(new File(StubServer.dataDir(), "im/agents.txt").toPath(), StandardCharsets.UTF_8)) {
				if (line.trim().isEmpty() || line.startsWith("#")) {
					continue;
				}
				String[] f = line.split("\\|", -1);
				Agent a = new Agent();
				a.kind = Integer.parseInt(f[0]);
				a.platform = f[1];
				a.username = f[2];
				a.name = f[3];
				a.describe = f[4];
				a.online = "1".equals(f[5]);
				a.taxpayers = f[6].isEmpty() ? new ArrayList<String>() : Arrays.asList(f[6].split(","));
				AGENTS.put(a.username, a);
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public static synchronized Agent agent(String username) {
		load();
		return AGENTS.get(username);
	}

	static synchronized List<Agent> agents() {
		load();
		return new ArrayList<>(AGENTS.values());
	}

	public static synchronized User user(String username) {
		return USERS.get(username);
	}

	static synchronized void login(User u, String session) {
		USERS.put(u.username, u);
		SESSIONS.put(session, u.username);
	}

	static synchronized void logout(String username) {
		USERS.remove(username);
		SESSIONS.values().remove(username);
	}

	static synchronized String touristName() {
		return String.format("yk%04d", nextTourist++);
	}

	/** The user of a session cookie, or null. */
	static synchronized User bySession(String session) {
		String name = session == null ? null : SESSIONS.get(session);
		return name == null ? null : USERS.get(name);
	}

	/** The user last logged in with this card number and area, for requests that carry no session. */
	static synchronized User byCard(String cardNo, String appname) {
		User found = null;
		for (User u : USERS.values()) {
			if (String.valueOf(u.cardNo).equals(cardNo) && String.valueOf(u.appname).equals(appname)) {
				found = u;
			}
		}
		return found;
	}

	static synchronized Msg send(String sender, String receiver, String data, int kind, boolean needReply) {
		Msg m = new Msg();
		m.id = nextId++;
		m.sender = sender;
		m.receiver = receiver;
		m.data = data;
		m.kind = kind;
		m.needReply = needReply;
		m.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		MESSAGES.add(m);
		return m;
	}

	static synchronized Stored store(String name, byte[] bytes) {
		Stored s = new Stored();
		s.id = nextId++;
		s.name = name;
		s.bytes = bytes;
		FILES.put(s.id, s);
		return s;
	}

	public static synchronized Stored file(int id) {
		return FILES.get(id);
	}

	/** Messages to RECEIVER not read yet. */
	static synchronized List<Msg> unread(String receiver) {
		List<Msg> list = new ArrayList<>();
		for (Msg m : MESSAGES) {
			if (m.receiver.equals(receiver) && !m.read) {
				list.add(m);
			}
		}
		return list;
	}

	static synchronized void markRead(String receiver, int upTo) {
		for (Msg m : MESSAGES) {
			if (m.receiver.equals(receiver) && m.id <= upTo) {
				m.read = true;
			}
		}
	}

	public static synchronized Msg message(int id) {
		for (Msg m : MESSAGES) {
			if (m.id == id) {
				return m;
			}
		}
		return null;
	}

	/** Every message to RECEIVER, oldest first (what an agent's desk shows). */
	public static synchronized List<Msg> inbox(String receiver) {
		List<Msg> list = new ArrayList<>();
		for (Msg m : MESSAGES) {
			if (m.receiver.equals(receiver)) {
				list.add(m);
			}
		}
		return list;
	}
}
