/*
 * Sends device commands as HTTP GET paths to one host and port and turns the returned HTML pages
 * into string tables. Every fetch first goes through checkCommandAccess, which reports the command
 * to an Output registered for the calling thread and may answer with an empty result instead of
 * sending a request. fetchCommandTables builds the URL from basePath, module and command. It then
 * either reads the page synchronously or hands it to a UrlPrefetcher thread, retries on timeouts,
 * and parses "this[...]" and "this." assignments through parseTables and extractBetween. Long
 * '*'-joined command lists are split by splitLongCommand and their tables concatenated in order.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.WeakHashMap;

/**
 * The CLI engine that runs device commands through HTTP.
 */
public class HttpCliEngine implements CliSession {
    /**
     * Host and port are used in every request URL and are set only by the constructor.
     */
    protected String host;
    protected int port;
    /**
     * The path placed in front of module and command. fetchCommandTables rewrites it to "/" when
     * it is empty or names cms_13.html without "level", and that change persists for later calls,
     * including the openCommand methods.
     */
    protected String basePath;

    /**
     * Logs each command and the first result cell, but only while the static FileLogger.enabled
     * flag is set.
     */
    protected FileLogger trace;

    /**
     * Static and shared by every engine; UrlPrefetcher also writes its errors here.
     */
    protected static CmsLogger logger = CmsLogger.getLogger(2);

    /**
     * Maps a Thread to the Output that checkCommandAccess reports to. Keys are weak, so an entry
     * can vanish once its thread is no longer referenced, and the synchronized wrapper lets
     * several threads register and look up concurrently.
     */
    protected Map commandRecords;

    public HttpCliEngine(String h, int p, String b) {
        host = h;
        port = p;
        basePath = b;

        trace = new FileLogger();
        commandRecords = Collections.synchronizedMap(new WeakHashMap());
    }

    /**
     * Always a synchronous fetch with an empty module; only the first table is returned.
     */
    public String[] fetchPage(String command) {
        return fetchCommand(command, true);

    }

    public String[] executeCommand(String command) {
        return fetchPage(command);
    }

    public String[] executeCommand(String module, String command) {
        return fetchCommandPage(module, command);
    }

    public String[] sendCommand(String module, String command) {
        return fetchCommandPage(module, command);
    }

    /**
     * Meant for '*'-separated command lists, which may be longer than the 200-character chunk
     * limit.
     */
    public String[][] executeCommands(String commands) {
        return fetchChunkedTables("", commands);
    }

    public String[] fetchCommand(String command, boolean instantResult) {
        return fetchCommandOutput("", command, instantResult);
    }

    public String[] fetchCommandPage(String module,
                                     String command) {
        return fetchCommandOutput(module, command, true);
    }

    /**
     * Asks for a single table and returns it. When the fetch is suppressed or started in the
     * background, the result is one cell holding ""; when the fetch fails, that cell holds the
     * error message.
     */
    public String[] fetchCommandOutput(String module,
                                       String command,
                                       boolean instantResult) {
        if (FileLogger.enabled)
            trace.log(command);
        String[][] result = fetchCommandTables(module, command, 1, instantResult);
        // result[0][0] is null when parseTables found no form body, so this check keeps null out
        // of the trace.
        if (FileLogger.enabled && result[0][0] != null)
            trace.logBlock(result[0][0]);

        return result[0];
    }

