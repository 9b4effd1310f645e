/*
 * Stand-in for colorpicker-library's ColorPicker: a dialog with the given colors as (round or
 * square) buttons laid out in the given number of columns, and below them the buttons added with
 * addListenerButton. Picking a color calls onChooseColor(position, color) and closes the dialog;
 * going back calls onCancel. An added button gets no picked color, so it is handed position -1 and
 * the default color. The views are built in code.
 */
package petrov.kristiyan.colorpicker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class ColorPicker {

    private final Activity activity;
    private List<String> colors = new ArrayList<>();
    private int columns = 5;
    private boolean roundColorButton;
    private int defaultColor = Color.WHITE;
    private OnChooseColorListener onChooseColorListener;
    private List<String> buttonTexts = new ArrayList<>();
    private List<OnButtonListener> buttonListeners = new ArrayList<>();
    private AlertDialog dialog;

    public ColorPicker(Activity activity) {
        this.activity = activity;
    }

    /**
     * Colors as "#RRGGBB" strings.
     */
    public ColorPicker setColors(ArrayList<String> colors) {
        this.colors = colors;
        return this;
    }

    public ColorPicker setColumns(int columns) {
        this.columns = columns;
        return this;
    }

    public ColorPicker setRoundColorButton(boolean roundColorButton) {
        this.roundColorButton = roundColorButton;
        return this;
    }

    /**
     * The color handed to the added buttons, since no color is picked when they are pressed.
     */
    public ColorPicker setDefaultColorButton(int defaultColor) {
        this.defaultColor = defaultColor;
        return this;
    }

    public ColorPicker setOnChooseColorListener(OnChooseColorListener onChooseColorListener) {
        this.onChooseColorListener = onChooseColorListener;
        return this;
    }

    /**
     * Adds a text button under the colors; it does not close the dialog by itself.
     */
    public ColorPicker addListenerButton(String text, OnButtonListener listener) {
        buttonTexts.add(text);
        buttonListeners.add(listener);
        return this;
    }

    public void show() {
        float density = activity.getResources().getDisplayMetrics().density;
        int size = (int) (40 * density);
        int margin = (int) (6 * density);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(margin * 2, margin * 2, margin * 2, margin * 2);

        LinearLayout row = null;
        for (int i = 0; i < colors.size(); i++) {
            if (i % columns == 0) {
                row = new LinearLayout(activity);
                layout.addView(row);
            }
            final int position = i;
            final int color = Color.parseColor(colors.get(i));
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(roundColorButton ? GradientDrawable.OVAL : GradientDrawable.RECTANGLE);
            shape.setColor(color);
            shape.setStroke((int) density, Color.LTGRAY);
            View colorButton = new View(activity);
            colorButton.setBackground(shape);
            colorButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissDialog();
                    if (onChooseColorListener != null) {
                        onChooseColorListener.onChooseColor(position, color);
                    }
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(margin, margin, margin, margin);
            row.addView(colorButton, params);
        }

        for (int i = 0; i < buttonTexts.size(); i++) {
            final OnButtonListener listener = buttonListeners.get(i);
            Button button = new Button(activity);
            button.setText(buttonTexts.get(i));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onClick(view, -1, defaultColor);
                }
            });
            layout.addView(button);
        }

        dialog = new AlertDialog.Builder(activity)
                .setView(layout)
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        if (onChooseColorListener != null) {
                            onChooseColorListener.onCancel();
                        }
                    }
                })
                .create();
        dialog.show();
    }

    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public interface OnChooseColorListener {
        void onChooseColor(int position, int color);

        void onCancel();
    }

    public interface OnButtonListener {
        void onClick(View v, int position, int color);
    }
}
