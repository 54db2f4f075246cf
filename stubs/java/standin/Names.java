// Stand-in switch (test device, not part of the applet): interface names as the switch CLI accepts them
// (abbreviations such as Fa0/1, Gi0/2, vlan 1, Po1) and their short forms for status tables.
package standin;

public final class Names {
    private static final String[] FULL = {"FastEthernet", "GigabitEthernet", "Ethernet", "Port-channel", "Vlan",
            "Loopback", "Null", "TenGigabitEthernet", "LongReachEthernet"};
    private static final String[] SHORT = {"Fa", "Gi", "Et", "Po", "Vl", "Lo", "Nu", "Te", "Lo"};

    private Names() {
    }

    /** The full name ("fa0/1" -> "FastEthernet0/1", "vlan 1" -> "Vlan1"), or the text unchanged if unknown. */
    public static String expand(String s) {
        String t = s.trim().replace(" ", "");
        int i = 0;
        while (i < t.length() && !Character.isDigit(t.charAt(i)))
            i++;
        String type = t.substring(0, i).toLowerCase();
        String num = t.substring(i);
        if (type.length() == 0)
            return s;
        for (int k = 0; k < FULL.length; k++) {
            String f = FULL[k].toLowerCase();
            // A single-letter type other than e is refused, so f0/1 comes back unchanged. A real
            // switch takes any unambiguous abbreviation such as f0/1 or g0/1.
            if (f.startsWith(type) && (type.length() >= 2 || k == 2))
                return FULL[k] + num;
        }
        return s;
    }

    public static String shortName(String full) {
        for (int k = 0; k < FULL.length; k++)
            if (full.startsWith(FULL[k]))
                return SHORT[k] + full.substring(FULL[k].length());
        return full;
    }

    public static String type(String full) {
        for (int k = 0; k < FULL.length; k++)
            if (full.startsWith(FULL[k]))
                return FULL[k];
        return full;
    }

    /** A line range as the configuration shows it: "0" or "0 0" -> "con 0", "1 5" -> "vty 0 4", "console 0" -> "con 0". */
    public static String line(String ctx) {
        String[] w = ctx.trim().split("\\s+");
        if (w.length == 0 || w[0].length() == 0)
            return ctx;
        if ("console".startsWith(w[0].toLowerCase()))
            return "con " + (w.length > 1 ? w[1] : "0");
        if (!w[0].matches("\\d+"))
            return ctx.trim().replaceAll("\\s+", " ");
        int a = Integer.parseInt(w[0]), b = w.length > 1 ? Integer.parseInt(w[1]) : a;
        if (a == 0)
            return "con 0";
        return "vty " + (a - 1) + (b > a ? " " + (b - 1) : "");
    }
}
