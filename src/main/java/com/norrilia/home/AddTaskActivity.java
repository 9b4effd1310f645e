/*
 * Screen that shows the add-task layout and binds its close and add-task icons to onClick.
 * Pressing close finishes the activity.
 */
package com.norrilia.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norrilia.BaseActivity;
import com.norrilia.R;

public class AddTaskActivity extends BaseActivity {

    @BindView(R.id.close_icon)
    public ImageView closeIcon;
    @BindView(R.id.add_task_icon)
    public ImageView addTaskIcon;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_task);
        // Must follow setContentView, since the views are looked up in the layout that call fills.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.close_icon, R.id.add_task_icon})
    public void onClick(View view) {
        // The action is chosen by the id of the clicked view.
        switch (view.getId()) {
            case R.id.close_icon:
                finish();
                break;
            default:
                break;
        }
    }
}
