/*
 * Fills a RecyclerView from a list of Template rows, inflating one adapter_template row per item.
 * Each bind sets the icon, title, code, created and modified dates, and a summary of sections and
 * tasks read from the app database. It then attaches a click handler that passes that row's
 * template to whatever TemplateClickedListener is set when the click happens. The list is held by
 * reference, so changes to it show only after the caller notifies the adapter.
 */
package com.norrilia.home.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norrilia.R;
import com.norrilia.app.BaseApplication;
import com.norrilia.db.AppDatabase;
import com.norrilia.db.entity.Section;
import com.norrilia.db.entity.Task;
import com.norrilia.db.entity.Template;
import com.norrilia.util.UserPreferences;
import com.norrilia.util.Util;

import java.util.Date;
import java.util.List;

public class TemplateAdapter extends RecyclerView.Adapter<TemplateAdapter.TemplateView> {

    private List<Template> templateList;
    private Context context;
    private TemplateClickedListener listener;

    public TemplateAdapter(List<Template> templateList, Context context) {
        this.templateList = templateList;
        this.context = context;
    }

    public void setTemplateClickedListener(TemplateClickedListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public TemplateView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_template, parent, false);
        return new TemplateView(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TemplateView holder, int position) {
        Template template = templateList.get(position);
        // The template's icon is a numeric string that indexes the saved icon list; for example
        // "3" picks the fourth resource id. A non-numeric value throws NumberFormatException, and
        // one past the list's end throws IndexOutOfBoundsException. With no saved list, the image
        // view keeps whatever it showed before.
        if (UserPreferences.getIconList() != null) {
            List<Integer> list = UserPreferences.getIconList();
            holder.templateIconView.setImageResource(list.get(Integer.parseInt(template.getTemplateIcon())));
        }
        holder.templateTitleText.setText(template.getTemplateName());
        holder.templateCodeText.setText(template.getTemplateCode());
        Date createdDate = template.getCreatedDate();
        Date modifiedDate = template.getModifiedDate();
        holder.templateDateCreatedText.setText(context.getResources().getString(R.string.created) + Util.dateFormatToShow(Util.getDateStringFromDate(createdDate)));
        holder.templateDateModifiedText.setText(context.getResources().getString(R.string.modified) + Util.dateFormatToShow(Util.getDateStringFromDate(modifiedDate)));
        // These two queries run on every bind, once for each row that scrolls into view.
        AppDatabase appDatabase = BaseApplication.getInstance().getAppDatabase();
        List<Section> sectionList = appDatabase.sectionDao().getAllSections(template.getTemplateId());
        List<Task> taskList = appDatabase.taskDao().getAllTasks(template.getTemplateId());
        String sectionTaskString;
        // A template with neither sections nor tasks counts as a draft. Otherwise, with 2
        // sections, 5 tasks and sections on, the text is the categories label, 2, a comma, then
        // the items label and 5. With sections off, only the items part is shown.
        if ((sectionList != null && sectionList.size() > 0) || (taskList != null && taskList.size() > 0)) {
            if (template.isWithSection()) {
                sectionTaskString = context.getResources().getString(R.string.categories) + sectionList.size() + ", " + context.getResources().getString(R.string.items) + taskList.size();
            } else {
                sectionTaskString = context.getResources().getString(R.string.items) + taskList.size();
            }
        } else {
            sectionTaskString = context.getResources().getString(R.string.draft);
        }
        holder.sectionsTasksText.setText(sectionTaskString);

        // The listener field is read when the click happens, not at bind time, so a listener set
        // after binding still receives clicks.
        holder.clickedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.templateClicked(template);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero rows.
        return templateList != null && templateList.size() > 0 ? templateList.size() : 0;
    }

    public interface TemplateClickedListener {
        void templateClicked(Template template);
    }

    /**
     * Its fields are public because the binding class assigns them directly.
     */
    public class TemplateView extends RecyclerView.ViewHolder {

        @BindView(R.id.clicked_layout)
        public LinearLayout clickedLayout;

        @BindView(R.id.template_icon_view)
        public ImageView templateIconView;

        @BindView(R.id.template_title_text)
        public TextView templateTitleText;

        @BindView(R.id.template_code_text)
        public TextView templateCodeText;

        @BindView(R.id.sections_tasks_text)
        public TextView sectionsTasksText;

        @BindView(R.id.template_date_created_text)
        public TextView templateDateCreatedText;

        @BindView(R.id.template_date_modified_text)
        public TextView templateDateModifiedText;


        public TemplateView(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
