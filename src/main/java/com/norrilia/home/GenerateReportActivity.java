/*
 * Builds a PDF report for one inspection in a folder on external storage and records it as a
 * Report row in the app database. The user gets the inspection either from the intent or from a
 * spinner, sets switches for images, actions and the detail page, and picks an image downscale
 * level. The generate button first checks that at least one task has a status. It then counts
 * pass, fail, NA and unanswered tasks into an off-screen pie chart bitmap and starts a worker
 * thread. That thread writes the document through generatePdf, addContent,
 * addInspectionDetailPage, createTable and addTasks, then posts the Report to handler, which
 * stores it on the main thread and closes the screen. The fields inspection, pieChartBitmap and
 * size are set by UI callbacks and read later by the worker thread.
 */
package com.norrilia.home;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norrilia.BaseActivity;
import com.norrilia.R;
import com.norrilia.app.BaseApplication;
import com.norrilia.db.AppDatabase;
import com.norrilia.db.entity.Action;
import com.norrilia.db.entity.Inspection;
import com.norrilia.db.entity.InspectionTask;
import com.norrilia.db.entity.OtherFields;
import com.norrilia.db.entity.Report;
import com.norrilia.db.entity.Section;
import com.norrilia.db.entity.Task;
import com.norrilia.db.entity.Template;
import com.norrilia.home.adapter.InspectionSpinnerAdapter;
import com.norrilia.home.custom.HeaderFooterPageEvent;
import com.norrilia.modal.Settings;
import com.norrilia.util.Constants;
import com.norrilia.util.UserPreferences;
import com.norrilia.util.Util;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

/**
 * Relies on BaseActivity for showProgressDialog and dismissProgressDialog, which bracket the
 * background PDF build.
 */
public class GenerateReportActivity extends BaseActivity {

    /**
     * The views below are injected by ButterKnife.bind in onCreate, so they must not be touched
     * before that call.
     */
    @BindView(R.id.generate_report_icon)
    public ImageView generateReportIcon;

    @BindView(R.id.close_icon)
    public ImageView closeIcon;

    /**
     * When checked, each answered task's photos are decoded at the chosen sample size and laid out
     * in a four-column grid below that task's row.
     */
    @BindView(R.id.with_images_switch)
    public Switch withImagesSwitch;

    @BindView(R.id.inspection_spinner)
    public Spinner inspectionSpinner;

    @BindView(R.id.inspection_text)
    public TextView inspectionText;

    /**
     * When checked, the report opens with a page of title, metadata fields, score summary and
     * chart; when unchecked, two blank lines take its place.
     */
    @BindView(R.id.with_inspection_detail_switch)
    public Switch withInspectionDetailSwitch;

    /**
     * When checked, each answered task that has actions gets a nested five-column table of those
     * actions.
     */
    @BindView(R.id.with_actions_switch)
    public Switch withActionsSwitch;

    /**
     * Only one of this layout and the spinner layout below is visible: this one when the intent
     * carried an inspection, the spinner one otherwise.
     */
    @BindView(R.id.inspection_selected_layout)
    public LinearLayout inspectionSelectedLayout;

    @BindView(R.id.inspection_spinner_layout)
    public LinearLayout inspectionSpinnerLayout;

    /**
     * Its choice is turned into the size field, which resizeImage uses as the decode sample size
     * for task photos.
     */
    @BindView(R.id.image_spinner)
    public Spinner imageSpinner;

    /**
     * Filled from the inspection DAO; the inspection spinner's positions index straight into this
     * list because its adapter is built from the same list.
     */
    private List<Inspection> inspectionList;
    /**
     * The inspection the report is built for, set from the intent extra in onCreate or by the
     * spinner's selection listener; while it is null the generate button does nothing.
     */
    private Inspection inspection;
    /**
     * Assigned on the UI thread before createPdf starts the worker thread, so the worker sees the
     * finished bitmap; addInspectionDetailPage leaves out the legend and chart when it is null.
     */
    private Bitmap pieChartBitmap;
    ArrayAdapter<String> arrayAdapterForResizeImage;
    /**
     * Decode sample size for report photos: 4, 2 or 0 depending on the image spinner. With 4 a
     * 4000x3000 photo decodes as 1000x750, with 2 as 2000x1500; 0 leaves it at full size.
     */
    int size = 0 ;

    /**
     * Kept apart from inspection so handleMessage can tell whether the screen was opened for a
     * given inspection, even after the spinner changes inspection.
     */
    private Inspection intentInspection;

    /**
     * Created with the activity on the main thread, so this callback runs on the main looper
     * although createPdf sends from a worker thread; that is why the database insert, dialog
     * dismissal and finish happen here.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            // The key "REPORT" must match the one createPdf uses when it builds the bundle.
            Report report = (Report) bundle.getSerializable("REPORT");

            // generatePdf gives null when the file could not be written: nothing is stored and
            // the screen stays open.
            if (report == null) {
                Toast.makeText(GenerateReportActivity.this, getString(R.string.report_not_written), Toast.LENGTH_SHORT).show();
                return false;
            }

            BaseApplication.getInstance().getAppDatabase().reportDao().insertAll(report);

            dismissProgressDialog();

            // Result code 666 is set only when the caller passed an inspection extra; the spinner
            // flow finishes without setting a result.
            if (intentInspection != null) {
                setResult(666);
            }
            finish();

            // Returning false lets Handler go on to its own handleMessage, which does nothing for
            // a plain Handler.
            return false;
        }
    });

    /**
     * Order matters: views are bound first, both spinners get their adapters, the switches are
     * turned on, and only then does the intent extra decide which layout is visible.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generate_report);
        ButterKnife.bind(this);

        initInspectionSpinner();

       setSizeOfImageViseSpinner();

        // All three switches start checked, so by default the report includes images, actions and
        // the detail page.
        withImagesSwitch.setChecked(true);
        withActionsSwitch.setChecked(true);
        withInspectionDetailSwitch.setChecked(true);

        // getSerializableExtra returns null when the extra is missing; the catch covers a failing
        // cast or deserialization, leaving inspection null and the spinner layout visible.
        try {
            intentInspection = (Inspection) getIntent().getSerializableExtra("inspection");
            inspection = (Inspection) getIntent().getSerializableExtra("inspection");
        } catch (Exception exp)
        {
            exp.printStackTrace();
        }

        // With an inspection from the intent, only its title is shown and the spinner layout is
        // hidden.
        if (inspection != null) {
            inspectionText.setText(inspection.getInspectionTitle());
            inspectionSpinnerLayout.setVisibility(View.GONE);
            inspectionSelectedLayout.setVisibility(View.VISIBLE);
        } else {
            inspectionSpinnerLayout.setVisibility(View.VISIBLE);
            inspectionSelectedLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Both icons share this handler, which dispatches on the view id.
     */
    @OnClick({R.id.generate_report_icon, R.id.close_icon})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.generate_report_icon:

                generateReportBtnClicked();
                break;

