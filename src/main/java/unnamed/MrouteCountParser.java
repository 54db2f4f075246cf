/*
 * Reads "show ip mroute count" output line by line from the session's count reader and builds one
 * MrouteEntry per group and source, holding count and rate. Each entry is keyed by source followed
 * by group. If the session's mroutes-by-key map already holds that key, the earlier entry is
 * removed and merged into the new one, which is then added to the session's mroutes list, and a
 * waiting thread is notified. Otherwise the entry goes into the counts-by-key map. run logs a
 * CliException, then calls MrouteSource.parserFinished for the session.
 */
package unnamed;

import java.io.IOException;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

class MrouteCountParser implements Runnable {
    private final MrouteSource session;

    private MrouteCountParser(MrouteSource session) {
        this.session = session;
    }

    public void run() {
        try {
            parse();
        } catch (CliException e) {
            MrouteSource.log.error(e.toString());
        }
        MrouteSource.parserFinished(session);
    }

    private void parse() throws CliException {
        // Fails with IllegalStateException before reading anything if the session has no count
        // reader; run does not catch this exception.
        if (MrouteSource.getCountReader(session) == null) throw new IllegalStateException("Counts are not initialized");

        MrouteEntry mroute;
        String line;
        String str;
        // A line read ahead after a Group line that turned out not to be a Source line; the loop
        // processes it before reading another line.
        String pending = null;
        // Group of the most recent Group line, reused for following Source lines that appear
        // without a new Group line.
        String lastGroup = null;

        try {
            /*
             * Process "show ip mroute count" route entries.
             */

            while ((line = (pending != null) ? pending : MrouteSource.getCountReader(session).readLineBeforeForm()) != null) {
                // A held-back line is used once; the loop ends when the reader returns null and
                // nothing is pending.
                pending = null;
                mroute = new MrouteEntry();
                // Further Source lines belong to the last group read.
                if ((lastGroup != null) && StringUtils.startsWithIgnoreCase(line.trim(), "Source: ")) {
                    mroute.group.append(lastGroup);
                } else {
                // Lines that are neither a Group line nor a Source line following a known group
                // are skipped.
                if (!StringUtils.startsWithIgnoreCase(line, "Group: ")) continue;

                try {
                    StringTokenizer st = new StringTokenizer(line);
                    String token = st.nextToken();
                    token = st.nextToken();
                    lastGroup = token.substring(0, token.length() - 1);
                    mroute.group.append(lastGroup);
                } catch (NoSuchElementException e) {
                    // A Group line with only one token is reported as a format error carrying that
                    // line.
                    throw new CliException("Unexpected format in show ip mroute count - " + line);
                }

                // The line after a Group line is read here. If it is not a Source line, the
                // group gets the wildcard source "*" and that line is processed again by the loop.
                line = MrouteSource.getCountReader(session).readLineBeforeForm();
                }

                // Get the source if available

                if ((line != null) && StringUtils.startsWithIgnoreCase(line.trim(), "Source: ")) {
                    str = line.trim();

                    // get the count information

                    try {
                        StringTokenizer st = new StringTokenizer(str);
                        String token = st.nextToken();
                        token = st.nextToken();
                        String s = token;
                        int i;
                        if ((i = StringUtils.indexOfIgnoreCase(s, "/")) != -1) s = s.substring(0, i);
                        mroute.source.append(s);
                        token = st.nextToken();
                        token = st.nextToken();
                        mroute.count.append(token.substring(0, token.length() - 1));
                        token = st.nextToken();
                        token = st.nextToken();
                        mroute.rate.append(token);
                    } catch (NoSuchElementException e) {
                        throw new CliException("Unexpected format in show ip mroute count - " + str);
                    }
                } else {
                    // A group with no Source line gets source "*". The line is kept for the next
                    // pass; at end of input it is null, so the loop stops.
                    mroute.source.append("*");
                    pending = line;
                }

                str = mroute.getSource() + mroute.getGroup();

                // Both keyed maps and the mroutes list are touched only while holding the
                // session's lock, which is also the monitor used for notify.
                synchronized (session) {
                if (MrouteSource.getMroutesByKey(session).containsKey(str)) {
                    MrouteSource.log.emit("merging mroute count - " + str + " - " + mroute);
                    MrouteEntry other = (MrouteEntry)MrouteSource.getMroutesByKey(session).get(str);
                    MrouteSource.getMroutesByKey(session).remove(str);
                    mroute.merge(other);
                    MrouteSource.getMroutes(session).add(mroute);
                    synchronized (session) {
                        session.notify();
                    }
                } else {
                    MrouteSource.log.emit("Adding mroute count - " + str + " - " + mroute);
                    MrouteSource.getCountsByKey(session).put(mroute.getSource() + mroute.getGroup(), mroute);
                }
                }
            }
        } catch (IOException e) {
            // A read failure ends parsing and is turned into a CliException for run to log.
            throw new CliException("Unable to read all of the show ip mroute count result - " + e.getMessage());
        }
    }

    /**
     * The tag argument is ignored.
     */
    MrouteCountParser(MrouteSource session, EmptyTag tag) {
        this(session);
    }
}