    /**
     * Each chunk from splitLongCommand is fetched separately, asking for as many tables as the
     * chunk has '*'-separated commands, and every table is appended in chunk order; for example, a
     * chunk "/exec/a*b*c" yields three tables. maxbody only sizes the initial rows, which are then
     * replaced by the fetched arrays, so rows keep their own lengths.
     */
    public String[][] fetchChunkedTables(String module, String command) {
        Vector chunks = splitLongCommand(command);
        Vector allData = new Vector();
        int j, maxbody = 0;
        int numToks = 1;

        for (int i = 0; i < chunks.size(); i++) {
            numToks = new StringTokenizer(chunks.elementAt(i).toString(), "*").countTokens();
            String[][] data = fetchCommandRows(module, chunks.elementAt(i).toString(), numToks);
            for (j = 0; j < data.length; j++) {
                allData.addElement(data[j]);
                maxbody = maxbody > data[j].length ? maxbody : data[j].length;
            }
        }
        String[][] realData = new String[allData.size()][maxbody];
        for (int i = 0; i < allData.size(); i++)
            realData[i] = (String[]) allData.elementAt(i);
        return realData;
    }

    /**
     * Commands of 200 characters or fewer come back as a single element. Longer ones are cut at
     * '*' boundaries, and every chunk after the first starts with /configure or /exec when the
     * whole command starts with that word. Example with tokens of 120, 70 and 50 characters:
     * 120+70 < 200, so the first two are joined (191 characters with the '*'); 191+50 >= 200
     * closes that chunk and starts prefix+third. The test leaves out the '*' about to be added, so
     * a chunk can reach exactly 200 characters.
     */
    private Vector splitLongCommand(String inCmd) {
        Vector result = new Vector();
        String prefix = "";
        if (inCmd.length() > 200) {
            if (inCmd.startsWith("/configure")) {
                prefix = "/configure";
            } else if (inCmd.startsWith("/exec")) {
                prefix = "/exec";
            } else {
                prefix = "";
            }
            StringTokenizer st = new StringTokenizer(inCmd, "*");
            int elements = 0;
            int cur = 0;
            boolean first = true;
            StringBuffer sb = new StringBuffer();
            while (st.hasMoreTokens()) {
                String s = st.nextToken();
                if (sb.toString().length() + s.length() < 200) {
                    if (cur == 0) {
                        if (first) {
                            sb.append(s);
                            first = false;
                        } else {
                            sb.append("*").append(s);
                        }
                    } else {
                        if (first) {
                            sb.append(s);
                            first = false;
                        } else {
                            sb.append("*").append(s);
                        }
                    }
                } else {
                    // Closes the current chunk and starts a new one with the prefix. The chunk is
                    // skipped only while still empty, which happens when the first token is 200
                    // characters or longer. first is cleared so the next token is joined with '*'.
                    elements = 0;
                    if (sb.length() > 0) {
                        result.insertElementAt(sb.toString(), cur);
                        cur++;
                    }
                    sb = new StringBuffer();
                    sb.append(prefix).append(s);
                    first = false;
                }
            }
            // The last chunk is always added, even when it holds a single token.
            result.insertElementAt(sb.toString(), cur);
        } else {
            result.insertElementAt(inCmd, 0);
        }
        return result;
    }

    /**
     * A synchronous fetch that expects numRows tables in the response.
     */
    public String[][] fetchCommandRows(String module,
                                       String command,
                                       int numRows) {
        return fetchCommandTables(module, command, numRows, true);
    }

