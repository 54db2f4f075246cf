/*
 * A button that, once handed report text, opens a save dialog proposing report.txt and writes the
 * text to the chosen file. Cancelling writes nothing. A write error is shown in an error dialog
 * instead of being thrown.
 */
package unnamed;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/**
 * The "Save Report..." button of the statistics windows. A click goes to the window's listener,
 * which builds the report text and hands it over with setReportText; the text is then saved to a
 * file the user chooses.
 */
public class SaveReportTask extends LabeledButton {

    public SaveReportTask(HelpSession session) {
        super("Save Report...");
    }

    public void setReportText(String text) {
        JFileChooser chooser = new JFileChooser();
        chooser.setSelectedFile(new File("report.txt"));
        if (chooser.showSaveDialog(null) != JFileChooser.APPROVE_OPTION)
            return;
        try {
            FileWriter out = new FileWriter(chooser.getSelectedFile());
            // The inner finally closes the writer even when the write fails. The outer catch
            // reports errors from opening, writing or closing alike.
            try {
                out.write(text);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            JOptionPane.showMessageDialog(null, "The report could not be saved:\n" + e.getMessage(),
                                          "Save Report", JOptionPane.ERROR_MESSAGE);
        }
    }
}
