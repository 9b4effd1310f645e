/*
 * Holds the four groups of user settings as plain fields with getters and setters and no logic. A
 * new Settings has every group null until a setter fills it, and each group's strings stay null
 * until set. Because the groups are inner classes, each group instance keeps a hidden reference to
 * the Settings that created it, and the setters here do not check that it is this one.
 */
package com.norrilia.modal;

/**
 * User settings, kept as one JSON string by UserPreferences. The parts are inner classes, so they
 * are built from a Settings instance, e.g. new Settings().new GeneralWording(); a template keeps
 * its own ManageStatus as JSON too.
 */
public class Settings {

    /**
     * Null until set, as are the three fields below, so readers must handle a missing group.
     */
    private GeneralWording generalWording;
    private ReportConfiguration reportConfiguration;
    private ManageStatus manageStatus;
    private ManageSeverity manageSeverity;

    /**
     * Returns the stored group itself, so changes made to it show in this Settings.
     */
    public GeneralWording getGeneralWording() {
        return generalWording;
    }

    public void setGeneralWording(GeneralWording generalWording) {
        this.generalWording = generalWording;
    }

    public ReportConfiguration getReportConfiguration() {
        return reportConfiguration;
    }

    public void setReportConfiguration(ReportConfiguration reportConfiguration) {
        this.reportConfiguration = reportConfiguration;
    }

    public ManageStatus getManageStatus() {
        return manageStatus;
    }

    public void setManageStatus(ManageStatus manageStatus) {
        this.manageStatus = manageStatus;
    }

    public ManageSeverity getManageSeverity() {
        return manageSeverity;
    }

    public void setManageSeverity(ManageSeverity manageSeverity) {
        this.manageSeverity = manageSeverity;
    }

    /**
     * Labels for the assign-to and due-date fields and the pattern dates are shown in.
     */
    public class GeneralWording {
        private String assignTo;
        private String dueDate;
        /**
         * Stored as given; nothing here checks that it is a valid date pattern.
         */
        private String dateFormat;

        public String getAssignTo() {
            return assignTo;
        }

        public void setAssignTo(String assignTo) {
            this.assignTo = assignTo;
        }

        public String getDueDate() {
            return dueDate;
        }

        public void setDueDate(String dueDate) {
            this.dueDate = dueDate;
        }

        public String getDateFormat() {
            return dateFormat;
        }

        public void setDateFormat(String dateFormat) {
            this.dateFormat = dateFormat;
        }
    }

    /**
     * Whether page numbers are shown and which footer text is used; showPageNumber is false and
     * pageFooter null until set.
     */
    public class ReportConfiguration {
        /**
         * A primitive, so it reads false when never set, while the string fields read null.
         */
        private boolean showPageNumber;
        private String pageFooter;

        public boolean isShowPageNumber() {
            return showPageNumber;
        }

        public void setShowPageNumber(boolean showPageNumber) {
            this.showPageNumber = showPageNumber;
        }

        public String getPageFooter() {
            return pageFooter;
        }

        public void setPageFooter(String pageFooter) {
            this.pageFooter = pageFooter;
        }
    }

    /**
     * Labels shown for the pass, fail and NA statuses.
     */
    public class ManageStatus {
        /**
         * Each label is free text; nothing here ties it to a fixed status value.
         */
        private String passStatus;
        private String failStatus;
        private String naStatus;

        public String getPassStatus() {
            return passStatus;
        }

        public void setPassStatus(String passStatus) {
            this.passStatus = passStatus;
        }

        public String getFailStatus() {
            return failStatus;
        }

        public void setFailStatus(String failStatus) {
            this.failStatus = failStatus;
        }

        public String getNaStatus() {
            return naStatus;
        }

        public void setNaStatus(String naStatus) {
            this.naStatus = naStatus;
        }
    }

    /**
     * Labels shown for the four severities.
     */
    public class ManageSeverity {
        /**
         * Each severity label is free text and null until set; none is checked against the others.
         */
        private String criticalSeverity;
        private String majorSeverity;
        private String moderateSeverity;
        private String minorSeverity;

        public String getCriticalSeverity() {
            return criticalSeverity;
        }

        public void setCriticalSeverity(String criticalSeverity) {
            this.criticalSeverity = criticalSeverity;
        }

        public String getMajorSeverity() {
            return majorSeverity;
        }

        public void setMajorSeverity(String majorSeverity) {
            this.majorSeverity = majorSeverity;
        }

        public String getModerateSeverity() {
            return moderateSeverity;
        }

        public void setModerateSeverity(String moderateSeverity) {
            this.moderateSeverity = moderateSeverity;
        }

        public String getMinorSeverity() {
            return minorSeverity;
        }

        public void setMinorSeverity(String minorSeverity) {
            this.minorSeverity = minorSeverity;
        }
    }
}
