/*
 * Fills the panel with bannerColor and paints the slot's type string in white 9-point text at
 * (0,45).
 */
package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

public class TextBannerPanel extends ClickablePanel
{
    public Color bannerColor = new Color(82,115,140);

    public TextBannerPanel(CommonSlot slot, NodeView view)
    {
        super(slot, view);

        label = slot.getType();
        setBackground(bannerColor);
    }

    /**
     * Inheritance - overriding paintComponent
     *
     * @param g Graphics to paint on
     */

    public void paintComponent(Graphics g)
    {
        super.paintComponent(g);

        g.setColor(Color.white);
        g.setFont(new Font("TimesRoman" , Font.PLAIN , 9));
        g.drawString(label , 0, 45);
    }

    public void update(Graphics g)
    {
        // Only the child components are painted on this path, so update does not draw the banner
        // text.
        paintComponents(g);
    }
}
