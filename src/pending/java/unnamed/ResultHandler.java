package unnamed;

interface ResultHandler
{
    /**
     * Row, event and cell-text callbacks for a result.
     */
    void handleRow(EditableRow row);

    void handleEvent(EventB event);

    void handleCellText(CellTextSetter setter);
}
