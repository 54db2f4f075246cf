/*
 * Collects notification rule strings into a NotificationManager and writes them back out as one
 * string. accept parses each text into a NotifyEntry and registers it. buildText joins every
 * registered entry's serialize output in the entry map's iteration order.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

class CommandBuilder implements StringConsumer {
    private final NotificationManager registry;

    CommandBuilder(NotificationManager registry) {
        this.registry = registry;
    }

    public void accept(String text) {
        NotifyEntry entry = new NotifyEntry(text);
        this.registry.addEntry(entry);
    }

    public String buildText() {
        StringBuffer buf = new StringBuffer();
        Map entries = NotificationManager.getEntryMap(this.registry);
        Iterator iter = entries.values().iterator();
        while (iter.hasNext()) {
            NotifyEntry entry = (NotifyEntry) iter.next();
            buf.append(entry.serialize());
        }
        return buf.toString();
    }
}
