/*
 * Builds a help window's contents or index tree from a text resource whose entries each hold a
 * level number followed by a quoted title, path and tag, separated by commas. load reads entries
 * with a StreamTokenizer until end of input or the first malformed entry, and addEntry places each
 * one under the latest node at the level above. levelNodes tracks the newest node per level,
 * starting from the chosen tree root at level 0. As entries are added, the owner's path-to-node
 * and tag-to-path maps are filled, and the tag map is also how duplicate tags are found.
 */
package unnamed;

import java.awt.Toolkit;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StreamTokenizer;
import java.net.URL;

import javax.swing.tree.DefaultMutableTreeNode;

public class TocLoader
{
    private StreamTokenizer tokenizer;

    /**
     * Level of the last entry added; a new entry may go at most one level deeper than this.
     */
    private int currLevel;

    /**
     * Slot i holds the newest node at level i; slot 0 is the root, so the ten slots fit levels up
     * to 9.
     */
    private DefaultMutableTreeNode[] levelNodes;

    /**
     * 0 selects the contents file, root and maps; any other value selects the index ones.
     */
    int treeKind;

    private final HelpWindow owner;

    protected TocLoader(HelpWindow owner, int treeKind)
    {
        this.owner = owner;
        this.tokenizer = null;
        this.currLevel = 0;
        this.levelNodes = new DefaultMutableTreeNode[10];
        this.treeKind = 0;

        this.treeKind = treeKind;

        if (treeKind == 0)
            this.levelNodes[0] = owner.contentsRoot;
        else
            this.levelNodes[0] = owner.indexRoot;
    }

    protected void load()
        throws IOException
    {
        int tocLine = 0;
        PageEntry pe = null;

        URL url;
        if (this.treeKind == 0)
            url = HelpWindow.resourceUrlOf(this.owner, this.owner.tocFileName);
        else {
            url = HelpWindow.resourceUrlOf(this.owner, this.owner.indexFileName);
        }
        InputStream is = url.openStream();
        InputStreamReader isr = new InputStreamReader(is);
        BufferedReader reader = new BufferedReader(isr);
        this.tokenizer = new StreamTokenizer(reader);

        // tocLine numbers entries rather than physical lines, because the tokenizer ignores line
        // ends by default. A malformed entry makes readEntry return null just as end of input
        // does, so loading stops there.
        while ((pe = readEntry(++tocLine)) != null) {
            addEntry(pe);
        }
        reader.close();
        isr.close();
        try {
            is.close();
        } catch (NullPointerException npe) {
        }
    }

    private PageEntry readEntry(int tocLine)
        throws IOException
    {
        int pageNum;

        this.tokenizer.nextToken();
        // -1 is StreamTokenizer.TT_EOF and -2 is TT_NUMBER; the level is read as a number and
        // truncated to an int.
        if (this.tokenizer.ttype == -1) {
            return null;
        }
        if (this.tokenizer.ttype != -2) {
            System.out.println("TOC level missing on line " + tocLine);
            return null;
        }
        // Example entry: 2, "Setup", "setup.html", "setup" gives level 2, title Setup, path
        // setup.html and tag setup.
        pageNum = (int)this.tokenizer.nval;

        this.tokenizer.nextToken();
        // A comma is an ordinary character whose own code, 44, is returned as the token type, and
        // a quoted string reports its quote character, 34.
        if (this.tokenizer.ttype != 44) {
            System.out.println("Comma missing on line " + tocLine);
            return null;
        }

        String title = "";
        this.tokenizer.nextToken();
        if (this.tokenizer.ttype == 34)
            title = this.tokenizer.sval.trim();
        else {
            System.out.println("TOC title missing on line " + tocLine);
            return null;
        }

        this.tokenizer.nextToken();
        if (this.tokenizer.ttype != 44) {
            System.out.println("Comma missing on line " + tocLine);
            return null;
        }

        String path = "";
        this.tokenizer.nextToken();
        if (this.tokenizer.ttype == 34) {
            path = this.tokenizer.sval.trim();
        } else {
            System.out.println("TOC URL missing on line " + tocLine);
            return null;
        }

        this.tokenizer.nextToken();
        if (this.tokenizer.ttype != 44) {
            System.out.println("Comma missing on line " + tocLine);
            return null;
        }

        String tag = "";
        this.tokenizer.nextToken();
        if (this.tokenizer.ttype == 34) {
            tag = this.tokenizer.sval.trim();
        } else {
            System.out.println("TOC tag missing on line " + tocLine);
            return null;
        }

        return new PageEntry(this.owner, pageNum, title, path, tag);
    }

    private void addEntry(PageEntry pe)
    {
        int page = pe.getPageNumber();

        // A level below 1 is reported and dropped, and so is a jump of more than one level deeper,
        // e.g. level 3 straight after level 1.
        if (page < 1) {
            System.out.println("ERROR: TOC item \"" + pe + "\" at " + "invalid level: " + page);
        } else if ((page > this.currLevel) && (page != this.currLevel + 1)) {
            System.out.print("ERROR: TOC item \"" + pe + "\"");
            System.out.println(" at level " + page + "; " + "currLevel = " + this.currLevel);

        } else {
            String tag = pe.getTarget();
            String page0;

            // An empty tag skips the uniqueness check, so several entries may have an empty tag.
            if (!tag.equals(""))
            {
                if (this.treeKind == 0)
                    page0 = (String)this.owner.tagToFile.get(tag);
                else {
                    page0 = (String)this.owner.tagIndex.get(tag);
                }
                // A tag that is already mapped is a duplicate: the user is warned, and the entry
                // is dropped without changing currLevel.
                if (page0 != null)
                {
                    Toolkit.getDefaultToolkit().beep();
                    MessageDialog.showError(
                        this.owner,
                        "Error",
                        HelpWindow.tagTitleOf(this.owner) + ":\n" + "The tag \"" + tag + "\" is not unique.\n" + "It already represents \"" + page0 + "\"");

                    return;
                }

            }

            // The parent is the newest node one level up; after levels 1, 2, 2, a level-3 entry
            // goes under the second level-2 node.
            DefaultMutableTreeNode parent = this.levelNodes[(page - 1)];
            DefaultMutableTreeNode child = new DefaultMutableTreeNode(pe);
            // An empty top-level item is not added to the tree
            if (page != 1 || !pe.toString().equals(""))
                parent.add(child);

            // An empty top-level node that was not attached still becomes the current level-1
            // node, so its children are built under it but never appear in the tree.
            this.currLevel = page;
            this.levelNodes[this.currLevel] = child;

            // page0 now holds the path; the node is registered by path, and the tag is mapped to
            // that path for later duplicate checks.
            page0 = pe.getPath();

            if (this.treeKind == 0) {
                this.owner.contentsNodes.put(page0, child);
                this.owner.tagToFile.put(tag, page0);

            } else {
                this.owner.indexNodes.put(page0, child);
                this.owner.tagIndex.put(tag, page0);
            }
        }
    }
}
