/*
 * JUnit tests that drive the form widgets and pages and assert their resulting state: a number
 * field's range check, a combo box's selection against its committed value, apply through a change
 * listener, guide step order, page-level apply, moves in a dual list, row focus, removal from a
 * sorted table and range selection over inactive rows. Each test builds its widgets directly and
 * changes them through setters or through the Swing component underneath. Pages are built with
 * ensureBuilt before their fields are read. Tests that work through Swing models call flushEvents
 * first, so queued event work has run before they assert.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

/**
 * Rules of the form widgets that every window rests on: a number field's range check, a combo
 * box's selection and committed value, and a field's apply path through its change listener.
 */
public class FrameworkRulesTest {

    @Test
    public void numberFieldAcceptsItsInclusiveRangeOnly() {
        // Both bounds are inclusive: "10" passes, while "11", "0" and the range-like text "1-2"
        // are all rejected.
        LongField field = new LongField("Port[1-10]:", 1L, 10L);
        field.getComponent();
        field.setText("10");
        assertTrue(field.validateInput());
        field.setText("11");
        assertFalse(field.validateInput());
        field.setText("0");
        assertFalse(field.validateInput());
        field.setText("1-2");
        assertFalse(field.validateInput());
        // Reversed bounds are swapped, not rejected.
        field.setRange(10L, 1L);
        field.setText("5");
        assertTrue(field.validateInput());
    }

    @Test
    public void comboBoxSelectionIsAnEditUntilCommitted() {
        // With no explicit selection the first item, "auto", is selected and the box starts clean.
        // Choosing "off" makes it dirty until commit, which also makes "off" the default value.
        ComboBoxWidget box = new ComboBoxWidget("Mode:", new Object[] {"auto", "on", "off"});
        assertEquals("auto", box.getSelectedValue());
        assertFalse(box.isDirty());
        box.setSelectedValue("off");
        assertEquals("off", box.getSelectedValue());
        assertTrue(box.isDirty());
        box.commit();
        assertFalse(box.isDirty());
        assertEquals("off", box.getDefaultValue());
        // New items keep a selection they still hold.
        box.setItems(Arrays.asList(new Object[] {"on", "off"}));
        assertEquals("off", box.getSelectedValue());
    }

    @Test
    public void aComboBoxUncheckedIsOffAndCheckedAgainIsOn() {
        ComboBoxWidget box = new ComboBoxWidget("Mode:", new Object[] {"auto", "on"});
        // Unchecking disables the underlying Swing component, and checking enables it again.
        box.setChecked(false);
        assertFalse(box.getComponent().isEnabled());
        box.setChecked(true);
        assertTrue(box.getComponent().isEnabled());
    }

    @Test
    public void applyGoesThroughTheChangeListenerAndCommitsOnlyOnSuccess() throws Exception {
        final StringField field = new StringField("Host Name:", 20);
        field.setValue("switch1");
        final String[] applied = new String[1];
        // The listener records the text it is handed and rejects any name that contains a space,
        // so "bad name" fails and "switch2" passes.
        field.setChangeListener(new LoadApplyListener() {
            public void loadData(FormComponent component) {
            }

            public boolean applyChanges(FormComponent component) {
                applied[0] = ((StringField) component).getText2();
                boolean ok = !applied[0].contains(" ");
                ((StringField) component).setStatus(ok, ok ? null : "Bad name");
                return ok;
            }
        });

        field.setText("bad name");
        // readEditValue pulls the typed text into the field's edit value, which makes the field
        // dirty before validate runs the listener.
        field.readEditValue();
        assertTrue(field.isDirty());
        // A failed apply leaves the field dirty, so the edit stays pending and can be applied
        // again.
        assertFalse(field.validate());
        assertEquals("bad name", applied[0]);
        assertTrue(field.isDirty());
        assertTrue(field.isValidState());

        field.setText("switch2");
        field.readEditValue();
        // On success the edit is committed: the field turns clean and getValue2 returns the
        // applied text.
        assertTrue(field.validate());
        assertFalse(field.isDirty());
        assertEquals("switch2", field.getValue2());
        assertFalse(field.isValidState());
    }

