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
    public void applyGoesThroughTheChangeListenerAndCommitsOnlyOnSuccess() throws Exception {
        final StringField field = new StringField("Host Name:", 20);
        field.setValue("switch1");
        final String[] applied = new String[1];
        field.setChangeListener(new ChangeListener2() {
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
        field.readEditValue();
        assertTrue(field.isDirty());
        assertFalse(field.validate());
        assertEquals("bad name", applied[0]);
        assertTrue(field.isDirty());
        assertTrue(field.isValidState());

        field.setText("switch2");
        field.readEditValue();
        assertTrue(field.validate());
        assertFalse(field.isDirty());
        assertEquals("switch2", field.getValue2());
        assertFalse(field.isValidState());
    }

    /** A guide page of three fields, the middle one hidden, and a panel shown as one step. */
    private static class GuidePage extends BasePanel2 {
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
            hidden.setVisibleNow(false);
            addChild(third);
            group.setSharedLayout(true);
            group.addChild(inGroup);
            addChild(group);
        }
    }

    @Test
    public void guideStepsRunInPageOrderAndSkipHiddenFields() {
        GuidePage page = new GuidePage();
        page.ensureBuilt();
        assertEquals(page.first, page.getOwnerView());
        assertEquals(page.third, page.first.findParentView());
        assertEquals(page.group, page.third.findParentView());
        assertNull(page.group.findParentView());
        assertEquals(page.third, page.group.findNextView());
        assertEquals(page.first, page.third.findNextView());
        assertNull(page.first.findNextView());
    }
}
