/*
 * Maps one row of the "actions" table: a follow-up item tied to an inspection and to one task
 * inside it, with title, comment, completion flag, due date and assignee. Room reads and writes
 * the annotated fields through the getters and setters. The class is Serializable so a whole row
 * can travel as an Intent extra, which AddActionActivity relies on both when it receives an action
 * to edit and when it returns the saved one.
 */
package com.norrilia.db.entity;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.arch.persistence.room.TypeConverters;

import com.norrilia.util.DateConverter;

import java.io.Serializable;
import java.util.Date;

@Entity(tableName = "actions")
public class Action implements Serializable{

    /**
     * Room generates this id on insert when it is 0, so a freshly built Action keeps 0 until it is
     * read back from the table; AddActionActivity uses that 0 to spot a row it has just inserted.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "action_id")
    private int actionId;

    /**
     * Both ids are copied from the InspectionTask the action was created under; no foreign key is
     * declared, so the table itself does not enforce that they match existing rows.
     */
    @ColumnInfo(name = "inspection_id")
    private int inspectionId;

    @ColumnInfo(name = "inspection_task_id")
    private int inspectionTaskId;

    @ColumnInfo(name = "action_title")
    private String actionTitle;

    @ColumnInfo(name = "action_comment")
    private String actionComment;

    /**
     * The column is named action_status but holds the true/false state of the completion switch.
     */
    @ColumnInfo(name = "action_status")
    private boolean isActionComplete;

    /**
     * DateConverter turns the Date into a storable value and back; a null Date is passed to it as
     * is.
     */
    @TypeConverters(DateConverter.class)
    @ColumnInfo(name = "due_date")
    private Date dueDate;

    @ColumnInfo(name = "assign_to")
    private String assignTo;

    public int getActionId() {
        return actionId;
    }

    public void setActionId(int actionId) {
        this.actionId = actionId;
    }

    public String getActionTitle() {
        return actionTitle;
    }

    public void setActionTitle(String actionTitle) {
        this.actionTitle = actionTitle;
    }

    public String getActionComment() {
        return actionComment;
    }

    public void setActionComment(String actionComment) {
        this.actionComment = actionComment;
    }

    public boolean isActionComplete() {
        return isActionComplete;
    }

    public void setActionComplete(boolean actionComplete) {
        isActionComplete = actionComplete;
    }

    public Date getDueDate() {
        return dueDate;
    }

    public void setDueDate(Date dueDate) {
        this.dueDate = dueDate;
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

    public int getInspectionTaskId() {
        return inspectionTaskId;
    }

    public void setInspectionTaskId(int inspectionTaskId) {
        this.inspectionTaskId = inspectionTaskId;
    }
}