    /** A guide page of three fields, the middle one hidden, and a panel shown as one step. */
    private static class GuidePage extends PageBase {
        final StringField first = new StringField("First:", 10);
        final StringField hidden = new StringField("Hidden:", 10);
        final StringField third = new StringField("Third:", 10);
        final FormPanel group = new FormPanel();
        final StringField inGroup = new StringField("In group:", 10);

        GuidePage() {
            super(null);
        }

        protected void buildContent() {
            addChild(first);
            addChild(hidden);
            // The middle field is hidden as soon as it is added, so step navigation has to pass
            // over it.
            hidden.setVisibleNow(false);
            addChild(third);
            // With a shared layout the panel counts as one step, placed after the third field.
            group.setSharedLayout(true);
            group.addChild(inGroup);
            addChild(group);
        }
    }

    @Test
    public void guideStepsRunInPageOrderAndSkipHiddenFields() {
        GuidePage page = new GuidePage();
        page.ensureBuilt();
        // The owner view is the first visible field. findParentView walks forward in page order
        // (first, third, group, then null) and skips the hidden field. findNextView walks back
        // (group, third, first, then null).
        assertEquals(page.first, page.getOwnerView());
        assertEquals(page.third, page.first.findParentView());
        assertEquals(page.group, page.third.findParentView());
        assertNull(page.group.findParentView());
        assertEquals(page.third, page.group.findNextView());
        assertEquals(page.first, page.third.findNextView());
        assertNull(page.first.findNextView());
    }

    /** A page whose own apply reads a combo box that sits in a group, as the port mode dialog does. */
    private static class ApplyPage extends PageBase {
        final ComboBoxWidget mode = new ComboBoxWidget("Mode:", new Object[] {"auto", "on"});
        final StringField vlan = new StringField("VLAN:", 10);
        final FormPanel group = new FormPanel();
        Object appliedMode;

        ApplyPage() {
            super(null);
        }

        protected void buildContent() {
            // Both widgets go into the group and the group onto the page. Registering the page as
            // its own change listener routes the page's apply into applyChanges.
            group.attachNode(mode);
            group.attachNode(vlan);
            attachNode(group);
            setChangeListener(this);
        }

        public boolean applyChanges(FormComponent source) {
            // Acts only when the page itself is the source and the combo box holds an uncommitted
            // edit. In that case it copies the selection out.
            if (source == this && mode.isDirty())
                appliedMode = mode.getSelectedValue();
            return true;
        }
    }

    @Test
    public void aPageAppliesTheComboSelectionAndThenCommitsIt() throws Exception {
        ApplyPage page = new ApplyPage();
        page.ensureBuilt();
        ((javax.swing.JComboBox) page.mode.getComponent()).setSelectedItem("on");
        // Selecting through the JComboBox directly is enough to make the widget dirty.
        assertTrue(page.mode.isDirty());
        // validate runs the page's apply, which copies "on". After that the combo box is committed
        // and clean.
        assertTrue(page.validate());
        assertEquals("on", page.appliedMode);
        assertFalse(page.mode.isDirty());
    }

    @Test
    public void aFieldsValidatorIsAskedBeforeItsValueIsApplied() throws Exception {
        ApplyPage page = new ApplyPage();
        page.ensureBuilt();
        final boolean[] ready = { false };
        // The listener's isEditing result gates validation. While it is false, validate returns
        // false, nothing is applied and the combo box stays dirty. Once it is true, the same
        // pending selection is applied.
        page.mode.addListener(new RowEditor() {
            public void editRow(FormComponent comp) {
            }

            public boolean isEditing() {
                return ready[0];
            }
        });
        ((javax.swing.JComboBox) page.mode.getComponent()).setSelectedItem("on");
        assertFalse(page.validate());
        assertNull(page.appliedMode);
        assertTrue(page.mode.isDirty());
        ready[0] = true;
        assertTrue(page.validate());
        assertEquals("on", page.appliedMode);
    }

