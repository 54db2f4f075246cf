package unnamed;

public abstract class TreePanel extends BasePanel2 {
}