    /* This function will read in the data into an array of String[][]s
       - one entry per array for table
     */
    public String[][] fetchCommandTables(String module,
                                         String command,
                                         int numTables,
                                         boolean sync) {
        String data = null;
        boolean repeat = true;

        String[][] parsedScript = null;

        int tryCount = 0;

        // A true answer means no request is made; the caller gets a single empty cell.
        if (checkCommandAccess(module, command, numTables, sync)) {
            return new String[][]{{""}};
        }

        // Base paths pointing at cms_13.html without "level", and empty ones, become the root path
        if ((basePath.indexOf("level") == -1) && (basePath.indexOf("cms_13.html") != -1) || (basePath.equals("")))
            basePath = "/";

        //
        // cleanup prepend path and module name and fix up path to avoid double / 
        // 
        String urlPath = null;
        // An empty module uses basePath alone. With a root basePath, the module gets its own
        // leading '/'; otherwise the module is appended directly, so basePath "/cli" and module
        // "/m" give "/cli/m".
        if (module == null || module.equals("")) {
            urlPath = basePath;
        } else if (basePath == null || basePath.equals("/")) {
            urlPath = "/" + module;
        } else {
            urlPath = basePath + module;
        }

        while (repeat) {
            try {

                // Asynchronous requests start a UrlPrefetcher and return at once with one empty
                // cell; that response is never parsed.
                if (!sync) {
                    UrlPrefetcher prefetcher
                            = new UrlPrefetcher(this, "http", host, port, urlPath + command);
                    prefetcher.start();
                    String[][] result = new String[1][];
                    result[0] = new String[1];
                    result[0][0] = "";
                    return result;
                }

                // The whole page is read line by line and rejoined with '\n', so the text always
                // ends with a newline, even when the last line had none.
                InputStream is = new URL("http", host, port,
                                         urlPath + command).openStream();
                InputStreamReader isr = new InputStreamReader(is);
                BufferedReader br = new BufferedReader(isr);
                StringBuffer sb = new StringBuffer();
                String s = null;
                while ((s = br.readLine()) != null) {
                    sb.append(s).append('\n');
                }
                data = sb.toString();

                repeat = false;

                is.close();
                isr.close();
                br.close();
                
                return parseTables(data, numTables);

            } catch (IOException e) {
                String msg = e.getMessage();
                // Only an IOException whose message is exactly "Operation timed out" is retried.
                // It gets up to three more attempts, after sleeps of 10, 20 and 30 seconds
                // (tryCount * 10000 ms). A fourth timeout, like any other IOException, ends the
                // loop with the message as the single result cell.
                if ("Operation timed out".equals(msg)) {
                    //do the retry logic
                    if (tryCount < 3) {
                        tryCount++;

                        //sleep a bit more each time
                        try {
                            Thread.sleep(tryCount * 10000);
                        } catch (InterruptedException ex) {
                        }

                        continue;
                    } else {
                        //give up
                        parsedScript = new String[1][];
                        parsedScript[0] = new String[1];
                        parsedScript[0][0] = e.getMessage();
                        repeat = false;
                    }
                } else {
                    parsedScript = new String[1][];
                    parsedScript[0] = new String[1];
                    parsedScript[0][0] = e.getMessage();
                    repeat = false;
                }
            }
        }

        // Reached only after a failure; data is still null unless the exception came after the
        // page had been read.
        logger.error("CLIEngine: executeCLI failed - " + parsedScript[0][0]);
        logger.emit("CLIEngine: command was [" + urlPath + command + "]");
        logger.error("CLIEngine: Data read was [" + data + "]");

        return parsedScript;
    }

