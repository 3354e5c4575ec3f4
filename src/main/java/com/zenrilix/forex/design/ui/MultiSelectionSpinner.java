/*
 * The spinner keeps two arrays of the same length, items and selection, where selection[i] is the
 * flag for items[i]. setItems resets both, and setSelection and the dialog's checkboxes set flags.
 * After each change refreshText rebuilds the adapter from the joined names, so the spinner shows
 * the current choice. A click opens a dialog built from the current arrays, and closing it calls
 * onDismissPopupListener.
 */
package com.zenrilix.forex.design.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;

import com.zenrilix.forex.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Spinner that opens a multi-choice dialog instead of its popup. The spinner shows the chosen
 * items joined by commas, and onDismissPopupListener is told when the dialog closes.
 */
public class MultiSelectionSpinner extends Spinner implements DialogInterface.OnMultiChoiceClickListener {

    public interface OnDismissPopupListener {
        void onDismiss(DialogInterface dialog);
    }

    /**
     * When null, closing the dialog calls nothing; it is called on every close, including OK,
     * because the positive button has no handler of its own and simply closes the dialog.
     */
    public OnDismissPopupListener onDismissPopupListener;

    /**
     * Both start empty, so the dialog and getSelectedStrings work before setItems is called.
     */
    private String[] items = new String[0];
    private boolean[] selection = new boolean[0];
    /**
     * Fixed at construction; once refreshText has run it holds exactly one entry, the joined
     * selection.
     */
    private final ArrayAdapter<String> adapter;

    public MultiSelectionSpinner(Context context) {
        super(context);
        adapter = new ArrayAdapter<String>(context, R.layout.simple_spinner_item_custom);
        super.setAdapter(adapter);
    }

    public MultiSelectionSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        adapter = new ArrayAdapter<String>(context, R.layout.simple_spinner_item_custom);
        super.setAdapter(adapter);
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        // which is the row index in items, because the dialog lists items in that order.
        selection[which] = isChecked;
        refreshText();
    }

    @Override
    public boolean performClick() {
        // The spinner's own dropdown never opens, since super.performClick is not called; each
        // click builds a new dialog from the current arrays.
        new AlertDialog.Builder(getContext())
                .setMultiChoiceItems(items, selection, this)
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (onDismissPopupListener != null) {
                            onDismissPopupListener.onDismiss(dialog);
                        }
                    }
                })
                .show();
        return true;
    }

    /**
     * Replaces the items; nothing is selected afterwards.
     */
    public void setItems(List<String> items) {
        this.items = items.toArray(new String[0]);
        // A new array of false flags, so the old selection never carries over to the new items.
        this.selection = new boolean[this.items.length];
        refreshText();
    }

    /**
     * Selects the given items in addition to the current selection; names not in the items are
     * ignored.
     */
    public void setSelection(String[] selection) {
        // indexOf returns the first match, so with duplicate names only the first one is selected.
        List<String> list = Arrays.asList(items);
        for (String item : selection) {
            int index = list.indexOf(item);
            if (index >= 0) {
                this.selection[index] = true;
            }
        }
        refreshText();
    }

    /**
     * Selected items in item order.
     */
    public List<String> getSelectedStrings() {
        List<String> selected = new ArrayList<String>();
        for (int i = 0; i < items.length; i++) {
            if (selection[i]) {
                selected.add(items[i]);
            }
        }
        return selected;
    }

    /**
     * Selected items joined by "," without spaces, e.g. "EURUSD,GBPJPY".
     */
    public String getSelectedItemsAsString() {
        // Empty when nothing is selected.
        return TextUtils.join(",", getSelectedStrings());
    }

    private void refreshText() {
        // Clearing first leaves exactly one entry, so the spinner never shows an older text.
        adapter.clear();
        adapter.add(getSelectedItemsAsString());
    }
}
