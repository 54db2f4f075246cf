// Stand-in switch (test device, not part of the applet): device and inventory commands — show version,
// show env all, show hardware led, show slot, show rps, show boot, show device portinfo, show controller
// gbic-info, hostname, boot, power-supply, reload.
package standin;

import java.util.ArrayList;
import java.util.List;

public final class DeviceCommands implements SwitchStandIn.Area {

    public void register(Cli cli) {
        cli.add("exec", "show version", new Cli.Handler() {
            public String run(Call c) {
                return version(c.member);
            }
        });
        cli.add("exec", "show env all", new Cli.Handler() {
            public String run(Call c) {
                String s = c.member.state.containsKey("env.fan") ? c.member.state.get("env.fan") : "OK";
                String t = c.member.state.containsKey("env.temp") ? c.member.state.get("env.temp") : "OK";
                return "FAN is " + s + "\nTEMPERATURE is " + t + "\n";
            }
        });
        Cli.Handler led = new Cli.Handler() {
            public String run(Call c) {
                if (!c.member.model.hardwareLed)
                    return c.caret(1);
                return leds(c.member);
            }
        };
        cli.add("exec", "show hardware led", led);
        cli.add("exec", "show hardware led port <port...>", new Cli.Handler() {
            public String run(Call c) {
                String p = Names.expand(c.arg("port"));
                if (!c.member.hasPort(p))
                    return c.badArg();
                return p + ": " + portLed(c.member, p) + "\n";
            }
        });
        cli.add("exec", "show hardware led stack <n>", led);
        cli.add("exec", "show slot <n> type", new Cli.Handler() {
            public String run(Call c) {
                return "NA";
            }
        });
        cli.add("exec", "show slot <n> state", new Cli.Handler() {
            public String run(Call c) {
                return "NA";
            }
        });
        cli.add("exec", "show slot <n> connector-type", new Cli.Handler() {
            public String run(Call c) {
                List<String> out = new ArrayList<String>();
                for (String p : c.member.model.ports)
                    out.add(c.member.model.isGbic(p) ? c.member.state.containsKey("gbic." + p)
                            ? c.member.state.get("gbic." + p) : "GBIC-SX" : "");
                return SwitchStandIn.array(out);
            }
        });
        cli.add("exec", "show slot <n> <m> connector-type", new Cli.Handler() {
            public String run(Call c) {
                // The ports of stack member n, module m (FastEthernet1/0/1 is member 1, module 0).
                List<String> out = new ArrayList<String>();
                String prefix = c.arg("n") + "/" + c.arg("m") + "/";
                for (String p : c.member.model.ports)
                    if (p.replaceAll("^[A-Za-z-]+", "").startsWith(prefix))
                        out.add(c.member.model.isGbic(p) ? c.member.state.containsKey("gbic." + p)
                                ? c.member.state.get("gbic." + p) : "GBIC-SX" : "");
                return SwitchStandIn.array(out);
            }
        });
        cli.add("exec", "show rps", new Cli.Handler() {
            public String run(Call c) {
                // The answer is fixed, even when the member's rps state (which the LED display
                // reads) is set; a real switch reports the power system actually attached.
                return "RPS is not present\n";
            }
        });
        cli.add("exec", "show device portinfo", new Cli.Handler() {
            public String run(Call c) {
                StringBuilder sb = new StringBuilder();
                for (String p : c.member.model.ports)
                    sb.append(p).append(' ').append(c.member.model.isGbic(p) ? "GBIC" : "10/100").append('\n');
                return sb.toString();
            }
        });
        cli.add("exec", "show controllers gbic-info <port...>", new Cli.Handler() {
            public String run(Call c) {
                String p = Names.expand(c.arg("port"));
                if (!c.member.model.isGbic(p))
                    return c.badArg();
                String t = c.member.state.containsKey("gbic." + p) ? c.member.state.get("gbic." + p) : "GBIC-SX";
                // The serial number is built from the member's serial followed by the length of
                // the port name; a real switch reads it from the module itself.
                return p + "\n  Module type: " + t + "\n  Serial number: " + c.member.serial + p.length() + "\n";
            }
        });
        cli.add("exec", "show boot", new Cli.Handler() {
            public String run(Call c) {
                Config.Block g = c.member.global();
                String img = g.get("boot system");
                return "BOOT path-list:      " + (img == null ? "" : img) + "\n"
                        + "Config file:         flash:/config.text\n"
                        + "Private Config file: flash:/private-config.text\n"
                        + "Enable Break:        no\n"
                        + "Manual Boot:         " + (g.has("boot manual") ? "yes" : "no") + "\n"
                        + "HELPER path-list:    \n"
                        + "NVRAM/Config file\n      buffer size:   393216\n";
            }
        });
        cli.add("exec", "show boot manual", new Cli.Handler() {
            public String run(Call c) {
                return c.member.global().has("boot manual") ? "yes" : "no";
            }
        });
        cli.add("exec", "reload", new Cli.Handler() {
            public String run(Call c) {
                // Nothing is restarted or reset here and no confirmation is asked; a real switch
                // asks to confirm and then reboots.
                return "";
            }
        });
        cli.add("exec", "reload in <minutes...>", new Cli.Handler() {
            public String run(Call c) {
                // Only the delay is recorded under reload.in and no reload ever follows; a real
                // switch reboots once the time runs out.
                c.member.state.put("reload.in", c.arg("minutes"));
                return "Reload scheduled in " + c.arg("minutes") + " minutes\n";
            }
        });
        cli.setting("config", "hostname <name>", 1);
        cli.setting("config", "boot system <file...>", 2);
        cli.setting("config", "boot manual", 2);
        cli.setting("config", "power-supply dual", 2);
    }

