/*
 * Refreshes and repaints the mediator's panel stack; updatePanels2 queues it on the Swing event
 * thread.
 */
package unnamed;

class RepaintTask
  implements Runnable
{
  private final FrontPanelMediator mediator;
  
  RepaintTask(FrontPanelMediator mediator)
  {
    this.mediator = mediator;
  }
  
  public void run()
  {
    mediator.panel.updatePanels3();
    mediator.panel.revalidate();
    mediator.panel.repaint();
  }
}
