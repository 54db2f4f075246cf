/*
 * Loads an HTML document from a URL at construction by streaming it through Swing's HTML parser
 * with a HelpTagParser callback that receives this loader. getAttribute then reads string forms of
 * values from the attributes table, which load recreates empty before parsing.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.util.Hashtable;

import javax.swing.text.html.parser.ParserDelegator;

public class HtmlDocumentLoader {
    protected Hashtable attributes = null;
    protected HelpTagParser parserCallback = null;
    protected ParserDelegator parser = null;
    private URL documentUrl;
    private boolean loaded = false;

    /**
     * The help session argument is not stored; parsing happens at once in the constructor.
     */
    public HtmlDocumentLoader(HelpSession helpSession, URL url) {
        this.documentUrl = url;
        this.load(url);
    }

    public URL getDocumentUrl() {
        return this.documentUrl;
    }

    protected void load(URL url) {
        this.parserCallback = new HelpTagParser(this);
        this.parser = new ParserDelegator();
        this.attributes = new Hashtable();
        try {
            Reader reader = this.openReader(url);
            // The third argument tells the parser to ignore any charset declaration in the
            // document.
            this.parser.parse(reader, this.parserCallback, true);
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public String getAttribute(String string) {
        // Returns the stored value's string form, or null when the key was never recorded.
        if (this.attributes.containsKey(string)) {
            return this.attributes.get(string).toString();
        }
        return null;
    }

    private Reader openReader(URL url) throws Exception {
        InputStream inputStream = url.openStream();
        // Bytes are decoded with the platform default charset.
        InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
        return new BufferedReader(inputStreamReader);
    }
}
