/*
 * Callback interface with one handler method each for EditableRow, EventB and CellTextSetter
 * objects.
 */
package unnamed;

interface ResultHandler
{
    void handleEditableRow(EditableRow row);

    void handleEventB(EventB event);

    void handleCellTextSetter(CellTextSetter setter);
}
