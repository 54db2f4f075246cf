/*
 * Row of three label cells, filled at construction from a TripleBuffer's first, second and third
 * values, kept with its IgmpRouterPanel owner.
 */
package unnamed;

class StatusTableModel extends RowContainer {
    private final IgmpRouterPanel owner;
    
    public StatusTableModel(IgmpRouterPanel asociation, TripleBuffer values) {
        owner = asociation;
        
        setPort(0, new LabelCellComponent(values.getFirst()));
        setPort(1, new LabelCellComponent(values.getSecond()));
        setPort(2, new LabelCellComponent(values.getThird()));
    }
}
