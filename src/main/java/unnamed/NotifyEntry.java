/*
 * A notification rule: the mail alias to notify, the highest category number that still triggers
 * it, optional facility and mnemonic filters, a name and an active flag. It is built either
 * through setters or from a "key=value;" string. TokenDispatcher splits that string and feeds it
 * back to accept one pair at a time, and serialize writes the same keys out again.
 * sendNotifications runs each SyslogEntry through isNotifiable and mails the matching ones through
 * the NotificationManager's sink. clone copies the filters too, so a copy can be edited apart from
 * the original.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

public class NotifyEntry implements StringConsumer, Cloneable {
    /**
     * The values applyKeyValue gives includeKind.
     */
    private final int FACILITY_KIND = 1;
    private final int MNEMONIC_KIND = 2;
    /**
     * NO_KIND means no facility or mnemonic value is waiting for its include key.
     */
    private final int NO_KIND = -1;
    /**
     * filterCode and includeKind hold a facility or mnemonic value until the following include key
     * turns it into a filter.
     */
    private String filterCode = null;
    private int includeKind = NO_KIND;
    private String name = null;
    private String alias = null;
    private ValueFilter facilityFilter = null;
    private ValueFilter mnemonicFilter = null;
    private String severity = null;
    private boolean active = true;

    public NotifyEntry() {
    }

    /**
     * Each ";"-separated piece comes back through accept.
     */
    public NotifyEntry(String params) {
        TokenDispatcher tokenDispatcher = new TokenDispatcher(this);
        tokenDispatcher.tokenize(params, ";");
    }

    /**
     * Object.clone makes a shallow copy, and then each filter is cloned separately; the remaining
     * fields are strings or primitives and are shared. Returns null only if cloning is refused,
     * after printing the trace.
     */
    public Object clone() {
        NotifyEntry obj = null;
        try {
            obj = (NotifyEntry) super.clone();
            if (this.facilityFilter != null) {
                obj.facilityFilter = (ValueFilter) this.facilityFilter.clone();
            }
            if (this.mnemonicFilter != null) {
                obj.mnemonicFilter = (ValueFilter) this.mnemonicFilter.clone();
            }
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * Compares name, active, alias, severity and both filter value lists; a null on both sides
     * counts as equal.
     */
    public boolean matches(NotifyEntry other) {
        if (other == null) return false;
        return objectsEqual((Object) other.getName(), (Object) this.getName())
                && other.isActive() == this.isActive()
                && objectsEqual((Object) other.getAlias(), (Object) this.getAlias())
                && objectsEqual((Object) other.getSeverity(), (Object) this.getSeverity())
                && objectsEqual(other.getFacilityList(), this.getFacilityList())
                && objectsEqual(other.getMnemonicList(), this.getMnemonicList());
    }

    private boolean objectsEqual(Object f, Object s) {
        if (f == null && s == null) return true;
        if (f == null && s != null) return false;
        if (f != null && s == null) return false;

        // Values of different runtime classes are unequal even when equals would accept them, such
        // as an ArrayList and a LinkedList holding the same items.
        if (f.getClass() != s.getClass()) {
            return false;
        }
        return f.equals(s);
    }

    public void accept(String text) {
        // Splits at the first "=", so a value may itself contain "="; a piece with no "=" is
        // ignored.
        int separator = text.indexOf("=");
        if (separator != -1) {
            String key = text.substring(0, separator);
            String value = text.substring(separator + 1);
            this.applyKeyValue(key, value);
        }

    }

    private void applyKeyValue(String key, String value) {
        if (key.equals("name")) {
            this.name = value;
        }

        if (key.equals("active")) {
            // Only a value starting with lowercase "t" counts as true, so "True" or "yes" set
            // false.
            if (value.startsWith("t")) {
                this.active = true;
            } else {
                this.active = false;
            }
        }

        if (key.equals("alias")) {
            this.alias = value;
        }

        if (key.equals("severity")) {
            this.severity = value;
        }

        // A facility or mnemonic key only records a pending code, and a later include key builds
        // the filter. For example, "facility=X;include=false;" yields an exclude facility filter,
        // while an include with nothing pending does nothing.
        if (key.equals("facility")) {
            this.filterCode = value;
            this.includeKind = FACILITY_KIND;
        }

        if (key.equals("mnemonic")) {
            this.filterCode = value;
            this.includeKind = MNEMONIC_KIND;
        }

        if (key.equals("include")) {
            boolean include = false;
            if (value.startsWith("t")) {
                include = true;
            } else {
                include = false;
            }

            if (this.includeKind == FACILITY_KIND) {
                this.facilityFilter = new ValueFilter(this, this.filterCode, "facility", include);
            }

            if (this.includeKind == MNEMONIC_KIND) {
                this.mnemonicFilter = new ValueFilter(this, this.filterCode, "mnemonic", include);
            }

            // The pending state is reset so a second include key cannot reuse the same code.
            this.includeKind = NO_KIND;
            this.filterCode = null;
        }

    }

    /**
     * Sends nothing when the rule is inactive, has no alias, or the entry fails isNotifiable.
     */
    public void sendNotification(SyslogEntry entry, String deviceName) {
        if (!this.active) {
            return;
        }
        if (this.alias == null) {
            return;
        }
        if (!this.isNotifiable(entry)) {
            return;
        }

        // The body is "Device: <name>" followed by the raw log line, and the subject carries the
        // entry's category number.
        StringBuffer body = new StringBuffer();
        body.append("Device: ");
        body.append(deviceName);
        body.append("\n");
        body.append(entry.getRawLine());
        String message = body.toString();
        String subject = "Severity " + entry.getCategory() + " Notification From " + deviceName;

        // A missing sink or a failed delivery is ignored, so sendNotifications goes on to the next
        // entry.
        try {
            MailRecipientSink sink = NotificationManager.getInstance().getSink();
            if (sink != null) {
                sink.deliver(this.alias, message, subject);
            }
        } catch (Exception e) {
        }

    }

    /**
     * Lower category numbers pass: with severity "3", categories 2 and 3 qualify and 5 does not. A
     * category that is not a number throws NumberFormatException to the caller.
     */
    private boolean isNotifiable(SyslogEntry syslogEntry) {
        if (!syslogEntry.isHeaderPresent()) {
            return false;
        }

        int level = Integer.parseInt(syslogEntry.getCategory());
        if (level > this.getSeverityLevel()) {
            return false;
        }

        // An absent filter accepts everything. The facility filter is tested against getHeader and
        // the mnemonic filter against getMnemonic, and both must pass.
        boolean facilityMatch = true;
        if (this.facilityFilter != null) {
            facilityMatch = this.facilityFilter.matches(syslogEntry.getHeader());
        }

        boolean mnemonicMatch = true;
        if (this.mnemonicFilter != null) {
            mnemonicMatch = this.mnemonicFilter.matches(syslogEntry.getMnemonic());
        }
        return facilityMatch && mnemonicMatch;
    }

    public void sendNotifications(List entries, String deviceName) {
        if (!this.active) {
            return;
        }
        if (entries == null) {
            return;
        }
        Iterator iterator = entries.iterator();

        while (iterator.hasNext()) {
            SyslogEntry entry = (SyslogEntry) iterator.next();
            this.sendNotification(entry, deviceName);
        }

    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    /**
     * An existing filter is updated in place through setValues; otherwise a new one is created.
     */
    public void setFacilityFilter(List facilityCodes, boolean include) {
        if (this.facilityFilter != null) {
            this.facilityFilter.setValues(facilityCodes, include);
        } else {
            this.facilityFilter = new ValueFilter(this, facilityCodes, "facility", include);
        }
    }

    public void setMnemonicFilter(List codes, boolean include) {
        if (this.mnemonicFilter != null) {
            this.mnemonicFilter.setValues(codes, include);
        } else {
            this.mnemonicFilter = new ValueFilter(this, codes, "mnemonic", include);
        }
    }

    public void setSeverity(int severity) {
        this.severity = Integer.toString(severity);
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public String getName() {
        return this.name;
    }

    public String getAlias() {
        return this.alias;
    }

    public boolean isActive() {
        return this.active;
    }

    public String getSeverity() {
        return this.severity;
    }

    /**
     * Defaults to 2 when severity is null or not a number, since parseInt throws
     * NumberFormatException in both cases.
     */
    public int getSeverityLevel() {
        int level = 2;

        try {
            level = Integer.parseInt(this.severity);
        } catch (NumberFormatException e) {
            ;
        }

        return level;
    }

    public List getFacilityList() {
        if (this.facilityFilter == null) {
            return null;
        } else {
            return this.facilityFilter.getValues();
        }
    }

    public List getMnemonicList() {
        if (this.mnemonicFilter == null) {
            return null;
        } else {
            return this.mnemonicFilter.getValues();
        }
    }

    /**
     * True when no filter exists, otherwise the filter's include flag; isMnemonicAll works the
     * same way.
     */
    public boolean isFacilityAll() {
        if (this.facilityFilter == null) {
            return true;
        } else {
            return this.facilityFilter.include;
        }
    }

    public boolean isMnemonicAll() {
        if (this.mnemonicFilter == null) {
            return true;
        } else {
            return this.mnemonicFilter.include;
        }
    }

    /**
     * Writes "#name=...;active=...;alias=...;severity=...;" followed by each filter's parameter
     * string, with null fields written as "null". For example, name "n1", active, no alias and
     * severity "3" give "#name=n1;active=true;alias=null;severity=3;".
     */
    public String serialize() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("#");
        buffer.append("name");
        buffer.append("=");
        buffer.append(this.name);
        buffer.append(";");
        buffer.append("active");
        buffer.append("=");
        buffer.append(this.active);
        buffer.append(";");
        buffer.append("alias");
        buffer.append("=");
        buffer.append(this.alias);
        buffer.append(";");
        buffer.append("severity");
        buffer.append("=");
        buffer.append(this.severity);
        buffer.append(";");
        if (this.facilityFilter != null) {
            buffer.append(this.facilityFilter.toParamString());
        }

        if (this.mnemonicFilter != null) {
            buffer.append(this.mnemonicFilter.toParamString());
        }
        return buffer.toString();
    }
}
