/*
 * Lists every stored inspection and sends the user to screens that add, edit, perform, view,
 * delete or report on one. Both onActivityCreated and onResume read the list from the database and
 * build a new adapter, so changes made in a launched activity show when the fragment returns;
 * deleting reloads the same way. Each launched screen gets the chosen Inspection as the extra
 * "inspection". Choosing a report starts GenerateReportActivity for a result, and one result code
 * makes the host HomeActivity show its report fragment.
 */
package com.norrilia.home.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norrilia.BaseFragment;
import com.norrilia.R;
import com.norrilia.app.BaseApplication;
import com.norrilia.db.AppDatabase;
import com.norrilia.db.entity.Inspection;
import com.norrilia.db.entity.Section;
import com.norrilia.db.entity.Task;
import com.norrilia.db.entity.Template;
import com.norrilia.home.AddInspectionActivity;
import com.norrilia.home.GenerateReportActivity;
import com.norrilia.home.HomeActivity;
import com.norrilia.home.InspectionDetailActivity;
import com.norrilia.home.PerformInspectionActivity;
import com.norrilia.home.adapter.InspectionAdapter;

import java.util.ArrayList;
import java.util.List;

public class InspectionFragment extends BaseFragment {

    /**
     * initInspectionList replaces this on each reload. An empty or null result stores a new empty
     * list, so each new adapter is always given a list, never null.
     */
    private List<Inspection> inspectionList = new ArrayList<>();

    /**
     * Replaced with a new adapter on each reload rather than notified of changes.
     */
    private InspectionAdapter inspectionAdapter;

    @BindView(R.id.error_msg_layout)
    public LinearLayout errorMsgLayout;

    @BindView(R.id.add_inspection_icon)
    public ImageView addInspectionIcon;

    @BindView(R.id.inspection_recycler_view)
    public RecyclerView inspectionRecyclerView;

