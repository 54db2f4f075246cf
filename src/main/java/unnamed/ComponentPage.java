/*
 * Presents one Swing component as a form field with no value of its own: constraints are built
 * from a shared default triple, layoutOn adds the component to a FormPanel with the triple's
 * first, second and kind values, and attachTo removes it again; isModified is always false.
 */
package unnamed;

import javax.swing.JComponent;

public class ComponentPage extends AbstractField { private static final ValueTriple defaultPadding = new ValueTriple(10, 1, 1);
  private JComponent component;   public ComponentPage(JComponent component) {  this.component = component;
      this.constraints = new ValueTriple(defaultPadding);   }   JComponent getComponent() {  return this.component;   }   void layoutOn(FormPanel panel) {  panel.addComponent(this.component, this.constraints.first, this.constraints.second, this.constraints.kind);   }   void attachTo(FormPanel panel) {  panel.removeComponent(this.component);   }   protected void onActivate() { }   public void resetValue() { }    public boolean isModified() {  return false;   }   public void setValue(Object value) { }   protected Object getValue() {  return "";   }
}