    static String version(Member m) {
        Model md = m.model;
        StringBuilder sb = new StringBuilder();
        sb.append("Switch Software (").append(md.image).append("), Version ").append(md.version)
                .append(", RELEASE SOFTWARE (fc1)\n");
        sb.append("Compiled Mon 15-Nov-04 09:00 by builder\n");
        sb.append("Image text-base: 0x00003000, data-base: 0x00A00000\n\n");
        sb.append("ROM: Bootstrap program is ").append(md.family).append(" boot loader\n\n");
        sb.append(m.hostname()).append(" uptime is ").append(TimeCommands.duration(m.uptimeSeconds())).append('\n');
        sb.append("System returned to ROM by power-on\n");
        sb.append("System image file is \"").append(md.imageFile).append("\"\n\n");
        sb.append("cisco ").append(md.name).append(" (").append(md.processor).append(") processor (revision A0) with ")
                .append(md.memory).append(" bytes of memory.\n");
        sb.append("Processor board ID ").append(m.serial).append('\n');
        sb.append("Last reset from power-on\n");
        sb.append(md.routing ? "Running Layer2/3 Switching Image\n" : "Running Layer2 Switching Image\n\n");
        int fast = 0, gig = 0;
        for (String p : md.ports) {
            if (p.startsWith("Fast"))
                fast++;
            else
                gig++;
        }
        if (fast > 0)
            sb.append(fast).append(" FastEthernet/IEEE 802.3 interface(s)\n");
        if (gig > 0)
            sb.append(gig).append(" Gigabit Ethernet/IEEE 802.3 interface(s)\n");
        sb.append("\n384K bytes of flash-simulated non-volatile configuration memory.\n");
        sb.append("Base ethernet MAC Address: ").append(m.colonMac()).append('\n');
        sb.append("Model number: ").append(md.name).append('\n');
        sb.append("System serial number: ").append(m.serial).append('\n');
        sb.append("Cluster member switch capable\n");
        if ("true".equals(m.state.get("enterprise")))
            sb.append("Enterprise Edition Software\n");
        if (md.family.equals("3750")) {
            sb.append("\nSwitch   Ports  Model              SW Version              SW Image\n");
            sb.append("------   -----  -----              ----------              ----------\n");
            int units = Integer.parseInt(m.state.containsKey("stack") ? m.state.get("stack") : "1");
            for (int u = 1; u <= units; u++)
                sb.append(String.format("%s %4d   %-5d  %-18s %-23s %s\n", u == 1 ? "*" : " ", u, md.ports.size(), md.name, md.version, md.image));
            // each unit but the master (1) has its own section; its serial is the stack's with the unit number
            for (int u = 2; u <= units; u++)
                sb.append(String.format("\nSwitch %02d\n---------\nSwitch Uptime                   : %s\nModel number                    : %s\n"
                        + "System serial number            : %s%02d\n", u, TimeCommands.duration(m.uptimeSeconds()), md.name, m.serial, u));
        }
        // The configuration register always shows this one fixed value, whatever is configured; a
        // real switch shows the register currently set.
        sb.append("\nConfiguration register is 0x10F\n");
        return sb.toString();
    }