    /**
     * The system needs this public no-argument constructor to recreate the fragment; newInstance
     * just calls it.
     */
    public InspectionFragment() {
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_inspection, container, false);
        // Binding here fills the three view fields before onActivityCreated uses them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // initInspectionList must run first, because the adapter is built from the list it stores.
        super.onActivityCreated(savedInstanceState);
        initInspectionList();
        initInspectionRecyclerView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This also runs after onActivityCreated on first display, so the list loads twice then.
        // On later returns it picks up inspections added, edited or performed elsewhere, and the
        // soft keyboard is kept hidden.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        initInspectionList();
        initInspectionRecyclerView();
    }

    public static InspectionFragment newInstance() {
        return new InspectionFragment();
    }

    /**
     * Adding needs a template. With none, a toast asks the user to set one up. With exactly one,
     * that template must also have at least one section or task, or the same toast shows. With two
     * or more, AddInspectionActivity opens without checking any of them.
     */
    @OnClick({R.id.add_inspection_icon})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_inspection_icon:
                AppDatabase appDatabase = BaseApplication.getInstance().getAppDatabase();
                List<Template> templateList = appDatabase.templateDao().getAllTemplate();
                if (templateList != null && templateList.size() > 0) {
                    if (templateList.size() == 1) {
                        Template template = templateList.get(0);
                        List<Section> sectionList = appDatabase.sectionDao().getAllSections(template.getTemplateId());
                        List<Task> taskList = appDatabase.taskDao().getAllTasks(template.getTemplateId());
                        if ((sectionList != null && sectionList.size() > 0) || (taskList != null && taskList.size() > 0)) {
                            startActivity(new Intent(getActivity(), AddInspectionActivity.class));
                        } else {
                            Toast.makeText(getActivity(), "Please set up template first.", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        startActivity(new Intent(getActivity(), AddInspectionActivity.class));
                    }
                } else {
                    Toast.makeText(getActivity(), "Please set up template first.", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Swaps the stored list and chooses which view is visible: the recycler view when at least one
     * inspection exists, the error message layout otherwise.
     */
    private void initInspectionList() {
        List<Inspection> inspectionList = BaseApplication.getInstance().getAppDatabase().inspectionDao().getAllInspections();
        if (inspectionList != null && inspectionList.size() > 0) {
            this.inspectionList = inspectionList;
            inspectionRecyclerView.setVisibility(View.VISIBLE);
            errorMsgLayout.setVisibility(View.GONE);
        } else {
            // A null result from the DAO is handled the same as an empty one.
            this.inspectionList = new ArrayList<>();
            inspectionRecyclerView.setVisibility(View.GONE);
            errorMsgLayout.setVisibility(View.VISIBLE);
        }
    }

    private void initInspectionRecyclerView() {
        inspectionAdapter = new InspectionAdapter(getContext(), inspectionList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        inspectionRecyclerView.setLayoutManager(linearLayoutManager);
        // A row click opens PerformInspectionActivity directly, while the row's other-options
        // action opens the options dialog.
        inspectionAdapter.setInspectionClickListener(new InspectionAdapter.InspectionClickListener() {
            @Override
            public void inspectionClicked(Inspection inspection) {
                Intent intent = new Intent(getActivity(), PerformInspectionActivity.class);
                intent.putExtra("inspection", inspection);
                startActivity(intent);
            }

            @Override
            public void inspectionOtherOptionsClicked(Inspection inspection) {
                showAlertWithOptions(inspection);
            }
        });
        inspectionRecyclerView.setAdapter(inspectionAdapter);
    }

    /**
     * Offers five options for one inspection. The index passed to onClick follows the array's
     * order, so reordering the array means reordering the cases.
     */
    private void showAlertWithOptions(final Inspection inspection) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        final String[] optionsArray = new String[]{getResources().getString(R.string.edit),
                getResources().getString(R.string.delete),
                getResources().getString(R.string.inspection_detail),
                getResources().getString(R.string.perform_inspection),
                getResources().getString(R.string.generate_reports)
        };
        builder.setTitle(getResources().getString(R.string.options));
        builder.setItems(optionsArray, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String selectedItem = optionsArray[which];
                // For example, which 2 is the third entry, inspection_detail, and opens
                // InspectionDetailActivity.
                switch (which) {
                    case 0:
                        showEditInspectionDialog(inspection);
                        break;
                    case 1:
                        showDeleteInspectionDialog(inspection);
                        break;
                    case 2:
                        Intent intent = new Intent(getActivity(), InspectionDetailActivity.class);
                        intent.putExtra("inspection", inspection);
                        startActivity(intent);
                        break;
                    case 3:
                        Intent performInspectionIntent = new Intent(getActivity(), PerformInspectionActivity.class);
                        performInspectionIntent.putExtra("inspection", inspection);
                        startActivity(performInspectionIntent);
                        break;
                    case 4:
                        Intent generateReportIntent = new Intent(getActivity(), GenerateReportActivity.class);
                        generateReportIntent.putExtra("inspection", inspection);
                        // Request code 777 is matched in onActivityResult.
                        startActivityForResult(generateReportIntent, 777);
                        break;
                }
            }
        });
        builder.show();
    }

    /**
     * Editing reuses the add screen; the only difference from adding is the "inspection" extra.
     */
    private void showEditInspectionDialog(Inspection inspection) {
        Intent intent = new Intent(getActivity(), AddInspectionActivity.class);
        intent.putExtra("inspection", inspection);
        startActivity(intent);
    }

    /**
     * Asks for confirmation; only the positive button deletes.
     */
    private void showDeleteInspectionDialog(final Inspection inspection) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getResources().getString(R.string.confirmation));
        builder.setMessage(getResources().getString(R.string.delete_inspections));
        builder.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // After the delete, the list reloads and a new adapter is set. Once the last
                // inspection is gone, this also shows the error layout.
                BaseApplication.getInstance().getAppDatabase().inspectionDao().deleteInspections(inspection);
                initInspectionList();
                initInspectionRecyclerView();
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 666 from the report request asks the host to show its report fragment.
        // The cast expects the host activity to be a HomeActivity and throws ClassCastException
        // otherwise.
        if (requestCode == 777 && resultCode == 666) {
            ((HomeActivity) getActivity()).setReportFragment();
        }
    }
}
