/*
 * Page that builds two WeeklyTimePanel editors, one with start true and one with false, both tied
 * to the owning TimeRangeEditPage. Each panel needs buildUi right after it is attached. onDispose
 * reads both panels, so it must follow buildContent, or it throws NullPointerException.
 */
package unnamed;

class WeeklyTimeEditor extends PageBase {
  WeeklyTimePanel startPanel;
  WeeklyTimePanel endPanel;
  private final TimeRangeEditPage owner;

  public WeeklyTimeEditor(TimeRangeEditPage owner, HelpSession helpSession) {
    super(helpSession);
    this.owner = owner;
  }

  /**
   * Each setContent call replaces the last one, so only the second form panel is kept as the
   * content. The start editor is built but not in it.
   */
  public void buildContent() {
    FormPanel formpanel = new FormPanel(false);
    setContent(formpanel);
    setContent(formpanel);
    startPanel = new WeeklyTimePanel(owner, super.context, true);
    formpanel.attachNode(startPanel);
    startPanel.buildUi();
    FormPanel formpanel1 = new FormPanel(false);
    setContent(formpanel1);
    endPanel = new WeeklyTimePanel(owner, super.context, false);
    formpanel1.attachNode(endPanel);
    endPanel.buildUi();
  }

  /**
   * The help keys "tmr4a" and "tmr4b" tell the start and end editors apart.
   */
  protected void onDispose() {
    startPanel.showHelp("tmr4a");
    endPanel.showHelp("tmr4b");
  }
}
