/*
 * Holds one time range, either absolute or periodic, and renders it as a space-separated string
 * (toString) or a slash-separated path (toPathString). An absolute range has a start and an end,
 * each with hour, minute, month, day and year. A periodic range is a weekly range. The constructor
 * used sets the type and which fields are filled; every other string field stays empty. toString,
 * toPathString and equals branch the same way. For periodic entries, days "daily", "weekdays" or
 * "weekend" prints the keyword, "specDays" prints the list, and any other value, null included,
 * prints the periodic start and end days.
 */
package unnamed;

import java.util.Iterator;

public class AclEntry {
  /**
   * Set only by a constructor. isAbsolute compares it ignoring case, while toString, toPathString
   * and equals compare it exactly against "absolute" and "periodic".
   */
  String type;

  /**
   * Null unless set by the days constructor or setDays; toString and toPathString then use the
   * named start and end days.
   */
  String days;
  /**
   * Empty string means unset; these defaults let hasStart, hasEnd and equals call String methods
   * on fields that the chosen constructor does not fill.
   */
  String startHour = "";
  String endHour = "";
  String startMinute = "";
  String endMinute = "";
  String startMonth = "";
  String endMonth = "";
  String startDay = "";
  String endDay = "";
  String startYear = "";
  String endYear = "";
  /**
   * Rendered element by element through each element's toString, in list order, only when days is
   * "specDays"; equals compares it with List.equals only when both entries have a list.
   */
  java.util.List specDays;
  /**
   * Filled only by the six-argument constructor that takes a start day and an end day; otherwise
   * empty, so the fallback periodic rendering prints blanks for them.
   */
  String periodicStartDay = "";
  String periodicEndDay = "";

  public static final String[] DAY_NAMES = {"Sunday", "Monday", "Tuesday",
                                            "Wednesday", "Thursday", "Friday", "Saturday"};

  /**
   * Leaves every time field empty and days null. For example, new AclEntry("periodic").toString()
   * gives "periodic  : to  :", and any type other than absolute or periodic renders as an empty
   * string.
   */
  public AclEntry(String typeValue) {
    type = typeValue;
  }

  /**
   * Passing an empty end hour drops the whole end part from both renderings. Likewise, an empty
   * start hour drops the start part, because only the hour is tested.
   */
  public AclEntry(String startHourValue, String startMinValue, String startMonthValue,
                  String startDayValue, String startYearValue, String endHourValue,
                  String endMinValue, String endMonthValue, String endDayValue,
                  String endYearValue) {
    type = "absolute";
    startHour = startHourValue;
    startMinute = startMinValue;
    startMonth = startMonthValue;
    startDay = startDayValue;
    startYear = startYearValue;
    endHour = endHourValue;
    endMinute = endMinValue;
    endMonth = endMonthValue;
    endDay = endDayValue;
    endYear = endYearValue;
  }

  /**
   * days stays null, so rendering takes the fallback branch. For example,
   * ("9","00","Monday","17","30","Friday") gives "periodic Monday 9:00 to Friday 17:30" and
   * "periodic/Monday/9:00/to/Friday/17:30".
   */
  public AclEntry(String startHourValue, String startMinValue,
                  String startDayValue, String endHourValue,
                  String endMinValue, String endDayValue) {
    type = "periodic";
    startHour = startHourValue;
    startMinute = startMinValue;
    periodicStartDay = startDayValue;
    endHour = endHourValue;
    endMinute = endMinValue;
    periodicEndDay = endDayValue;

  }

  /**
   * Periodic start and end days stay empty. If daysValue is "specDays", specDaysValue must be
   * non-null, or toString and toPathString throw NullPointerException. For example, "weekdays"
   * with 8:00 to 17:00 gives "periodic weekdays 8:00 to 17:00".
   */
  public AclEntry(String daysValue, java.util.List specDaysValue,
                  String startHourValue, String startMinValue, String endHourValue,
                  String endMinValue) {
    type = "periodic";
    days = daysValue;
    specDays = specDaysValue;
    startHour = startHourValue;
    startMinute = startMinValue;
    endHour = endHourValue;
    endMinute = endMinValue;

  }

