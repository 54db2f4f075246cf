/*
 * Supplies table cell text for rows that each hold a switch interface record, plus optional
 * per-row string arrays. Every record-backed getter first calls selectRecord, which keeps the last
 * fetched record and its index, so reading several columns of one row costs a single list lookup.
 * The array-backed getters read their arrays directly and return null while an array is unset.
 * Subclasses fill rows and the arrays, and getRowCount gives the range of indexes to pass.
 */
package unnamed;

import java.util.List;

abstract class AbstractRecordTable extends PortTableBase {
  protected List rows;
  protected String labels[];
  protected String descriptions[];
  protected String hints[];
  protected String footers[];
  protected String units[];
  /**
   * Index of currentRecord in rows; -1 means nothing is cached yet, so the first selectRecord call
   * always fetches.
   */
  protected int cachedIndex;
  protected SwitchInterface currentRecord;

  AbstractRecordTable() {
    this.cachedIndex = -1;
  }

  AbstractRecordTable(boolean movableColumns) {
    super(movableColumns);
    this.cachedIndex = -1;
  }

  /**
   * Fetches only when index differs from cachedIndex: reading each column of row 3 in turn does
   * one rows.get(3), and moving to row 4 fetches again. The cast requires every element of rows to
   * be a SwitchInterface.
   */
  protected void selectRecord(int index) {
    if (this.cachedIndex != index) {
      this.currentRecord = (SwitchInterface) this.rows.get(index);
      this.cachedIndex = index;
    }
  }

  protected String getPortName(int index) {
    this.selectRecord(index);
    return this.currentRecord.portName;
  }

  protected String getVlanName(int index) {
    this.selectRecord(index);
    return this.currentRecord.description;
  }

  protected boolean isEnabled(int index) {
    this.selectRecord(index);
    // Any status other than status_disable counts as enabled.
    return this.currentRecord.status != SwitchInterface.status_disable;
  }

  protected String getPortDescription(int index) {
    this.selectRecord(index);
    return SwitchInterface.settingName(this.currentRecord.speedSetting);
  }

  protected String getPriority(int index) {
    // Calls selectRecord, so it reads the record at index.
    this.selectRecord(index);
    return this.normalizeStatus(this.currentRecord.vtpDomain);
  }

  protected String getAdminStatus(int index) {
    this.selectRecord(index);
    return SwitchInterface.settingName(this.currentRecord.duplex);
  }

  protected String getNotes(int index) {
    // Null when the array is unset; an index past the array's end throws
    // ArrayIndexOutOfBoundsException.
    return this.labels != null ? this.labels[index] : null;
  }

  protected String getTooltip(int index) {
    return this.hints != null ? this.hints[index] : null;
  }

  protected String getMode(int index) {
    this.selectRecord(index);
    return SwitchInterface.statusName(this.currentRecord.status);
  }

  protected String getSpeed(int index) {
    this.selectRecord(index);
    return SwitchInterface.settingName(this.currentRecord.actualSpeed);
  }

  protected String getDuplexMode(int index) {
    this.selectRecord(index);
    return SwitchInterface.settingName(this.currentRecord.actualDuplex);
  }

  protected String getLabel(int row) {
    return this.descriptions == null ? null : this.descriptions[row];
  }

  protected String getHelpText(int row) {
    return this.footers == null ? null : this.footers[row];
  }

  protected String getStatusText(int row) {
    return this.units == null ? null : this.units[row];
  }

  protected  int getRowCount() {
    // A null list reads as an empty table.
    return this.rows == null ? 0 : this.rows.size();
  }
}
