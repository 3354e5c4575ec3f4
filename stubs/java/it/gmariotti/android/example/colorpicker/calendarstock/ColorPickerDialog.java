// Stand-in for the colour-picker sample classes it.gmariotti.android.example.colorpicker (sample code, not served by any registry here), written from this app's calls.
package it.gmariotti.android.example.colorpicker.calendarstock;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.GridLayout;

/** A dialog with a grid of the given colours; picking one reports it to the listener and closes the dialog. */
public class ColorPickerDialog extends DialogFragment implements ColorPickerSwatch.OnColorSelectedListener {
    public static final int SIZE_LARGE = 1;
    public static final int SIZE_SMALL = 2;

    private ColorPickerSwatch.OnColorSelectedListener mListener;

    public static ColorPickerDialog newInstance(int titleResId, int[] colors, int selectedColor, int columns, int size) {
        final Bundle args = new Bundle();
        args.putInt("title_id", titleResId);
        args.putIntArray("colors", colors);
        args.putInt("selected_color", selectedColor);
        args.putInt("columns", columns);
        args.putInt("size", size);
        final ColorPickerDialog dialog = new ColorPickerDialog();
        dialog.setArguments(args);
        return dialog;
    }

    public void setOnColorSelectedListener(ColorPickerSwatch.OnColorSelectedListener listener) {
        mListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Activity activity = getActivity();
        final Bundle args = getArguments();
        final int swatch = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                args.getInt("size") == SIZE_LARGE ? 64 : 48, activity.getResources().getDisplayMetrics());
        final int margin = swatch / 8;
        final GridLayout grid = new GridLayout(activity);
        grid.setColumnCount(args.getInt("columns"));
        grid.setPadding(margin, margin, margin, margin);
        for (int color : args.getIntArray("colors")) {
            final GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = swatch;
            params.height = swatch;
            params.setMargins(margin, margin, margin, margin);
            grid.addView(new ColorPickerSwatch(activity, color, color == args.getInt("selected_color"), this), params);
        }
        return new AlertDialog.Builder(activity).setTitle(args.getInt("title_id")).setView(grid).create();
    }

    @Override
    public void onColorSelected(int color) {
        // The library's dialog also passes the colour to a target fragment that implements
        // OnColorSelectedListener; this stub only tells the listener given to
        // setOnColorSelectedListener.
        if (mListener != null) {
            mListener.onColorSelected(color);
        }
        dismiss();
    }
}
