/*
 * On action, makes the link view the only selection and shows its link's menu actions in a popup
 * over the button.
 */
package unnamed;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PopupActionListener implements ActionListener {
    private final LinkView source;

    private final SymbolButton canvas;

    private final LogicalLinkDialog owner;

    PopupActionListener(LogicalLinkDialog owner, LinkView source, SymbolButton canvas) {
        this.owner = owner;
        this.source = source;
        this.canvas = canvas;
    }

    public void actionPerformed(ActionEvent evt) {
        Selection.clearAll();
        Selection.select(source);

        MenuAction[] actions = source.getLink().getActions(null);
        // Anchors the popup a sixth of the way across and halfway down the button; e.g. 60 by 20
        // gives (10, 10).
        Point point = new Point(canvas.getWidth() / 6, canvas.getHeight() / 2);

        PopupMenuHelper.show(canvas, point, actions);
    }
}