    @Test
    public void chosenItemsMoveBetweenTheListsOfADualList() throws Exception {
        DualListPanel lists = new DualListPanel("Candidates", "Chosen", null, null);
        lists.setItems(Arrays.asList(new Object[] {"a", "b", "c"}));
        lists.distribute(null);
        // Choosing "b" moves it from the left list to the right one. Choosing it again on the
        // right moves it back, and the left list returns to the order a, b, c.
        lists.selectItems(Arrays.asList(new Object[] {"b"}));
        flushEvents();
        assertEquals(Arrays.asList(new Object[] {"b"}), lists.getRightValues());
        assertEquals("[a, c]", DualListPanel.getLeftList(lists).getItems().toString());
        lists.selectRightItem("b");
        flushEvents();
        assertTrue(lists.getRightValues().isEmpty());
        assertEquals("[a, b, c]", DualListPanel.getLeftList(lists).getItems().toString());
    }

    @Test
    public void aRowOfReadOnlyCellsIsValidUntilACellShowsAWarning() {
        // Both cells are read-only, so the row is not focusable. A warning on one cell makes the
        // row focusable, and clearing the warning makes it unfocusable again.
        StringField name = new StringField("", 10);
        name.setEditable(false);
        LongField port = new LongField("", 1L, 10L);
        port.setEditable(false);
        RowContainer row = new RowContainer(new ConfigurableItem[] { name, port });
        assertFalse(row.isFocusable());
        port.setWarning(true, "out of range");
        assertTrue(row.isFocusable());
        port.setWarning(false, null);
        assertFalse(row.isFocusable());
    }

    /** Rows picked in a table sorted downwards are the rows removed. */
    @Test
    public void removingRowsPickedInADescendingTableRemovesThoseRows() throws Exception {
        DataTablePanel table = new DataTablePanel(new String[] {"Name"});
        java.util.List rows = new java.util.ArrayList();
        for (String name : new String[] {"a", "b", "c", "d"})
            rows.add(new ObjectArray(new Object[] {name}, new int[] {0}));
        table.setItems(rows);
        flushEvents();
        javax.swing.JTable view = DataTablePanel.getTable(table);
        // Clicks the sort column at most twice and stops once "d" is on top, because one click may
        // leave the rows in ascending order.
        for (int i = 0; i < 2 && !"d".equals(String.valueOf(view.getValueAt(0, 0))); i++)
            table.setSortColumn(0);
        assertEquals("d", String.valueOf(view.getValueAt(0, 0)));
        // View rows 0 and 1 show "d" and "c". Removal has to map view rows to model rows for "a"
        // and "b" to be what remains.
        view.setRowSelectionInterval(0, 1);
        table.removeSelected();
        java.util.List left = DataTablePanel.getItems(table);
        assertEquals(2, left.size());
        assertEquals("a", ((ObjectArray) left.get(0)).getItem(0));
        assertEquals("b", ((ObjectArray) left.get(1)).getItem(0));
    }

    @Test
    public void aRangeOverARowThatCannotBeChosenSelectsTheRowsOnBothSides() throws Exception {
        final ObjectTable table = new ObjectTable(null, new String[] { "Interface" });
        table.setSelectionMode(3);
        RowContainer shut = new RowContainer(new ConfigurableItem[] { new LabelCellComponent("Fa0/2") });
        // The middle row is made inactive so that it cannot be chosen.
        shut.setActive(false);
        table.addRows(Arrays.asList(new Object[] { new RowContainer(new ConfigurableItem[] { new LabelCellComponent("Fa0/1") }),
                shut, new RowContainer(new ConfigurableItem[] { new LabelCellComponent("Fa0/3") }) }));
        flushEvents();
        javax.swing.ListSelectionModel rows = ObjectTable.getTable(table).getSelectionModel();
        // A single range over all three rows selects rows 0 and 2 but leaves the inactive row 1
        // unselected.
        rows.setSelectionInterval(0, 2);
        assertTrue(rows.isSelectedIndex(0));
        assertFalse(rows.isSelectedIndex(1));
        assertTrue(rows.isSelectedIndex(2));
    }

    /**
     * Posts three empty tasks to the Swing event thread and waits for each one. Work queued by
     * earlier events, including up to two further rounds that such work queues, has run before the
     * caller asserts.
     */
    private static void flushEvents() throws Exception {
        for (int i = 0; i < 3; i++)
            javax.swing.SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                }
            });
    }
}
