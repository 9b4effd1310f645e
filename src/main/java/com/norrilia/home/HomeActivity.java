/*
 * Hosts the main screen: a bottom navigation bar that swaps one of four fragments into
 * frame_layout, starting with the template fragment. Every time the activity is created, it also
 * reseeds the fixed list of other fields in the database. It makes sure user settings exist and
 * copies their wording, status and severity labels into static Constants fields, which
 * ChangeGeneralWordingActivity also updates when it saves. Last, it asks for camera and storage
 * permissions.
 */
package com.norrilia.home;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norrilia.BaseActivity;
import com.norrilia.BaseFragment;
import com.norrilia.R;
import com.norrilia.app.BaseApplication;
import com.norrilia.db.AppDatabase;
import com.norrilia.db.entity.OtherFields;
import com.norrilia.home.custom.BottomNavigationViewHelper;
import com.norrilia.home.fragment.InspectionFragment;
import com.norrilia.home.fragment.ReportFragment;
import com.norrilia.home.fragment.SettingsFragment;
import com.norrilia.home.fragment.TemplateFragment;
import com.norrilia.modal.Settings;
import com.norrilia.modal.Template;
import com.norrilia.util.Constants;
import com.norrilia.util.UserPreferences;

public class HomeActivity extends BaseActivity {

