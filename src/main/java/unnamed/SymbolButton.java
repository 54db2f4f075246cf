/*
 * Button that paints a LinkView stretched across its full width, laid out again at each paint.
 */
package unnamed;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;

import javax.swing.JButton;

public final class SymbolButton extends JButton
{
    LinkView symbol;
    Font labelFont;

    public SymbolButton(LinkView symbol)
    {
        this.symbol = (LinkView) symbol.clone();
        setBackground(Workspace.getBackgroundColor());
        Font dfont = LinkView.labelFont;
        // The label font is one point smaller than the LinkView label font.
        labelFont = new Font(dfont.getFontName(), dfont.getStyle(), dfont.getSize() - 1);
    }

    public void paintComponent(Graphics g)
    {
        // Works on a copy of the Graphics so the antialiasing hint does not reach other painting.
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        super.paintComponent(g2);
        getBounds();
        // Endpoints run edge to edge at mid-height, so the link fits the button's current size.
        symbol.setEndpoints(new Point(0, getHeight() / 2),
                            new Point(getWidth(), getHeight() / 2));
        symbol.startNode.moveTo(symbol.getEndpoints()[0]);
        symbol.endNode.moveTo(symbol.getEndpoints()[1]);
        symbol.paintLink(g2);
    }
}
