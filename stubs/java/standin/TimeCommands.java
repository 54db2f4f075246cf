// Stand-in switch (test device, not part of the applet): time — show clock [internal timezone|summer],
// clock set, clock timezone, clock summer-time, ntp server|authentication-key|trusted-key|authenticate|
// broadcastdelay, show ntp internal ..., and the switch clock used for log time stamps and uptime.
package standin;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class TimeCommands implements SwitchStandIn.Area {

    public void register(Cli cli) {
        cli.add("exec", "show clock", new Cli.Handler() {
            public String run(Call c) {
                return "*" + format(c.member, "HH:mm:ss.SSS") + " " + zone(c.member)[0] + " "
                        + format(c.member, "EEE MMM d yyyy") + "\n";
            }
        });
        cli.add("exec", "show clock internal timezone", new Cli.Handler() {
            public String run(Call c) {
                String[] z = zone(c.member);
                return z[0] + " " + z[1] + " " + z[2];
            }
        });
        cli.add("exec", "show clock internal summer", new Cli.Handler() {
            public String run(Call c) {
                return summer(c.member);
            }
        });
        cli.add("exec", "clock set <time> <rest...>", new Cli.Handler() {
            public String run(Call c) {
                try {
                    SimpleDateFormat f = new SimpleDateFormat("HH:mm:ss d MMM yyyy", Locale.US);
                    f.setTimeZone(tz(c.member));
                    String[] r = c.arg("rest").split(" ");
                    String when = r.length >= 3 && r[0].matches("\\d+") ? r[0] + " " + r[1] + " " + r[2]
                            : r[1] + " " + r[0] + " " + r[2];
                    Date d = f.parse(c.arg("time") + " " + when);
                    // Only an offset from the host's clock is stored in member state. The set time
                    // therefore advances with the host's clock, and now() adds the offset back
                    // when formatting, rather than setting a device clock as a real switch does.
                    c.member.state.put("clock.offset", String.valueOf(d.getTime() - System.currentTimeMillis()));
                    return "";
                } catch (Exception e) {
                    return c.badArg();
                }
            }
        });
        cli.add("config", "clock timezone <name> <hours> <minutes>", new Cli.Handler() {
            public String run(Call c) {
                if (!c.negated && !c.arg("hours").matches("[-+]?\\d+"))
                    return c.badArg();
                c.block().set(c.canonical(), 2, c.negated, false);
                return "";
            }
        });
        cli.add("config", "clock timezone <name> <hours>", new Cli.Handler() {
            public String run(Call c) {
                c.block().set(c.canonical() + " 0", 2, c.negated, false);
                return "";
            }
        });
        cli.setting("config", "clock summer-time <rest...>", 2);
        cli.setting("config", "ntp server <a...>", Cli.MULTI);
        cli.setting("config", "ntp authentication-key <n> <rest...>", 3);
        cli.setting("config", "ntp trusted-key <n>", Cli.MULTI);
        cli.setting("config", "ntp authenticate", 2);
        cli.setting("config", "ntp broadcastdelay <n>", 2);
        cli.add("exec", "show ntp internal authenticate", new Cli.Handler() {
            public String run(Call c) {
                return c.member.global().has("ntp authenticate") ? "Enable" : "Disable";
            }
        });
        cli.add("exec", "show ntp internal broadcastdelay", new Cli.Handler() {
            public String run(Call c) {
                return c.member.global().get("ntp broadcastdelay", "3000");
            }
        });
        cli.add("exec", "show ntp internal servers", new Cli.Handler() {
            public String run(Call c) {
                // a header line, then each server's address, version, key and "prefer", as NtpServerDialog.loadData reads them
                StringBuilder sb = new StringBuilder("Server Version Key Prefer\n");
                for (String l : c.member.global().all("ntp server")) {
                    java.util.List<String> w = java.util.Arrays.asList(l.split(" "));
                    sb.append(w.get(2)).append(' ').append(w.contains("version") ? w.get(w.indexOf("version") + 1) : "3").append(' ')
                            .append(w.contains("key") ? w.get(w.indexOf("key") + 1) : "0").append(w.contains("prefer") ? " prefer" : "").append('\n');
                }
                return sb.toString();
            }
        });
        cli.add("exec", "show ntp internal key", new Cli.Handler() {
            public String run(Call c) {
                StringBuilder sb = new StringBuilder();
                for (String l : c.member.global().all("ntp authentication-key")) {
                    String n = l.split(" ")[2];
                    sb.append(l.substring(23)).append(c.member.global().has("ntp trusted-key " + n) ? " trusted" : "")
                            .append('\n');
                }
                return sb.toString();
            }
        });
        cli.add("exec", "show ntp internal broadcast client vlan <v>", new Cli.Handler() {
            public String run(Call c) {
                return c.member.intf("Vlan" + c.arg("v")).has("ntp broadcast client") ? "Enable" : "Disable";
            }
        });
        cli.add("exec", "show ntp status", new Cli.Handler() {
            public String run(Call c) {
                // The status here is fixed: it always reads unsynchronized at stratum 16, whatever
                // ntp server lines are configured, whereas a real switch reports its actual
                // synchronization with its servers.
                return "Clock is unsynchronized, stratum 16, no reference clock\n";
            }
        });
    }

    static final String[] MONTHS = {"jan", "feb", "mar", "apr", "may", "jun", "jul", "aug", "sep", "oct", "nov", "dec"};
    static final String[] DAYS = {"sun", "mon", "tue", "wed", "thu", "fri", "sat"};

    /**
     * The stored summer-time rule in the switch's internal form: "ZONE 1 y-m-d hh:mm y-m-d hh:mm offset" for a
     * date rule, "ZONE 2 weekday week month hh:mm weekday week month hh:mm offset" for a recurring one (weekday 0 =
     * Sunday, week -1 = last), "ZONE 0 1900-1-1 00:00 1900-1-1 00:00 0" when none is set.
     */
    static String summer(Member m) {
        String s = m.global().get("clock summer-time");
        if (s == null)
            return zone(m)[0] + " 0 1900-1-1 00:00 1900-1-1 00:00 0";
        String[] w = s.split(" ");
        StringBuilder sb = new StringBuilder(w[0]);
        if (w.length > 1 && w[1].startsWith("rec")) {
            sb.append(" 2");
            for (int i = 2; i + 3 < w.length && i < 10; i += 4)
                sb.append(' ').append(index(DAYS, w[i + 1])).append(' ').append(w[i].startsWith("l") ? "-1" : w[i])
                        .append(' ').append(index(MONTHS, w[i + 2]) + 1).append(' ').append(w[i + 3]);
            sb.append(' ').append(w.length > 10 ? w[10] : "60");
        } else {
            sb.append(" 1");
            for (int i = 2; i + 3 < w.length && i < 10; i += 4) {
                boolean monthFirst = index(MONTHS, w[i]) >= 0;
                String month = monthFirst ? w[i] : w[i + 1], day = monthFirst ? w[i + 1] : w[i];
                sb.append(' ').append(w[i + 2]).append('-').append(index(MONTHS, month) + 1).append('-').append(day)
                        .append(' ').append(w[i + 3]);
            }
            sb.append(' ').append(w.length > 10 ? w[10] : "60");
        }
        return sb.toString();
    }

    private static int index(String[] names, String word) {
        for (int i = 0; i < names.length; i++)
            if (word.toLowerCase(Locale.US).startsWith(names[i]))
                return i;
        return -1;
    }

    /** {name, hours, minutes} of the configured time zone. */
    static String[] zone(Member m) {
        String z = m.global().get("clock timezone");
        if (z == null)
            return new String[]{"UTC", "0", "0"};
        String[] w = z.split(" ");
        return new String[]{w[0], w.length > 1 ? w[1] : "0", w.length > 2 ? w[2] : "0"};
    }

    static TimeZone tz(Member m) {
        String[] z = zone(m);
        int h = Integer.parseInt(z[1].replace("+", "")), mi = Integer.parseInt(z[2]);
        return TimeZone.getTimeZone(String.format("GMT%s%02d:%02d", h < 0 ? "-" : "+", Math.abs(h), mi));
    }

    static long now(Member m) {
        String o = m.state.get("clock.offset");
        return System.currentTimeMillis() + (o == null ? 0 : Long.parseLong(o));
    }

    static String format(Member m, String pattern) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
        f.setTimeZone(tz(m));
        return f.format(new Date(now(m)));
    }

    /** Time stamp of a system message. */
    static String stamp(Member m) {
        return format(m, "MMM d HH:mm:ss");
    }

    /** "2 days, 3 hours, 4 minutes" style. */
    static String duration(long s) {
        long w = s / 604800, d = s / 86400 % 7, h = s / 3600 % 24, mi = s / 60 % 60;
        StringBuilder sb = new StringBuilder();
        if (w > 0)
            sb.append(w).append(w == 1 ? " week, " : " weeks, ");
        if (d > 0 || w > 0)
            sb.append(d).append(d == 1 ? " day, " : " days, ");
        if (h > 0 || d > 0 || w > 0)
            sb.append(h).append(h == 1 ? " hour, " : " hours, ");
        sb.append(mi).append(mi == 1 ? " minute" : " minutes");
        return sb.toString();
    }
}
