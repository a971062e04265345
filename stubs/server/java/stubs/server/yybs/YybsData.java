package stubs.server.yybs;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.server.StubServer;

/**
 * The halls, business groups, daily time slots and bookings behind the stand-in appointment
 * services (seed: data/yybs/halls.txt). A booking takes a place in its slot on its day; a
 * cancelled one gives it back. Days are counted by the {@link TimeHost} clock.
 */
public final class YybsData {

	static final class Group {
		String hall, code, name;
		int waiting, serving;
	}

	static final class Slot {
		String hall, group, id, begin, end;
		int max, booked;
	}

	static final class Booking {
		String serial, hall, group, slot, date;
		boolean taken, cancelled;
	}

	private static YybsData instance;

	private final List<Group> groups = new ArrayList<>();
	private final List<Slot> slots = new ArrayList<>();
	private final Map<String, Booking> bookings = new LinkedHashMap<>();
	private int serials;

	public static synchronized YybsData get() {
		if (instance == null) {
			instance = new YybsData(new File(StubServer.dataDir(), "yybs/halls.txt"));
		}
		return instance;
	}

	private YybsData(File seed) {
		try {
			for (String line : Files.readAllLines(seed.toPath(), StandardCharsets.UTF_8)) {
				String[] f = line.trim().split("\\s+");
				if (f[0].equals("group")) {
					Group g = new Group();
					g.hall = f[1];
					g.code = f[2];
					g.name = f[3];
					g.waiting = Integer.parseInt(f[4]);
					g.serving = Integer.parseInt(f[5]);
					groups.add(g);
				} else if (f[0].equals("slot")) {
					Slot s = new Slot();
					s.hall = f[1];
					s.group = f[2];
					s.id = f[3];
					s.begin = f[4];
					s.end = f[5];
					s.max = Integer.parseInt(f[6]);
					s.booked = Integer.parseInt(f[7]);
					slots.add(s);
				}
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	static String day(Date d) {
		return new SimpleDateFormat("yyyy-MM-dd").format(d);
	}

	static String today() {
		return day(TimeHost.now());
	}

	/** "fzdm,fzName,count||…" of HALL: waiting (plus today's open bookings) or being served. */
	public synchronized String groups(String hall, boolean waiting) {
		StringBuilder sb = new StringBuilder();
		for (Group g : groups) {
			if (!g.hall.equals(hall)) {
				continue;
			}
			int n = g.serving;
			if (waiting) {
				n = g.waiting;
				for (Booking b : bookings.values()) {
					if (b.hall.equals(hall) && b.group.equals(g.code) && b.date.equals(today()) && !b.taken && !b.cancelled) {
						n++;
					}
				}
			}
			sb.append(sb.length() > 0 ? "||" : "").append(g.code).append(',').append(g.name).append(',').append(n);
		}
		return sb.toString();
	}

	/** "id,ywNumber,begin,end,max,booked||…" of HALL's GROUP on DATE. */
	public synchronized String slots(String hall, String group, String date) {
		StringBuilder sb = new StringBuilder();
		for (Slot s : slots) {
			if (s.hall.equals(hall) && s.group.equals(group)) {
				sb.append(sb.length() > 0 ? "||" : "").append(s.id).append(',').append(group).append(',')
						.append(s.begin).append(',').append(s.end).append(',').append(s.max).append(',')
						.append(booked(s, date));
			}
		}
		return sb.toString();
	}

	private int booked(Slot s, String date) {
		int n = s.booked;
		for (Booking b : bookings.values()) {
			if (b.slot.equals(s.id) && b.date.equals(date) && !b.cancelled) {
				n++;
			}
		}
		return n;
	}

	/**
	 * Books SLOT of HALL's GROUP DAYS days from today: the booking message (serial at 9..19, date at
	 * 30..40), or "!" followed by the reason of a refusal.
	 */
	public synchronized String book(String hall, String group, String slotId, String days) {
		Slot slot = null;
		for (Slot s : slots) {
			if (s.hall.equals(hall) && s.group.equals(group) && s.id.equals(slotId)) {
				slot = s;
			}
		}
		if (slot == null) {
			return "!该大厅没有这个业务时间段";
		}
		int offset;
		try {
			offset = Integer.parseInt(days.trim());
		} catch (NumberFormatException e) {
			return "!预约日期有误";
		}
		if (offset < 0) {
			return "!预约日期已过";
		}
		Date now = TimeHost.now();
		String date = day(new Date(now.getTime() + offset * 86400000L));
		try {
			if (offset == 0 && !now.before(new SimpleDateFormat("yyyy-MM-dd H:mm").parse(date + " " + slot.begin))) {
				return "!该时间段已开始，不能预约";
			}
		} catch (ParseException e) {
			return "!时间段有误";
		}
		if (booked(slot, date) >= slot.max) {
			return "!该时间段预约已满";
		}
		Booking b = new Booking();
		b.serial = "Y" + date.substring(2).replace("-", "") + String.format("%03d", ++serials % 1000);
		b.hall = hall;
		b.group = group;
		b.slot = slot.id;
		b.date = date;
		bookings.put(b.serial, b);
		return "您的预约序列号为：" + b.serial + "，请您按时于预约日期：" + date + " " + slot.begin + "-" + slot.end
				+ "携带证件到办税服务厅取号办理。";
	}

	/** The record "serial,hall,group,date,begin,end,是|否" of SERIAL at HALL between FROM and TO, or "". */
	public synchronized String number(String hall, String from, String to, String serial) {
		Booking b = bookings.get(serial);
		if (b == null || !b.hall.equals(hall) || b.date.compareTo(from) < 0 || b.date.compareTo(to) > 0) {
			return "";
		}
		String begin = "", end = "";
		for (Slot s : slots) {
			if (s.id.equals(b.slot)) {
				begin = s.begin;
				end = s.end;
			}
		}
		return b.serial + "," + b.hall + "," + b.group + "," + b.date + "," + begin + "," + end + "," + (b.taken ? "是" : "否");
	}

	/** Cancels SERIAL: null when done, else the reason. */
	public synchronized String cancel(String serial) {
		Booking b = bookings.get(serial);
		if (b == null) {
			return "预约号不存在";
		}
		if (b.cancelled) {
			return "该预约号已取消";
		}
		if (b.taken) {
			return "该预约号已在大厅取号";
		}
		b.cancelled = true;
		return null;
	}

	/** The hall calls SERIAL: the taxpayer has taken the number at the hall. */
	public synchronized boolean take(String serial) {
		Booking b = bookings.get(serial);
		if (b == null || b.cancelled) {
			return false;
		}
		b.taken = true;
		return true;
	}
}
