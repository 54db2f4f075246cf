package unnamed;

/**
 * Shared LoadApplyListener that ignores edits while always reporting that editing is active.
 */
public final class NullEventHandler
  implements RowEditor
{
  private static NullEventHandler instance = new NullEventHandler();

  public static NullEventHandler getInstance()
  {
    return instance;
  }

  public void editRow(FormComponent paramWidget)
  {
  }

  public boolean isEditing()
  {
    return true;
  }
}
