package unnamed;

public abstract class AbstractComponent implements ManagedComponent {

 /**
  * Returns available.
  */
  public boolean isAvailable() {
    return true;
  }

 /**
  * Sets the component context.
  *
  * @param componentContext The component context.
  */
  public void setContext(ComponentContext componentContext) {
    this.context = componentContext;
  }

 /**
  * Context for this component.
  */
  private ComponentContext context;
}
