/*
 * Lists the checklist templates stored in the app database and lets the user add, edit, delete,
 * duplicate, inspect with, or share each one, and imports shared templates when the host activity
 * was started with intent data. On import, onActivityCreated waits 3 s, checks storage permissions
 * and starts AddShareProjectIssueInfoListTask. That task scans Downloads for checklist_*.zip
 * archives, extracts each into Downloads/checklist_unzip and turns its checklist_*.json into
 * Template, Section and Task rows in one transaction. On share, the options menu sets projectName,
 * storeData saves the template in tempTemplate, and GenerateZipTask writes
 * SiteChecklistTemp/project/checklist_template.json, zips it to projectName.zip and sends it with
 * ACTION_SEND. The add and edit dialogs share the icon and iconImageView fields with the icon
 * picker that updates them.
 */
package com.norrilia.home.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norrilia.BaseFragment;
import com.norrilia.R;
import com.norrilia.app.BaseApplication;
import com.norrilia.db.AppDatabase;
import com.norrilia.db.entity.Action;
import com.norrilia.db.entity.Inspection;
import com.norrilia.db.entity.InspectionTask;
import com.norrilia.db.entity.Section;
import com.norrilia.db.entity.Task;
import com.norrilia.db.entity.Template;
import com.norrilia.home.AddInspectionWithTemplateActivity;
import com.norrilia.home.AddTemplateActivity;
import com.norrilia.home.adapter.IconOptionAdapter;
import com.norrilia.home.adapter.TemplateAdapter;
import com.norrilia.util.Constants;
import com.norrilia.util.UserPreferences;
import com.norrilia.util.Util;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Views are bound in onCreateView. The list is rebuilt from the database in onResume and after
 * each delete, duplicate or import, always by initTemplateList followed by
 * initTemplateRecyclerView; templateList itself is never edited in place.
 */
public class TemplateFragment extends BaseFragment {

    //region views
    @BindView(R.id.template_recycler_view)
    public RecyclerView templateRecyclerView;

    @BindView(R.id.error_msg_layout)
    public LinearLayout errorMsgLayout;

    @BindView(R.id.add_template_icon)
    public ImageView addTemplateIcon;
    //endregion

    // region variables
    private static final int PERMISSION_REQUEST_CODE = 111;
    /**
     * Replaced by a new adapter each time initTemplateRecyclerView runs, so no earlier adapter
     * instance is kept or reused.
     */
    private TemplateAdapter templateAdapter;
    /**
     * initTemplateRecyclerView hands this reference to a new adapter. initTemplateList must
     * therefore run first, or the adapter is built on the list from the previous load.
     */
    private List<Template> templateList = new ArrayList<>();
    /**
     * Position in iconList, not a drawable id, of the icon picked in the open add or edit dialog.
     * It is saved on the template as String.valueOf(icon); the add dialog resets it to
     * iconList.size() - 1, which is 26, the last entry.
     */
    private int icon;
    /**
     * Filled by initIconList with 27 drawables, so stored icon strings are valid from "0" to "26".
     * Each stored template icon is an index into this order, so reordering or inserting entries
     * changes which image existing templates show.
     */
    private ArrayList<Integer> iconList;
    /**
     * Preview image of whichever add or edit dialog was opened last; the icon picker writes the
     * chosen drawable into it.
     */
    private ImageView iconImageView;

    /**
     * Set only by GenerateZipTask to the fixed name of the json it writes into the project folder.
     */
    private String jsonFileName;
    /**
     * Written together with fileName by getFilesFromDir for the checklist .json it picks.
     */
    private String filePath;
    private String fileName;
    /**
     * Template being shared. storeData sets it before GenerateZipTask starts, and both
     * doInBackground and onPostExecute read it, so a second share started before the first
     * finishes overwrites it for both.
     */
    private Template tempTemplate;

    /**
     * Base name, without ".zip", of the archive to share. It is set in the options menu before
     * generateZipFile, and createZip and onPostExecute each rebuild the zip path from it, so both
     * must see the same value.
     */
    private String projectName;
    /**
     * Host activity saved in onAttach; used as the toast context when permission is refused.
     */
    private Activity activity;
    /**
     * Used only to delay the start of an import by 3000 ms after the fragment's activity is
     * created.
     */
    final Handler handler = new Handler();
    /**
     * Set by getZipFilesFromDir to the archive it is about to extract, along with zipFileName
     * below.
     */
    String zipFilePath = "";
    String zipFileName = "";

