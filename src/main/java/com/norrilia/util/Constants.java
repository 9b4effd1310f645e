package com.norrilia.util;

/**
 * Keys stored in the database and the labels shown for them. The stored keys never change; the
 * VISIBLE_ labels start with these English defaults, HomeActivity writes them into the default
 * Settings and then overwrites them with the stored Settings, and the settings screens update them
 * when they save.
 */
public class Constants {

    // Stored task status values.
    public static final String PASS = "pass";
    public static final String FAIL = "fail";
    public static final String NA = "na";

    // Stored severity values; NOT_APPLICABLE means no severity was chosen.
    public static final String NOT_APPLICABLE = "not_applicable";
    public static final String CRITICAL = "critical";
    public static final String MAJOR = "major";
    public static final String MODERATE = "moderate";
    public static final String MINOR = "minor";

    /**
     * Pattern of the date strings passed between screens, e.g. "2019-03-07"; the date pickers build
     * strings of this shape by hand.
     */
    public static final String DATE_FORMAT = "yyyy-MM-dd";

    public static final String PDF = "pdf";

    public static String VISIBLE_PASS = "Pass";
    public static String VISIBLE_FAIL = "Fail";
    public static String VISIBLE_NA = "N/A";

    public static String VISIBLE_NOT_APPLICABLE = "Not Applicable";
    public static String VISIBLE_CRITICAL = "Critical";
    public static String VISIBLE_MAJOR = "Major";
    public static String VISIBLE_MODERATE = "Moderate";
    public static String VISIBLE_MINOR = "Minor";

    public static String VISIBLE_ASSIGN_TO = "Assign To";
    public static String VISIBLE_DUE_DATE = "Due Date";
    /**
     * One of the patterns offered by ChangeGeneralWordingActivity; the default is its first entry.
     */
    public static String VISIBLE_DATE_FORMAT = "dd MMM, yyyy";

    public static String VISIBLE_TASK = "Task";
}
