/*
 * Shows the text collected in a shared StringBuffer inside a fixed-size, non-resizable message
 * box. loadData copies the buffer each time, so text appended after construction appears on the
 * next load. buildContent must run first, because it creates messageBox.
 */
package unnamed;

public class UpgradeMessagesPage extends PageBase {
	MessageBox messageBox;
	StringBuffer messages;	
	public UpgradeMessagesPage(HelpSession context, StringBuffer messages) {
		super(context);
		this.messages = messages;
	}

	public void loadData(FormComponent component) {
		messageBox.setMessage(messages.toString());
	}

	public void buildContent() {
		setTitle("Software Upgrade Messages");
		setTitle2("upgrdmsg");
		setButtonFlags(33);
		setButtonFlags(1);

		messageBox = new MessageBox();
		attachPanel(messageBox);

		addChangeListener(this);


		setSize(550,250) ;

		setResizable(false);
	}
}
