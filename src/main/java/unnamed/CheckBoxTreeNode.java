/*
 * Exposes the checkBox field inherited from DeviceCellRenderer through a public getter.
 */
package unnamed;

import javax.swing.JCheckBox;

public class CheckBoxTreeNode extends DeviceCellRenderer
{
    public JCheckBox getCheckBox()
    {
        return checkBox;
    }
}
