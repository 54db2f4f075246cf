/*
 * Supplies the menu actions offered for a given model.
 */
package unnamed;

public interface ItemSource {
    public MenuAction[] getActions(BaseModel returnValueForBoolean);
}