    // Extracts the values of each table from the returned pages
    private String[][] parseTables(String data, int numTables) {
        String scrap;
        // Holds one entry per table. Tables are taken from data in order: after each one, data is
        // cut just after the '<' of the next "</html>", so the following search starts in the next
        // page; without a later "</html>", the remaining tables come from empty text.
        String[][] cliTemp = new String[numTables][];

        /* So we need to break it up into a new array for each use */
        if (data == null) {
            // Null input gives numTables tables, each holding a single empty string.
            logger.emit("CLIEngine: genericCLIParser invoked " +
                        "with null argument.");
            for (int i = 0; i < cliTemp.length; i++) {
                cliTemp[i] = new String[1];
                cliTemp[i][0] = "";
            }
            return cliTemp;
        }

        for (int x = 0; x < numTables; x++) {
            int z = 0;
            int oldSemi = 0;
            Vector cl = new Vector(30);
            // The table body is the text after `CR">` up to `</FORM`, or to the end of data; if
            // `CR">` is missing, the search falls back to the first `">`.
            scrap = extractBetween(data, "CR\">", "</FORM");
            if (scrap == null)
                scrap = extractBetween(data, "\">", "</FORM");
            if (scrap != null)
                scrap = scrap.trim();
            // Values are pulled only from bodies that begin with "this". The next "this[" is
            // searched for first, and "this." only when no further "this[" remains. A match
            // followed by "length" is skipped. Example: `this[0] = "x1"; this[1] = 42;` gives "x1"
            // and then "42", the second value ending at the ';'.
            if (scrap != null && scrap.startsWith("this")) {
                while ((z = scrap.indexOf("this[", oldSemi)) != -1 ||
                       (z = scrap.indexOf("this.", oldSemi)) != -1) {
                    if (!scrap.startsWith("length", z + 5) &&
                        z < scrap.length()) {
                        if (scrap.indexOf("\"", z + 5) != -1)
                            cl.addElement(extractBetween(new String(scrap.substring(z)), "\"", "\""));
                        else {
                            // unquoted value, ends at the semicolon
                            cl.addElement(extractBetween(new String(scrap.substring(z)), "= ", ";"));
                        }
                    }
                    // Moving five characters past the match keeps the same "this" from being found
                    // again.
                    oldSemi = z + 5;
                }
            }

            if (cl == null) {
                logger.emit("CLIEngine: genericCLIParser computed a " +
                            "result of null.");
                cliTemp[x] = new String[1];
                cliTemp[x][0] = "";
            }
            // With no extracted values, the table is the trimmed body text itself, or null when no
            // body was found.
            if (cl.isEmpty()) {
                cliTemp[x] = new String[1];
                cliTemp[x][0] = scrap;
            } else {
                // After trimToSize the capacity equals the element count, so the array is filled
                // exactly.
                cl.trimToSize();
                cliTemp[x] = new String[cl.capacity()];
                cl.copyInto(cliTemp[x]);
            }
            z = data.toLowerCase().indexOf("</html>");
            if (z > -1)
                data = data.substring(z + 1);
            else
                data = "";
        }
        return cliTemp;
    }

    /**
     * Returns the trimmed text after the first lineStart, up to the next until or to the end of
     * data when until is absent. Returns null when data is null or lineStart is missing. A result
     * starting with a quote is cut to the text before its last quote, so `"a b" x` becomes `a b`.
     */
    protected String extractBetween(String data, String lineStart,
                                    String until) {
        String ret = null;
        int index, index2;
        if (data == null) return null;
        if ((index = data.indexOf(lineStart)) == -1) return null;
        if ((index2 = data.indexOf(until, index + lineStart.length()))
                                 == -1) index2 = data.length();
        ret = new String(data.substring(index + lineStart.length(), index2));
        if (ret.startsWith("\"")) {
            ret = new String(ret.substring(1, ret.lastIndexOf('"')));
        }
        return ret.trim();
    }

    /*
       -- Extract the text between the first occurrence of 'lineStart'
         and 'until' in a line of the given data.
    */

    protected String extractLine(String data, String lineStart, String until) {
        // Lines are split on '\n', and the tokenizer skips empty lines. A null lineStart starts at
        // column 0 and a null until runs to the end of the line; lines missing either marker are
        // passed over and the first match wins. For example, lineStart "a=" and until ";" on the
        // line "x a=5;" give "5".
        String line = null;
        String ret = null;
        int ind1, ind2;
        StringTokenizer st;
        if (data == null) return null;
        st = new StringTokenizer(data, "\n");
        while (st.hasMoreTokens()) {
            line = st.nextToken();
            ind1 = (lineStart == null) ? 0 : line.indexOf(lineStart);
            if (ind1 == -1) continue;
            ind1 += (lineStart != null) ? lineStart.length() : 0;
            ind2 = (until == null) ? line.length() : line.indexOf(until, ind1);
            if (ind2 == -1) continue;
            ret = new String(line.substring(ind1, ind2));
            if (ret != null) return ret;
        }
        return null;
    }

