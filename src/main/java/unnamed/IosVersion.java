/*
 * Splits a version string into a letter base, a train part and a parenthesised part, and orders
 * two versions by comparing those pieces in that order. Parsing runs once in the constructor; the
 * two static methods expose the private comparisons.
 */
package unnamed;

import java.util.List;

class IosVersion
{
  private final int unsetOrder;

  private final int zeroOrder;

  private final int oneOrder;

  private String rawVersion;
  private String baseVersion;
  private IosVersionPart releaseTrain;
  private IosVersionPart parenthesizedPart;
  private int suffixState;
  private final IosVersionHelper context;

  IosVersion(IosVersionHelper paramIosVersionHelper, String paramString, Object marker)
  {
    this.context = paramIosVersionHelper;
    this.unsetOrder = -1;
    this.zeroOrder = 0;
    this.oneOrder = 1;

    this.releaseTrain = new IosVersionPart(this.context, "", null);
    this.parenthesizedPart = new IosVersionPart(this.context, "", null);
    this.suffixState = 0;

    this.rawVersion = paramString;

    parse();
  }

  private int compareTo(IosVersion otherVersion)
  {
    int baseResult = compareBaseVersion(otherVersion);
    if (baseResult != 0) {
      return baseResult;
    }
    int trainResult = IosVersionPart.compare(this.releaseTrain, otherVersion.releaseTrain);
    if (trainResult != 0) {
      return trainResult;
    }
    return IosVersionPart.compare(this.parenthesizedPart, otherVersion.parenthesizedPart);
  }

  private int compareBaseVersion(IosVersion paramIosVersion)
  {
    // Bases are ranked by position in the code list for the helper's release string. When neither
    // base is listed they compare as plain strings; when only one is listed, the unlisted one has
    // index -1 and sorts first.
    List localList = VersionOrder.getCodes(IosVersionHelper.getReleaseString(this.context));
    int i = localList.indexOf(this.baseVersion);
    int j = localList.indexOf(paramIosVersion.baseVersion);
    if ((i < 0) && (j < 0)) {
      return this.baseVersion.compareTo(paramIosVersion.baseVersion);
    }
    if (i == j) {
      return 0;
    }
    if (i > j) {
      return this.oneOrder;
    }
    return -1;
  }

  private void parse()
  {
    // An empty string sets suffixState to -1 and an empty base, and leaves both parts empty.
    if ("".equals(this.rawVersion)) {
      this.suffixState = -1;
      this.baseVersion = "";
      return;
    }
    this.baseVersion = extractBaseVersion();
    String str = "";
    // A string with no digit or '(' is all base; suffixState stays 0 and both parts stay empty.
    if (this.baseVersion.length() == this.rawVersion.length()) {
      return;
    }
    this.suffixState = 1;
    // For example XE5(2) gives base XE and remainder 5(2), which splits into train 5 and
    // parenthesised part 2; a remainder that starts with '(' first loses its outer parentheses.
    str = stripParens(this.rawVersion.substring(this.baseVersion.length()));
    int i = str.indexOf('(');
    int j = str.indexOf(')');
    if (i < 0) {
      this.releaseTrain = new IosVersionPart(this.context, str, null);
    } else {
      this.releaseTrain = new IosVersionPart(this.context, str.substring(0, i), null);
      this.parenthesizedPart = new IosVersionPart(this.context, str.substring(i + 1, j), null);
    }
  }

  private String stripParens(String paramString) {
    if (paramString == null) {
      return paramString;
    }
    if (paramString.charAt(0) != '(') {
      return paramString;
    }
    int i = paramString.lastIndexOf(')');
    if (i < 0) {
      return "";
    }
    return paramString.substring(1, i);
  }

  private String extractBaseVersion()
  {
    String str = this.rawVersion;
    // The base is the text before the first digit or '(', so a string that starts with a digit has
    // an empty base.
    for (int i = 0; i < this.rawVersion.length(); i++) {
      char c = this.rawVersion.charAt(i);
      if ((Character.isDigit(c)) || (c == '(')) {
        str = this.rawVersion.substring(0, i);
        break; } 
    }
    return str;
  }

  static int compareBaseVersions(IosVersion paramIosVersion1, IosVersion paramIosVersion2) {
    return paramIosVersion1.compareBaseVersion(paramIosVersion2);
  }

  static int compareVersions(IosVersion paramIosVersion1, IosVersion paramIosVersion2) {
    return paramIosVersion1.compareTo(paramIosVersion2);
  }
}
