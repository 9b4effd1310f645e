/*
 * Shows a list of Action entities in a RecyclerView, one row per action with its title, assignee,
 * due date and a complete or incomplete status, and reports row taps to an ActionClickListener.
 * onCreateViewHolder inflates adapter_action, and ActionView binds its views through ButterKnife.
 * onBindViewHolder then fills those views from the action at the given position. The list and the
 * listener are shared state, replaced through setters. setActionList does not notify the
 * RecyclerView, so the caller must trigger the refresh.
 */
package com.norrilia.home.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norrilia.R;
import com.norrilia.db.entity.Action;
import com.norrilia.util.Constants;
import com.norrilia.util.Util;

import java.util.Date;
import java.util.List;

public class ActionAdapter extends RecyclerView.Adapter<ActionAdapter.ActionView> {

    private Context context;
    /**
     * May be null; getItemCount then reports zero rows.
     */
    private List<Action> actionList;
    /**
     * Optional; while null, row taps are ignored.
     */
    private ActionClickListener listener;

    public ActionAdapter(Context context, List<Action> actionList) {
        this.context = context;
        this.actionList = actionList;
    }

    /**
     * Only swaps the reference; no notify call is made here.
     */
    public void setActionList(List<Action> actionList){
        this.actionList = actionList;
    }

    public void setActionClickListener(ActionClickListener listener){
        this.listener = listener;
    }

    @NonNull
    @Override
    public ActionView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_action,parent,false);
        return new ActionView(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ActionView holder, int position) {
        // Relies on position being below the size that getItemCount reported for this same list.
        Action action = actionList.get(position);
        holder.actionTitleText.setText(action.getActionTitle());
        // The label is the constant, a spaced dash, then the assignee, so a null assignee shows as
        // the text "null".
        holder.actionAssignToText.setText(Constants.VISIBLE_ASSIGN_TO + " - " + action.getAssignTo());
        Date dueDate = action.getDueDate();
        // The due date is first turned into a string and then reformatted for display by the Util
        // helpers.
        holder.actionDueDateText.setText(Constants.VISIBLE_DUE_DATE + " - " + Util.dateFormatToShow(Util.getDateStringFromDate(dueDate)));
        // The status text comes from string resources, so it follows the device locale.
        if (action.isActionComplete()) {
            holder.statusText.setText(context.getResources().getString(R.string.complete));
        } else {
            holder.statusText.setText(context.getResources().getString(R.string.incomplete));
        }

        // The listener is read when the tap happens, so a listener set after binding still gets
        // taps. The action passed is the one captured at bind time.
        holder.clickedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.actionClicked(action);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both yield zero rows.
        if(actionList != null && actionList.size() > 0){
            return actionList.size();
        }
        return 0;
    }

    /**
     * Inner, non-static holder; its public fields are filled by ButterKnife.bind in the
     * constructor.
     */
    public class ActionView extends RecyclerView.ViewHolder {
        @BindView(R.id.clicked_layout)
        public LinearLayout clickedLayout;
        @BindView(R.id.action_title_text)
        public TextView actionTitleText;
        @BindView(R.id.action_assign_to_text)
        public TextView actionAssignToText;
        @BindView(R.id.action_due_date_text)
        public TextView actionDueDateText;
        @BindView(R.id.status_text)
        public TextView statusText;

        public ActionView(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    /**
     * Receives the Action behind the tapped row.
     */
    public interface ActionClickListener{
        public void actionClicked(Action action);
    }
}
