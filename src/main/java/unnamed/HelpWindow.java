/*
 * Builds a help browser window: a tab pane holding a contents tree and a searchable index tree,
 * beside an HTML pane, under a bar of back, forward, glossary and feedback buttons. Selecting a
 * tree node fires valueChanged, which defers run to the event thread. run turns the node's page
 * path into a /help classpath URL, and loadPageAt shows that URL and records it in a history of at
 * most ten entries. Links clicked in the pane return through hyperlinkUpdate and then reload the
 * pane, launch a topic, or ask before opening a browser. A wait state set before each load is
 * cleared either directly or when the pane reports its "page" property, and printing hands the
 * pane or the URLs of selected nodes to the session's Printer.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.border.EmptyBorder;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class HelpWindow extends ManagedWindow implements ActionListener, HyperlinkListener, TreeSelectionListener, TreeWillExpandListener, PropertyChangeListener, Runnable, Lifecycle {
	/**
	 * Static, so one kit is created lazily and shared by every window; it is built with whichever
	 * window first asks for it.
	 */
	private static HTMLEditorKit editorKit;
	private HelpSession app = null;
	protected String tocFileName = null;
	protected String helpBaseUrl = null;
	private JTree contentsTree = null;
	private DefaultTreeModel contentsModel = null;
	protected DefaultMutableTreeNode contentsRoot = null;
	/**
	 * Maps a page path relative to the help folder to its contents tree node; showPage uses it to
	 * select the node for a loaded URL.
	 */
	protected Hashtable contentsNodes = new Hashtable();
	/**
	 * Maps a help tag to a relative page path, which getUrlForTag resolves under /help.
	 */
	protected Hashtable tagToFile = new Hashtable();
	private JEditorPane helpPane = null;
	protected Component glassPane;
	protected String indexFileName = null;
	private JTree indexTree = null;
	/**
	 * Same role as contentsNodes, but for the index tree.
	 */
	protected Hashtable indexNodes = new Hashtable();
	protected Hashtable tagIndex = new Hashtable();
	private DefaultTreeModel indexModel = null;
	protected DefaultMutableTreeNode indexRoot = null;
	/**
	 * Next visible index row that findNextMatch tests; it persists between Find presses so
	 * repeated searches walk forward, and it is reset to 0 when nothing more matches.
	 */
	private int searchRow = 0;
	JTabbedPane tabs;
	private JTextField searchField;
	private JButton findButton;
	private JButton backButton;
	private JButton forwardButton;
	/**
	 * Visited page URLs, oldest first; historyPos points at the displayed entry and addToHistory
	 * keeps the size at most the initial capacity.
	 */
	private Vector history;
	protected final int historySize = 10;
	private int historyPos = 0;
	/**
	 * Set by goBack and goForward so the single addToHistory call caused by their showPage is
	 * ignored and the history is not rewritten while moving through it.
	 */
	private boolean skipHistoryPush = false;
	JCheckBox matchCaseBox;
	JCheckBox wholeWordBox;
	private boolean selectAllTopics = false;
	private boolean includeChildren = false;
	private final int CONTENTS_TAB = 0;
	private final int INDEX_TAB = 1;
	private final String contentsTitle = "Table of Contents";
	private final String indexTitle = "Index";
	/**
	 * Indexes into tabs; HelpTabChangeListener updates it through setActiveTab, and most lookups
	 * choose a tree or node table by it.
	 */
	private int activeTab = CONTENTS_TAB;
	/**
	 * Prefix of the unknown-file error message; changed through setTagTitle.
	 */
	private String tagTitle = contentsTitle;
	private boolean matchCase = false;
	private boolean matchWholeWord = false;
	private static Dimension windowSize = new Dimension(400, 350);
	private static Dimension minSize = new Dimension(200, 200);
	protected final Color PANE_COLOR = Color.decode("#FAFAD2");
	private final String helpTitle = "CMS Online Help";
	private final String FEEDBACK_URL =
			"http://docs.example/help/feedback.htm";
	/**
	 * Length of the "launch:" href prefix, which launchTopic strips to get the topic name.
	 */
	private static final int LAUNCH_PREFIX_LENGTH;
	static {
		LAUNCH_PREFIX_LENGTH = "launch:".length();
	}
	/**
	 * Read by confirmPrint after the print dialog closes; printing continues only if it is false,
	 * and outside code sets it through setLoadPending.
	 */
	private boolean loadPending = true;


	public HelpWindow(HelpSession app, String tocFileName, String indexFileName) {
		super(app, "CMS Help");
		this.app = app;
		this.tocFileName = tocFileName;
		this.indexFileName = indexFileName;
		// The base is the code base with a slash ensured, then "help/"; a code base ending in
		// "app" becomes "app/help/" and one ending in "app/" gives the same result.
		helpBaseUrl = app.getCodeBase().toString();
		if (!helpBaseUrl.endsWith("/"))
			helpBaseUrl += "/";
		helpBaseUrl += "help/";
		getContentPane().setLayout(new BorderLayout());
		setSize(600, 400);
		setVisible(false);
		// The TOC and index file names must be chosen before createTabs, because createTabs runs
		// the tree loaders, which are given this window.
		if(hasSpecialTocAndIndex()) {
			useGcmsHelpFiles();
		} else {
			useCmsHelpFiles();
		}
		createTabs();
		JEditorPane.registerEditorKitForContentType("text/html",
				"javax.swing.text.html.HTMLEditorKit");
		// helpPane is created after the trees, but the first page is not loaded until
		// setSelectionRow(0) at the end, so the pane exists before the deferred run uses it.
		helpPane = new AnchorEditorPane(this);
		helpPane.setCaret(new NonScrollingCaret(this));
		helpPane.setEditable(false);
		helpPane.addHyperlinkListener(this);
		helpPane.addPropertyChangeListener(this);
		helpPane.setBackground(PANE_COLOR);
		JComponent helpScroller = new JScrollPane(helpPane,
				JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
				JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
		tabs.setPreferredSize(tabs.getMinimumSize());
		helpScroller.setPreferredSize(new Dimension(400, 400));
		JSplitPane mainPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,
				tabs, helpScroller);
		mainPane.setOneTouchExpandable(true);
		getContentPane().add(mainPane, BorderLayout.CENTER);
		getContentPane().add(createNavPanel(), BorderLayout.NORTH);
		glassPane = getGlassPane();
		// A capacity of historySize, which addToHistory treats as the maximum number of entries.
		history = new Vector(historySize); // new Vector with initial
		// capacity of 10
		pack();
		// Selecting the first contents row fires valueChanged, which queues run to load that row's
		// page as the window's first page.
		contentsTree.setSelectionRow(0);
		setPanel(this);
	}
	
	/**
	 * Returns the shared static kit and creates it on first use.
	 */
	private HTMLEditorKit getEditorKit() {
		if(editorKit == null) {
			editorKit = new AsyncHtmlEditorKit(this);
		}
		return editorKit;
	}

	private JPanel createNavPanel() {
		JPanel mainPanel = new JPanel(new GridBagLayout());
		mainPanel.setBorder(new EmptyBorder(5, 5, 5, 0));
		GridBagConstraints gbc_main = new GridBagConstraints();
		gbc_main.insets = new Insets(0,0,0,5);
		backButton = new JButton("Back", app.getListener().loadIcon("larrow.gif"));
		backButton.setEnabled(false);
		mainPanel.add(backButton, gbc_main);
		backButton.addActionListener(new BackAction(this));
		forwardButton = new JButton("Forward", app.getListener().loadIcon("rarrow.gif"));
		forwardButton.setHorizontalTextPosition(AbstractButton.LEADING);
		forwardButton.setEnabled(false);
		mainPanel.add(forwardButton, gbc_main);
		// The forward button's listener class is constructed with this window like the others; its
		// action is not defined here.
		forwardButton.addActionListener(new IndexActionListener(this));
		JButton glossaryButton = new JButton("Glossary");
		mainPanel.add(glossaryButton, gbc_main);
		glossaryButton.addActionListener(new GlossaryActionListener(this));
		gbc_main.weightx = 1.0;
		gbc_main.anchor = GridBagConstraints.EAST;
		JButton feedbackButton = new JButton("Feedback", app.getListener().loadIcon("16_globe.gif"));
		mainPanel.add(feedbackButton, gbc_main);
		feedbackButton.addActionListener(new FeedbackActionListener(this));
		return mainPanel;
	}

	private JPanel createContentsPanel() {
		contentsRoot =
			new DefaultMutableTreeNode(new PageEntry(this, CONTENTS_TAB, "CMS Help: TOC", "", ""));
		contentsModel = new DefaultTreeModel(contentsRoot);
		contentsTree = new JTree(contentsModel);
		// Fills contentsRoot from the TOC file; a read failure is only printed, which leaves an
		// empty tree.
		TocLoader tocLoader = new TocLoader(this, CONTENTS_TAB);
		try {
			tocLoader.load();
		} catch (IOException e) {
			System.out.println(e);
		}
		TreeSelectionModel tsm = null;
		contentsTree.setRootVisible(false);
		contentsTree.setShowsRootHandles(true);
		contentsTree.putClientProperty("JTree.lineStyle", "Angled");
		contentsTree.setScrollsOnExpand(true);
		contentsTree.setBackground(PANE_COLOR);
		contentsTree.getSelectionModel().setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
		contentsTree.addTreeSelectionListener(this);
		// JTree shows per-node tooltips only after it is registered with the shared
		// ToolTipManager.
		ToolTipManager.sharedInstance().registerComponent(contentsTree);
		contentsTree.setCellRenderer(new TocCellRenderer(this, CONTENTS_TAB));
		// Each top-level entry's path down to its last leaf is passed to collapsePath; JTree
		// expands the ancestors of a path whose expanded state it sets, so the branch above that
		// leaf opens.
		for (int i = 0; i < contentsRoot.getChildCount(); i++) {
			contentsTree.collapsePath(new TreePath(((DefaultMutableTreeNode) contentsRoot
					.getChildAt(i)).getLastLeaf().getPath()));
		}

		JComponent treeScroller = new JScrollPane(contentsTree);
		treeScroller.setBackground(PANE_COLOR);

		JLabel dateLabel = new JLabel(
				"<html><h5>Multiple topics can be selected for printing by holding down the Ctrl key</h5></html>");
		Container headPanel = new JPanel(new BorderLayout());
		headPanel.add(dateLabel, BorderLayout.NORTH);
		headPanel.add(treeScroller, BorderLayout.CENTER);
		JPanel treePanel = new JPanel(new BorderLayout());
		treePanel.add(Box.createRigidArea(new Dimension(1, 10)), BorderLayout.SOUTH);
		treePanel.add(Box.createRigidArea(new Dimension(10, 1)), BorderLayout.WEST);
		treePanel.add(headPanel, BorderLayout.CENTER);
		treePanel.add(Box.createRigidArea(new Dimension(10, 1)), BorderLayout.EAST);
		return treePanel;
	}

	private JPanel createIndexPanel() {
		indexRoot =
			new DefaultMutableTreeNode(new PageEntry(this, 0, "CMS Help: INDEX", "", ""));
		indexModel = new DefaultTreeModel(indexRoot);
		indexTree = new JTree(indexModel);
		searchRow = 0;
		TocLoader tocLoader = new TocLoader(this, INDEX_TAB);
		try {
			tocLoader.load();
		} catch (IOException e) {
			System.out.println(e);
		}
		indexTree.setRootVisible(false);
		// With no root handles and treeWillCollapse always vetoing, index entries cannot be
		// collapsed by the user.
		indexTree.setShowsRootHandles(false);
		indexTree.setBackground(PANE_COLOR);
		indexTree.setScrollsOnExpand(true);
		indexTree.getSelectionModel().setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
		indexTree.addTreeSelectionListener(this);
		ToolTipManager.sharedInstance().registerComponent(indexTree);
		TocCellRenderer cellRenderer = new TocCellRenderer(this, INDEX_TAB);
		indexTree.setCellRenderer(cellRenderer);
		for (int i = 0; i < indexRoot.getChildCount(); i++) {
			indexTree.collapsePath(new TreePath(((DefaultMutableTreeNode) indexRoot.getChildAt(i))
					.getLastLeaf().getPath()));
		}

		// Only the index tree gets this listener, so only its collapses are vetoed.
		indexTree.addTreeWillExpandListener(this);

		JComponent treeScroller =
			new JScrollPane(indexTree, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
					JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		treeScroller.setBackground(PANE_COLOR);

		searchField = new JTextField(10);
		searchField.setEditable(true);
		searchField.addActionListener(this);
		findButton = new JButton("Find");
		findButton.setMnemonic('F');
		findButton.addActionListener(this);
		BorderLayout bdLayout = new BorderLayout();
		bdLayout.setHgap(15);
		Container searchPanel = new JPanel(bdLayout);
		searchPanel.add(searchField, BorderLayout.CENTER);
		searchPanel.add(findButton, BorderLayout.EAST);

		matchCaseBox = new JCheckBox("Match Case", false);
		matchCaseBox.addActionListener(this);
		wholeWordBox = new JCheckBox("Match Whole Word", false);
		wholeWordBox.addActionListener(this);
		Container matchPanel = new JPanel(new BorderLayout());
		matchPanel.add(matchCaseBox, BorderLayout.WEST);
		matchPanel.add(wholeWordBox, BorderLayout.EAST);

		Container laptop = new JPanel();
		GridBagLayout gbLayout = new GridBagLayout();
		GridBagConstraints constraints = new GridBagConstraints();
		laptop.setLayout(gbLayout);
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.weightx = 0.5d;
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.insets = new Insets(10, 10, 0, 10);
		gbLayout.setConstraints(searchPanel, constraints);
		laptop.add(searchPanel);
		constraints.gridx = 0;
		constraints.gridy = 1;
		constraints.insets = new Insets(0, 10, 10, 10);
		gbLayout.setConstraints(matchPanel, constraints);
		laptop.add(matchPanel);

		JPanel treePanel = new JPanel(new BorderLayout());
		treePanel.add(Box.createRigidArea(new Dimension(10, 1)), BorderLayout.EAST);
		treePanel.add(laptop, BorderLayout.NORTH);
		treePanel.add(Box.createRigidArea(new Dimension(10, 1)), BorderLayout.WEST);
		treePanel.add(treeScroller, BorderLayout.CENTER);
		treePanel.add(Box.createRigidArea(new Dimension(1, 10)), BorderLayout.SOUTH);
		return treePanel;
	}

	public void useGcmsHelpFiles() {
		tocFileName = "gcms.toc";
		indexFileName = "gcms.inx";
	}

	public void useCmsHelpFiles() {
		tocFileName = "cms.toc";
		indexFileName = "cms.inx";
	}

	@SuppressWarnings("unchecked")
	protected boolean hasSpecialTocAndIndex() {
		// Returns true as soon as a member that is up has the named menu enabled; a failed cluster
		// lookup, or no such member, gives false and the standard file names.
		Vector devices = new Vector();
		DeviceBase device = null;
		Cluster data;
		java.util.List members;
		try {
			data = (Cluster)app.getSession().lookup("clusterdata");
		} catch (HelpException e) {
			return false;
		}
		members = data.getMembers();
		for(Iterator it = members.iterator(); it.hasNext(); ) {
			device = (DeviceBase) it.next();
			if(device.isUp()) {
				if(device.isMenuEnabled("special_toc_and_index_for_lotr")) return true;
			}
		}
		return false;
	}

	public void createTabs() {
		tabs = new JTabbedPane();
		tabs.addChangeListener(new HelpTabChangeListener(this));
		JPanel tocPanel = createContentsPanel();
		tabs.addTab("Contents", null, tocPanel);
		JPanel indexPanel = createIndexPanel();
		tabs.addTab("Index", null, indexPanel);
	}

	protected void openFeedback() {
		// use appletNavigator to send to a browser
		try {
			// The feedback address opens in an external browser only after the user agrees; any
			// failure, including a bad URL, is only printed.
			if (MessageDialog
					.askYesNo(
							this,
					"External Link",
							"You have chosen an external link.\nWould you like to open a browser window to view it?")) {
				AppletNavigator.showDocument(
						new URL(FEEDBACK_URL), "FEEDBACK");
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Sends the displayed pane to the desktop Printer's preview; does nothing when the session has
	 * no Printer.
	 */
	public void stop() {
		Printer printer = app.getDesktop();
		if(printer == null) return;
		printer.setComponent(helpPane);
		printer.showPreview();
	}

	/**
	 * Prints after first clearing both print options; on the contents tab the print dialog runs
	 * first and can cancel the print. The wait state covers the whole print and is cleared on
	 * every exit after it is set.
	 */
	public void start() {
		if (app.getDesktop() == null) {
		  return;
		}
		includeChildren = false;
		selectAllTopics = false;
		setWaiting(true);
		if (activeTab == CONTENTS_TAB) {
			if (!confirmPrint()) {
				setWaiting(false);
				return;
			}
		}
		printSelectedTopics();
		setWaiting(false);
	}

	/**
	 * Reads loadPending after show returns; the dialog's own code is expected to set it and the
	 * print options through the static setters.
	 */
	protected boolean confirmPrint() {
		PrintHelpDialog dialog = new PrintHelpDialog(this);
		dialog.show();
		return (!loadPending);
	}

	/**
	 * Choosing all topics prints the whole contents tree from its root, whatever tree or tab is
	 * active. One selected node without children prints the pane as it is displayed, and other
	 * selections print their pages by URL.
	 */
	protected void printSelectedTopics() {
		TreePath[] paths;
		if (selectAllTopics) {
			paths = new TreePath[] { new TreePath(contentsRoot) };
			printPaths(paths);
			return;
		}
		if (activeTab == CONTENTS_TAB) {
			paths = contentsTree.getSelectionPaths();
		} else {
			paths = indexTree.getSelectionPaths();
		}
		if (paths == null) {
			return;
		}
		if (paths.length == 1 && !includeChildren) {
			printCurrentPage();
		} else {
			printPaths(paths);
		}
	}


	protected void printCurrentPage() {
		Printer printer = app.getDesktop();
		if(printer == null) return;
		printer.setComponent(helpPane);
		printer.print();
	}

	/**
	 * With includeChildren each selected node is walked in preorder and every URL is added once,
	 * even if selected subtrees overlap; without it each node adds its own URL without a duplicate
	 * check. Nodes whose page resolves to null, such as those with an empty path, are skipped.
	 */
	protected void printPaths(TreePath[] paths) {
		Printer printer = app.getDesktop();
		if(printer == null) return;
		if(paths == null) return;
		DefaultMutableTreeNode node;
		URL nodeUrl;
		ArrayList selections = new ArrayList();
		for (int i = 0; i < paths.length; i++) {
			node = (DefaultMutableTreeNode) paths[i].getLastPathComponent();
			if (includeChildren) {
				Enumeration nodeList = node.preorderEnumeration();
				while (nodeList.hasMoreElements()) {
					nodeUrl = nodeUrl((DefaultMutableTreeNode) nodeList.nextElement());
					if (nodeUrl == null || selections.contains(nodeUrl))
						continue;
					selections.add(nodeUrl);
				}
			} else {
				nodeUrl = nodeUrl(node);
				if (nodeUrl == null)
					continue;
				selections.add(nodeUrl);
			}
		}
		printer.printUrls(selections);
	}

	private URL nodeUrl(DefaultMutableTreeNode node) {
		String relPath = ((PageEntry) node.getUserObject()).getPath();
		return resourceUrl(relPath);
	}

	/**
	 * Returns null for null, empty or missing resources and swallows any exception. The part
	 * before '#' is looked up under /help, and the fragment is then resolved against that URL.
	 */
	private URL resourceUrl(String value) {
		// only files in /help resource directory are loadable
		if(value == null || value.equals("")) return null;
		URL resourceUrl = null;
		try {
			String path = value;
			String fragment = null;
			int fragmentIndex = value.indexOf('#');
			if(fragmentIndex >= 0) {
				path = value.substring(0, fragmentIndex);
				fragment = value.substring(fragmentIndex);  	// fragment includes '#'
			}
			resourceUrl = getClass().getResource("/help/" + path);
			if(resourceUrl != null && fragment != null) {
				resourceUrl = new URL(resourceUrl, fragment);
			}
		} catch(Exception e) {
		}
		return resourceUrl;
	}

	/**
	 * Shows the glass pane while a load or print is running and passes the same flag to
	 * setDisplayed.
	 */
	public void setWaiting(boolean wait) {
		glassPane.setVisible(wait);
		setDisplayed(wait);
	}

	public void showUnknownFileError(String file) {
		Toolkit.getDefaultToolkit().beep();
		MessageDialog.showError(this, "Error", tagTitle + ":\nUnknown help file: "
				+ file);
	}

	/**
	 * A null URL selects the first row of the active tree, which fires valueChanged and loads that
	 * row later through run. Otherwise the page key is the file part after the last "help/", so a
	 * file part "/x/help/topics/a.htm" gives "topics/a.htm". If that key has no node in the active
	 * tab's table, the tree selection is cleared and the page loads anyway.
	 */
	public void showPage(URL url) {
		setWaiting(true);
		String name = null;
		if (url == null) {
			int[] selectedRows =
				activeTab == CONTENTS_TAB ? contentsTree.getSelectionRows() : indexTree
					.getSelectionRows();
			if (activeTab == CONTENTS_TAB) {
				contentsTree.scrollRowToVisible(0);
				contentsTree.setSelectionRow(0);
			} else {
				indexTree.scrollRowToVisible(0);
				indexTree.setSelectionRow(0);
			}
		} else {
			// extract name
			String path = url.getFile();
			String prefix = "help/";
			int prefixLen = prefix.length();
			int ix = path.lastIndexOf(prefix);
			// When "help/" ends the path there is nothing after it, so the whole path is kept as
			// the key.
			if(ix > -1 && ix + prefixLen < path.length()) {
				path = path.substring(ix + prefixLen);
			}
			String nodeName = path;
			DefaultMutableTreeNode node =
				(DefaultMutableTreeNode) (activeTab == CONTENTS_TAB ? contentsNodes
						.get(nodeName) : indexNodes.get(nodeName));
			if (node == null) {
				if (activeTab == CONTENTS_TAB) {
					contentsTree.clearSelection();
				} else {
					indexTree.clearSelection();
				}
				loadPageAt(url);
				return;
			}
			// Selecting the node fires valueChanged as well, so run may load the same URL again;
			// addToHistory ignores a URL that is already current.
			try {
				TreePath selectedPath;
				TreePath oldSelect;
				if (activeTab == CONTENTS_TAB) {
					selectedPath = new TreePath(contentsModel.getPathToRoot(node));
					oldSelect = contentsTree.getSelectionPath();
				} else {
					selectedPath = new TreePath(indexModel.getPathToRoot(node));
					oldSelect = indexTree.getSelectionPath();
				}
				if (activeTab == CONTENTS_TAB) {
					contentsTree.setSelectionPath(selectedPath);
					contentsTree.scrollPathToVisible(selectedPath);
				} else {
					indexTree.setSelectionPath(selectedPath);
					indexTree.scrollPathToVisible(selectedPath);
				}
				loadPageAt(url);
			} catch (Exception ex) {
			}
		}
	}

	// launches html page for given help tag
	public void showHelpTag(String helpTag) {
		URL url;
		if(helpTag == null || helpTag.equals("")) {
			url = null;
		} else {
			url = getUrlForTag(helpTag);
			if(url == null) {
				Toolkit.getDefaultToolkit().beep();
				MessageDialog.showError(this, "Error", contentsTitle + ":\nUnknown help tag: "
						+ helpTag);
			}
		}
		tabs.setSelectedIndex(CONTENTS_TAB);
		showPage(url);
	}

	/**
	 * Returns null for an empty tag, an unknown tag, or a page path that resolveURL cannot find
	 * under /help.
	 */
	public URL getUrlForTag(String tag) {
		if(tag == null || tag.equals("")) return null;
		String nodeName = null;
		nodeName = (String) tagToFile.get(tag);
		if(nodeName == null) return null;
		return resourceUrl(nodeName);
	}

	// listener for tree selection
	public void valueChanged(TreeSelectionEvent event) {
		// The page is loaded later by run, after the selection event has been handled.
		setWaiting(true);
		SwingUtilities.invokeLater(this);
	}

	/**
	 * Always vetoes, so index tree nodes never collapse once expanded.
	 */
	public void treeWillCollapse(TreeExpansionEvent event) throws ExpandVetoException {
		throw new ExpandVetoException(event);
	}

	public void treeWillExpand(TreeExpansionEvent event) {

	}

	// listener for searching text
	public void actionPerformed(ActionEvent e) {
		TreePath tp;
		// Enter in the search field and the Find button both search; an empty field only clears
		// the wait state.
		if (e.getSource() == findButton || e.getSource() == searchField) {
			setWaiting(true);
			String search = searchField.getText();
			if (search == null || search.length() == 0) {
				setWaiting(false);
				return;
			}
			tp = findNextMatch(search);
			if (tp != null) {
				indexTree.scrollPathToVisible(tp);
				indexTree.setSelectionPath(tp);
				setWaiting(false);
			} else {
				setWaiting(false);
				MessageDialog.showInfo(this, "Search", "No more items found.");
				// After a miss the scan restarts from the top, so the next Find wraps around.
				searchRow = 0;
				return;
			}
		} else if (e.getSource() == matchCaseBox) {
			if (matchCaseBox.isSelected()) {
				matchCase = true;
			} else {
				matchCase = false;
			}
		} else if (e.getSource() == wholeWordBox) {
			if (wholeWordBox.isSelected()) {
				matchWholeWord = true;
			} else {
				matchWholeWord = false;
			}
		}
	}

	/**
	 * Only rows that are currently visible are tested, each row is consumed whether it matches or
	 * not, and the match modes differ by case and scope. Neither box: case-insensitive substring;
	 * both: exact equality; Match Case only: case-sensitive substring; Match Whole Word only:
	 * whole entry equal ignoring case. Example with entry "Alarms" and search "alarm": only the
	 * first mode matches.
	 */
	private TreePath findNextMatch(String search) {
		DefaultMutableTreeNode node = null;
		TreePath tp = null;
		String entry = "";
		while (searchRow < indexTree.getRowCount()) {
			tp = indexTree.getPathForRow(searchRow);
			node = (DefaultMutableTreeNode) tp.getLastPathComponent();
			entry = ((PageEntry) node.getUserObject()).toString();
			searchRow++;
			if (!matchCase && !matchWholeWord) {
				if (entry.toLowerCase().indexOf(search.toLowerCase()) > -1) {
					return new TreePath(node.getPath());
				}
			} else {
				if (matchCase && matchWholeWord) {
					if (entry.equals(search))
						return new TreePath(node.getPath());
				} else {
					if (matchCase) {
						if (entry.indexOf(search) > -1) {
							return new TreePath(node.getPath());
						}
					} else {
						if (entry.equalsIgnoreCase(search)) {
							return new TreePath(node.getPath());
						}
					}
				}
			}
		}
		return null;
	}

	// handler for async selection event
	public void run() {
		setWaiting(true);
		DefaultMutableTreeNode node = null;
		if (activeTab == CONTENTS_TAB) {
			node =
				(DefaultMutableTreeNode) contentsTree.getLastSelectedPathComponent();
			indexTree.clearSelection();
		} else { 
			node =
				(DefaultMutableTreeNode) indexTree.getLastSelectedPathComponent();
			contentsTree.clearSelection();
		}
		if (node == null) {
			setWaiting(false);
			return;
		}

		if (((PageEntry) node.getUserObject()).getPath().equals("")) {
			setWaiting(false);
			return;
		}
		URL url = nodeUrl(node);
		loadPageAt(url);
	}
	
	/**
	 * If getPage already equals the requested URL right after setPage, the wait state is cleared
	 * here; otherwise it stays set until propertyChange sees the "page" event. A URL without a
	 * fragment is scrolled to the top, and one with a fragment is left for the pane to position. A
	 * missing file reports an error naming the URL.
	 */
	private void loadPageAt(URL location) {
		URL loc = location;
		try {
			helpPane.setPage(loc);
			URL newPage = helpPane.getPage();
			String fragment = loc.getRef();
			if (loc != null && newPage != null && loc.equals(newPage)) {
				if(fragment == null) {
					helpPane.scrollRectToVisible(new Rectangle(0, 0, 1, 1));
				}
				setWaiting(false);
				addToHistory(loc);
			} else {
				addToHistory(loc);

				if (activeTab == INDEX_TAB) {
					// On the index tab the next Find continues from the row after the selected
					// entry.
					searchRow = indexTree.getMinSelectionRow() + 1;
				}
			}
		} catch (FileNotFoundException e) {
			showUnknownFileError(loc.toString());
			setWaiting(false);
		} catch (IOException ex) {
			ex.printStackTrace();
			setWaiting(false);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}


	// navigator buttons
	private void goBack() {
		historyPos--;
		if (historyPos < 0) {
			historyPos = 0;
			backButton.setEnabled(false);
			return;
		} else {
			skipHistoryPush = true;
			if (historyPos == 0) {
			  backButton.setEnabled(false);
			}
			showPage((URL)history.elementAt(historyPos));
			forwardButton.setEnabled(true);
		}
	}

	/**
	 * Mirrors goBack: it steps toward the newest entry, disables Forward on reaching the last one,
	 * and clamps to the last index if it runs past.
	 */
	private void goForward() {
		historyPos++;
		if (historyPos >= history.size()) {
			historyPos = history.size() - 1;
			forwardButton.setEnabled(false);
			return;
		} else {
			skipHistoryPush = true;
			if (historyPos == history.size() - 1) {
		    forwardButton.setEnabled(false);
			}
			showPage((URL)history.elementAt(historyPos));
			backButton.setEnabled(true);
		}
	}

	/**
	 * A URL equal as text to the current entry is ignored. Otherwise every entry after historyPos
	 * is dropped before appending: with [A,B,C] at position 0, adding D gives [A,D] at position 1.
	 * When the size has reached the capacity the oldest entry is removed first, so capacity never
	 * grows and the history holds at most ten pages.
	 */
	private void addToHistory(URL newPage) {
		if (skipHistoryPush) {
			skipHistoryPush = false;
			return;
		}
		if (history.size() > 0) {
			if (((URL) history.elementAt(historyPos)).toString().equals(
					newPage.toString())) {
				return; // new page is already displayed
			}
		}
		int j = historyPos + 1;
		// j stays fixed because each removal shifts the next entry into index j.
		while (j < history.size()) {
			history.removeElementAt(j);
		}
		// enforce maximum history size
		if (history.size() == history.capacity()) {
			history.removeElementAt(0);
		}
		history.addElement(newPage);
		historyPos = history.size() - 1;
		forwardButton.setEnabled(false);
		if (historyPos > 0) {
			backButton.setEnabled(true);
		}
	}

	// links under the current page's folder open in the help pane, others in a browser
	boolean handleLink(URL base, URL click) {
		String strLink = click.toString();
		String locBase = base.toString();
		if (strLink
				.startsWith(locBase.substring(0, locBase.lastIndexOf("/")))) {
			showPage(click);
			return true;
		}
		else {
			if (MessageDialog
					.askYesNo(
							this, 
					"External Link",
					"You have chosen an external link.\nWould you like to open a browser window to view it?")) {
				// use appletNavigator to send to a browser
				AppletNavigator.showDocument(click, "CMS Online Help");
			}
		}
		return false;
	}

	private void handleHyperlink(HyperlinkEvent e) {
		// getURL is null when the href does not form a URL, as with the custom "launch:" form, so
		// those links are read from the description text instead.
		URL base = ((HTMLDocument) helpPane.getDocument()).getBase();
		URL url = e.getURL();
		String ref = e.getDescription();
		if (url != null) {
			handleLink(base, url);
		} else if (ref.startsWith("launch:")) {
			launchTopic(ref);
		}
	}

	private void launchTopic(String ref) {
		// Example: "launch:x" gives the topic "x" for the toolbar.
		String topic = ref.substring(LAUNCH_PREFIX_LENGTH);
		app.getToolbar().launch(topic);
	}

	// listener for html content links
	public void hyperlinkUpdate(HyperlinkEvent e) {
		// Only ACTIVATED follows a link; ENTERED and EXITED switch the cursor between hand and
		// default.
		if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
			handleHyperlink(e);
		} else if (e.getEventType() == HyperlinkEvent.EventType.ENTERED) {
			setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		} else if (e.getEventType() == HyperlinkEvent.EventType.EXITED) {
			setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}
	}

	//
	// Listener for page load event
	//
	public void propertyChange(PropertyChangeEvent pe) {
		PropertyChangeEvent e = pe;
		// Only the "page" property ends a load; clearing the wait state touches Swing components,
		// so it happens on the event thread, and events from other threads are posted there with
		// PropertyRunnable.
		if (!e.getPropertyName().equalsIgnoreCase("page")) {
			return;
		} else if(SwingUtilities.isEventDispatchThread()) {
			setWaiting(false);
		} else {
			SwingUtilities.invokeLater(new PropertyRunnable(this, e));
		}
	}

	/**
	 * Static accessors and setters that let helper classes in this package read and change this
	 * window's private state; each setter returns the value it stored.
	 */
	static HTMLEditorKit editorKitOf(HelpWindow helpWindow) {
		return helpWindow.getEditorKit();
	}
	static void goBackOf(HelpWindow helpWindow) {
		helpWindow.goBack();
	}
	static void goForwardOf(HelpWindow helpWindow) {
		helpWindow.goForward();
	}
	static int setActiveTab(HelpWindow helpWindow, int index) {
		return helpWindow.activeTab = index;
	}
	static String setTagTitle(HelpWindow helpWindow, String newTitle) {
		return helpWindow.tagTitle = newTitle;
	}
	static HelpSession appOf(HelpWindow helpWindow) {
		return helpWindow.app;
	}
	static boolean setSelectAllTopics(HelpWindow helpWindow, boolean val) {
		return helpWindow.selectAllTopics = val;
	}
	static boolean setIncludeChildren(HelpWindow helpWindow, boolean val) {
		return helpWindow.includeChildren = val;
	}
	static boolean setLoadPending(HelpWindow helpWindow, boolean val) {
		return helpWindow.loadPending = val;
	}
	static URL resourceUrlOf(HelpWindow helpWindow, String value) {
		return helpWindow.resourceUrl(value);
	}
	static String tagTitleOf(HelpWindow helpWindow) {
		return helpWindow.tagTitle;
	}
}
