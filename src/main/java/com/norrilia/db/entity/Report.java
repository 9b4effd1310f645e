/*
 * Maps one row of the "report" table: a generated report file with its name, creation date, path
 * on storage and type. The class is Serializable because GenerateReportActivity hands the new row
 * from its worker thread to the main thread inside a Bundle.
 */
package com.norrilia.db.entity;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.arch.persistence.room.TypeConverters;

import com.norrilia.util.DateConverter;

import java.io.Serializable;
import java.util.Date;

@Entity(tableName = "report")
public class Report implements Serializable {

    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "report_id")
    private int reportId;

    @ColumnInfo(name = "report_name")
    private String reportName;

    @TypeConverters(DateConverter.class)
    @ColumnInfo(name = "created_date")
    private Date createdDate;

    @ColumnInfo(name = "report_path")
    private String reportPath;

    @ColumnInfo(name = "report_type")
    private String reportType;

    public int getReportId() {
        return reportId;
    }

    public void setReportId(int reportId) {
        this.reportId = reportId;
    }

    public String getReportName() {
        return reportName;
    }

    public void setReportName(String reportName) {
        this.reportName = reportName;
    }

    public Date getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(Date createdDate) {
        this.createdDate = createdDate;
    }

    public String getReportPath() {
        return reportPath;
    }

    public void setReportPath(String reportPath) {
        this.reportPath = reportPath;
    }

    public String getReportType() {
        return reportType;
    }

    public void setReportType(String reportType) {
        this.reportType = reportType;
    }
}
