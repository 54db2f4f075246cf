/*
 * Builds a wizard-style page titled with the content string. It places an icon beside a form
 * panel. The panel holds the title text rendered as HTML and, if given, the extra component. The
 * page allows finishing.
 */
package unnamed;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * Page showing an optional icon next to a message, followed by optional
 * extra content.
 */
public
    class IconTitledPage
    extends
    PageBase {


    private ManagedWindow source;
    private String title3;
    private String helpKey;
    private FormComponent extraContent;
    private int iconId;

    public IconTitledPage(HelpSession session, ManagedWindow source,
                          String content, String title, FormComponent extra, int icon) {
        super(session, false);
        this.source = source;
        // The arguments cross over: content becomes the page title, and title becomes the HTML
        // body text that buildContent shows.
        this.title3 = content;
        this.helpKey = title;
        this.extraContent = extra;
        this.iconId = icon;
    }

    protected void buildContent() {
        setTitle(title3);
        setButtonFlags(1);
        getParentHierarchy().setFinishAllowed(true);

        // When iconFor returns null for this id, no icon cell is added, and the form panel becomes
        // the first child.
        Icon i = MessageDialog.iconFor(iconId);

        if (i != null) {
            JComponent iconCmp = new JLabel(i);
            iconCmp.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
            FormComponent iconItem = new ComponentPage(iconCmp);
            iconItem.setConstraints(new ValueTriple(18, 0, 0));
            addChild(iconItem);
        }
        FormPanel fp = new FormPanel();
        addChild(fp);
        fp.attachNode(new LabelCellComponent(MessageDialog.toHtml(helpKey)));
        if (extraContent != null) {
            fp.attachNode(extraContent);
        }
    }
}