    /**
     * Throws ConfigException when no Output is registered for the thread.
     */
    public Output getCommandRecord(Thread thread)
            throws ConfigException {
        Output ret = null;
        if ((ret = (Output) commandRecords.get(thread)) == null) {
            throw new ConfigException("Cannot get the non-existent " +
                                      "ICommandRecord for thread " + thread);
        }
        return ret;
    }

    /**
     * Registers one Output for several threads. A thread that is already present raises
     * ConfigException, but threads earlier in the array stay registered.
     */
    public void addCommandRecords(Thread[] threads, Output record)
            throws ConfigException {
        int i;
        for (i = 0; i < threads.length; i++) {
            if (commandRecords.containsKey(threads[i])) {
                throw new ConfigException("Cannot add multiple " +
                                          "ICommandRecords for thread " + threads[i]);
            }
            commandRecords.put(threads[i], record);
        }
    }

    /**
     * Stops at the first thread that is not registered; the removals done before it are kept.
     */
    public void removeCommandRecords(Thread[] threads)
            throws ConfigException {
        int i;
        for (i = 0; i < threads.length; i++) {
            if (!commandRecords.containsKey(threads[i])) {
                throw new ConfigException("Cannot remove a " +
                                          "non-existent ICommandRecord for thread " + threads[i]);
            }
            commandRecords.remove(threads[i]);
        }
    }

