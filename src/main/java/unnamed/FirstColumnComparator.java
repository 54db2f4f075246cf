/*
 * Orders ObjectArray rows by comparing their first items with the superclass comparison; the
 * second constructor only forwards the dialog to the private one.
 */
package unnamed;

class FirstColumnComparator extends AlphanumComparator {

  private final UserAccountDialog dialog;

  private FirstColumnComparator(UserAccountDialog useraccountdialog) {
    this.dialog = useraccountdialog;
  }

  public int compare(Object x, Object y) {
    return super.compare(((ObjectArray) x).getItem(0), ((ObjectArray) y).getItem(0));
  }

  FirstColumnComparator(UserAccountDialog useraccountdialog, EmptyPlaceholder emptyplaceholder1) {
    this(useraccountdialog);
  }
}
