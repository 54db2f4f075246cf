/*
 * Shows a list of LRE sequences as a two-level tree in a help panel. Each SequenceConfig becomes a
 * node labelled by its toString, with one child per RateEntry labelled by describe. buildContent
 * sets the title and an empty subtitle before handing over to the base class.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Tree view of LRE sequences and their entries.
 */
class LreSequenceDetailsReport extends TreePanel
{
    protected List sequences;
    private final SequenceConfigPanel owner;

    LreSequenceDetailsReport(SequenceConfigPanel owner, HelpSession session, List sequences)
    {
        super(session);
        this.owner = owner;
        this.sequences = sequences;
    }

    public void buildContent()
    {
        setTitle("LRE Sequence Details");
        setSubtitle("");
        super.buildContent();
    }

    /**
     * Nodes appear in list order. An empty list leaves the root with no children, and a sequence
     * with no entries gets a node with no children.
     */
    public void populateTree(DefaultMutableTreeNode root)
    {
        Iterator sIter = sequences.iterator();

        while (sIter.hasNext())
        {
            SequenceConfig seq = (SequenceConfig) sIter.next();

            DefaultMutableTreeNode seqNode = addNode(seq.toString(), root);

            Iterator reIter = seq.getEntries().iterator();

            while (reIter.hasNext())
            {
                RateEntry re = (RateEntry) reIter.next();

                addNode(re.describe(), seqNode);
            }
        }
    }
}