    @BindView(R.id.bottom_nav_view)
    public BottomNavigationView bottomNavigationView;
    private Template addTemplate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);
        // Binding must come first, because initBottomNavView and setReportFragment use
        // bottomNavigationView.
        initBottomNavView();
        initOtherFieldsInDb();
        initUserSetting();
        requestPermission();

    }


    private void initBottomNavView() {
        BaseFragment fragment;
        // Each tap builds a new fragment instance and replaces whatever is in frame_layout;
        // returning true marks the tapped item as selected.
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                BaseFragment fragment;
                switch (item.getItemId()) {
                    case R.id.nav_inspection:
                        fragment = InspectionFragment.newInstance();
                        break;
                    case R.id.nav_report:
                        fragment = ReportFragment.newInstance();
                        break;
                    case R.id.nav_template:
                        fragment = TemplateFragment.newInstance();
                        break;
                    case R.id.nav_settings:
                        fragment = SettingsFragment.newInstance();
                        break;
                    default:
                        fragment = null;
                        break;
                }
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.frame_layout, fragment);
                fragmentTransaction.commit();
                return true;
            }
        });
        // The first fragment is placed here directly rather than through the listener, so the
        // template fragment is shown on start. A recreated activity keeps its restored fragment,
        // which matches the item the bottom view restores.
        if (getSupportFragmentManager().findFragmentById(R.id.frame_layout) == null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragment = TemplateFragment.newInstance();
            fragmentTransaction.replace(R.id.frame_layout, fragment);
            fragmentTransaction.commit();
        }
        BottomNavigationViewHelper.removeShiftMode(bottomNavigationView);
    }


    private void initOtherFieldsInDb() {
        AppDatabase appDatabase = BaseApplication.getInstance().getAppDatabase();
        appDatabase.otherFieldsDao().getAllOtherFields();
        // All rows are deleted and the nine entries are inserted again with ids 1 to 9 and a third
        // value of false, so any change to these rows is lost on each launch.
        appDatabase.otherFieldsDao().deleteOtherFields();
        // Labels come from string resources, so they follow the device language at the time they
        // are inserted.
        OtherFields projectCode = new OtherFields(1, getResources().getString(R.string.project_code), false);
        OtherFields auditManager = new OtherFields(2, getResources().getString(R.string.audit_manager), false);
        OtherFields auditCompany = new OtherFields(3, getResources().getString(R.string.audit_company), false);
        OtherFields client = new OtherFields(4, getResources().getString(R.string.client), false);
        OtherFields clientCompany = new OtherFields(5, getResources().getString(R.string.client_company), false);
        OtherFields sitePhoto = new OtherFields(6, getResources().getString(R.string.site_photograph), false);
        OtherFields signature = new OtherFields(7, getResources().getString(R.string.signature), false);
        OtherFields reference = new OtherFields(8, getResources().getString(R.string.reference), false);
        OtherFields siteLocation = new OtherFields(9, getResources().getString(R.string.site_location), false);
        appDatabase.otherFieldsDao().insertAll(projectCode);
        appDatabase.otherFieldsDao().insertAll(auditManager);
        appDatabase.otherFieldsDao().insertAll(auditCompany);
        appDatabase.otherFieldsDao().insertAll(client);
        appDatabase.otherFieldsDao().insertAll(clientCompany);
        appDatabase.otherFieldsDao().insertAll(sitePhoto);
        appDatabase.otherFieldsDao().insertAll(signature);
        appDatabase.otherFieldsDao().insertAll(reference);
        appDatabase.otherFieldsDao().insertAll(siteLocation);
    }

    public void initUserSetting() {
        //check if user setting available
        Settings settings = UserPreferences.getSettings();
        // Defaults are built only when nothing is stored yet. Their labels are taken from the
        // current Constants values, and the report configuration starts with an empty footer and
        // no page numbers.
        if (settings == null) {
            //set default data in setting

            settings = new Settings();

            //set default general wording
            Settings.GeneralWording generalWording = new Settings().new GeneralWording();
            generalWording.setAssignTo(Constants.VISIBLE_ASSIGN_TO);
            generalWording.setDueDate(Constants.VISIBLE_DUE_DATE);
            generalWording.setDateFormat(Constants.VISIBLE_DATE_FORMAT);


            //set default report configuration
            Settings.ReportConfiguration reportConfiguration = new Settings().new ReportConfiguration();
            reportConfiguration.setPageFooter("");
            reportConfiguration.setShowPageNumber(false);


            //set default manage status
            Settings.ManageStatus manageStatus = new Settings().new ManageStatus();
            manageStatus.setPassStatus(Constants.VISIBLE_PASS);
            manageStatus.setFailStatus(Constants.VISIBLE_FAIL);
            manageStatus.setNaStatus(Constants.VISIBLE_NA);

            //set default manage severity
            Settings.ManageSeverity manageSeverity = new Settings().new ManageSeverity();
            manageSeverity.setCriticalSeverity(Constants.VISIBLE_CRITICAL);
            manageSeverity.setMajorSeverity(Constants.VISIBLE_MAJOR);
            manageSeverity.setModerateSeverity(Constants.VISIBLE_MODERATE);
            manageSeverity.setMinorSeverity(Constants.VISIBLE_MINOR);

            settings.setGeneralWording(generalWording);
            settings.setReportConfiguration(reportConfiguration);
            settings.setManageStatus(manageStatus);
            settings.setManageSeverity(manageSeverity);
            // Saved before the copy below, so the defaults persist; the next steps only read from
            // settings.
            UserPreferences.setSettings(settings);
        }

        // From here on, the stored values, or the defaults just made, overwrite the static
        // Constants. A missing section leaves its Constants unchanged, and the report
        // configuration is not copied.
        Settings.GeneralWording generalWording =settings.getGeneralWording();
        if (generalWording != null) {
            Constants.VISIBLE_ASSIGN_TO = generalWording.getAssignTo();
            Constants.VISIBLE_DUE_DATE = generalWording.getDueDate();
            Constants.VISIBLE_DATE_FORMAT = generalWording.getDateFormat();
        }

        Settings.ManageStatus manageStatus =settings.getManageStatus();
        if (manageStatus != null) {
            Constants.VISIBLE_PASS = manageStatus.getPassStatus();
            Constants.VISIBLE_FAIL = manageStatus.getFailStatus();
            Constants.VISIBLE_NA = manageStatus.getNaStatus();
        }
        Settings.ManageSeverity manageSeverity =settings.getManageSeverity();
        if (manageSeverity != null) {
            Constants.VISIBLE_CRITICAL = manageSeverity.getCriticalSeverity();
            Constants.VISIBLE_MAJOR = manageSeverity.getMajorSeverity();
            Constants.VISIBLE_MODERATE = manageSeverity.getModerateSeverity();
            Constants.VISIBLE_MINOR = manageSeverity.getMinorSeverity();
        }
    }

    /**
     * Shows the report fragment and highlights the report tab, so the bar matches the content.
     */
    public void setReportFragment() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.frame_layout, ReportFragment.newInstance());
        fragmentTransaction.commit();
        bottomNavigationView.setSelectedItemId(R.id.nav_report);
    }

    /**
     * Returns true only when camera, read storage and write storage are all granted. Otherwise it
     * requests all three together, unless the system says a rationale should be shown for the
     * camera, in which case nothing is requested. Both of these cases return false, and onCreate
     * does not use the result.
     */
    public boolean requestPermission() {
        int cameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int readExternalStoragePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int writeExternalStoragePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (cameraPermission == PackageManager.PERMISSION_GRANTED &&
                readExternalStoragePermission == PackageManager.PERMISSION_GRANTED &&
                writeExternalStoragePermission == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.CAMERA)) {
            // The request code 444 is the one onRequestPermissionsResult checks for.
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE},
                    444);
        }
        return false;
    }


    /**
     * Callback received when a permissions request has been completed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {
            case 444:
                // grantResults can be empty when the request is interrupted, so the length is
                // checked before reading the first entry, which belongs to the camera.
                if (grantResults.length > 0) {
                    int grantResult = grantResults[0];
                }
                break;
        }
    }
}
