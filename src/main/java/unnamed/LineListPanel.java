/*
 * Shows a vertical stack of text entries, each split at newlines into centred HighlightLabel rows.
 * setLines rebuilds the stack only when the new array differs from the stored entries. After a
 * rebuild, labels holds every non-null entry and buttons holds one label per row across all
 * entries, in order. The colour and highlight setters act on whatever buttons exist at the time.
 */
package unnamed;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.util.StringTokenizer;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

class LineListPanel extends JPanel {
    private static final Border border = new BevelBorder(BevelBorder.LOWERED);
    public HighlightLabel[] buttons = new HighlightLabel[0];
    public String[] labels = new String[0];
    private Color background = Color.lightGray;
    private Color foreground = Color.black;
    /**
     * getFont returns this font, taken from a fresh HighlightLabel, rather than the panel's own
     * font.
     */
    private Font font = new HighlightLabel().getFont();
    private final Box box = new Box(BoxLayout.Y_AXIS);

    public LineListPanel() {
        super();
        // A one-by-one grid lets the single box fill the whole panel.
        setLayout(new GridLayout(1, 1, 0, 0));
        setBackground(Color.black);
        setOpaque(false);
        add(this.box);
    }

    public void setLines(String[] lines) {
        if (!linesChanged(lines)) return;
        this.box.removeAll();
        int size = 0;
        int rows = 0;
        // This first pass sizes the arrays: for {"a\nb", null, "c"}, size is 2 and rows is 3.
        for (int i = 0; i < lines.length; i++) {
            if (lines[i] != null) {
                size++;
                rows += splitLines(lines[i]).length;
            }
        }
        this.buttons = new HighlightLabel[rows];
        this.labels = new String[size];        
        int i = 0;
        int j = 0;
        for (int k = 0; k < lines.length; k++) {
            if (lines[k] != null) {
                this.labels[i] = new String(lines[k]);
                // Each entry gets its own one-column grid, and each of its rows is centred in a
                // FlowLayout panel.
                JPanel jp2 = new JPanel(new GridLayout(0, 1, 0, 0));
                jp2.setOpaque(false);
                String[] tok = splitLines(lines[k]);
                for (int l = 0; l < tok.length; l++) {
                    this.buttons[j] = new HighlightLabel(tok[l]);
                    JPanel jp3 = new JPanel(new FlowLayout(FlowLayout.CENTER, 5, 0));
                    jp3.add(this.buttons[j]);
                    jp2.add(jp3);
                    j++;
                }
                // A one-pixel strut separates entries but does not precede the first.
                if (i > 0) this.box.add(Box.createVerticalStrut(1));
                this.box.add(jp2);
                i++;
            }
        }
    }

    public String[] getLines() {
        return this.labels;
    }

    /**
     * StringTokenizer skips empty tokens, so "a\n\nb" gives {"a", "b"}, and empty or newline-only
     * text gives a single empty row.
     */
    private String[] splitLines(String text) {
        StringTokenizer st = new StringTokenizer(text, "\n");
        String[] result = new String[Math.max(1, st.countTokens())];
        result[0] = "";
        int i = 0;
        while ((i < result.length) && st.hasMoreTokens()) {
            result[i] = st.nextToken();
            i++;
        }
        return result;
    }

    /**
     * Returns true when the lengths differ, or at the first index whose strings are unequal.
     */
    private boolean linesChanged(String[] lines) {
        boolean result = false;
        if (lines.length == this.labels.length) {
            for (int i = 0; i < lines.length; i++) {
                result = !lines[i].equals(this.labels[i]);
                if (result) break;
            }
        } else {
            result = true;
        }
        return result;
    }

    public Font getFont() { return this.font; }

    /**
     * Only labels that exist now are recoloured and have savedBackground updated; labels made by a
     * later setLines are not recoloured here.
     */
    public void setButtonBackground(Color color) {
        this.background = color;
        for (int i = 0; i < this.buttons.length; i++) {
            this.buttons[i].setBackground(color);
            this.buttons[i].savedBackground = color;
        }
    }

    public void setButtonForeground(Color color) {
        this.foreground = color;
        for (int i = 0; i < this.buttons.length; i++) {
            this.buttons[i].setForeground(color);
            this.buttons[i].savedForeground = color;
        }
    }

    /**
     * Enabling maps to highlighting each label.
     */
    public void setButtonsEnabled(boolean z) {
        for (int i = 0; i < this.buttons.length; i++) {
            this.buttons[i].setHighlighted(z);
        }
    }
}