    //endregion


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // ButterKnife fills the @BindView fields from this inflated view, so they are only
        // non-null after this call.
        View view = inflater.inflate(R.layout.fragment_template, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must run before anything reads iconList, including the import below, which falls back to
        // iconList.size() - 1 when a file has no template_icon.
        initIconList();

        MimeTypeMap mime = MimeTypeMap.getSingleton();
        String type = mime.getMimeTypeFromExtension("json");
        // Non-null intent data means the activity was opened on a shared file. The Uri only gets
        // logged later; the archive itself is searched for in the public Downloads folder.
        if (this.getActivity().getIntent().getData() != null) {
            showProgressDialog();
            // The progress dialog shown above stays up until the import's onPostExecute dismisses
            // it, or until the permission result reports a refusal.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // From Android M (API 23) storage access is a runtime permission and must be
                    // checked or requested first; on older releases it is granted at install, so
                    // the import starts directly.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        requestPermission();
                    } else {
                        addShareProject();
                    }

                }
            }, 3000);

        }


    }


    /**
     * Runs the import off the main thread; the task's onPostExecute reloads the template list once
     * the scan and unzip are done.
     */
    private void addShareProject() {

        AddShareProjectIssueInfoListTask addShareProjectIssueInfoListTask = new AddShareProjectIssueInfoListTask();
        addShareProjectIssueInfoListTask.execute();
    }


    /**
     * Extracts the archive at file into the fixed folder Downloads/checklist_unzip, wherever the
     * archive was found. The extracted folder is then removed at the end of unzip.
     */
    private void unzipFile(String file, String path) {

        String destinationPath = "";
        // The same folder is rebuilt in readJsonProject, which is how the parser finds the
        // extracted json again.
        destinationPath = (new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/checklist_unzip")).toString();
        try {
            unzip(file, destinationPath);
            // The archive is deleted only once unzip went through, so a failed one stays.
            File fdelete = new File(file);
            fdelete.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Writes each zip entry under location and imports every extracted file whose entry name
     * starts with "checklist_" and ends with ".json". The name check uses the full entry name, so
     * "sub/checklist_a.json" does not start with "checklist_" and is extracted but not imported. A
     * file entry whose parent folder has no directory entry of its own makes FileOutputStream
     * throw, and that IOException leaves unzip.
     */
    public void unzip(String zipFile, String location) throws IOException {
        File f = new File(location);
        // mkdir creates only the last level, which works because the Downloads parent was just
        // scanned and therefore exists.
        if (!f.exists()) {
            f.mkdir();
        }
        ZipInputStream zin = new ZipInputStream(new FileInputStream(zipFile));

        for (ZipEntry ze = zin.getNextEntry(); ze != null; ze = zin.getNextEntry()) {
            String path = location + File.separator + ze.getName();
            // skip entries that would end up outside the target folder
            if (!new File(path).getCanonicalPath().startsWith(new File(location).getCanonicalPath() + File.separator)) {
                zin.closeEntry();
                continue;
            }
            // Directory entries also use a single-level mkdir, so nested folders only appear when
            // the archive lists each level as its own entry, parent first.
            if (ze.isDirectory()) {
                (new File(path)).mkdir();
            } else {
                Log.d("data", "if the entry is a file");
                Log.d("data", "file " + ze.getName() + " " + path);
                // The entry is written to disk before parsing, because readJsonProject reads the
                // json back from the extraction folder rather than from the zip stream.
                extractFile(zin, path, ze.getName());
                if (ze.getName().endsWith(".json") && ze.getName().startsWith("checklist_")) {
                    JsonReader jsonReader = null;
                    AppDatabase appDatabase = BaseApplication.getInstance().getAppDatabase();
                    try {
                        String json = readJsonProject(ze.getName(), path);
                        StringReader inReader = new StringReader(json);
                        jsonReader = new JsonReader(inReader);
                        // Lenient mode lets gson accept relaxed JSON, such as unquoted names or
                        // single-quoted strings, in shared files.
                        jsonReader.setLenient(true);
                        JsonParser parser = new JsonParser();
                        // A top-level value that is not an object throws here, before the
                        // transaction starts, so nothing is written for this file.
                        JsonObject jsObject = parser.parse(jsonReader).getAsJsonObject();

                        Template template = new Template();
                        // template_title and template_code are required: get returns null for a
                        // missing key and the call on it throws, and the catch below skips the
                        // file.
                        template.setTemplateName(jsObject.get("template_title").getAsString());
                        template.setTemplateCode(jsObject.get("template_code").getAsString());
                        if (jsObject.has("template_icon")) {
                            template.setTemplateIcon(jsObject.get("template_icon").getAsString());
                        } else {
                            // Without a template_icon the import uses the last icon index, 26, the
                            // same default the add dialog uses.
                            template.setTemplateIcon(String.valueOf(iconList.size() - 1));
                        }
                        // is_with_section is required. It decides whether "sections" (each holding
                        // "tasks") or a top-level "tasks" array is read. A missing key or array
                        // throws and skips the rest of this file; the transaction below then takes
                        // back the rows already inserted.
                        template.setWithSection(jsObject.get("is_with_section").getAsBoolean());
                        if (jsObject.has("selected_other_fields") && !jsObject.get("selected_other_fields").isJsonNull()) {
                            template.setSelectedOtherFields(jsObject.get("selected_other_fields").getAsString());
                        } else {
                            // Files that carry no selected_other_fields, or null for a template
                            // shared before step 2, default to "0".
                            template.setSelectedOtherFields("0");
                        }

                        // Both dates come from the current time, converted to display format and
                        // then to storage format, so created and modified dates are equal on
                        // import.
                        String createdDate = Util.dateFormatToShow(Util.getCurrentDate());
                        String modifyDate = Util.dateFormatToShow(Util.getCurrentDate());

                        template.setCreatedDate(Util.dateFormatToSave(createdDate));
                        template.setModifiedDate(Util.dateFormatToSave(modifyDate));
                        // The transaction starts only after every template field is parsed, so a
                        // bad header throws before anything is inserted.
                        appDatabase.beginTransaction();
                        appDatabase.templateDao().insertAll(template);

                        // The new template's id is read back by taking index 0 of getAllTemplate,
                        // which depends on that query listing the just-inserted row first; the add
                        // dialog and duplicate code rely on the same order.
                        List<Template> templates = appDatabase.templateDao().getAllTemplate();
                        Template tempTemplate = templates.get(0);
                        if (tempTemplate.isWithSection()) {
                            JsonArray jsonArray = jsObject.getAsJsonArray("sections");
                            for (int i = 0; i < jsonArray.size(); i++) {
                                Section section = new Section();
                                section.setSectionTitle(jsonArray.get(i).getAsJsonObject().get("section_title").getAsString());
                                section.setTemplateId(tempTemplate.getTemplateId());
                                appDatabase.sectionDao().insertAll(section);

                                // The new section's id comes from the last row of
                                // getAllSections(), the opposite end from the template lookup
                                // above, so it depends on that query putting the newest section
                                // last.
                                List<Section> sections = appDatabase.sectionDao().getAllSections();
                                Section tempSection = sections.get(sections.size() - 1);
                                JsonArray tasksJSONArray = jsonArray.get(i).getAsJsonObject().get("tasks").getAsJsonArray();

                                for (int j = 0; j < tasksJSONArray.size(); j++) {
                                    Task task = new Task();
                                    task.setTaskTitle(tasksJSONArray.get(j).getAsJsonObject().get("task_title").getAsString());
                                    // Copying the template id from the section ties each task both
                                    // to its section and to the template, the same two ids the
                                    // duplicate code sets.
                                    task.setTemplateId(tempSection.getTemplateId());
                                    task.setSectionId(tempSection.getSectionId());
                                    appDatabase.taskDao().insertAll(task);
                                }
                            }

                        } else {
                            JsonArray jsonArray = jsObject.getAsJsonArray("tasks");
                            for (int i = 0; i < jsonArray.size(); i++) {
                                Task task = new Task();
                                task.setTaskTitle(jsonArray.get(i).getAsJsonObject().get("task_title").getAsString());
                                task.setTemplateId(tempTemplate.getTemplateId());
                                appDatabase.taskDao().insertAll(task);
                            }
                        }
                        // With this mark, endTransaction in the finally block commits; after any
                        // exception the mark is never set, so endTransaction rolls back every row
                        // inserted for this file.
                        appDatabase.setTransactionSuccessful();

                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // The check skips endTransaction when the failure came before
                        // beginTransaction, because no transaction was ever opened.
                        if (appDatabase.inTransaction()) {
                            appDatabase.endTransaction();
                        }
                    }

                }

                // Called after every extracted file, json or not, while still inside the
                // background task; the task's onPostExecute dismisses the dialog again.
                dismissProgressDialog();

            }
            zin.closeEntry();

        }


        // The extracted copies are removed once every entry is processed, since the imported data
        // now lives in the database.
        zin.close();
        deleteUnZipFile(new File(location));

    }

    /**
     * Copies the current entry in 4096-byte chunks. read returns -1 at the end of this entry, not
     * of the whole archive, so the stream stays positioned for getNextEntry. An existing file at
     * filePath is overwritten.
     */
    private void extractFile(ZipInputStream zipIn, String filePath, String Name) throws IOException {
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(filePath));
        int BUFFER_SIZE = 4096;
        byte[] bytesIn = new byte[BUFFER_SIZE];
        int read = 0;
        while ((read = zipIn.read(bytesIn)) != -1) {
            bos.write(bytesIn, 0, read);
        }
        bos.close();
    }

    /**
     * Deletes every plain file directly inside public Downloads. A subfolder is only removed if it
     * is already empty, because File.delete does not remove a folder that still has content.
     */
    private void deleteJsonFile() {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath());
        if (dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                new File(dir, children[i]).delete();
            }
        }
    }


    /**
     * Builds the 27-entry icon table (indices 0 to 26) and passes it to
     * UserPreferences.setIconList. Appending at the end keeps the existing stored indices valid;
     * any other change shifts them.
     */
    private void initIconList() {
        iconList = new ArrayList<>();
        iconList.add(R.mipmap.aeroplane);
        iconList.add(R.mipmap.chemical);
        iconList.add(R.mipmap.construction);
        iconList.add(R.mipmap.conveyor);
        iconList.add(R.mipmap.crane);
        iconList.add(R.mipmap.drill);
        iconList.add(R.mipmap.electric_saw);
        iconList.add(R.mipmap.engineer);
        iconList.add(R.mipmap.environment);
        iconList.add(R.mipmap.excavator);
        iconList.add(R.mipmap.factory);
        iconList.add(R.mipmap.first_aid_kit);
        iconList.add(R.mipmap.gas_station);
        iconList.add(R.mipmap.geothermal_energy);
        iconList.add(R.mipmap.hammer);
        iconList.add(R.mipmap.heavy_machinery);
        iconList.add(R.mipmap.hospital);
        iconList.add(R.mipmap.industrial_robot);
        iconList.add(R.mipmap.maintenance);
        iconList.add(R.mipmap.pills);
        iconList.add(R.mipmap.worker);
        iconList.add(R.mipmap.windmill);
        iconList.add(R.mipmap.settings);
        iconList.add(R.mipmap.tower_crane);
        iconList.add(R.mipmap.tower);
        iconList.add(R.mipmap.train);
        iconList.add(R.mipmap.templete);

        UserPreferences.setIconList(iconList);

    }

    /**
     * Reads assets/template.json as UTF-8 and returns null on an IOException. It sizes the buffer
     * from available() and fills it with one read call.
     */
    public String loadJSONFromAsset() {
        String json = null;
        try {
            InputStream is = getActivity().getAssets().open("template.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return json;

    }

    @Override
    public void onResume() {
        super.onResume();
        // The keyboard is kept hidden whenever the screen comes back, for example after returning
        // from AddTemplateActivity.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Reloading on every resume shows changes made in AddTemplateActivity and
        // AddInspectionWithTemplateActivity once the user comes back.
        initTemplateList();
        initTemplateRecyclerView();
    }

    public static TemplateFragment newInstance() {
        TemplateFragment fragment = new TemplateFragment();
        return fragment;
    }

    @OnClick({R.id.add_template_icon})
    public void onClick(View v) {

        // Only the add-template icon is wired to this handler.
        switch (v.getId()) {
            case R.id.add_template_icon:
                showAddTemplateDialog();
                break;
        }
    }

    /**
     * Opens the create dialog. Once the title and code are valid, it inserts a bare Template and
     * opens AddTemplateActivity with the stored row, which carries the generated id. Invalid input
     * only sets an error and leaves the dialog open.
     */
    public void showAddTemplateDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_add_template, null);
        builder.setCancelable(false);
        builder.setView(dialogView);
        ImageView closeIcon = (ImageView) dialogView.findViewById(R.id.close_icon);
        TextView mainTitleText = (TextView) dialogView.findViewById(R.id.save_template_text);
        Button addBtn = (Button) dialogView.findViewById(R.id.add_btn);
        EditText title = (EditText) dialogView.findViewById(R.id.title_input);
        EditText code = (EditText) dialogView.findViewById(R.id.code_input);
        LinearLayout iconLayout = (LinearLayout) dialogView.findViewById(R.id.icon_layout);
        iconImageView = (ImageView) dialogView.findViewById(R.id.icon_image_view);
        // AllCaps is appended to the filters already on the field rather than replacing them, so
        // every code typed here is upper case.
        InputFilter[] filters = code.getFilters();
        InputFilter[] newFilters = new InputFilter[filters.length + 1];
        System.arraycopy(filters, 0, newFilters, 0, filters.length);
        newFilters[filters.length] = new InputFilter.AllCaps();
        code.setFilters(newFilters);

        // Resetting on each open means an icon picked in an earlier dialog does not carry over;
        // the preview image keeps its layout default until the picker changes it.
        icon = iconList.size() - 1;

        // The dialog is created before the listeners so their closures can dismiss it. It is not
        // cancelable, so only the close icon or a valid Add closes it.
        final AlertDialog imageAlertDialog = builder.create();

        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.hideKeyBoard(getActivity());

                // TextUtils.isEmpty only rejects a zero-length string, so a title or code of
                // spaces passes. The title is checked first, and the code error only shows once a
                // title is entered.
                if (TextUtils.isEmpty(title.getText().toString())) {
                    title.setError(getString(R.string.enter_title));
                } else if (TextUtils.isEmpty(code.getText().toString())) {
                    code.setError(getString(R.string.enter_code));
                } else {

                    if (imageAlertDialog != null) {
                        imageAlertDialog.dismiss();
                    }

                    title.setError(null);
                    code.setError(null);

                    String titleStr = title.getText().toString();
                    String codeStr = code.getText().toString();
                    String createdDate = Util.dateFormatToShow(Util.getCurrentDate());
                    String modifyDate = Util.dateFormatToShow(Util.getCurrentDate());
                    Template template = new Template();
                    template.setTemplateName(titleStr);
                    template.setTemplateCode(codeStr);
                    template.setTemplateIcon(String.valueOf(icon));
                    template.setCreatedDate(Util.dateFormatToSave(createdDate));
                    template.setModifiedDate(Util.dateFormatToSave(modifyDate));

                    AppDatabase appDatabase = BaseApplication.getInstance().getAppDatabase();
                    // The Template has no id yet; the next two lines look up the inserted row to
                    // get it.
                    appDatabase.templateDao().insertAll(template);

                    List<Template> templates = appDatabase.templateDao().getAllTemplate();
                    Template tempTemplate = templates.get(0);
                    Intent intent = new Intent(getActivity(), AddTemplateActivity.class);
                    intent.putExtra("template", tempTemplate);
                    startActivity(intent);
                }
            }
        });

        // The picker writes straight into the icon field and into iconImageView, which was just
        // pointed at this dialog's preview.
        iconLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.hideKeyBoard(getActivity());
                showAlertWithIconOptions();
            }
        });
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.hideKeyBoard(getActivity());
                if (imageAlertDialog != null) {
                    imageAlertDialog.dismiss();
                }
            }
        });

        try {
            imageAlertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the same layout filled with editTemplate. Save changes name, code, icon and modified
     * date on that same object, keeps its created date and id, and writes it back through
     * insertAll before opening AddTemplateActivity.
     */
    public void showEditTemplateDialog(Template editTemplate) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_add_template, null);
        builder.setCancelable(false);
        builder.setView(dialogView);
        ImageView closeIcon = (ImageView) dialogView.findViewById(R.id.close_icon);
        TextView mainTitleText = (TextView) dialogView.findViewById(R.id.main_title_text);
        TextView saveTemplateText = (TextView) dialogView.findViewById(R.id.save_template_text);
        Button addBtn = (Button) dialogView.findViewById(R.id.add_btn);
        EditText title = (EditText) dialogView.findViewById(R.id.title_input);
        EditText code = (EditText) dialogView.findViewById(R.id.code_input);
        LinearLayout iconLayout = (LinearLayout) dialogView.findViewById(R.id.icon_layout);
        iconImageView = (ImageView) dialogView.findViewById(R.id.icon_image_view);
        InputFilter[] filters = code.getFilters();
        InputFilter[] newFilters = new InputFilter[filters.length + 1];
        System.arraycopy(filters, 0, newFilters, 0, filters.length);
        newFilters[filters.length] = new InputFilter.AllCaps();
        code.setFilters(newFilters);

        mainTitleText.setText(getString(R.string.edit_templates));

        title.setText(editTemplate.getTemplateName());
        code.setText(editTemplate.getTemplateCode());
        // getTemplateIcon must hold a decimal index from 0 to 26. Any other string throws in
        // parseInt, and a number out of range throws in iconList.get, before the dialog is shown.
        iconImageView.setImageResource(iconList.get(Integer.parseInt(editTemplate.getTemplateIcon())));
        // Starts the shared icon field at the template's current icon, so saving without opening
        // the picker keeps the same icon.
        icon = Integer.parseInt(editTemplate.getTemplateIcon());

        final AlertDialog imageAlertDialog = builder.create();


        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.hideKeyBoard(getActivity());

                if (TextUtils.isEmpty(title.getText().toString())) {
                    title.setError(getString(R.string.please_enter_title));
                } else if (TextUtils.isEmpty(code.getText().toString())) {
                    code.setError(getString(R.string.enter_code));
                } else {

                    if (imageAlertDialog != null) {
                        imageAlertDialog.dismiss();
                    }

                    title.setError(null);
                    code.setError(null);

                    String titleStr = title.getText().toString();
                    String codeStr = code.getText().toString();
                    String modifyDate = Util.dateFormatToShow(Util.getCurrentDate());
                    editTemplate.setTemplateName(titleStr);
                    editTemplate.setTemplateCode(codeStr);
                    editTemplate.setTemplateIcon(String.valueOf(icon));
                    editTemplate.setModifiedDate(Util.dateFormatToSave(modifyDate));

                    AppDatabase appDatabase = BaseApplication.getInstance().getAppDatabase();
                    // The object keeps the id it was loaded with, so this call gets the existing
                    // id rather than a new bare Template as in the add dialog.
                    appDatabase.templateDao().insertAll(editTemplate);

                    Intent intent = new Intent(getActivity(), AddTemplateActivity.class);
                    intent.putExtra("template", editTemplate);
                    startActivity(intent);
                }
            }
        });

        iconLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.hideKeyBoard(getActivity());
                showAlertWithIconOptions();
            }
        });
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.hideKeyBoard(getActivity());
                if (imageAlertDialog != null) {
                    imageAlertDialog.dismiss();
                }
            }
        });

        try {
            imageAlertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Shows iconList in a 5-column grid. The clicked position is used directly as the icon index,
     * which matches because the adapter is built from the same list. Closing without a pick leaves
     * icon and the preview unchanged.
     */
    private void showAlertWithIconOptions() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_choose_icon_option, null);
        builder.setView(dialogView);
        ImageView closeImageView = (ImageView) dialogView.findViewById(R.id.close_image_view);
        RecyclerView iconOptionsRecyclerView = (RecyclerView) dialogView.findViewById(R.id.icon_options_recycler_view);
        final AlertDialog imageAlertDialog = builder.create();
        IconOptionAdapter iconOptionAdapter = new IconOptionAdapter(getActivity(), iconList);
        iconOptionsRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        iconOptionAdapter.setIconOptionClickListener(new IconOptionAdapter.IconOptionClickListener() {
            @Override
            public void iconOptionClickListener(int position) {
                if (imageAlertDialog != null) {
                    imageAlertDialog.dismiss();
                }
                // Sets the field the open add or edit dialog reads when its Add button saves.
                icon = position;
                iconImageView.setImageResource(iconList.get(position));
            }
        });
        iconOptionsRecyclerView.setAdapter(iconOptionAdapter);

        closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imageAlertDialog != null) {
                    imageAlertDialog.dismiss();
                }
            }
        });

        try {
            imageAlertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Builds a new adapter over the current templateList. A tap on a row opens the options menu
     * for that template.
     */
    private void initTemplateRecyclerView() {
        templateAdapter = new TemplateAdapter(templateList, getContext());
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        templateRecyclerView.setLayoutManager(llm);
        templateAdapter.setTemplateClickedListener(new TemplateAdapter.TemplateClickedListener() {
            @Override
            public void templateClicked(Template template) {
                showAlertWithOptions(template);
            }
        });

        templateRecyclerView.setAdapter(templateAdapter);
    }

    /**
     * Loads all templates and toggles between the list and the empty-state layout. A null or empty
     * result becomes a new empty list, so the adapter never gets null.
     */
    private void initTemplateList() {

        AppDatabase appDatabase = BaseApplication.getInstance().getAppDatabase();
        List<Template> tempTemplates = appDatabase.templateDao().getAllTemplate();
        if (tempTemplates != null && tempTemplates.size() > 0) {
            templateList = tempTemplates;
            templateRecyclerView.setVisibility(View.VISIBLE);
            errorMsgLayout.setVisibility(View.GONE);
        } else {
            templateList = new ArrayList<>();
            templateRecyclerView.setVisibility(View.GONE);
            errorMsgLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * The switch cases 0 to 4 match the order of options: edit, delete, duplicate, perform
     * inspection, share. Adding or reordering a string needs the same change in the switch.
     */
    private void showAlertWithOptions(Template template) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        final String options[] = {getResources().getString(R.string.edit), getResources().getString(R.string.delete),
                getResources().getString(R.string.created_duplicate), getResources().getString(R.string.perform_inspection), getResources().getString(R.string.share)};
        builder.setTitle(getResources().getString(R.string.options));
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String selectedOption = options[which];
                AppDatabase appDatabase = BaseApplication.getInstance().getAppDatabase();
                // Both queries run for every choice, including edit and delete. A template with
                // sections but no tasks still counts as complete for the checks below.
                List<Section> sections = appDatabase.sectionDao().getAllSections(template.getTemplateId());
                List<Task> tasks = appDatabase.taskDao().getAllTasks(template.getTemplateId());
                switch (which) {
                    case 0:
                        showEditTemplateDialog(template);
                        break;
                    case 1:
                        showDeleteTemplateDialog(template);
                        break;
                    case 2:
                        // Duplicate, inspect and share need at least one section or task; an empty
                        // template gets the complete-first toast instead.
                        if ((sections != null && sections.size() > 0) || (tasks != null && tasks.size() > 0)) {
                            createDuplicateTemplateClicked(template);
                        } else {
                            Toast.makeText(getActivity(), getResources().getString(R.string.complete_template_first), Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 3:
                        if ((sections != null && sections.size() > 0) || (tasks != null && tasks.size() > 0)) {
                            Intent intent = new Intent(getActivity(), AddInspectionWithTemplateActivity.class);
                            intent.putExtra("selected_template", template);
                            startActivity(intent);
                        } else {
                            Toast.makeText(getActivity(), getResources().getString(R.string.complete_template_first), Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 4:
                        if ((sections != null && sections.size() > 0) || (tasks != null && tasks.size() > 0)) {
                            // The pattern uses the default locale and time zone. For a template
                            // named Crane the result is "checklist_Crane_" followed by 8 date
                            // digits, a T and 6 time digits, which starts with the prefix the
                            // importer scans for.
                            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd'T'HHmmss");
                            Date date = new Date();
                            projectName = "checklist_" + template.getTemplateName() + "_" + dateFormat.format(date);
                            generateZipFile(template);
                        } else {
                            Toast.makeText(getActivity(), getResources().getString(R.string.complete_template_first), Toast.LENGTH_SHORT).show();
                        }
                        break;
                }

            }
        });
        builder.show();
    }


    /**
     * After Yes, children are removed before their parents: each inspection's inspection tasks and
     * actions, then the inspections, then the tasks, then the sections, and last the template;
     * after that the list is rebuilt.
     */
    private void showDeleteTemplateDialog(final Template template) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getResources().getString(R.string.confirmation));
        builder.setMessage(getResources().getString(R.string.delete_confirmation));
        builder.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                AppDatabase appDatabase = BaseApplication.getInstance().getAppDatabase();
                List<Inspection> inspections = appDatabase.inspectionDao().getAllInspections(template.getTemplateId());

                if (inspections != null && inspections.size() > 0) {
                    for (int i = 0; i < inspections.size(); i++) {
                        List<InspectionTask> inspectionTasks = appDatabase.inspectionTaskDao().getAllInspectionTasks(inspections.get(i).getInspectionId());

                        if (inspectionTasks != null && inspectionTasks.size() > 0) {
                            appDatabase.inspectionTaskDao().deleteAssociatedInspectionTasks(inspectionTasks);
                        }
                        List<Action> actions = appDatabase.actionDao().getActions(inspections.get(i).getInspectionId());

                        if (actions != null && actions.size() > 0) {
                            appDatabase.actionDao().deleteAssociatedActions(actions);
                        }
                    }
                    appDatabase.inspectionDao().deleteAssociatedInspections(inspections);
                }

                List<Task> tasks = appDatabase.taskDao().getAllTasks(template.getTemplateId());
                if (tasks != null && tasks.size() > 0) {
                    appDatabase.taskDao().deleteAssociatedTasks(tasks);
                }

                // Sections are only looked up for templates flagged isWithSection; tasks were
                // removed above in either case.
                if (template.isWithSection()) {
                    List<Section> sections = appDatabase.sectionDao().getAllSections(template.getTemplateId());
                    if (sections != null && sections.size() > 0) {
                        appDatabase.sectionDao().deleteAssociatedSections(sections);
                    }
                }

                appDatabase.templateDao().deleteTemplates(template);

                initTemplateList();
                initTemplateRecyclerView();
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

    /**
     * Copies a template with "_C" appended to both name and code, so "Crane"/"CR" becomes
     * "Crane_C"/"CR_C", and copying the copy gives "Crane_C_C". Sections and tasks are copied in
     * query order and linked to the new ids; inspections and actions are not copied.
     */
    private void createDuplicateTemplateClicked(Template template) {
        Template copyTemplate = new Template();
        copyTemplate.setSelectedOtherFields(template.getSelectedOtherFields());
        copyTemplate.setWithSection(template.isWithSection());
        copyTemplate.setTemplateIcon(template.getTemplateIcon());
        copyTemplate.setTemplateName(template.getTemplateName() + "_C");
        copyTemplate.setTemplateCode(template.getTemplateCode() + "_C");

        String createdDate = Util.dateFormatToShow(Util.getCurrentDate());
        String modifyDate = Util.dateFormatToShow(Util.getCurrentDate());
        copyTemplate.setCreatedDate(Util.dateFormatToSave(createdDate));
        copyTemplate.setModifiedDate(Util.dateFormatToSave(modifyDate));

        AppDatabase appDatabase = BaseApplication.getInstance().getAppDatabase();
        appDatabase.templateDao().insertAll(copyTemplate);

        // The same index-0 lookup as in the import finds the copy's id, so the same ordering rule
        // applies.
        List<Template> templates = appDatabase.templateDao().getAllTemplate();
        Template tempTemplate = templates.get(0);

        if (template.isWithSection()) {
            List<Section> sections = appDatabase.sectionDao().getAllSections(template.getTemplateId());

            if (sections != null && sections.size() > 0) {
                for (int i = 0; i < sections.size(); i++) {
                    Section section = new Section();
                    section.setTemplateId(tempTemplate.getTemplateId());
                    section.setSectionTitle(sections.get(i).getSectionTitle());
                    appDatabase.sectionDao().insertAll(section);

                    // As in the import, the last row of all sections is taken as the one just
                    // inserted.
                    List<Section> sectionList = appDatabase.sectionDao().getAllSections();
                    Section tempSection = sectionList.get(sectionList.size() - 1);
                    // Tasks are read per source section so each copy lands under the matching new
                    // section.
                    List<Task> tasks = appDatabase.taskDao().getAllTasks(template.getTemplateId(), sections.get(i).getSectionId());

                    for (int j = 0; j < tasks.size(); j++) {
                        Task task = new Task();
                        task.setSectionId(tempSection.getSectionId());
                        task.setTemplateId(tempTemplate.getTemplateId());
                        task.setTaskTitle(tasks.get(j).getTaskTitle());
                        appDatabase.taskDao().insertAll(task);
                    }
                }
            }
        } else {

            List<Task> tasks = appDatabase.taskDao().getAllTasks(template.getTemplateId());

            for (int j = 0; j < tasks.size(); j++) {
                Task task = new Task();
                task.setTemplateId(tempTemplate.getTemplateId());
                task.setTaskTitle(tasks.get(j).getTaskTitle());
                appDatabase.taskDao().insertAll(task);
            }
        }

        initTemplateList();
        initTemplateRecyclerView();
    }

    /**
     * Builds the same JSON layout GenerateZipTask writes and shares it as a bare .json file named
     * checklist_template_<date>_<millis>.json in the Checklist folder on external storage. A
     * section with no tasks gets no "tasks" key, and a with-section template with no sections gets
     * no "sections" key.
     */
    private void shareTemplateClicked(Template template) {
        AppDatabase appDatabase = BaseApplication.getInstance().getAppDatabase();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("template_title", template.getTemplateName());
        jsonObject.addProperty("template_code", template.getTemplateCode());
        jsonObject.addProperty("template_icon", template.getTemplateIcon());
        jsonObject.addProperty("is_with_section", template.isWithSection());
        // Gson stores a null string here as JSON null, which the importer turns into "0".
        jsonObject.addProperty("selected_other_fields", template.getSelectedOtherFields());

        if (template.isWithSection()) {
            List<Section> sections = appDatabase.sectionDao().getAllSections(template.getTemplateId());
            if (sections != null && sections.size() > 0) {
                JsonArray sectionArray = new JsonArray();
                for (int i = 0; i < sections.size(); i++) {
                    JsonObject sectionObject = new JsonObject();
                    Section section = sections.get(i);
                    sectionObject.addProperty("section_title", section.getSectionTitle());
                    List<Task> tasks = appDatabase.taskDao().getAllTasks(template.getTemplateId(), section.getSectionId());
                    if (tasks != null && tasks.size() > 0) {
                        JsonArray taskArray = new JsonArray();
                        for (int j = 0; j < tasks.size(); j++) {
                            JsonObject taskObject = new JsonObject();
                            taskObject.addProperty("task_title", tasks.get(j).getTaskTitle());
                            taskArray.add(taskObject);
                        }
                        sectionObject.add("tasks", taskArray);
                    }
                    sectionArray.add(sectionObject);
                }
                jsonObject.add("sections", sectionArray);
            }
        } else {
            List<Task> tasks = appDatabase.taskDao().getAllTasks(template.getTemplateId());
            if (tasks != null && tasks.size() > 0) {
                JsonArray taskArray = new JsonArray();
                for (int j = 0; j < tasks.size(); j++) {
                    JsonObject taskObject = new JsonObject();
                    taskObject.addProperty("task_title", tasks.get(j).getTaskTitle());
                    taskArray.add(taskObject);
                }
                jsonObject.add("tasks", taskArray);
            }
        }

        File folder = new File(Environment.getExternalStorageDirectory(), "Checklist");
        if (!folder.exists()) {
            folder.mkdirs();
        }

        Calendar cal = Calendar.getInstance(TimeZone.getDefault());
        SimpleDateFormat dateFormat = new SimpleDateFormat(Constants.DATE_FORMAT, Locale.ENGLISH);
        String strDate = dateFormat.format(cal.getTime());
        String fileName = "checklist_template_" + strDate + "_" + cal.getTimeInMillis() + ".json";
        File file = new File(folder.getAbsolutePath() + "/template");
        File myFile = new File(folder, fileName);
        String json = jsonObject.toString();
        try {
            FileWriter writer = new FileWriter(myFile);
            writer.write(json);
            writer.flush();
            writer.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

        String jsonFilePath = myFile.getAbsolutePath();

        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        File fileToSend = new File(jsonFilePath);
        // The authority is the package name plus ".provider", so it must match the FileProvider
        // authority declared for this app, or getUriForFile throws.
        Uri fileUri = FileProvider.getUriForFile(getContext(), getContext().getApplicationContext().getPackageName() + ".provider", fileToSend);
        String msg = "Import template “.json “ file to another android device." + '\n'
                + '\n'
                + "1. Download the .json file attached with this email.\n" +
                "2. And then tap on the .json file after download, either from notification centre or download app.\n" +
                "3. It will show you “Site checklist” app and clicking on that the template “.json” would import to the Site Checklist app.\n" +
                '\n' +
                '\n' +
                "For more help please visit to the following link: " + '\n' +
                '\n' +
                "https://help.example/guide";
        sharingIntent.setType("text/html");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, msg);
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Site Checklist share template " + "(" + template.getTemplateName() + ")");
        sharingIntent.putExtra(Intent.EXTRA_STREAM, fileUri);

        // Among the apps that can handle the intent, it picks one whose package ends in ".gm" or
        // whose activity name contains "gmail". The last match wins; with none, the intent is left
        // for the system to resolve.
        List<ResolveInfo> resInfoList = getActivity().getPackageManager().queryIntentActivities(sharingIntent, 0);
        ResolveInfo gmailInfo = null;
        for (ResolveInfo resolveInfo : resInfoList) {
            if (resolveInfo.activityInfo.packageName.endsWith(".gm") || resolveInfo.activityInfo.name.toLowerCase().contains("gmail")) {
                gmailInfo = resolveInfo;
            }
        }

        if (gmailInfo != null) {
            // Gmail found
            sharingIntent.setClassName(gmailInfo.activityInfo.packageName, gmailInfo.activityInfo.name);
        }
        startActivity(sharingIntent);

    }


    /**
     * Files are sorted newest-modified first, so the first matching checklist .json becomes
     * filePath/fileName. As with getZipFilesFromDir, the return only ends the current level.
     */
    private void getFilesFromDir(File path) {
        // listFiles returns null for a path that is not a readable folder, and the check stops the
        // method there.
        File[] files = path.listFiles();
        if (files != null && files.length > 0) {
            // Arrays.sort is stable for objects, so files with equal lastModified times keep the
            // order listFiles gave, which is unspecified.
            Arrays.sort(files, new Comparator()
            {
                public int compare(Object o1, Object o2) {

                    if (((File)o1).lastModified() > ((File)o2).lastModified()) {
                        return -1;
                    } else if (((File)o1).lastModified() < ((File)o2).lastModified()) {
                        return +1;
                    } else {
                        return 0;
                    }
                }

            });
            for (File file : files) {
                if (file.isDirectory()) {
                    // A match inside a subfolder sets filePath but does not stop this loop, so a
                    // later match at this level overwrites it; the value left is the last match in
                    // traversal order.
                    getFilesFromDir(file);
                } else if (file.getName().endsWith(".json") && file.getName().toLowerCase().contains("checklist")) {
                    Log.d("data", "File path " + file.getAbsolutePath());
                    filePath = file.getAbsolutePath();
                    Log.d("data", "File name " + file.getName());
                    fileName = file.getName();
                    return;
                }
            }
        }
    }


    /**
     * Walks path depth first with no sorting, and calls unzipFile on the first checklist_*.zip it
     * meets in each folder. A return only leaves the current folder, so archives in different
     * folders are each imported, at most one per folder, in listFiles order.
     */
    public void getZipFilesFromDir(File path) {
        File[] files = path.listFiles();
        if (files != null && files.length > 0) {

            for (File file : files) {
                Log.e("TellmeTheFiles", file.toString());
                if (file.isDirectory()) {
                    getZipFilesFromDir(file);
                    Log.e("Test1", file.getName());
                } else if (file.getName().endsWith(".zip") && file.getName().startsWith("checklist_")) {
                    if (!file.getName().equalsIgnoreCase("")) {
                        Log.d("data", "File path " + file.getAbsolutePath());
                        zipFilePath = file.getAbsolutePath();
                        Log.d("data", "File name " + file.getName());
                        zipFileName = file.getName();
                        // Extraction and import happen right here, inside the background task that
                        // called the scan.
                        unzipFile(zipFilePath, zipFileName);
                        return;
                    }
                    Log.e("Test3", file.getName());
                } else {
                    Log.e("Test2", file.getName());
                }

            }
        }

    }

    /**
     * Entry point for sharing as a zip; the work is done by createJsonFileForProject.
     */
    private void generateZipFile(Template template) {
        createJsonFileForProject(template);
    }


    /**
     * Makes sure SiteChecklistTemp/project exists and then starts the zip task. Both branches call
     * storeData, so the task runs even when mkdirs fails, and in that case its json write fails
     * and the task returns null.
     */
    private void createJsonFileForProject(Template template) {

        File folder = new File(Environment.getExternalStorageDirectory() + "/SiteChecklistTemp/");
        File file = new File(folder.getAbsolutePath() + "/project");

        try {
            if (!folder.exists()) {
                folder.mkdirs();
            }
            if (!file.exists()) {
                file.mkdirs();
                storeData(template);
            } else {
                storeData(template);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Saves the template in the shared field before execute, since the task's methods take no
     * template argument.
     */
    private void storeData(Template template) {
        tempTemplate = template;
        GenerateZipTask generateZipTask = new GenerateZipTask();
        // The "zip" argument is the only value doInBackground acts on.
        generateZipTask.execute("zip");
    }


    /**
     * Adds every file under srcFile, recursing into subfolders, as an entry named by the file name
     * only. Folder structure is flattened, and two files with the same name make putNextEntry
     * throw a ZipException, which is an IOException, so the second is skipped with a printed
     * message.
     */
    private static void addDirToArchive(ZipOutputStream zos, File srcFile) {

        File[] files = srcFile.listFiles();

        System.out.println("Adding directory: " + srcFile.getName());

        for (int i = 0; i < files.length; i++) {

            // if the file is directory, call the function recursively
            if (files[i].isDirectory()) {
                addDirToArchive(zos, files[i]);
                continue;
            }

            try {

                System.out.println("tAdding file: " + files[i].getName());

                // create byte buffer
                byte[] buffer = new byte[1024];

                // create object of FileInputStream
                FileInputStream fis = new FileInputStream(files[i]);

                // A bare file name as entry name means the importer sees "checklist_template.json"
                // at the top level, which passes its checklist_/.json check.
                zos.putNextEntry(new ZipEntry(files[i].getName()));

                int length;

                // read returns -1 at end of file; testing > 0 ends the loop on that as well.
                while ((length = fis.read(buffer)) > 0) {
                    zos.write(buffer, 0, length);
                }

                zos.closeEntry();
                // close the InputStream
                fis.close();

            } catch (IOException ioe) {
                System.out.println("IOException :" + ioe);
            }

        }

    }


    /**
     * Recursively removes a folder and returns true when it is gone. A plain file passed in is
     * left in place and gives false. The first failure stops the walk and leaves the remaining
     * files. Example: a folder holding a.json and sub/b.json deletes a.json, then b.json and sub,
     * then the folder, and returns true.
     */
    private boolean deleteUnZipFile(File file) {
        Log.e("Called", "CallingDelete");

        boolean result = false;

        if (file == null) {
            return false; // nothing to do here...
        }

        try {
            if (!file.exists()) {
                result = true; // File or directory is gone
            } else if (!file.isDirectory()) {
                result = false; // File is not a directory and therefore wasn't deleted
            } else {

                result = true; // an empty directory is considered deleted
                String[] fileNames = file.list();

                if (fileNames != null) {
                    for (int i = 0; i < fileNames.length; i++) {
                        File nextFile = new File(file, fileNames[i]);
                        if (nextFile.isDirectory()) {
                            result = deleteUnZipFile(nextFile);
                        } else {
                            result = nextFile.delete();
                        }
                        if (!result) {
                            break; // Failed to delete. Stop here...
                        }
                    }
                }

                if (result) {
                    result = file.delete();
                }

            }
        } catch (Exception e) {
            result = false; /* Fail silently */
        }

        return result;
    }


    /**
     * Both results must be granted: index 0 is WRITE_EXTERNAL_STORAGE and index 1 is
     * READ_EXTERNAL_STORAGE, the order requestPermission asks for them.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    addShareProject();
                } else {
                    // The import will not run, so the dialog opened for it closes.
                    dismissProgressDialog();
                    Toast.makeText(activity, "Permission Is required for import the project", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Runs the Downloads scan and unzip off the main thread, then refreshes the list on the main
     * thread.
     */
    private class AddShareProjectIssueInfoListTask extends AsyncTask<Void, Void, String> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }


        @Override
        protected String doInBackground(Void... params) {
            // The shared Uri's path is only written to the log; the scan below decides which file
            // gets imported.
            Uri shareProjectUri = getActivity().getIntent().getData();
            String sharedPath = shareProjectUri.getPath();

            Log.d("data", "mimetype = " + sharedPath);

            File folder = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS).getAbsolutePath());
            // A Downloads folder that had to be created is empty, so the scan that follows imports
            // nothing.
            if (!folder.exists()) {
                Log.d("dataa", "mimetype = " + sharedPath);
                folder.mkdir();
                getZipFilesFromDir(folder);
            } else {
                Log.d("dataaa", "mimetype = " + folder);
                getZipFilesFromDir(folder);
            }

            // The result string is not read; onPostExecute refreshes the list whether or not
            // anything was imported.
            return "add";
        }

        @Override
        protected void onPostExecute(String result) {

            Log.d("pro", "onPostExecute");
            // Reloading here, on the main thread, shows the imported templates and hides the empty
            // message if any were added.
            initTemplateList();
            initTemplateRecyclerView();
            dismissProgressDialog();
        }
    }

    /**
     * Writes the shared template's JSON into SiteChecklistTemp/project, zips that folder, and in
     * onPostExecute sends the zip. It returns null when the json cannot be written, and "zip"
     * otherwise.
     */
    private class GenerateZipTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown here and dismissed in onPostExecute whatever the outcome.
            showProgressDialog();
        }

        @Override
        protected String doInBackground(String... param) {
            // Any argument other than "zip" skips all file work and still returns "zip".
            if (param[0].equals("zip")) {

                File folder = new File(Environment.getExternalStorageDirectory() + "/SiteChecklistTemp/");
                File file = new File(folder.getAbsolutePath() + "/project");

                AppDatabase appDatabase = BaseApplication.getInstance().getAppDatabase();
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("template_title", tempTemplate.getTemplateName());
                jsonObject.addProperty("template_code", tempTemplate.getTemplateCode());
                jsonObject.addProperty("template_icon", tempTemplate.getTemplateIcon());
                jsonObject.addProperty("is_with_section", tempTemplate.isWithSection());
                jsonObject.addProperty("selected_other_fields", tempTemplate.getSelectedOtherFields());

                // The layout mirrors what unzip reads: "sections", each with "section_title" and
                // "tasks", or a top-level "tasks". A section with no tasks gets no "tasks" key.
                if (tempTemplate.isWithSection()) {
                    List<Section> sections = appDatabase.sectionDao().getAllSections(tempTemplate.getTemplateId());
                    if (sections != null && sections.size() > 0) {
                        JsonArray sectionArray = new JsonArray();
                        for (int i = 0; i < sections.size(); i++) {
                            JsonObject sectionObject = new JsonObject();
                            Section section = sections.get(i);
                            sectionObject.addProperty("section_title", section.getSectionTitle());
                            List<Task> tasks = appDatabase.taskDao().getAllTasks(tempTemplate.getTemplateId(), section.getSectionId());
                            if (tasks != null && tasks.size() > 0) {
                                JsonArray taskArray = new JsonArray();
                                for (int j = 0; j < tasks.size(); j++) {
                                    JsonObject taskObject = new JsonObject();
                                    taskObject.addProperty("task_title", tasks.get(j).getTaskTitle());
                                    taskArray.add(taskObject);
                                }
                                sectionObject.add("tasks", taskArray);
                            }
                            sectionArray.add(sectionObject);
                        }
                        jsonObject.add("sections", sectionArray);
                    }
                } else {
                    List<Task> tasks = appDatabase.taskDao().getAllTasks(tempTemplate.getTemplateId());
                    if (tasks != null && tasks.size() > 0) {
                        JsonArray taskArray = new JsonArray();
                        for (int j = 0; j < tasks.size(); j++) {
                            JsonObject taskObject = new JsonObject();
                            taskObject.addProperty("task_title", tasks.get(j).getTaskTitle());
                            taskArray.add(taskObject);
                        }
                        jsonObject.add("tasks", taskArray);
                    }
                }

                Calendar cal = Calendar.getInstance(TimeZone.getDefault());
                SimpleDateFormat dateFormat = new SimpleDateFormat(Constants.DATE_FORMAT, Locale.ENGLISH);
                // The fixed name starts with "checklist_" and ends with ".json", so the importer
                // on the receiving side treats it as the template file.
                jsonFileName = "checklist_template.json";
                File myFile = new File(file, jsonFileName);
                String json = jsonObject.toString();
                try {
                    FileWriter writer = new FileWriter(myFile);
                    writer.write(json);
                    writer.flush();
                    writer.close();

                } catch (Exception e) {
                    e.printStackTrace();
                    // Nothing is zipped or shared without the json.
                    deleteUnZipFile(file);
                    return null;
                }
                // Runs only after the json is on disk, since the zip is built from the files in
                // the project folder.
                createZip();

            }
            return "zip";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            dismissProgressDialog();
            Log.d("data", "check");
            File folder = new File(Environment.getExternalStorageDirectory() + "/SiteChecklistTemp/");
            // Same path createZip wrote, rebuilt from projectName; a stale or failed write is
            // caught by the existence check below.
            File file = new File(folder, projectName + ".zip");
            // The json or the zip could not be written: there is nothing to share.
            if (result == null || !file.exists()) {
                return;
            }
            String zipPath = file.getAbsolutePath();

            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            File fileToSend = new File(zipPath);
            Log.d("data", "gmail " + fileToSend);
            Uri fileUri = FileProvider.getUriForFile(getContext(), getContext().getApplicationContext().getPackageName() + ".provider", fileToSend);
            sharingIntent.setType("text/html");
            sharingIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
            String msg = "1. Download the zip file attached with this email.\n" +
                    "2. And then tap on the zip file after download, either from notification centre or download app. \n" +
                    "3. It will show you “Site checklist” app and clicking on that the zip would import to the Site checklist app.\n" +
                    '\n' +
                    '\n' +
                    "For more help please visit to the following link: " + '\n' +
                    '\n' +
                    "https://help.example/guide";
            sharingIntent.putExtra(Intent.EXTRA_TEXT, msg);
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Site Checklist share template " + "(" + tempTemplate.getTemplateName() + ")");

            List<ResolveInfo> resInfoList = getActivity().getPackageManager().queryIntentActivities(sharingIntent, 0);
            ResolveInfo gmailInfo = null;
            for (ResolveInfo resolveInfo : resInfoList) {
                if (resolveInfo.activityInfo.packageName.endsWith(".gm") || resolveInfo.activityInfo.name.toLowerCase().contains("gmail")) {
                    gmailInfo = resolveInfo;
                }


            }

            if (gmailInfo != null) {
                // Gmail found
                sharingIntent.setClassName(gmailInfo.activityInfo.packageName, gmailInfo.activityInfo.name);
            }
            startActivity(sharingIntent);


        }


        /**
         * Zips SiteChecklistTemp/project into SiteChecklistTemp/<projectName>.zip, then deletes
         * the project folder in every case so the next share starts from an empty folder. The zip
         * is written beside that folder, not inside it, so it never archives itself.
         */
        private void createZip() {

            File folder = new File(Environment.getExternalStorageDirectory() + "/SiteChecklistTemp/");
            try {

                // The zip is named from projectName, set to
                // "checklist_<templateName>_<yyyyMMdd'T'HHmmss>" in showAlertWithOptions. That
                // "checklist_" prefix is what getZipFilesFromDir looks for.
                FileOutputStream fos = new FileOutputStream(Environment.getExternalStorageDirectory() + "/SiteChecklistTemp/" + projectName + ".zip");
                ZipOutputStream zos = new ZipOutputStream(fos);

                // Closing the ZipOutputStream writes the central directory and also closes fos.
                addDirToArchive(zos, new File(folder.getAbsolutePath() + "/project"));
                // close the ZipOutputStream
                zos.close();

            } catch (IOException ioe) {
                System.out.println("Error creating zip file: " + ioe);
                // A truncated zip is removed, so it is not shared.
                new File(folder, projectName + ".zip").delete();
            }

            // Removed even when zipping failed, together with the json inside it.
            File fdelete = new File(folder.getAbsolutePath() + "/project");
            deleteUnZipFile(fdelete);
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast assumes the fragment is attached to an Activity; the saved reference is what
        // the permission-refused toast uses.
        activity = (Activity) context;
    }


    /**
     * Reads projectName from Downloads/checklist_unzip, the folder unzipFile extracts into, and
     * joins the lines with no separator. JSON allows no raw line breaks inside strings, so only
     * whitespace between tokens is lost. On a read error it returns "", which then fails in
     * unzip's catch before any insert.
     */
    private String readJsonProject(String projectName, String projectPath) {
        String text = "";
        BufferedReader reader = null;
        File file = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/checklist_unzip", projectName);

        try {
            reader = new BufferedReader(
                    new FileReader(file));

            // do reading, usually loop until end of file reading
            StringBuilder sb = new StringBuilder();
            String line = reader.readLine();
            while (line != null) {
                sb.append(line);
                line = reader.readLine();
            }
            text = sb.toString();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return text;
    }

    /**
     * Starts the import at once when both storage permissions are already granted. Otherwise it
     * asks for both under PERMISSION_REQUEST_CODE, and onRequestPermissionsResult continues from
     * there.
     */
    private void requestPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int writeStoragePermission =
                    getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int readStoragePermission =
                    getActivity().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
            if (writeStoragePermission == PackageManager.PERMISSION_GRANTED && readStoragePermission == PackageManager.PERMISSION_GRANTED) {
                addShareProject();
            } else {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
            }
        }
    }

}
