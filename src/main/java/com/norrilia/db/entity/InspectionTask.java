/*
 * Maps one row of the "inspection_task" table: a single checklist item within an inspection, with
 * title, comment, due date, photo reference, status, assignee and severity. Each row points to its
 * inspection through inspection_id. AddActionActivity receives one of these as an Intent extra,
 * which is why the class is Serializable, and copies its two ids into every Action it saves. Date
 * values go through DateConverter.
 */
package com.norrilia.db.entity;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.arch.persistence.room.TypeConverters;

import com.norrilia.util.DateConverter;

import java.io.Serializable;
import java.util.Date;

@Entity(tableName = "inspection_task")
public class InspectionTask implements Serializable {

    /**
     * Room generates this id on insert when it is 0; AddActionActivity copies it into
     * Action.inspectionTaskId to attach an action to this task.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "inspection_task_id")
    private int inspectionTaskId;

    /**
     * This is a separate column from the generated inspection_task_id, so two rows of one
     * inspection can carry the same task_id.
     */
    @ColumnInfo(name = "task_id")
    private int taskId;

    @ColumnInfo(name = "inspection_task_title")
    private String inspectionTaskTitle;

    @ColumnInfo(name = "inspection_task_comment")
    private String inspectionTaskComment;

    @TypeConverters(DateConverter.class)
    @ColumnInfo(name = "due_date")
    private Date dueDate;

    /**
     * The photo is held as a string reference, not as image bytes in the database.
     */
    @ColumnInfo(name = "inspection_task_photo")
    private String inspectionTaskPhoto;

    /**
     * Status and severity are free strings with no enum or check, so any value a caller sets is
     * stored as is and read back unchanged.
     */
    @ColumnInfo(name = "status")
    private String status;

    @ColumnInfo(name = "assign_to")
    private String assignTo;

    @ColumnInfo(name = "severity")
    private String severity;

    /**
     * AddActionActivity reads this value twice: to limit assignee suggestions to actions of the
     * same inspection, and to stamp new actions with their inspection.
     */
    @ColumnInfo(name = "inspection_id")
    private int inspectionId;

    public int getInspectionTaskId() {
        return inspectionTaskId;
    }

    public void setInspectionTaskId(int inspectionTaskId) {
        this.inspectionTaskId = inspectionTaskId;
    }

    public String getInspectionTaskTitle() {
        return inspectionTaskTitle;
    }

    public void setInspectionTaskTitle(String inspectionTaskTitle) {
        this.inspectionTaskTitle = inspectionTaskTitle;
    }

    public String getInspectionTaskComment() {
        return inspectionTaskComment;
    }

    public void setInspectionTaskComment(String inspectionTaskComment) {
        this.inspectionTaskComment = inspectionTaskComment;
    }

    public Date getDueDate() {
        return dueDate;
    }

    public void setDueDate(Date dueDate) {
        this.dueDate = dueDate;
    }

    public String getInspectionTaskPhoto() {
        return inspectionTaskPhoto;
    }

    public void setInspectionTaskPhoto(String inspectionTaskPhoto) {
        this.inspectionTaskPhoto = inspectionTaskPhoto;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAssignTo() {
        return assignTo;
    }

    public void setAssignTo(String assignTo) {
        this.assignTo = assignTo;
    }

    public int getInspectionId() {
        return inspectionId;
    }

    public void setInspectionId(int inspectionId) {
        this.inspectionId = inspectionId;
    }

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public String getSeverity() {
        return severity;
    }

    public void setSeverity(String severity) {
        this.severity = severity;
    }
}