    /** Port LED colour: GREEN when the link is up, AMBER when shut down, BLACK without link. */
    static String portLed(Member m, String p) {
        if (m.shutdown(p))
            return "AMBER";
        return m.up(p) ? "GREEN" : "BLACK";
    }

    static String leds(Member m) {
        StringBuilder status = new StringBuilder(), duplex = new StringBuilder(), speed = new StringBuilder(),
                power = new StringBuilder();
        boolean lre = m.model.family.equals("2950") && m.model.name.indexOf("-LRE") != -1;
        for (String p : m.model.ports) {
            boolean up = m.up(p);
            power.append(' ').append(PortCommands.powered(m, p) ? "GREEN" : "BLACK");
            // the LRE models' dual-purpose uplinks show two colours: the unused SFP side, then the port
            status.append(' ').append(lre && p.startsWith("GigabitEthernet") ? "BLACK-" + portLed(m, p) : portLed(m, p));
            duplex.append(' ').append(up && m.actualDuplex(p).equals("full") ? "GREEN" : "BLACK");
            speed.append(' ').append(up && !m.actualSpeed(p).equals("10") ? "GREEN" : "BLACK");
        }
        String rps = m.state.containsKey("rps") ? m.state.get("rps") : "BLACK";
        if (m.model.family.equals("2955")) {
            // port status, then the major and minor alarm and the two power supply LEDs
            boolean dual = m.global().has("power-supply dual");
            return "PORT STATUS:" + status + "\nMAJOR ALARM: " + (dual ? "ON" : "OFF") + "\nMINOR ALARM: OFF\nPWR A: GREEN\nPWR B: "
                    + (dual ? "RED" : "BLACK") + "\n";
        }
        if (m.model.family.equals("XL")) {
            // rows 4, 6 and 7 are read for the ports; utilization and link follow the link
            StringBuilder link = new StringBuilder();
            for (String p : m.model.ports)
                link.append(m.up(p) ? " GREEN" : " BLACK");
            return "SYSTEM: GREEN\nRPS: " + rps + "\nMODE: STAT\nUTIL:" + link + "\nSTATUS:" + status + "\nLINK:" + link
                    + "\nDUPLEX:" + duplex + "\nSPEED:" + speed + "\n" + (m.model.inlinePower ? "POWER:" + power + "\n" : "");
        }
        if (m.model.family.equals("3750")) {
            // member 1 of its own stack: the stack line lights port 1
            StringBuilder stack = new StringBuilder();
            for (int i = 0; i < m.model.ports.size(); i++)
                stack.append(i == 0 ? " GREEN" : " BLACK");
            return "SWITCH: 1\nSYSTEM: GREEN\nRPS: " + rps + "\nMASTER: GREEN\nSTATUS:" + status + "\nDUPLEX:" + duplex
                    + "\nSPEED:" + speed + "\nSTACK:" + stack + "\n";
        }
        return "SYSTEM: GREEN\nRPS: " + rps + "\nSTATUS:" + status + "\n" + (m.model.inlinePower ? "POWER:" + power : "MODE: STAT")
                + "\nDUPLEX:" + duplex + "\nSPEED:" + speed + "\n";
    }
}