  public boolean isAbsolute() {
    return type.equalsIgnoreCase("absolute");
  }

  /**
   * Only the hour is checked, so an entry with a start minute but an empty hour counts as having
   * no start.
   */
  public boolean hasStart() {
    return !startHour.equals("");
  }

  public boolean hasEnd() {
    return !endHour.equals("");
  }

  public String getStartHour() {
    return startHour;
  }

  public String getEndHour() {
    return endHour;
  }

  public String getStartMinute() {
    return startMinute;
  }

  public String getEndMinute() {
    return endMinute;
  }

  public String getStartMonth() {
    return startMonth;
  }

  public String getEndMonth() {
    return endMonth;
  }

  public String getStartDay() {
    return startDay;
  }

  public String getEndDay() {
    return endDay;
  }

  public String getStartYear() {
    return startYear;
  }

  public String getEndYear() {
    return endYear;
  }

  public String getPeriodicStartDay() {
    return periodicStartDay;
  }

  public String getPeriodicEndDay() {
    return periodicEndDay;
  }

  public void setDays(String daysVal) {
    days = daysVal;
  }

  public String getDays() {
    return days;
  }

  public void setSpecDays(java.util.List specDaysVal) {
    specDays = specDaysVal;
  }

  public java.util.List getSpecDays() {
    return specDays;
  }

  public String toString() {
    StringBuffer szBuff = new StringBuffer();
    // An absolute entry with neither hour set renders as just "absolute".
    if (type.equals("absolute")) {
      szBuff.append("absolute");
      if (!startHour.equals("")) {
        szBuff.append(" start");

        szBuff.append(" ").append(startHour).append(":").append(startMinute);
        szBuff.append(" ").append(startMonth).append(" ").append(startDay).append(
            " ").append(startYear);
      }
      if (!endHour.equals("")) {
        szBuff.append(" end");
        szBuff.append(" ").append(endHour).append(":").append(endMinute);
        szBuff.append(" ").append(endMonth).append(" ").append(endDay).append(
            " ").append(endYear);
      }
    }
    else if (type.equals("periodic")) {
      szBuff.append("periodic");
      // Keyword forms print the keyword and the two times; the periodic start and end days are
      // ignored here.
      if ("daily".equals(days) || "weekdays".equals(days) ||
          "weekend".equals(days)) {
        szBuff.append(" ").append(days).append(" ").append(startHour).append(
            ":").append(startMinute);
        szBuff.append(" ").append("to").append(" ").append(endHour).append(
            ":").append(endMinute);
      }
      else if ("specDays".equals(days)) {
        // For example, a list [Mon, Wed] with 9:00 to 17:00 gives "periodic Mon Wed 9:00 to
        // 17:00".
        Iterator specDayLoop = specDays.iterator();
        while (specDayLoop.hasNext()) {
          szBuff.append(" ").append(specDayLoop.next());

        }

        szBuff.append(" ").append(startHour).append(":").append(startMinute);
        szBuff.append(" ").append("to").append(" ").append(endHour).append(":").
            append(endMinute);
      }
      else {
        // An empty end day still gets its surrounding spaces here, e.g. "periodic Monday 9:00 to
        // 17:30".
        szBuff.append(" ").append(periodicStartDay).append(" ").append(startHour).
            append(":").append(startMinute);
        szBuff.append(" ").append("to").append(" ").append(periodicEndDay).append(
            " ").append(endHour).append(":").append(endMinute);
      }
    }
    return szBuff.toString();
  }

