package unnamed;

class ConditionalAction2 extends NodeVisitor
{
	private final MenuNode guard;
	private final MenuNode target;

	ConditionalAction2(MenuNode guard, MenuNode target)
	{
		this.guard = guard;
		this.target = target;
	}

	// moves the visited node's view to the target's location while the
	// guard holds
	protected void visitNode(MenuNode node, int height, int place)
	{
		if (guard.holdsCondition())
			node.getView().setLocation(target.getLocation());
	}
}