            case R.id.close_icon:
                finish();
                break;
        }
    }

    /**
     * When the database has no inspections the spinner gets no adapter and no listeners, so
     * inspection stays null unless the intent provided one.
     */
    private void initInspectionSpinner() {
        inspectionList = new ArrayList<>();
        inspectionList = BaseApplication.getInstance().getAppDatabase().inspectionDao().getAllInspections();

        if (!inspectionList.isEmpty()) {
            InspectionSpinnerAdapter inspectionSpinnerAdapter = new InspectionSpinnerAdapter(this,
                    inspectionList);
            inspectionSpinner.setAdapter(inspectionSpinnerAdapter);

            // Hides the soft keyboard when the spinner is touched; returning false lets the
            // spinner still handle the touch and open its list.
            inspectionSpinner.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    Util.hideKeyBoard(GenerateReportActivity.this);
                    return false;
                }
            });

            inspectionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // The position i indexes inspectionList directly because the adapter was built
                    // from that same list.
                    inspection = inspectionList.get(i);
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

        }
    }

    /**
     * Validates that the chosen inspection has at least one answered task, counts task statuses
     * for the chart, and then hands off to createPdf; it does nothing when no inspection is
     * chosen.
     */
    private void generateReportBtnClicked() {

        if (inspection != null) {

            boolean withImage = withImagesSwitch.isChecked();
            boolean withAction = withActionsSwitch.isChecked();
            boolean withInspectionDetail = withInspectionDetailSwitch.isChecked();

            AppDatabase db = BaseApplication.getInstance().getAppDatabase();
            // The template decides whether tasks are grouped into sections, which sets how the
            // answered-task check walks them.
            Template template = db.templateDao().getTemplates(inspection.getTemplateId());

            boolean isInspectionPerform = false;

            if (template.isWithSection()) {
                List<Section> sectionList = db.sectionDao()
                        .getAllSections(template.getTemplateId());

                // The label lets the inner break leave both loops at the first task with a status,
                // so the check stops early instead of scanning every remaining section.
                loop:
                for (int i = 0; i < sectionList.size(); i++) {

                    List<Task> tasks = db.taskDao().getAllTasks(
                            template.getTemplateId(),
                            sectionList.get(i).getSectionId());

                    if (tasks != null && tasks.size() > 0) {

                        for (int j = 0; j < tasks.size(); j++) {
                            InspectionTask inspectionTask = db.inspectionTaskDao().
                                    getInspectionTasks(inspection.getInspectionId(), tasks.get(j).getTaskId());

                            // A task counts as answered when its InspectionTask status is a
                            // non-empty string; a task never opened has no InspectionTask yet.
                            if (inspectionTask != null && !TextUtils.isEmpty(inspectionTask.getStatus())) {
                                isInspectionPerform = true;

                                break loop;
                            }
                        }
                    }
                }


            } else {

                // Without sections, tasks are fetched by template id alone and scanned in one
                // loop.
                List<Task> tasks = db.taskDao().getAllTasks(inspection.getTemplateId());

                for (int j = 0; j < tasks.size(); j++) {
                    InspectionTask inspectionTask = db.inspectionTaskDao().
                            getInspectionTasks(inspection.getInspectionId(), tasks.get(j).getTaskId());

                    if (inspectionTask != null && !TextUtils.isEmpty(inspectionTask.getStatus())) {
                        isInspectionPerform = true;

                        break;
                    }
                }
            }

            // Nothing is generated unless some task was answered; otherwise the user only sees a
            // short toast.
            if (isInspectionPerform) {

                // The dialog stays up until handleMessage, or generatePdf's catch block, dismisses
                // it.
                showProgressDialog();

                // The counts cover every task of the template regardless of sections, so they
                // match the task total used on the detail page.
                List<Task> tasks = db.taskDao().getAllTasks(inspection.getTemplateId());

                int passCount = 0;
                int failCount = 0;
                int naCount = 0;
                int noAnwseredCount = 0;

                for (int i = 0; i < tasks.size(); i++) {

                    Task task = tasks.get(i);
                    InspectionTask inspectionTask = db.inspectionTaskDao().getInspectionTasks(inspection.getInspectionId(),
                            task.getTaskId());

                    // Makes sure every task has an InspectionTask row: a missing one is created
                    // with the template's task title, an existing one gets the template title
                    // written back, and in both cases the row is read again so the status checks
                    // below use the stored copy.
                    if (inspectionTask == null) {
                        InspectionTask inspectionTaskNew = new InspectionTask();
                        inspectionTaskNew.setInspectionId(inspection.getInspectionId());
                        inspectionTaskNew.setTaskId(tasks.get(i).getTaskId());
                        inspectionTaskNew.setInspectionTaskTitle(tasks.get(i).getTaskTitle());
                        db.inspectionTaskDao().insertAll(inspectionTaskNew);

                        inspectionTask = db.inspectionTaskDao().getInspectionTasks(inspection.getInspectionId(),
                                task.getTaskId());
                    } else {
                        inspectionTask.setInspectionTaskTitle(tasks.get(i).getTaskTitle());
                        db.inspectionTaskDao().insertAll(inspectionTask);

                        inspectionTask = db.inspectionTaskDao().getInspectionTasks(inspection.getInspectionId(),
                                task.getTaskId());
                    }

                    // Each task is counted under at most one of pass, fail or NA, and an empty
                    // status counts as not answered. A non-empty status matching none of the three
                    // constants is counted nowhere. For example, 10 tasks with 6 PASS, 2 FAIL and
                    // 2 empty give slices of 60%, 20%, 0% and 20%.
                    if (!TextUtils.isEmpty(inspectionTask.getStatus()) && inspectionTask.getStatus().
                            equals(Constants.PASS)) {

                        passCount = passCount + 1;
                    } else if (!TextUtils.isEmpty(inspectionTask.getStatus()) && inspectionTask.getStatus().
                            equals(Constants.FAIL)) {

                        failCount = failCount + 1;
                    } else if (!TextUtils.isEmpty(inspectionTask.getStatus()) && inspectionTask.getStatus().
                            equals(Constants.NA)) {

                        naCount = naCount + 1;
                    }

                    if (TextUtils.isEmpty(inspectionTask.getStatus())) {
                        noAnwseredCount = noAnwseredCount + 1;
                    }
                }

                // The chart is built here on the UI thread because it inflates and lays out a
                // view; it must be assigned before createPdf starts the worker that reads it.
                pieChartBitmap = createPieChart(passCount, failCount, naCount, noAnwseredCount);
                createPdf(inspection, withImage, withAction, withInspectionDetail);

            } else {
                Toast.makeText(this, getString(R.string.perform_inspection_first), Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Runs generatePdf on a new thread so the PDF work stays off the UI thread, then passes the
     * resulting Report, which may be null, back to handler in a bundle.
     */
    public void createPdf(final Inspection inspection, final boolean withImage, final boolean withActions, final boolean withInspectionDetails) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Report report = generatePdf(inspection, withImage, withActions, withInspectionDetails);

                Bundle bundle = new Bundle();
                bundle.putSerializable("REPORT", report);

                Message message = new Message();
                message.setData(bundle);

                // sendMessage queues the message on handler's main looper, so everything that
                // follows runs on the UI thread.
                handler.sendMessage(message);
            }
        });

        thread.start();
    }

    /**
     * Writes the PDF file and returns a Report describing it, with name, absolute path, PDF type
     * and creation date. Any exception on the way is caught, the progress dialog is dismissed and
     * null is returned.
     */
    public Report generatePdf(Inspection inspection, boolean withImage, boolean withActions, boolean withInspectionDetails) {
        try {
            // Reports go into a "Checklist" folder at the root of external storage, created
            // together with any missing parent folders.
            File storageDir = new File(Environment.getExternalStorageDirectory(), "Checklist");
            if (!storageDir.exists()) {
                storageDir.mkdirs();
            }

            Calendar calendar = Calendar.getInstance(TimeZone.getDefault());

            SimpleDateFormat simpleDate = new SimpleDateFormat(Constants.DATE_FORMAT, Locale.ENGLISH);
            SimpleDateFormat simpleDateReport = new SimpleDateFormat("dd_MM_yyyy_HH_mm_ss", Locale.ENGLISH);

            // Spaces become underscores and the result is cut to 15 characters, so a title "Fire
            // Exit Audit North" becomes "Fire_Exit_Audit" before the timestamp and ".pdf" are
            // appended.
            String inspectionNamePdf = inspection.getInspectionTitle().replace(" ", "_");
            if (inspectionNamePdf.length() > 15) {
                inspectionNamePdf = inspectionNamePdf.substring(0, 15);
            }

            // The timestamp uses day, month, year, 24-hour hour, minute and second joined by
            // underscores.
            String reportFileName = inspectionNamePdf + "_" + simpleDateReport.format(calendar.getTime()) + ".pdf";

            File reportFile = new File(storageDir, reportFileName);

            // A4 page with all margins at zero when the document opens; addContent sets real
            // margins later.
            Document document = new Document(PageSize.A4, 0, 0, 0, 0);

            // Binding the writer opens the output stream on reportFile, so the file is created or
            // truncated at this point.
            PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(reportFile));

            Settings settingsModal = UserPreferences.getSettings();

            // Page decoration depends on user settings; without settings or a report configuration
            // no page event is installed.
            if (settingsModal != null && settingsModal.getReportConfiguration() != null) {

                boolean isPageNumberEnabled = settingsModal.getReportConfiguration().isShowPageNumber();
                String pageFooter = settingsModal.getReportConfiguration().getPageFooter();

                // The page event is installed only when page numbers or a footer are wanted, and
                // before document.open so that the first page gets it as well.
                if (isPageNumberEnabled || !TextUtils.isEmpty(pageFooter)) {
                    HeaderFooterPageEvent event = new HeaderFooterPageEvent(isPageNumberEnabled);
                    writer.setPageEvent(event);
                }
            }

            document.open();

            addContent(document, writer, inspection, withImage, withActions, withInspectionDetails);

            // Closing the document flushes and finishes the file, which must happen before the
            // Report points at it.
            document.close();

            Report report = new Report();
            report.setReportName(reportFileName);
            report.setReportPath(reportFile.getAbsolutePath());
            report.setReportType(Constants.PDF);

            // The creation date is the current date string from Util parsed back with
            // Constants.DATE_FORMAT, so it keeps only the precision that format carries.
            String date = Util.getCurrentDate();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(Constants.DATE_FORMAT);
            report.setCreatedDate(simpleDateFormat.parse(date));

            return report;

        } catch (Exception exp) {
            dismissProgressDialog();
            exp.printStackTrace();
        }

        return null;
    }

    /**
     * Lays out the document body: an optional detail page on its own page, spacing lines, then the
     * task table from createTable.
     */
    private void addContent(Document document, PdfWriter writer, Inspection inspection, boolean withImage,
                            boolean withActions, boolean withInspectionDetails) throws DocumentException, IOException {

        Font inspectionTitleFont = new Font(Font.FontFamily.UNDEFINED, 20,
                Font.BOLD);

        Font inspectionDetailFont = new Font(Font.FontFamily.TIMES_ROMAN, 16,
                Font.BOLD);

        // iText's argument order is left, right, top and bottom, so this sets 20 points at the
        // sides and 40 at the top and bottom.
        document.setMargins(20, 20, 40, 40);

        // A new page follows the detail page so the task table always starts on a fresh page.
        if (withInspectionDetails) {
            addInspectionDetailPage(document, writer, inspection);
            document.newPage();
        } else {
            Paragraph paragraph = new Paragraph();
            addEmptyLine(paragraph, 2);
            document.add(paragraph);
        }

        Paragraph preface = new Paragraph();
        // We add one empty line
        addEmptyLine(preface, 1);
        document.add(preface);

        String inspectionDetail = getString(R.string.inspection_detail);

        Paragraph headingPara = new Paragraph(inspectionDetail,
                inspectionTitleFont);

        headingPara.setAlignment(Paragraph.ALIGN_CENTER);

        // The task table is the last thing added to the body.
        createTable(document, inspection, withImage, withActions);

    }

    /**
     * Writes the cover page: title, creation date, the metadata fields from the inspection's JSON,
     * optional logo and client images, a three-cell summary (tasks passed, score, open actions),
     * and a second row with a responsible-person table, a status legend and the pie chart.
     */
    private void addInspectionDetailPage(Document document, PdfWriter writer, Inspection inspection) throws DocumentException, IOException {

        // All fonts are local to this call, so the setSize(12) changes further down affect only
        // the legend on this page.
        Font inspectionTitleFont = new Font(Font.FontFamily.UNDEFINED, 22,
                Font.BOLD);
        inspectionTitleFont.setColor(new BaseColor(6, 168, 223));

        Font dateFont = new Font(Font.FontFamily.UNDEFINED, 15,
                Font.NORMAL);

        Font dateValFont = new Font(Font.FontFamily.UNDEFINED, 15,
                Font.BOLD);

        Font boldFont = new Font(Font.FontFamily.UNDEFINED, 16,
                Font.BOLD);
        boldFont.setColor(new BaseColor(196, 196, 196));

        Font passFont = new Font(Font.FontFamily.UNDEFINED, 16,
                Font.BOLD);
        passFont.setColor(new BaseColor(28, 167, 54));

        Font blueFont = new Font(Font.FontFamily.UNDEFINED, 16,
                Font.BOLD);
        blueFont.setColor(new BaseColor(6, 168, 223));

        Font redFont = new Font(Font.FontFamily.UNDEFINED, 16,
                Font.BOLD);
        redFont.setColor(new BaseColor(225, 35, 35));

        Font naFont = new Font(Font.FontFamily.UNDEFINED, 16,
                Font.BOLD);
        naFont.setColor(new BaseColor(116, 116, 116));

        Font noAnswerFont = new Font(Font.FontFamily.UNDEFINED, 16,
                Font.BOLD);
        noAnswerFont.setColor(new BaseColor(213, 213, 213));

        Paragraph paragraph = new Paragraph();
        addEmptyLine(paragraph, 2);
        document.add(paragraph);

        String title = inspection.getInspectionTitle();
        Paragraph headingPara = new Paragraph(title,
                inspectionTitleFont);

        headingPara.setAlignment(Paragraph.ALIGN_CENTER);

        document.add(headingPara);

        Paragraph prefaceDateTime = new Paragraph();
        // We add one empty line
        addEmptyLine(prefaceDateTime, 1);
        document.add(prefaceDateTime);

        // The inspection's date goes through Util twice, first to a string and then to the display
        // format.
        String createdDate = Util.getDateStringFromDate(inspection.getCreatedDate());
        createdDate = Util.dateFormatToShow(createdDate);

        Phrase datePhrase = new Phrase();

        Phrase titlePhrase = new Phrase(getString(R.string.created_on) + " - ", dateFont);

        datePhrase.add(titlePhrase);

        Phrase description = new Phrase(createdDate, dateValFont);
        datePhrase.add(description);
        datePhrase.add("\n");

        Paragraph dateTimePara = new Paragraph(datePhrase);

        dateTimePara.setAlignment(Paragraph.ALIGN_CENTER);

        document.add(dateTimePara);

        document.add(Chunk.NEWLINE);

        // otherFieldsValue holds a JSON array of OtherFields; the TypeToken keeps the List element
        // type so Gson builds OtherFields objects rather than maps.
        String inspectionInfo = inspection.getOtherFieldsValue();

        Type type = new TypeToken<List<OtherFields>>() {
        }.getType();
        List<OtherFields> list = new Gson().fromJson(inspectionInfo, type);

        Bitmap clientBitmap = null;

        // Fields are written in the order they appear in the JSON list; ids outside the cases
        // below, such as 8, produce nothing.
        for (OtherFields otherFields : list) {
            switch (otherFields.getOtherFieldId()) {
                case 1:

                    addInspectionInfo(document, getString(R.string.project_code) + " -", otherFields.getFieldValue(),
                            dateFont, dateValFont);

                    break;

                case 2:
                    addInspectionInfo(document, getString(R.string.audit_manager) + " - ", otherFields.getFieldValue(),
                            dateFont, dateValFont);
                    break;

                case 3:
                    addInspectionInfo(document, getString(R.string.audit_company) + " - ", otherFields.getFieldValue(),
                            dateFont, dateValFont);
                    break;

                case 4:
                    addInspectionInfo(document, getString(R.string.client) + " - ", otherFields.getFieldValue(),
                            dateFont, dateValFont);
                    break;

                case 5:
                    addInspectionInfo(document, getString(R.string.client_company) + " - ", otherFields.getFieldValue(),
                            dateFont, dateValFont);
                    break;

                case 6:

                    // The logo is decoded from its stored path, encoded to PNG bytes for iText and
                    // placed right away, stretched to 120 by 120 points whatever its aspect ratio;
                    // a file that does not decode is skipped.
                    Bitmap logo = Util.getImageFileFromPath(otherFields.getFieldValue());
                    if (logo != null) {
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        // PNG is lossless, so Android ignores the quality argument here.
                        logo.compress(Bitmap.CompressFormat.PNG, 5, stream);

                        Image image = Image.getInstance(stream.toByteArray());
                        image.setAlignment(Image.ALIGN_CENTER);
                        image.scaleAbsolute(120, 120);
                        document.add(image);
                        document.add(Chunk.NEWLINE);
                    }
                    break;

                case 7:

                    // The client image is only remembered here and drawn after the loop, so it
                    // always appears below all text fields, whatever its position in the JSON.
                    clientBitmap = Util.getImageFileFromPath(otherFields.getFieldValue());

                    break;

                case 9:
                    addInspectionInfo(document, getString(R.string.address) + " - ", otherFields.getFieldValue(),
                            dateFont, dateValFont);

                    break;
            }
        }

        if (clientBitmap != null) {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            clientBitmap.compress(Bitmap.CompressFormat.PNG, 5, stream);

            Image image = Image.getInstance(stream.toByteArray());
            image.setAlignment(Image.ALIGN_CENTER);
            // Like the logo, the client image is forced to a square, at 100 by 100 points.
            image.scaleAbsolute(100, 100);
            document.add(image);
        }

        Paragraph preface = new Paragraph();
        // We add one empty line
        addEmptyLine(preface, 1);
        document.add(preface);

        // Summary row of three locked 170-point columns, 510 points in total, centered on the
        // page.
        PdfPTable table = new PdfPTable(3);
        table.setTotalWidth(new float[]{170, 170, 170});
        table.setLockedWidth(true);
        table.setHorizontalAlignment(Element.ALIGN_CENTER);

        AppDatabase db = BaseApplication.getInstance().getAppDatabase();
        // The score is computed here over all template tasks; passed tasks give a full share and
        // other tasks give a share scaled by their completed actions.
        List<Task> tasks = db.taskDao().getAllTasks(inspection.getTemplateId());

        int taskCompleted = 0,  actionRequiredCount = 0;
        double score  = 0;

        // With no tasks all three summary numbers stay at zero.
        if (tasks == null || tasks.size() == 0)
        {
            taskCompleted = 0;
            actionRequiredCount = 0;
            score = 0;
        }
        else
        {
            // Holding the total as a double avoids integer division: with 3 tasks each share is
            // 33.33 rather than 33.
            double totalTask = tasks.size();
            for (int i = 0; i < tasks.size(); i++)
            {
                Task task = tasks.get(i);
                InspectionTask inspectionTask = db.inspectionTaskDao().getInspectionTasks(inspection.getInspectionId(),
                        task.getTaskId());

                // The same create-or-refresh step as in generateReportBtnClicked, so the
                // InspectionTask read below always comes from the database.
                if (inspectionTask == null) {
                    InspectionTask inspectionTaskNew = new InspectionTask();
                    inspectionTaskNew.setInspectionId(inspection.getInspectionId());
                    inspectionTaskNew.setTaskId(tasks.get(i).getTaskId());
                    inspectionTaskNew.setInspectionTaskTitle(tasks.get(i).getTaskTitle());
                    db.inspectionTaskDao().insertAll(inspectionTaskNew);

                    inspectionTask = db.inspectionTaskDao().getInspectionTasks(inspection.getInspectionId(),
                            task.getTaskId());
                } else {
                    inspectionTask.setInspectionTaskTitle(tasks.get(i).getTaskTitle());
                    db.inspectionTaskDao().insertAll(inspectionTask);

                    inspectionTask = db.inspectionTaskDao().getInspectionTasks(inspection.getInspectionId(),
                            task.getTaskId());
                }

                // A passed task adds its full share and is the only kind counted in taskCompleted.
                if (!TextUtils.isEmpty(inspectionTask.getStatus()) && inspectionTask.getStatus().
                        equals(Constants.PASS))
                {
                    double percentage = 100 / totalTask;
                    score = score + percentage;

                    taskCompleted = taskCompleted + 1;
                } else
                {
                    // Tasks that did not pass score by the share of their completed actions
                    List<Action> actions = db.actionDao().getActions(inspection.getInspectionId(),
                            inspectionTask.getInspectionTaskId());

                    // A non-passed task with no actions adds nothing to the score, whether it
                    // failed, is NA or is unanswered.
                    if (actions != null && actions.size() > 0)
                    {
                        double actionCount = actions.size();
                        double compActionCount = 0;

                        for (int j = 0; j < actions.size(); j++)
                        {
                            // actionRequiredCount counts incomplete actions of non-passed tasks
                            // only; actions on passed tasks are never loaded here.
                            if (actions.get(j).isActionComplete())
                                compActionCount = compActionCount + 1;
                            else
                                actionRequiredCount = actionRequiredCount + 1;
                        }

                        // Example: 4 tasks, one passed and one failed with 2 of 3 actions
                        // complete, gives 25 + 25 × 2/3 = 41.67, and actionRequiredCount becomes
                        // 1.
                        double actionScore = 100 / totalTask;
                        double taskScore = (compActionCount / actionCount);
                        score = score + actionScore * taskScore;
                    }
                }
            }
        }

        Font totalCountFont = new Font(Font.FontFamily.UNDEFINED, 25,
                Font.BOLD);
        totalCountFont.setColor(new BaseColor(6, 168, 223));

        Font taskCompleteFont = new Font(Font.FontFamily.UNDEFINED, 25,
                Font.BOLD);
        taskCompleteFont.setColor(new BaseColor(28, 167, 54));

        Font actionFont = new Font(Font.FontFamily.UNDEFINED, 25,
                Font.BOLD);
        actionFont.setColor(new BaseColor(225, 35, 35));

        PdfPCell cell = new PdfPCell();

        Phrase phrase = new Phrase();

        // First cell reads passed tasks over total tasks, for example "3/8", above the
        // task-completed label.
        Phrase countPhrase = new Phrase(String.valueOf(taskCompleted),taskCompleteFont);
        phrase.add(countPhrase);

        Phrase totalCountPhrase = new Phrase("/"+tasks.size(),dateFont);
        phrase.add(totalCountPhrase);

        phrase.add("\n\n");

        Phrase tasCompleted = new Phrase(getString(R.string.task_completed),passFont);
        phrase.add(tasCompleted);

        Paragraph countPara = new Paragraph();
        countPara.add(phrase);

        countPara.setAlignment(Paragraph.ALIGN_CENTER);

        cell.addElement(countPara);

        cell.setBorder(Rectangle.NO_BORDER);
        cell.setHorizontalAlignment(Rectangle.ALIGN_CENTER);
        cell.setVerticalAlignment(Rectangle.ALIGN_CENTER);
        cell.setPadding(5);

        table.addCell(cell);

        PdfPCell cellScore = new PdfPCell();

        Phrase phraseScore = new Phrase();

        // The score is cut down to an int, not rounded, so 41.67 is shown as "41%".
        Phrase countPhraseScore = new Phrase(String.valueOf((int) score)+"%",totalCountFont);
        phraseScore.add(countPhraseScore);

        phraseScore.add("\n\n");

        Phrase scoreCompleted = new Phrase(getString(R.string.overall_score),blueFont);
        phraseScore.add(scoreCompleted);

        Paragraph scorePara = new Paragraph();
        scorePara.add(phraseScore);

        scorePara.setAlignment(Paragraph.ALIGN_CENTER);

        cellScore.addElement(scorePara);

        cellScore.setBorder(Rectangle.NO_BORDER);
        cellScore.setHorizontalAlignment(Rectangle.ALIGN_CENTER);
        cellScore.setVerticalAlignment(Rectangle.ALIGN_CENTER);
        cellScore.setPadding(5);

        table.addCell(cellScore);

        PdfPCell cellAction = new PdfPCell();

        Phrase phraseAction = new Phrase();

        // Third cell shows the number of incomplete actions on tasks that did not pass.
        Phrase countPhraseAction = new Phrase(String.valueOf(actionRequiredCount),actionFont);
        phraseAction.add(countPhraseAction);
        phraseAction.add("\n\n");

        Phrase actionPhrase = new Phrase(getString(R.string.action_required),redFont);
        phraseAction.add(actionPhrase);

        Paragraph actionPara = new Paragraph();
        actionPara.add(phraseAction);

        actionPara.setAlignment(Paragraph.ALIGN_CENTER);

        cellAction.addElement(actionPara );

        cellAction.setBorder(Rectangle.NO_BORDER);
        cellAction.setHorizontalAlignment(Rectangle.ALIGN_CENTER);
        cellAction.setVerticalAlignment(Rectangle.ALIGN_CENTER);
        cellAction.setPadding(5);

        table.addCell(cellAction);

        // Second summary row: the responsible-person table spans the first two columns, then come
        // the legend cell and the chart cell.
        PdfPTable tableNew = new PdfPTable(4);
        tableNew.setTotalWidth(new float[]{120, 120, 100, 170});

        // The person table is built only when the inspection has actions; otherwise an empty
        // two-column cell keeps the legend and chart in their columns.
        List<Action> actions = db.actionDao().getActions(inspection.getInspectionId());
        if (actions != null && actions.size() > 0) {
            PdfPTable internalTable = new PdfPTable(2);
            PdfPCell ldrToshowCell = new PdfPCell(new Phrase(getString(R.string.responsible_person), boldFont));
            ldrToshowCell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
            ldrToshowCell.setVerticalAlignment(PdfPCell.ALIGN_CENTER);
            ldrToshowCell.setPadding(5);
            ldrToshowCell.setBorder(Rectangle.NO_BORDER);
            internalTable.addCell(ldrToshowCell);
            PdfPCell countCell = new PdfPCell(new Phrase(getString(R.string.action_assigned), boldFont));
            countCell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
            countCell.setVerticalAlignment(PdfPCell.ALIGN_CENTER);
            countCell.setPadding(5);
            countCell.setBorder(Rectangle.NO_BORDER);
            internalTable.addCell(countCell);

            // Each name is counted with its own DAO query; a repeated name just puts the same
            // count into the map again.
            List<String> assignToList = db.actionDao().getAllAssignTo(inspection.getInspectionId());
            if (assignToList != null && assignToList.size() > 0) {
                Map<String, Integer> map = new HashMap<>();

                for (int i = 0; i < assignToList.size(); i++) {
                    int count = db.actionDao().getNumberOfTimesAssignTo(inspection.getInspectionId(), assignToList.get(i));
                    map.put(assignToList.get(i), count);
                }

                // Rows follow the key order returned by Util.sortByComparator, and k caps the list
                // at five names; with 3 names all 3 are shown, with 8 only the first 5.
                Map<String, Integer> sorted = Util.sortByComparator(map, false);

                Set sortedSet = sorted.keySet();

                int k = sortedSet.size();
                if (k >= 5) {
                    k = 5;
                }

                for (int i = 0; i < k; i++) {
                    PdfPCell ldrCell = new PdfPCell(new Phrase(sortedSet.toArray()[i].toString()));
                    ldrCell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
                    ldrCell.setVerticalAlignment(PdfPCell.ALIGN_CENTER);
                    ldrCell.setPadding(5);
                    ldrCell.setBorder(Rectangle.NO_BORDER);
                    internalTable.addCell(ldrCell);

                    // The count is read back from the sorted map using the same key position as
                    // the name cell, so each name stays paired with its count.
                    int count = sorted.get(sortedSet.toArray()[i]);

                    PdfPCell ldrCountCell = new PdfPCell(new Phrase(String.valueOf(count)));
                    ldrCountCell.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
                    ldrCountCell.setVerticalAlignment(PdfPCell.ALIGN_CENTER);
                    ldrCountCell.setPadding(5);
                    ldrCountCell.setBorder(Rectangle.NO_BORDER);
                    internalTable.addCell(ldrCountCell);
                }

            }

            PdfPCell cellNew = new PdfPCell(internalTable);
            cellNew.setColspan(2);
            cellNew.setBorder(Rectangle.NO_BORDER);
            tableNew.addCell(cellNew);
        } else {
            PdfPCell internalCell = new PdfPCell();
            internalCell.setColspan(2);
            internalCell.setBorder(Rectangle.NO_BORDER);
            tableNew.addCell(internalCell);
        }

        PdfPCell cellForChart = new PdfPCell( );
        cellForChart.setBorder(Rectangle.NO_BORDER);
        cellForChart.setPadding(5);

        // The legend and chart cells are filled only when a chart bitmap exists.
        if (pieChartBitmap != null) {

            // The template is looked up again through the stored inspection, and its statusFields
            // JSON supplies custom status labels.
            Template templates = db.templateDao().getTemplates(
                    db.inspectionDao().getInspection(inspection.getInspectionId()).getTemplateId());

            Settings.ManageStatus manageStatusLabel = null;
            if (!TextUtils.isEmpty(templates.getStatusFields())) {
                manageStatusLabel = new Gson().fromJson(templates.getStatusFields(),
                        Settings.ManageStatus.class);
            }

            PdfPCell cellStatus = new PdfPCell();
            cellStatus.setBorder(Rectangle.NO_BORDER);
            cellStatus.setPadding(5);

            Phrase phraseStatus = new Phrase();

            // Legend order pass, fail, NA, not answered matches the entry order and color order in
            // setData, so each label lines up with its slice color.
            passFont.setSize(12);
            phraseStatus.add("\n");
            phraseStatus.add("\n");

            // A custom label is used when the template defines status fields; otherwise the
            // Constants defaults are shown.
            if (manageStatusLabel != null) {
                Phrase passPhrase = new Phrase(manageStatusLabel.getPassStatus(), passFont);
                phraseStatus.add(passPhrase);
            } else {
                Phrase passPhrase = new Phrase(Constants.VISIBLE_PASS, passFont);
                phraseStatus.add(passPhrase);
            }

            phraseStatus.add("\n");

            redFont.setSize(12);

            if (manageStatusLabel != null) {
                Phrase failPhrase = new Phrase(manageStatusLabel.getFailStatus(), redFont);
                phraseStatus.add(failPhrase);
            } else {
                Phrase failPhrase = new Phrase(Constants.VISIBLE_FAIL, redFont);
                phraseStatus.add(failPhrase);
            }

            phraseStatus.add("\n");

            naFont.setSize(12);

            if (manageStatusLabel != null) {
                Phrase naPhrase = new Phrase(manageStatusLabel.getNaStatus(), naFont);
                phraseStatus.add(naPhrase);
            } else {
                Phrase naPhrase = new Phrase(Constants.VISIBLE_NA, naFont);
                phraseStatus.add(naPhrase);
            }

            phraseStatus.add("\n");

            noAnswerFont.setSize(12);

            Phrase nAPhrase = new Phrase(getString(R.string.not_answered), noAnswerFont);
            phraseStatus.add(nAPhrase);

            Paragraph statusPara = new Paragraph(phraseStatus);
            // Right alignment keeps the legend text next to the chart in the column that follows.
            statusPara.setAlignment(Paragraph.ALIGN_RIGHT);
            cellStatus.addElement(statusPara);

            cellStatus.setHorizontalAlignment(Rectangle.ALIGN_CENTER);
            cellStatus.setVerticalAlignment(Rectangle.ALIGN_CENTER);
            tableNew.addCell(cellStatus);

            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // The chart bitmap is encoded to PNG bytes because iText builds its Image from an
            // encoded byte array.
            pieChartBitmap.compress(Bitmap.CompressFormat.PNG, 5, stream);

            Image imageForChart = Image.getInstance(stream.toByteArray());

            cellForChart.addElement(imageForChart);
            cellForChart.setHorizontalAlignment(Rectangle.ALIGN_CENTER);
        }

        tableNew.addCell(cellForChart);

        // The summary table goes in first, then a blank line, then the person, legend and chart
        // row.
        document.add(table);
        Paragraph prefaceNew = new Paragraph();
        // We add one empty line
        addEmptyLine(prefaceNew, 1);
        document.add(prefaceNew);

        document.add(tableNew);
    }

    /**
     * Renders the status counts into a bitmap without showing anything on screen: the chart layout
     * is inflated with no parent, set up, measured with unspecified specs, laid out at its
     * measured size and drawn into a bitmap.
     */
    private Bitmap createPieChart(int passCount, int failCount, int naCount, int noAnwseredCount) {

        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.view_pie_chart, null, false);
        PieChart chart = (PieChart) view.findViewById(R.id.pie_chart);
        // Percentage mode makes each slice show its share of the four counts rather than the raw
        // number.
        chart.setUsePercentValues(true);
        chart.getDescription().setEnabled(false);
        chart.setHoleColor(Color.TRANSPARENT);

        chart.setTransparentCircleColor(Color.TRANSPARENT);
        chart.setTransparentCircleAlpha(110);

        // Zero hole and transparent-circle radii draw a full pie rather than a ring.
        chart.setHoleRadius(0f);
        chart.setTransparentCircleRadius(0f);

        chart.setRotationEnabled(false);

        Legend l = chart.getLegend();
        // The chart's own legend is off because the PDF draws a labelled legend cell beside the
        // image.
        l.setEnabled(false);

        setData(4, 100, chart, passCount, failCount, naCount, noAnwseredCount);

        // The chart is never attached to a window, so it has to be measured and laid out by hand
        // before it can be drawn; its size comes from its own onMeasure and the layout's
        // attributes.
        chart.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        chart.layout(0, 0, chart.getMeasuredWidth(), chart.getMeasuredHeight());
        // getChartBitmap draws the laid-out chart into a new bitmap that the worker thread later
        // embeds.
        return chart.getChartBitmap();
    }

    /**
     * Fills the chart with four slices in the fixed order pass, fail, NA, not answered, with
     * colors matched to them by index.
     */
    private void setData(int count, float range, PieChart chart, int passCount, int failCount, int naCount, int noAnwseredCount) {

        ArrayList<PieEntry> entries = new ArrayList<>();

        entries.add(new PieEntry(passCount, ""));
        entries.add(new PieEntry(failCount, ""));
        entries.add(new PieEntry(naCount, ""));
        entries.add(new PieEntry(noAnwseredCount, ""));

        // The data set label never shows, because the legend and the description are both
        // disabled.
        PieDataSet dataSet = new PieDataSet(entries, getString(R.string.election_result));
        dataSet.setDrawIcons(false);

        ArrayList<Integer> colors = new ArrayList<>();

        colors.add(getResources().getColor(R.color.green));
        colors.add(getResources().getColor(R.color.red));
        colors.add(getResources().getColor(R.color.greyText));
        colors.add(getResources().getColor(R.color.grey));
        colors.add(ColorTemplate.getHoloBlue());

        dataSet.setColors(colors);

        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        // A value text size of 0 keeps percentages from being drawn on the slices; only colors
        // carry the information.
        data.setValueTextSize(0f);
        data.setValueTextColor(Color.WHITE);

        chart.setData(data);

        // Clearing highlights makes sure no slice is drawn as selected in the bitmap.
        chart.highlightValues(null);

        chart.invalidate();
    }

    /**
     * Adds one centered line made of a label in regularFont and a value in boldFont, followed by a
     * blank line.
     */
    private void addInspectionInfo(Document document, String title, String description,
                                   Font regularFont, Font boldFont) throws DocumentException {

        Phrase phrase = new Phrase();

        Phrase titlePhrase = new Phrase(title, regularFont);
        phrase.add(titlePhrase);

        Phrase descPhrase = new Phrase(description, boldFont);
        phrase.add(descPhrase);
        phrase.add("\n");

        Paragraph para = new Paragraph(phrase);
        para.setAlignment(Paragraph.ALIGN_CENTER);
        document.add(para);

        document.add(Chunk.NEWLINE);
    }

    /**
     * Builds the main task table: a header row, then either numbered section rows each followed by
     * their tasks, or one flat run of tasks, all added to the document at the end as one table.
     */
    private void createTable(Document document, Inspection inspection, boolean withImage, boolean withActions)
            throws DocumentException, IOException {

        // Four locked columns of 190, 90, 90 and 170 points, 540 in total, which fits within A4's
        // 595-point width and is centered.
        PdfPTable table = new PdfPTable(4);
        table.setTotalWidth(new float[]{190, 90, 90, 170});
        table.setLockedWidth(true);
        table.setHorizontalAlignment(Element.ALIGN_CENTER);

        Font headerFont = new Font(Font.FontFamily.UNDEFINED, 12,
                Font.NORMAL);
        headerFont.setColor(BaseColor.WHITE);

        // The header cells share one background color and white text; the task header uses the
        // visible task label in upper case.
        PdfPCell cellTask = new PdfPCell(new Phrase(Constants.VISIBLE_TASK.toUpperCase(), headerFont));
        cellTask.setBackgroundColor(new BaseColor(3, 183, 244));
        cellTask.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
        cellTask.setVerticalAlignment(PdfPCell.ALIGN_CENTER);
        cellTask.setPadding(5);
        table.addCell(cellTask);
        PdfPCell cellStatus = new PdfPCell(new Phrase(getString(R.string.status), headerFont));
        cellStatus.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
        cellStatus.setVerticalAlignment(PdfPCell.ALIGN_CENTER);
        cellStatus.setBackgroundColor(new BaseColor(3, 183, 244));
        cellStatus.setPadding(5);
        table.addCell(cellStatus);
        PdfPCell cellSeverity = new PdfPCell(new Phrase(getString(R.string.severity), headerFont));
        cellSeverity.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
        cellSeverity.setVerticalAlignment(PdfPCell.ALIGN_CENTER);
        cellSeverity.setBackgroundColor(new BaseColor(3, 183, 244));
        cellSeverity.setPadding(5);
        table.addCell(cellSeverity);
        PdfPCell cellComment = new PdfPCell(new Phrase(getString(R.string.comment), headerFont));
        cellComment.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
        cellComment.setVerticalAlignment(PdfPCell.ALIGN_CENTER);
        cellComment.setBackgroundColor(new BaseColor(3, 183, 244));
        cellComment.setPadding(5);
        table.addCell(cellComment);
        AppDatabase db = BaseApplication.getInstance().getAppDatabase();
        Font dataFont = new Font(Font.FontFamily.UNDEFINED, 12,
                Font.BOLD);
        dataFont.setColor(new BaseColor(27, 27, 27));
        for (int i = 0; i < 1; i++) {

            Template template = db.templateDao().getTemplates(inspection.getTemplateId());

            if (template.isWithSection()) {
                List<Section> sectionList = db.sectionDao()
                        .getAllSections(template.getTemplateId());
                for (int s = 0; s < sectionList.size(); s++) {
                    PdfPCell sectionCell = new PdfPCell();
                    sectionCell.setPadding(5);
                    sectionCell.setColspan(4);
                    sectionCell.setBackgroundColor(new BaseColor(236, 248, 248));
                    sectionCell.setVerticalAlignment(PdfPCell.ALIGN_CENTER);
                    // The section number is its position in the full section list, so numbering
                    // does not close up around sections that are skipped.
                    Phrase sec = new Phrase((s + 1) + ". " + sectionList.get(s).getSectionTitle(),
                            dataFont);
                    sectionCell.addElement(sec);

                    List<Task> tasks = db.taskDao().getAllTasks(
                            template.getTemplateId(),
                            sectionList.get(s).getSectionId());

                    if (tasks != null && tasks.size() > 0) {

                        // A section row is added only when at least one of its tasks has a status,
                        // so with only sections 1 and 3 answered the rows read "1." and "3.".
                        boolean isInspectionPerform = false;

                        for (int j = 0; j < tasks.size(); j++) {
                            InspectionTask inspectionTask = db.inspectionTaskDao().
                                    getInspectionTasks(inspection.getInspectionId(), tasks.get(j).getTaskId());

                            if (!TextUtils.isEmpty(inspectionTask.getStatus())) {
                                isInspectionPerform = true;

                                break;
                            }
                        }

                        if (isInspectionPerform) {
                            table.addCell(sectionCell);

                            // The section number is passed on as position so its tasks are
                            // numbered like "3.1." and "3.2.".
                            addTasks(tasks, (s + 1), inspection, table, withImage, withActions);
                        }
                    }
                }
            } else {

                // Without sections, position 0 tells addTasks to number tasks as plain "1.", "2."
                // and so on.
                List<Task> tasks = db.taskDao().getAllTasks(inspection.getTemplateId());

                addTasks(tasks, 0, inspection, table, withImage, withActions);

            }
        }

        // The whole task listing is one PdfPTable, which iText splits across as many pages as it
        // needs.
        document.add(table);

    }

    /**
     * For each answered task adds a row with title, status, severity and comment, optionally
     * followed by a full-width actions row and a full-width photo row; unanswered tasks add
     * nothing.
     */
    private void addTasks(List<Task> tasks, int position, Inspection inspection, PdfPTable table, boolean withImage,
                          boolean withActions) throws DocumentException, IOException {

        Font taskFont = new Font(Font.FontFamily.UNDEFINED, 12,
                Font.BOLD);
        taskFont.setColor(new BaseColor(3, 183, 244));

        Font passFont = new Font(Font.FontFamily.UNDEFINED, 11,
                Font.NORMAL);
        passFont.setColor(new BaseColor(28, 167, 54));

        Font failFont = new Font(Font.FontFamily.UNDEFINED, 11,
                Font.NORMAL);
        failFont.setColor(new BaseColor(225, 35, 35));

        Font naFont = new Font(Font.FontFamily.UNDEFINED, 11,
                Font.NORMAL);
        naFont.setColor(new BaseColor(116, 116, 116));


        Font criticalFont = new Font(Font.FontFamily.UNDEFINED, 11,
                Font.NORMAL);
        criticalFont.setColor(new BaseColor(225, 35, 35));

        Font majorFont = new Font(Font.FontFamily.UNDEFINED, 11,
                Font.NORMAL);
        majorFont.setColor(new BaseColor(225, 127, 57));

        Font moderateFont = new Font(Font.FontFamily.UNDEFINED, 11,
                Font.NORMAL);
        moderateFont.setColor(new BaseColor(225, 221, 1));

        Font minorFont = new Font(Font.FontFamily.UNDEFINED, 11,
                Font.NORMAL);
        minorFont.setColor(new BaseColor(28, 167, 54));

        Font dataFont = new Font(Font.FontFamily.UNDEFINED, 11,
                Font.BOLD);
        dataFont.setColor(new BaseColor(116, 116, 116));

        // count advances only for tasks that are shown, so numbers stay gap-free inside a section
        // even when some tasks are unanswered.
        int count = 1;
        AppDatabase db = BaseApplication.getInstance().getAppDatabase();
        if (tasks != null && tasks.size() > 0) {
            for (int j = 0; j < tasks.size(); j++) {

                Task task = tasks.get(j);
                InspectionTask inspectionTask = db.inspectionTaskDao().getInspectionTasks(inspection.getInspectionId(),
                        task.getTaskId());

                // Same create-or-refresh step as elsewhere, so the title written into the row
                // comes from the template.
                if (inspectionTask == null) {
                    InspectionTask inspectionTaskNew = new InspectionTask();
                    inspectionTaskNew.setInspectionId(inspection.getInspectionId());
                    inspectionTaskNew.setTaskId(tasks.get(j).getTaskId());
                    inspectionTaskNew.setInspectionTaskTitle(tasks.get(j).getTaskTitle());
                    db.inspectionTaskDao().insertAll(inspectionTaskNew);

                    inspectionTask = db.inspectionTaskDao().getInspectionTasks(inspection.getInspectionId(),
                            task.getTaskId());
                } else {
                    inspectionTask.setInspectionTaskTitle(tasks.get(j).getTaskTitle());
                    db.inspectionTaskDao().insertAll(inspectionTask);

                    inspectionTask = db.inspectionTaskDao().getInspectionTasks(inspection.getInspectionId(),
                            task.getTaskId());
                }

                if (!TextUtils.isEmpty(inspectionTask.getStatus())) {

                    String title = inspectionTask.getInspectionTaskTitle();
                    // Example: with position 2, the third answered task becomes "2.3. Title"; with
                    // position 0 it becomes "3. Title".
                    if (position == 0) {
                        title = count + ". " + title;
                    } else {
                        title = position + "." + count + ". " + title;
                    }
                    count = count + 1;

                    PdfPCell taskCell = new PdfPCell(new Phrase(title, taskFont));
                    taskCell.setPadding(5);

                    table.addCell(taskCell);

                    // Custom status labels come from the template's statusFields JSON, looked up
                    // again for each answered task.
                    Template template = db.templateDao().getTemplates(
                            db.inspectionDao().getInspection(inspection.getInspectionId()).
                            getTemplateId());

                    Settings.ManageStatus manageStatusLabel = null;
                    if (!TextUtils.isEmpty(template.getStatusFields())) {
                        manageStatusLabel = new Gson().fromJson(template.getStatusFields(),
                                Settings.ManageStatus.class);
                    }

                    // A known status is shown by its visible or custom label in its own color; any
                    // other status string is shown as stored, in the default font.
                    String status = inspectionTask.getStatus();
                    Phrase phrase = new Phrase(status);

                    if (status.equals(Constants.PASS)) {

                        phrase = new Phrase(Constants.VISIBLE_PASS, passFont);
                        if (manageStatusLabel != null)
                            phrase = new Phrase(manageStatusLabel.getPassStatus(), passFont);

                    } else if (status.equals(Constants.FAIL)) {
                        phrase = new Phrase(Constants.VISIBLE_FAIL, failFont);

                        if (manageStatusLabel != null)
                            phrase = new Phrase(manageStatusLabel.getFailStatus(), failFont);
                    }else if (status.equals(Constants.NA))
                    {
                        phrase = new Phrase(Constants.VISIBLE_NA, naFont);

                        if (manageStatusLabel != null)
                            phrase = new Phrase(manageStatusLabel.getNaStatus(), naFont);
                    }

                    PdfPCell statusCell = new PdfPCell(phrase);
                    statusCell.setPadding(5);
                    table.addCell(statusCell);

                    // Known severities get their visible label in a matching color; an unknown
                    // severity gives an empty phrase, and a missing one gives an empty cell, so
                    // the row always has four cells.
                    if (!TextUtils.isEmpty(inspectionTask.getSeverity())) {
                        String severity = inspectionTask.getSeverity();

                        Phrase severityPhrase = new Phrase("");

                        if (severity.equals(Constants.CRITICAL)) {
                            severityPhrase = new Phrase(Constants.VISIBLE_CRITICAL, criticalFont);
                        } else if (severity.equals(Constants.MAJOR)) {
                            severityPhrase = new Phrase(Constants.VISIBLE_MAJOR, majorFont);
                        } else if (severity.equals(Constants.MODERATE)) {
                            severityPhrase = new Phrase(Constants.VISIBLE_MODERATE, moderateFont);
                        } else if (severity.equals(Constants.MINOR)) {
                            severityPhrase = new Phrase(Constants.VISIBLE_MINOR, minorFont);
                        }
                        PdfPCell severityCell = new PdfPCell(severityPhrase);
                        severityCell.setPadding(5);

                        table.addCell(severityCell);

                    } else {
                        table.addCell("");
                    }

                    PdfPCell commentCell = new PdfPCell(new Phrase(inspectionTask.getInspectionTaskComment()));
                    commentCell.setPadding(5);
                    table.addCell(commentCell);

                    // The actions cell spans all four columns so it forms a full row under the
                    // task.
                    if (withActions) {
                        PdfPCell actionsCell = new PdfPCell();
                        actionsCell.setPadding(5);
                        actionsCell.setColspan(4);

                        // When a photo row will follow, the bottom border is left off so the
                        // actions and photo rows read as one box.
                        if (withImage && !TextUtils.isEmpty(inspectionTask.getInspectionTaskPhoto())) {
                            actionsCell.setBorder(Rectangle.LEFT | Rectangle.RIGHT);
                        } else {
                            actionsCell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.BOTTOM);
                        }

                        List<Action> actions = db.actionDao().getActions(inspection.getInspectionId(),
                                inspectionTask.getInspectionTaskId());

                        // With no actions the prepared cell is never added, so no empty row
                        // appears.
                        if (actions != null && actions.size() > 0) {

                            // Five locked 100-point columns, 500 in total, nested inside the
                            // 540-point outer row.
                            PdfPTable tableInner = new PdfPTable(5);
                            tableInner.setTotalWidth(new float[]{100, 100, 100, 100, 100});
                            tableInner.setLockedWidth(true);
                            tableInner.setHorizontalAlignment(Element.ALIGN_CENTER);

                            Font actionHeaderFont = new Font(Font.FontFamily.UNDEFINED, 12,
                                    Font.NORMAL);
                            actionHeaderFont.setColor(BaseColor.BLACK);

                            PdfPCell cellAction = new PdfPCell(new Phrase("Action", actionHeaderFont));
                            cellAction.setBackgroundColor(new BaseColor(236, 248, 248));
                            cellAction.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
                            cellAction.setVerticalAlignment(PdfPCell.ALIGN_CENTER);
                            tableInner.addCell(cellAction);
                            PdfPCell cellAssignTo = new PdfPCell(new Phrase(Constants.VISIBLE_ASSIGN_TO, actionHeaderFont));
                            cellAssignTo.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
                            cellAssignTo.setVerticalAlignment(PdfPCell.ALIGN_CENTER);
                            cellAssignTo.setBackgroundColor(new BaseColor(236, 248, 248));
                            tableInner.addCell(cellAssignTo);
                            PdfPCell cellDate = new PdfPCell(new Phrase(Constants.VISIBLE_DUE_DATE, actionHeaderFont));
                            cellDate.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
                            cellDate.setVerticalAlignment(PdfPCell.ALIGN_CENTER);
                            cellDate.setBackgroundColor(new BaseColor(236, 248, 248));
                            tableInner.addCell(cellDate);
                            PdfPCell cellComplete = new PdfPCell(new Phrase(getString(R.string.complete), actionHeaderFont));
                            cellComplete.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
                            cellComplete.setVerticalAlignment(PdfPCell.ALIGN_CENTER);
                            cellComplete.setBackgroundColor(new BaseColor(236, 248, 248));
                            tableInner.addCell(cellComplete);
                            PdfPCell cellComment = new PdfPCell(new Phrase(getString(R.string.comment), actionHeaderFont));
                            cellComment.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
                            cellComment.setVerticalAlignment(PdfPCell.ALIGN_CENTER);
                            cellComment.setBackgroundColor(new BaseColor(236, 248, 248));
                            tableInner.addCell(cellComment);
                            for (int k = 0; k < actions.size(); k++) {

                                Action newAction = actions.get(k);

                                // Actions are numbered from 1 within each task.
                                PdfPCell actionTitleCell = new PdfPCell(new Phrase((k + 1) + ". " + newAction.getActionTitle(), dataFont));

                                tableInner.addCell(actionTitleCell);
                                PdfPCell actionAssignToCell = new PdfPCell(new Phrase(newAction.getAssignTo()));
                                tableInner.addCell(actionAssignToCell);

                                // The due date passes through the same two Util steps as the
                                // inspection's creation date.
                                Date date = newAction.getDueDate();

                                String dateS = Util.getDateStringFromDate(date);

                                dateS = Util.dateFormatToShow(dateS);

                                PdfPCell dateCell = new PdfPCell(new Phrase(dateS));
                                tableInner.addCell(dateCell);

                                // The complete column shows the yes string for completed actions
                                // and the no string otherwise.
                                String completeString = getString(R.string.yes);

                                if (!newAction.isActionComplete()) {
                                    completeString = getString(R.string.no);
                                }

                                PdfPCell completeCell = new PdfPCell(new Phrase(completeString));
                                tableInner.addCell(completeCell);

                                PdfPCell commentActionCell = new PdfPCell(new Phrase(newAction.getActionComment()));
                                tableInner.addCell(commentActionCell);
                            }

                            actionsCell.addElement(tableInner);

                            table.addCell(actionsCell);
                        }
                    }

                    PdfPCell imageCell = new PdfPCell();
                    imageCell.setColspan(4);
                    // Left, right and bottom borders close the box under the task row; the cell is
                    // added only when photos are shown.
                    imageCell.setBorder(Rectangle.LEFT | Rectangle.RIGHT | Rectangle.BOTTOM);

                    if (withImage && !TextUtils.isEmpty(inspectionTask.getInspectionTaskPhoto())) {
                        // The photo field holds file paths joined by commas, one path per photo.
                        String paths[] = inspectionTask.getInspectionTaskPhoto().split(",");

                        PdfPTable tableInner = new PdfPTable(4);
                        tableInner.setTotalWidth(new float[]{125, 125, 125, 125});
                        tableInner.setLockedWidth(true);
                        tableInner.setHorizontalAlignment(Element.ALIGN_CENTER);

                        for (int k = 0; k < paths.length; k++) {
                            File file = new File(paths[k]);

                            ByteArrayOutputStream stream = new ByteArrayOutputStream();
                            // Each photo is decoded at the sample size chosen in the image spinner
                            // and then encoded to PNG bytes for iText.
                            Bitmap bitmapImage = resizeImage(file, size);
                            // A photo that is gone or cannot be decoded leaves its cell empty.
                            PdfPCell newCell = new PdfPCell();
                            if (bitmapImage != null) {
                                bitmapImage.compress(Bitmap.CompressFormat.PNG, 10, stream);

                                Image image = Image.getInstance(stream.toByteArray());

                                // The true argument makes iText scale the image to fit its
                                // 125-point cell.
                                newCell = new PdfPCell(image, true);
                            }
                            newCell.setPadding(10);
                            newCell.setBorder(Rectangle.NO_BORDER);
                            tableInner.addCell(newCell);
                        }

                        // iText leaves out a partly filled last row, so blank cells complete it: 6
                        // photos leave a remainder of 2, which adds 2 blanks for two full rows of
                        // 4.
                        if (paths.length % 4 != 0) {
                            int remainder = paths.length % 4;
                            int emptyCellCount = 4 - remainder;

                            for (int k = 0; k < emptyCellCount; k++) {
                                PdfPCell newCell = new PdfPCell();
                                newCell.setPadding(10);
                                newCell.setBorder(Rectangle.NO_BORDER);
                                tableInner.addCell(newCell);
                            }
                        }

                        imageCell.addElement(tableInner);

                        table.addCell(imageCell);
                    }
                }
            }
        }
    }

    /**
     * Each " " paragraph adds one blank line; a number of 0 or less adds nothing.
     */
    private void addEmptyLine(Paragraph paragraph, int number) {
        for (int i = 0; i < number; i++) {
            paragraph.add(new Paragraph(" "));
        }
    }

    /**
     * Fills the image-size spinner with three options and keeps size in step with the selection;
     * index 1 is preselected, so once the listener fires size becomes 2 by default.
     */
    private void setSizeOfImageViseSpinner() {

        ArrayList<String> arrayList = new ArrayList<>();

        arrayList.add(getString(R.string.imagesize1));
        arrayList.add(getString(R.string.imagesize2));
        arrayList.add(getString(R.string.imagesize3));

        arrayAdapterForResizeImage = new ArrayAdapter<>(this, R.layout.spinner_row_issue_type, R.id.textView_IssueType, arrayList);
        imageSpinner.setAdapter(arrayAdapterForResizeImage);
        imageSpinner.setSelection(1);

        imageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The choice is matched by comparing the selected text with the string resources:
                // the second option gives 2, the first gives 4 and anything else gives 0.
                String selectedString = imageSpinner.getSelectedItem().toString();
                Log.d("datahaispinnerka", "" + selectedString);
                if (selectedString.equals(getString(R.string.imagesize2))) {
                    size = 2;
                } else if (selectedString.equals(getString(R.string.imagesize1))) {
                    size = 4;
                } else {
                    size = 0;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Decodes a photo at a reduced resolution using BitmapFactory's sample size: a size of 4 keeps
     * every fourth pixel in each direction, and values of 1 or less decode at full size.
     */
    public Bitmap resizeImage(File imageFile, int reqSize) {
        String filePath = imageFile.getAbsolutePath();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = reqSize;
        // inJustDecodeBounds is false, so the pixels are decoded, not just the dimensions.
        options.inJustDecodeBounds = false;

        Bitmap bmp = BitmapFactory.decodeFile(filePath, options);

        return bmp;
    }

}
