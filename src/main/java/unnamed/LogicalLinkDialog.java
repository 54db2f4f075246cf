/*
 * Window that shows one row per logical link of a node group, each row holding copies of the two
 * end views around a clickable link symbol. The constructor lays out empty border panels around a
 * scroll pane and sizes the window from the screen. showLinks builds the rows into a black grid,
 * places it in the scroll pane and calls show, which packs the window and then limits its size.
 * The OK button and every symbol button get listeners that receive this dialog.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.Toolkit;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

/**
 * Dialog that lists the logical links of a node, one row per link, each with source view, link
 * symbol and destination view.
 */
public class LogicalLinkDialog extends ManagedWindow {

    private JButton okButton = new JButton(" OK ");

    private JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
    private JPanel northPanel = new JPanel();
    private JPanel westPanel = new JPanel();
    private JPanel eastPanel = new JPanel();

    private JScrollPane scrollPane = new JScrollPane(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
                                                     ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
    /**
     * Read once in the constructor and reused by showLinks, so both sizes come from the same
     * screen measurement.
     */
    private Dimension screenSize;

    public LogicalLinkDialog(ManagedWindow parent) {
        super(Workspace.getAppData(), "Logical Link Content", parent, true, false, true, false, false);
        Container container = getContentPane();
        container.setBackground(Workspace.getBackgroundColor());
        container.setLayout(new BorderLayout());

        container.add(northPanel, BorderLayout.NORTH);
        container.add(buttonPanel, BorderLayout.SOUTH);
        container.add(westPanel, BorderLayout.WEST);
        container.add(eastPanel, BorderLayout.EAST);
        container.add(scrollPane, BorderLayout.CENTER);

        // Enter also triggers this listener, because the OK button is made the default button
        // below.
        okButton.addActionListener(new RefreshActionListener(this));
        northPanel.setBorder(new EmptyBorder(5, 0, 0, 0));
        buttonPanel.setBorder(new EmptyBorder(30, 0, 0, 0));
        eastPanel.setBorder(new EmptyBorder(0, 5, 0, 0));
        westPanel.setBorder(new EmptyBorder(0, 5, 0, 0));

        buttonPanel.add(okButton);
        getRootPane().setDefaultButton(okButton);

        screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // The y origin is also derived from the screen width. On a 1920 by 1080 screen this gives
        // x and y 60, width 960, height 720.
        setBounds((int)screenSize.getWidth() / 32, (int)screenSize.getWidth() / 32,
                (int)screenSize.getWidth() / 2, 2 * (int)screenSize.getHeight() / 3);
        setResizable(false);
    }

    /**
     * Rows are built only for names whose cache entry is present and is a NodeEntry. An entry that
     * is not a NodeEntry causes a ClassCastException before the try block.
     */
    public void showLinks(NodeGroup source) {
        // The dialog widens to three quarters of the screen width, 1440 on a 1920 screen.
        setResizable(true);
        setBounds((int)screenSize.getWidth() / 32, (int)screenSize.getWidth() / 32,
                3 * (int)screenSize.getWidth() / 4, 2 * (int)screenSize.getHeight() / 3);

        // One column with any number of rows and 3 pixels between them; the black background shows
        // through those gaps as dividing lines.
        JPanel logicalLinkPanel = new JPanel(new GridLayout(0, 1, 0, 3));
        logicalLinkPanel.setBackground(Color.black);

        TopologyNode cacheEntry;
        MenuNode nodeA, nodeB;

        // Each name is looked up in NamedRegistry, and a name with no entry produces no row.
        String names[] = source.getNodeNames();
        for (int i = 0; i < names.length; i++) {
            // A failure while building one row is printed and skipped, so the other rows still
            // appear.
            if ((cacheEntry = NamedRegistry.get(names[i])) != null) {
                try {
                    nodeA = cacheEntry.portA;
                    nodeB = cacheEntry.nodeB ;
                    // Either view may be null, and the row is then built with that side left
                    // empty.
                    NodePanel p0 = nodeA.getView();
                    NodePanel p1 = nodeB.getView();
                    // The views are cloned because a Swing component can have only one parent;
                    // adding the originals here would take them out of their current place.
                    NodePanel srcPanel = (p0 != null) ? (NodePanel)p0.clone() : null;
                    NodePanel dstPanel = (p1 != null) ? (NodePanel)p1.clone() : null;
                    // The same LinkView is given to the symbol button and to its popup listener.
                    LinkView ls = cacheEntry.getLayout();
                    SymbolButton symbolButton = new SymbolButton(ls);
                    JPanel linkPanel = new JPanel(new BorderLayout());

                    // Each wrapper centres its view with 10 pixels above and below, and is
                    // transparent so the row's background shows through.
                    JPanel wrap0 = new JPanel(new FlowLayout(FlowLayout.CENTER, 5, 10));
                    JPanel wrap1 = new JPanel(new FlowLayout(FlowLayout.CENTER, 5, 10));
                    wrap0.setOpaque(false);
                    wrap1.setOpaque(false);

                    linkPanel.setBackground(Workspace.getBackgroundColor());
                    linkPanel.setBorder(new EtchedBorder());
                    linkPanel.add(wrap0, BorderLayout.WEST);
                    if (srcPanel != null) wrap0.add(srcPanel);
                    linkPanel.add(symbolButton, BorderLayout.CENTER);
                    linkPanel.add(wrap1, BorderLayout.EAST);
                    if (dstPanel != null) wrap1.add(dstPanel);

                    logicalLinkPanel.add(linkPanel);
                    Rectangle bounds = symbolButton.getBounds();

                    final int i1 = i, n = names.length;

                    symbolButton.addActionListener(new PopupActionListener(this, ls, symbolButton)); 
                    symbolButton.addMouseListener(new PopupTriggerAdapter(this, symbolButton));

                    // Marks the button as needing layout, which is done when show packs the
                    // dialog.
                    symbolButton.invalidate();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }

        // Rows take seven eighths of the dialog width. The height stays as the grid computes it.
        logicalLinkPanel.setPreferredSize(new Dimension((7 * getWidth()) / 8, (int)(logicalLinkPanel.getPreferredSize().getHeight())));
        JPanel wrap = new JPanel(new FlowLayout());
        wrap.setBackground(Color.black);
        wrap.add(logicalLinkPanel);
        // The FlowLayout wrapper keeps the grid at its preferred size instead of stretching it to
        // fill the viewport.
        scrollPane.setViewportView(wrap);
        // show packs with the width set above, so the wider bounds set at the start of this method
        // are kept.
        show();
    }

    /**
     * Packs to the content, but keeps the earlier width and never grows taller than the earlier
     * height. The scroll pane handles any overflow.
     */
    public void show() {
        // Example: with width 1440 and getHeight2 720 before packing, a pack to 900 high ends at
        // 1440 by 720, and a pack to 400 high ends at 1440 by 400.
        int h0 = getHeight2();
        int w0 = getWidth();
        pack();
        setSize(w0, getHeight2() > h0 ? h0 : getHeight2());
        // Resizing is allowed again only while showLinks resets the bounds; each showing fixes the
        // size once more.
        setResizable(false);
        super.show();
    }
}