  /**
   * Mirrors toString with "/" in place of spaces. The one difference is that the fallback periodic
   * form omits an empty end day.
   */
  public String toPathString() {
    StringBuffer szBuff = new StringBuffer();
    if (type.equals("absolute")) {
      szBuff.append("absolute");
      if (!startHour.equals("")) {
        szBuff.append("/start");
        szBuff.append("/").append(startHour).append(":").append(startMinute);
        szBuff.append("/").append(startMonth).append("/").append(startDay).
            append("/").append(startYear);
      }
      if (!endHour.equals("")) {
        szBuff.append("/end");
        szBuff.append("/").append(endHour).append(":").append(endMinute);
        szBuff.append("/").append(endMonth).append("/").append(endDay).append(
            "/").append(endYear);
      }
    }
    else if (type.equals("periodic")) {
      szBuff.append("periodic");
      if ("daily".equals(days) || "weekdays".equals(days) ||
          "weekend".equals(days)) {
        szBuff.append("/").append(days).append("/").append(startHour).append(
            ":").append(startMinute);
        szBuff.append("/").append("to").append("/").append(endHour).append(
            ":").append(endMinute);
      }
      else if ("specDays".equals(days)) {
        Iterator specDayLoop = specDays.iterator();
        while (specDayLoop.hasNext()) {
          szBuff.append("/").append(specDayLoop.next());
        }

        szBuff.append("/").append(startHour).append(":").append(startMinute);
        szBuff.append("/").append("to").append("/").append(endHour).append(":").
            append(endMinute);
      }
      else {
        szBuff.append("/").append(periodicStartDay).append("/").append(
            startHour).append(
            ":").append(startMinute);
        szBuff.append("/").append("to").append("/");
        // Skipping the empty end day keeps the path free of a double slash:
        // "periodic/Monday/9:00/to/17:30".
        if (!periodicEndDay.equals("")) {
          szBuff.append(periodicEndDay).append("/");
        }

        szBuff.append(endHour).append(":").append(endMinute);
      }
    }
    return szBuff.toString();
  }

  /**
   * Casts without a type check, so a non-AclEntry argument throws ClassCastException. The type
   * field is not compared, and days only when either entry has no list of days.
   */
  public boolean equals(Object aclEntry) {
    // The branch is chosen from this entry's type alone, so a.equals(b) and b.equals(a) can
    // compare different fields when the types differ.
    if (aclEntry == null) {
      return false;
    }

    AclEntry acl = (AclEntry) aclEntry;
    // The absolute comparison checks the ten date fields and the periodic days, but not days or
    // specDays.
    if (type.equals("absolute")) {
      boolean classCompare = startHour.equals(acl.startHour) &&
          endHour.equals(acl.endHour) && startMinute.equals(acl.startMinute) &&
          endMinute.equals(acl.endMinute) && startMonth.equals(acl.startMonth) &&
          endMonth.equals(acl.endMonth) && startDay.equals(acl.startDay) &&
          endDay.equals(acl.endDay) && startYear.equals(acl.startYear) &&
          endYear.equals(acl.endYear) &&
          periodicStartDay.equals(acl.periodicStartDay) &&
          periodicEndDay.equals(acl.periodicEndDay);
      return classCompare;
    }
    else if (specDays == null || acl.specDays == null) {
      boolean classCompare = (days == null ? acl.days == null : days.equals(acl.days)) &&
          startHour.equals(acl.startHour) &&
          endHour.equals(acl.endHour) &&
          startMinute.equals(acl.startMinute) &&
          endMinute.equals(acl.endMinute) &&
          periodicStartDay.equals(acl.periodicStartDay) &&
          periodicEndDay.equals(acl.periodicEndDay);
      return classCompare;

    }
    else {
      // When both lists are present, the lists are compared in order with List.equals and days is
      // not compared, so "specDays" entries match on the list alone.
      boolean classCompare = startHour.equals(acl.startHour) &&
          endHour.equals(acl.endHour) &&
          startMinute.equals(acl.startMinute) &&
          endMinute.equals(acl.endMinute) &&
          periodicStartDay.equals(acl.periodicStartDay) &&
          periodicEndDay.equals(acl.periodicEndDay) &&
          specDays.equals(acl.specDays);

      return classCompare;
    }
  }
}
