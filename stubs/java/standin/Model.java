// Stand-in switch (test device, not part of the applet): what a simulated member's model string implies —
// its front-panel ports, software image and release, processor and memory, and which feature commands
// it answers. Any of it can be overridden per member in the settings file.
package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Model {
    public final String name;
    /** "3550", "2950", "2955", "3750", "XL" (2900/3500 XL) or "other". */
    public final String family;
    public final List<String> ports = new ArrayList<String>();
    public String image;
    public String imageFile;
    public String version;
    public String processor;
    public String memory;
    /** Inline power on the ports (the -PWR models). */
    public final boolean inlinePower;
    /** Answers "show hardware led" (else only the per-port html LED commands); an XL from WC3 on. */
    public final boolean hardwareLed;
    /** Can route (layer 3 commands, SVI addresses on many VLANs). */
    public final boolean routing;

    Model(String name, Properties p, String pre) {
        this.name = name;
        String n = name.toUpperCase();
        if (n.indexOf("3550") != -1) family = "3550";
        else if (n.indexOf("2955") != -1) family = "2955";
        else if (n.indexOf("2950") != -1) family = "2950";
        else if (n.indexOf("3750") != -1 || n.indexOf("2970") != -1) family = "3750";
        else if (n.endsWith("-XL") || n.indexOf("-XL-") != -1 || n.indexOf("C3524T-XL") != -1) family = "XL";
        else family = "other";
        // The port count comes only from the model name's trailing number (C3550-48 gives 48, a
        // name without one gives 24). A real switch reports the ports its hardware has.
        int count = 24;
        Matcher m = Pattern.compile("-C?\\d{4}[A-Z]*-(\\d+)").matcher(n);
        if (m.find())
            count = Integer.parseInt(m.group(1));
        String fast = "FastEthernet0/", gig = "GigabitEthernet0/";
        if (family.equals("3750")) {
            fast = "FastEthernet1/0/";
            gig = "GigabitEthernet1/0/";
        }
        boolean allGig = n.indexOf("-12G") != -1 || n.indexOf("-12T") != -1 || n.indexOf("3750G") != -1
                || n.indexOf("2970G") != -1 || n.indexOf("3508G") != -1;
        int uplinks = 0;
        if (family.equals("3550") || family.equals("3750") || family.equals("2955")
                || n.indexOf("2950T") != -1 || n.indexOf("2950G") != -1 || n.indexOf("2950SX") != -1
                || n.indexOf("3524") != -1 || n.indexOf("3548") != -1)
            uplinks = 2;
        String list = p.getProperty(pre + "ports");
        if (list != null) {
            for (String r : list.split(","))
                addRange(r.trim());
        } else if (allGig) {
            // the -24TS models add 4 SFP ports after the 24 copper ones
            for (int i = 1; i <= count + (n.indexOf("G-24TS") != -1 ? 4 : 0); i++)
                ports.add(gig + i);
        } else {
            for (int i = 1; i <= count; i++)
                ports.add(fast + i);
            for (int i = 1; i <= uplinks; i++)
                ports.add(gig + i);
        }
        // Image, release, processor and memory are fixed per family. Only image, version and
        // imagefile can be overridden from the properties. A real switch reports the image it runs
        // and the memory it has installed.
        if (family.equals("3550")) {
            image = "C3550-I5Q3L2-M";
            version = "12.1(22)EA1";
            processor = "PowerPC";
            memory = "65526K/8192K";
        } else if (family.equals("2950") || family.equals("2955")) {
            image = family.equals("2955") ? "C2955-I6Q4L2-M" : "C2950-I6Q4L2-M";
            version = "12.1(22)EA1";
            processor = "RC32300";
            memory = "20839K/3582K";
        } else if (family.equals("3750")) {
            image = "C3750-I5-M";
            version = "12.1(19)EA1c";
            processor = "PowerPC405";
            memory = "118776K/12288K";
        } else if (family.equals("XL")) {
            image = n.indexOf("35") != -1 ? "C3500XL-C3H2S-M" : "C2900XL-C3H2S-M";
            version = "12.0(5)WC9";
            processor = "PowerPC403GA";
            memory = "8192K/1024K";
        } else {
            image = "SWITCH-I6-M";
            version = "12.1(22)EA1";
            processor = "PowerPC";
            memory = "16384K/2048K";
        }
        image = p.getProperty(pre + "image", image);
        version = p.getProperty(pre + "version", version);
        String ver = version.replaceFirst("^(\\d+)\\.(\\d+)\\((\\w+)\\)(.*)$", "$1$2-$3.$4");
        imageFile = p.getProperty(pre + "imagefile",
                "flash:" + image.toLowerCase().replace("-m", "-mz") + "." + ver + ".bin");
        inlinePower = n.indexOf("PWR") != -1;
        hardwareLed = !family.equals("other") && (!family.equals("XL")
                || version.indexOf("WC") != -1 && version.indexOf("WC(1)") == -1 && version.indexOf("WC2") == -1);
        routing = image.indexOf("-I5") != -1 || image.indexOf("-I9") != -1;
    }

    /** "Fa0/1-24" or "GigabitEthernet0/1-2" or a single name. */
    private void addRange(String r) {
        Matcher m = Pattern.compile("(.*?)(\\d+)-(\\d+)$").matcher(r);
        if (m.matches()) {
            for (int i = Integer.parseInt(m.group(2)); i <= Integer.parseInt(m.group(3)); i++)
                ports.add(Names.expand(m.group(1) + i));
        } else if (r.length() > 0) {
            ports.add(Names.expand(r));
        }
    }

    public boolean isGbic(String port) {
        return port.startsWith("GigabitEthernet") && !allGigPort(port);
    }

    private boolean allGigPort(String port) {
        return !ports.isEmpty() && ports.get(0).startsWith("GigabitEthernet") && ports.indexOf(port) < ports.size() - 2;
    }
}