    // This is called before executing every command request to
    // see if the command should even be allowed.
    //
    protected boolean checkCommandAccess(String namespace,
                                         String command,
                                         int numTables,
                                         boolean instantResult) {
        String wholeCmd = null;
        Output rec = null;
        // Threads without a registered Output always proceed. Otherwise the command is written to
        // the Output before its status is read. When namespace is not null, the command is
        // prefixed by namespace and '/', so an empty namespace gives "/" + command.
        if ((rec = (Output) commandRecords.get(Thread.currentThread())) == null) {
            return false;
        } else {
            if (namespace != null) {
                wholeCmd = namespace + "/" + command;
            } else {
                wholeCmd = command;
            }
            rec.write(new CommandLine(wholeCmd, this, instantResult));
        }

        // Status bits are tested in this order: 1 suppresses; 2 allows only commands containing
        // "/show/"; 4 allows; a status with none of these bits suppresses. Suppressing means
        // returning true, and the caller then answers with an empty result instead of a request.
        int accessFlags = rec.getStatus();
        if ((accessFlags & 1) > 0) {
            return true;
        } else if ((accessFlags & 2) > 0) {
            if (command.indexOf("/show/") != -1)
                return false;
            else
                return true;
        } else if ((accessFlags & 4) > 0) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * returns url encoded path suitable for submission in a HTTP openCommandStream request
     */
    // spaceAsSlash = false encodes spaces as %20,
    // spaceAsSlash = true turns spaces into path separators
    public static String encodeUrlPath(String path, boolean spaceAsSlash) {
        // With returnDelims set, each special character comes back as its own token, so plain runs
        // are copied and each special character is replaced. '/' becomes "%5c/", an encoded
        // backslash followed by the slash. Example: "Gi 0/1" gives "Gi%200%5c/1", or "Gi/0%5c/1"
        // when spaceAsSlash is true.
        StringTokenizer tok = new StringTokenizer(path, "/<> #%{}|\\^~[]`\"\\", true);
        String encodedPath = "";
        while (tok.hasMoreTokens()) {
            String curr = tok.nextToken();
            if (curr.equals(" ")) {
                if (spaceAsSlash) encodedPath = encodedPath + "/";
                else encodedPath = encodedPath + "%20";
            } else if (curr.equals("/")) {
                encodedPath += "%5c/";
            } else if (curr.equals("<")) {
                encodedPath += "%3c";
            } else if (curr.equals(">")) {
                encodedPath += "%3e";
            } else if (curr.equals("#")) {
                encodedPath += "%23";
            } else if (curr.equals("%")) {
                encodedPath += "%25";
            } else if (curr.equals("{")) {
                encodedPath += "%7b";
            } else if (curr.equals("}")) {
                encodedPath += "%7d";
            } else if (curr.equals("|")) {
                encodedPath += "%7c";
            } else if (curr.equals("^")) {
                encodedPath += "%5e";
            } else if (curr.equals("~")) {
                encodedPath += "%7e";
            } else if (curr.equals("[")) {
                encodedPath += "%5b";
            } else if (curr.equals("]")) {
                encodedPath += "%5d";
            } else if (curr.equals("`")) {
                encodedPath += "%60";
            } else if (curr.equals("\"")) {
                encodedPath += "%22";
            } else if (curr.equals("\\")) {
                encodedPath += "%5c";
            } else {
                encodedPath = encodedPath + curr;
            }
        }
        return encodedPath;
    }

    /**
     * Spaces are encoded as %20.
     */
    public static String encodeUrl(String path) {
        return encodeUrlPath(path, false);
    }


    public FormTerminatingReader openCommandStream(String n, String c)
            throws CliException {
        return openCommandStream(n, c, true);
    }

    /**
     * Uses the same access check and asynchronous handling as fetchCommandTables, but returns a
     * reader for the caller instead of parsed tables. Suppressed and asynchronous calls get a
     * reader over an empty string. An IOException is rethrown as CliException carrying its
     * message.
     */
    public FormTerminatingReader openCommandStream(String n, String c, boolean sync)
            throws CliException {
        if (checkCommandAccess(n, c, 1, sync)) {
            try {
                return new FormTerminatingReader(new StringReader(""));
            } catch (IOException e) {
                throw new CliException(e.getMessage());
            }
        }

        //
        // cleanup prepend path and module name and fix up path to avoid double / 
        // 
        String urlPath = null;
        // Unlike fetchCommandTables, a non-root basePath goes after the module here: "/" + n +
        // basePath.
        if (n == null || n.equals("")) {
            urlPath = basePath;
        } else if (basePath == null || basePath.equals("/")) {
            urlPath = "/" + n;
        } else {
            urlPath = "/" + n + basePath;
        }

        try {
            if (!sync) {
                UrlPrefetcher prefetcher
                        = new UrlPrefetcher(this, "http", host, port, urlPath + c);
                prefetcher.start();
                return new FormTerminatingReader(new StringReader(""));
            } else {
                return new FormTerminatingReader("http", host, port, urlPath + c);
            }
        } catch (IOException e) {
            throw new CliException(e.getMessage());
        }
    }

    public Reader openCommandReader(String n, String c) throws CliException {
        return openCommandReader(n, c, true);
    }

    /**
     * A synchronous call returns a plain reader over the open response stream, which the caller
     * must close; nothing is parsed here.
     */
    public Reader openCommandReader(String n, String c, boolean sync)
            throws CliException {

        if (checkCommandAccess(n, c, 1, sync)) {
            return new StringReader("");
        }

        //
        // cleanup prepend path and module name and fix up path to avoid double / 
        // 
        String urlPath = null;
        // Same path rule as openCommandStream: a non-root basePath follows the module.
        if (n == null || n.equals("")) {
            urlPath = basePath;
        } else if (basePath == null || basePath.equals("/")) {
            urlPath = "/" + n;
        } else {
            urlPath = "/" + n + basePath;
        }

        try {
            if (!sync) {
                UrlPrefetcher prefetcher
                        = new UrlPrefetcher(this, "http", host, port, urlPath + c);
                prefetcher.start();
                return new StringReader("");
            } else {
                return new InputStreamReader(new URL("http", host, port, urlPath + c).openStream());
            }
        } catch (IOException e) {
            throw new CliException(e.getMessage());
        }
    }
}
