/*
 * Lays out form components in a GridBagLayout panel, placing cells along a grid cursor that wraps
 * after a set count. It also keeps a chain of child components, walked from getFirstChild through
 * getParent. Children are added through attachNode or attachChild, which register them; once the
 * panel is active, each child is laid onto this panel, onto the container's panel when delegating,
 * or handled by the shared-layout rules in compact settings. layoutOn rebuilds the grid from the
 * children and then places this panel, with its title label if any, into a parent panel, and
 * attachTo takes those components back out. The many public add, remove and set methods are
 * aliases of these few operations.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.border.CompoundBorder;

public class FormPanel extends WidgetContainer
{
    /**
     * Template copied into each instance's constraints: the anchor, fill and growth code of this
     * panel's own cell in its parent.
     */
    private static final ValueTriple DEFAULT_SPEC;
    /**
     * Grid that the children are placed into; getComponent returns it, so borders, sizes and
     * visibility apply to it.
     */
    protected JPanel panel;
    protected JLabel titleLabel;
    private String title;
    /**
     * When set, the panel is shown, hidden and entered as one unit instead of passing those calls
     * on to each child.
     */
    private boolean sharedLayout;
    /**
     * When set, children go into the container's panel, or the shared owner's, and this panel's
     * own grid stays empty.
     */
    private boolean delegating;
    /**
     * Turned on by layoutOn and attachToPane. Until then placeNode and updateLinks do nothing, so
     * children added early are only registered.
     */
    private boolean active;
    private boolean horizontal;
    /**
     * Wrap count for the cursor. It must be positive, because addComponent takes the grid index
     * modulo it and zero throws ArithmeticException.
     */
    private int columns;
    /**
     * When true, addComponent keeps the fill already held in constraints2 instead of taking the
     * caller's.
     */
    private boolean fixedFill;
    private int gap = 2;
    /**
     * Placement cursor reused for every cell. GridBagLayout stores a copy of the constraints when
     * a component is added, so later changes only affect the next cell.
     */
    protected GridBagConstraints constraints2;
    
    public FormPanel() {
        this(true, 1);
    }
    
    public FormPanel(final int n) {
        this(true, n);
    }
    
    public FormPanel(final boolean b) {
        this(b, 1);
    }
    
    public FormPanel(final boolean horizontal, final int columns) {
        this.constraints = new ValueTriple(FormPanel.DEFAULT_SPEC);
        this.panel = new JPanel(new GridBagLayout());
        this.panel.addFocusListener(this);
        this.horizontal = horizontal;
        this.columns = columns;
        this.constraints2 = new GridBagConstraints();
        this.constraints2.insets = new Insets(0, 0, 0, 0);
        // Must follow the creation of insets, since resetConstraints writes into it.
        this.resetConstraints();
    }
    
    public void setTitle(final String title) {
        this.title = title;
    }
    
    protected String getName2() {
        return this.title;
    }
    
    @Override
    String getExtraText() {
        return this.title;
    }
    
    /**
     * Wraps a titled border around 2-pixel padding, replacing any border set by setBordered or
     * resetBorder.
     */
    public void setTitledBorder(final String s) {
        final CompoundBorder compoundBorder = BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(s), BorderFactory.createEmptyBorder(2, 2, 2, 2));
        this.getComponent().setBorder(compoundBorder);
    }
    
    public void setPreferredSize3(final int n, final int n2) {
        this.panel.setPreferredSize(new Dimension(n, n2));
    }
    
    public void setMinimumSize(final int n, final int n2) {
        this.panel.setMinimumSize(new Dimension(n, n2));
    }
    
    /**
     * Sets fill to BOTH whatever the flag is. With the flag on, every later cell fills BOTH,
     * because resetConstraints also sets BOTH and addComponent stops overriding it.
     */
    public void setFixedFill(final boolean fixedFill) {
        this.fixedFill = fixedFill;
        this.constraints2.fill = GridBagConstraints.BOTH;
    }
    
    @Override
    public void attachNode(final FormComponent formComponent) {
        // A component that already has a container is ignored, so adding it twice, or while it
        // belongs elsewhere, does nothing.
        if (formComponent.getContainer() != null) {
            return;
        }
        this.addChild(formComponent);
        this.placeNode(formComponent);
    }
    
    @Override
    public void refreshNode(final FormComponent fo) {
        // Unregisters the child first; then, only if the panel is active, takes its components out
        // of the panel they were placed in.
        this.removeChild(fo);
        this.updateLinks(fo);
    }
    
    @Override
    public void refreshAll() {
        // Treats getParent as the link to the next child in the chain, and removes each child in
        // turn.
        for (FormComponent previousView = this.getFirstChild(); previousView != null; previousView = previousView.getParent()) {
            this.refreshNode(previousView);
        }
    }
    
    private void placeNode(final FormComponent formComponent) {
        if (this.active) {
            // Access is applied before linking, so the child is laid out with its final access.
            formComponent.applyAccess(this.settings.getRootMode(), this.getAccess());
            if (this.settings.isCompact()) {
                this.linkGroup(formComponent);
            }
            else {
                this.linkParent(formComponent);
            }
            this.repaintParent();
        }
    }
    
    private void linkParent(final FormComponent formComponent) {
        if (!formComponent.shouldDisplay()) {
            return;
        }
        // Children with shouldDisplay false are not laid out. A delegating panel casts its
        // container to FormPanel, so any other container type throws ClassCastException.
        formComponent.layoutOn(this.delegating ? ((FormPanel)this.getContainer()) : this);
    }
    
    private void linkGroup(final FormComponent formComponent) {
        // With a shared layout, the child joins a grid as in linkParent, but delegation goes to
        // the shared owner's panel. Otherwise the child is moved between the fallback page and the
        // root page.
        if (this.sharedLayout) {
            if (this.delegating) {
                formComponent.layoutOn(this.getSharedOwner().getFormPanel());
            }
            else {
                formComponent.layoutOn(this);
            }
        }
        else {
            formComponent.swapPages(this.settings.getFallbackPage(), this.rootPage);
        }
    }
    
    /**
     * Mirrors placeNode's choice of path, but removes instead of placing. Unlike linkParent, it
     * does not check shouldDisplay.
     */
    private void updateLinks(final FormComponent formComponent) {
        if (this.active) {
            if (this.settings.isCompact()) {
                this.assignGroup(formComponent);
            }
            else {
                this.assignOwner(formComponent);
            }
        }
    }
    
    private void assignOwner(final FormComponent formComponent) {
        formComponent.attachTo(this.delegating ? ((FormPanel)this.getContainer()) : this);
    }
    
    private void assignGroup(final FormComponent formComponent) {
        if (this.sharedLayout) {
            if (this.delegating) {
                formComponent.attachTo(this.getSharedOwner().getFormPanel());
            }
            else {
                formComponent.attachTo(this);
            }
        }
        else {
            formComponent.attachPage(this.settings.getFallbackPage());
        }
    }
    
    void resetBorder() {
        this.panel.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
    }
    
    /**
     * Carries over only orientation, wrap count and fixed fill; the copy has no title, children,
     * gap change or flags.
     */
    FormPanel copy() {
        final FormPanel formPanel = new FormPanel(this.horizontal, this.columns);
        formPanel.setFixedFill(this.fixedFill);
        return formPanel;
    }
    
    void addComponent(final JComponent component, final int anchor, final int fill, final int n) {
        this.constraints2.anchor = anchor;
        if (!this.fixedFill) {
            this.constraints2.fill = fill;
        }
        // The growth code maps to weights: 1 sets both weights to 1.0, 2 sets only weightx, 3 sets
        // only weighty, and 0 sets neither.
        this.constraints2.weightx = ((n == 2 || n == 1) ? 1.0 : 0.0);
        this.constraints2.weighty = ((n == 3 || n == 1) ? 1.0 : 0.0);
        this.panel.add(component, this.constraints2);
        // With 3 columns, gridx runs 0, 1, 2, 0. At each wrap to 0 the next cell gets left inset 0
        // and top inset gap; any other cell gets left inset gap.
        if (this.horizontal) {
            final GridBagConstraints constraints2 = this.constraints2;
            ++constraints2.gridx;
            final GridBagConstraints constraints3 = this.constraints2;
            constraints3.gridx %= this.columns;
            if (this.constraints2.gridx == 0) {
                this.constraints2.insets.left = 0;
                this.constraints2.insets.top = this.gap;
            }
            else {
                this.constraints2.insets.left = this.gap;
            }
        }
        else {
            // The vertical path cycles gridy instead. The left inset is always gap, and the top
            // inset is 0 at the start of a cycle and gap otherwise.
            final GridBagConstraints constraints4 = this.constraints2;
            ++constraints4.gridy;
            final GridBagConstraints constraints5 = this.constraints2;
            constraints5.gridy %= this.columns;
            this.constraints2.insets.left = this.gap;
            if (this.constraints2.gridy == 0) {
                this.constraints2.insets.top = 0;
                this.constraints2.insets.left = this.gap;
            }
            else {
                this.constraints2.insets.top = this.gap;
            }
        }
        // Widens this panel's own cell fill and growth so they cover everything placed in it.
        this.constraints.second = this.mergeFill(this.constraints.second, fill);
        this.constraints.kind = this.mergeFill(this.constraints.kind, n);
    }
    
    void removeComponent(final JComponent component) {
        this.panel.remove(component);
    }
    
    public void attachChild(final PageBase basePanel2) {
        if (basePanel2.getContainer() != null) {
            return;
        }
        // Read before addChild, releaseLayout and placeNode, so the compact check sees the state
        // at entry.
        final boolean active = this.active;
        this.addChild(basePanel2);
        this.releaseLayout(basePanel2);
        this.placeNode(basePanel2);
        if (active && this.settings.isCompact()) {
            basePanel2.attachPage(this.getRootPage().getPageContext());
            basePanel2.reset();
            // a page added to a guide page that is showing brings its steps to the guide's pane
            basePanel2.attachToPane(this.getRootPage().getLayeredPane(), this);
        }
    }
    
    public void setSharedLayout(final boolean sharedLayout) {
        this.sharedLayout = sharedLayout;
    }
    
    public void setDelegating(final boolean delegating) {
        this.delegating = delegating;
    }
    
    /**
     * Values are GridBagConstraints fill constants (NONE 0, BOTH 1, HORIZONTAL 2, VERTICAL 3), so
     * the result is their union. Here 0 yields to anything and 1 wins over anything. For example,
     * mergeFill(2, 3) is 1 and mergeFill(0, 3) is 3.
     */
    protected int mergeFill(final int n, final int n2) {
        int n3;
        if (n == n2) {
            n3 = n;
        }
        else if (n2 == 0 || n == 1) {
            n3 = n;
        }
        else if (n2 == 1 || n == 0) {
            n3 = n2;
        }
        else {
            n3 = 1;
        }
        return n3;
    }
    
    @Override
    JComponent getComponent() {
        return this.panel;
    }
    
    @Override
    FormComponent getOwnerView() {
        // A shared-layout panel answers itself while isEnabling is true, and otherwise defers to
        // findParentView.
        if (this.sharedLayout) {
            if (!this.isEnabling()) {
                return this.findParentView();
            }
            return this;
        }
        // A panel of separate steps starts with its first child's step.
        final FormComponent first = this.getFirstChild();
        return first != null ? first.getOwnerView() : this.findParentView();
    }
    
    @Override
    FormComponent findPreviousView() {
        if (this.sharedLayout) {
            return this.isEnabling() ? this : this.findNextView();
        }
        FormComponent last = null;
        // Follows the chain to its last child, whose answer is returned. An empty panel falls back
        // to findNextView.
        for (FormComponent c = this.getFirstChild(); c != null; c = c.getParent()) {
            last = c;
        }
        return last != null ? last.findPreviousView() : this.findNextView();
    }
    
    void attachToPane(final JLayeredPane layeredPane, final FormPanel previousView) {
        // Marks the panel active. A shared panel shows itself after previousView; otherwise each
        // displayed child attaches with this panel as its previous view.
        this.active = true;
        if (!this.sharedLayout) {
            for (FormComponent previousView2 = this.getFirstChild(); previousView2 != null; previousView2 = previousView2.getParent()) {
                if (previousView2.shouldDisplay()) {
                    previousView2.attachToPane(layeredPane, this);
                }
            }
        }
        else {
            this.showInPane(layeredPane, previousView);
        }
    }
    
    /**
     * Leaves active set, and detaches every child regardless of shouldDisplay.
     */
    void detachFromPane(final JLayeredPane layeredPane) {
        if (!this.sharedLayout) {
            for (FormComponent previousView = this.getFirstChild(); previousView != null; previousView = previousView.getParent()) {
                previousView.detachFromPane(layeredPane);
            }
        }
        else {
            this.hideInPane(layeredPane);
        }
    }
    
    /**
     * Only the index on the current axis returns to 0; the other index keeps its value.
     */
    private void resetConstraints() {
        this.constraints2.insets.top = 0;
        this.constraints2.insets.left = 0;
        this.constraints2.fill = GridBagConstraints.BOTH;
        if (this.horizontal) {
            this.constraints2.gridx = 0;
        }
        else {
            this.constraints2.gridy = 0;
        }
    }
    
    /**
     * With a null formPanel, as relayout passes, only this panel's own grid is rebuilt. removeAll
     * and resetConstraints run before the children are laid out, so the cursor starts again at
     * cell 0.
     */
    void layoutOn(final FormPanel formPanel) {
        this.active = true;
        final FormPanel formPanel2 = this.delegating ? formPanel : this;
        this.panel.removeAll();
        this.resetConstraints();
        for (FormComponent previousView = this.getFirstChild(); previousView != null; previousView = previousView.getParent()) {
            if (previousView.shouldDisplay()) {
                previousView.layoutOn(formPanel2);
            }
        }
        // The children already went straight into formPanel, so this panel has nothing of its own
        // to add.
        if (this.delegating) {
            return;
        }
        if (formPanel == null) {
            return;
        }
        if (this.titleLabel == null) {
            formPanel.addComponent(this.panel, this.constraints.first, this.constraints.second, this.constraints.kind);
        }
        else {
            // The title takes its own cell before the panel's, stretched across with growth code
            // 0. The panel then also anchors NORTHWEST instead of using its own anchor.
            formPanel.addComponent(this.titleLabel, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, 0);
            formPanel.addComponent(this.panel, GridBagConstraints.NORTHWEST, this.constraints.second, this.constraints.kind);
        }
    }
    
    void attachTo(final FormPanel formPanel) {
        // Reverses layoutOn's final step: a delegating panel has each child pull its own
        // components out of formPanel.
        if (this.delegating) {
            for (FormComponent previousView = this.getFirstChild(); previousView != null; previousView = previousView.getParent()) {
                previousView.attachTo(formPanel);
            }
            return;
        }
        if (this.titleLabel != null) {
            formPanel.removeComponent(this.titleLabel);
        }
        formPanel.removeComponent(this.panel);
    }
    
    /**
     * Adds a page as a child page, which builds it, and any other component as a node
     */
    private void attachAny(final FormComponent formComponent) {
        if (formComponent instanceof PageBase) {
            this.attachChild((PageBase)formComponent);
        }
        else {
            this.attachNode(formComponent);
        }
    }
    
    /**
     * The names under which pages add a component to the panel
     */
    public void addComponent(final FormComponent formComponent) {
        this.attachAny(formComponent);
    }
    
    public void addPanel(final FormComponent formComponent) {
        this.attachAny(formComponent);
    }
    
    public void addField(final FormComponent formComponent) {
        this.attachAny(formComponent);
    }
    
    public void add(final FormComponent formComponent) {
        this.attachAny(formComponent);
    }
    
    public void addItem(final FormComponent formComponent) {
        this.attachAny(formComponent);
    }
    
    public void addWidget(final FormComponent formComponent) {
        this.attachAny(formComponent);
    }
    
    public void addContent(final FormComponent formComponent) {
        this.attachAny(formComponent);
    }
    
    public void addControl(final FormComponent formComponent) {
        this.attachAny(formComponent);
    }
    
    public void addSection(final FormComponent formComponent) {
        this.attachAny(formComponent);
    }
    
    public void setContent(final FormComponent formComponent) {
        this.attachAny(formComponent);
    }
    
    public void attachPanel(final FormComponent formComponent) {
        this.attachAny(formComponent);
    }
    
    public void addChildPanel(final FormComponent formComponent) {
        this.attachAny(formComponent);
    }
    
    public void attachWidget(final FormComponent formComponent) {
        this.attachAny(formComponent);
    }
    
    public void addLayout(final FormComponent formComponent) {
        this.attachAny(formComponent);
    }
    
    public void addSelector(final FormComponent formComponent) {
        this.attachAny(formComponent);
    }
    
    public void attachLayout(final FormComponent formComponent) {
        this.attachAny(formComponent);
    }
    
    public void setContentPanel(final FormComponent formComponent) {
        this.attachAny(formComponent);
    }
    
    public void setRootPanel(final FormComponent formComponent) {
        this.attachAny(formComponent);
    }
    
    public void setLayoutPanel(final FormComponent formComponent) {
        this.attachAny(formComponent);
    }
    
    public void addNavigationPanel(final FormComponent formComponent) {
        this.attachAny(formComponent);
    }
    
    public void addPage(final FormComponent formComponent) {
        this.attachAny(formComponent);
    }
    
    public void addRow(final FormComponent formComponent) {
        this.attachAny(formComponent);
    }
    
    /**
     * All three membership checks go through containsNode.
     */
    public boolean contains(final FormComponent formComponent) {
        return this.containsNode(formComponent);
    }
    
    public boolean containsChild(final FormComponent formComponent) {
        return this.containsNode(formComponent);
    }
    
    public boolean containsPanel(final FormComponent formComponent) {
        return this.containsNode(formComponent);
    }
    
    /**
     * Every removal alias goes through refreshNode, which unregisters the child and takes it out
     * of the grid.
     */
    public void remove(final FormComponent formComponent) {
        this.refreshNode(formComponent);
    }
    
    public void removePanel(final FormComponent formComponent) {
        this.refreshNode(formComponent);
    }
    
    public void removePage(final FormComponent formComponent) {
        this.refreshNode(formComponent);
    }

    public void hidePage(final FormComponent formComponent) {
        this.refreshNode(formComponent);
    }
    
    /**
     * Both names run relayout.
     */
    public void refresh() {
        this.relayout();
    }
    
    public void refreshView() {
        this.relayout();
    }
    
    /**
     * Space between the cells
     */
    public void setGap(final int gap) {
        // Affects only the insets set by later addComponent calls; cells already placed keep
        // theirs.
        this.gap = gap;
    }
    
    /**
     * Lays the children out across, wrapping after the given number of cells
     */
    public void setHorizontal(final int columns) {
        this.horizontal = true;
        this.columns = columns;
    }

    /**
     * Switches to the vertical path, with the row count as the wrap count.
     */
    public void setRows(final int rows) {
        this.horizontal = false;
        this.columns = rows;
    }
    
    /**
     * The byte is widened and used as both fill and growth code.
     */
    public void setLayoutMode(final byte mode) {
        this.setFill(mode);
    }
    
    /**
     * Turning the border off restores the plain 2-pixel padding, which also drops any titled
     * border.
     */
    public void setBordered(final boolean bordered) {
        if (bordered) {
            this.panel.setBorder(BorderFactory.createEtchedBorder());
        }
        else {
            this.resetBorder();
        }
    }
    
    /**
     * A flat panel places its children straight into its container
     */
    public void setFlat(final boolean flat) {
        this.setDelegating(flat);
    }
    
    /**
     * A panel in wizard mode is shown as one step of a guide
     */
    public void setWizardMode(final boolean wizardMode) {
        this.setSharedLayout(wizardMode);
    }
    
    /**
     * Sets the same flag as setWizardMode.
     */
    public void setSelectable(final boolean selectable) {
        this.setSharedLayout(selectable);
    }
    
    /**
     * A subtitle is shown as the title of the panel's border
     */
    public void setSubtitle(final String subtitle) {
        // A null or blank subtitle leaves the current border in place.
        if (subtitle != null && subtitle.trim().length() > 0) {
            this.setTitledBorder(subtitle);
        }
    }
    
    /**
     * Cells a row (or a column when vertical) before the layout wraps
     */
    public void setColumns(final int columns) {
        // The cursor is not reset, so the new count shapes the cells placed from the next relayout
        // on.
        this.columns = columns;
    }
    
    public void setColumnCount(final int columns) {
        this.setColumns(columns);
    }
    
    /**
     * Lays the children out again, after components were added, removed or resized
     */
    public void relayout() {
        // Also marks the panel active. The panel is rebuilt in place and not re-added to its
        // container.
        this.layoutOn(null);
        this.repaintParent();
    }
    
    public void refreshLayout() {
        this.relayout();
    }
    
    /**
     * Lays the children one under another (true): one cell a row, as a panel of one column does
     */
    public void setVertical(final boolean vertical) {
        // Sets the same flag setHorizontal sets, with a wrap of one cell, so the cursor wraps
        // after every cell.
        this.horizontal = vertical;
        this.columns = 1;
    }
    
    public void setFillLayout(final boolean fill) {
        this.setFixedFill(fill);
    }
    
    public void setBorderTitle(final String s) {
        this.setTitledBorder(s);
    }
    
    public void setExpanded(final boolean expanded) {
        // Only the grid panel is hidden; a title label placed beside it stays visible.
        this.panel.setVisible(expanded);
    }
    
    /**
     * Both setPreferredSize and setSize set only the preferred size of the grid panel.
     */
    public void setPreferredSize(final int n, final int n2) {
        this.setPreferredSize3(n, n2);
    }
    
    public void setSize(final int n, final int n2) {
        this.setPreferredSize3(n, n2);
    }
    
    public void setSize(final Dimension size) {
        this.setPreferredSize3(size.width, size.height);
    }
    
    public void setPageEnabled(final boolean enabled) {
        this.setEnabled(enabled);
    }
    
    /**
     * Fill and growth code of the panel's cell: 0 none, 1 both, 2 across, 3 down
     */
    public void setFill(final int n) {
        // The same number works as both the fill constant and the growth code, because the
        // GridBagConstraints fill values are 0 to 3 in that order.
        this.constraints.second = n;
        this.constraints.kind = n;
    }
    
    /**
     * Places the panel at the left (1), centre (2) or right (3) of its cell
     */
    public void setAnchor(final int n) {
        // Any other value, including 2, gives CENTER.
        this.constraints.first = (n == 1) ? GridBagConstraints.WEST : ((n == 3) ? GridBagConstraints.EAST : GridBagConstraints.CENTER);
    }
    
    static {
        // Default anchor CENTER with fill NONE and growth code 0.
        DEFAULT_SPEC = new ValueTriple(GridBagConstraints.CENTER, GridBagConstraints.NONE, 0);
    }
}
