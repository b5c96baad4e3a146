package com.wyt.searchbox;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.wyt.searchbox.custom.IOnSearchClickListener;

/**
 * Stand-in for the searchbox library's SearchFragment (not served): a plain dialog with a text
 * field and a search button that hands the typed keyword to the listener.
 */
public class SearchFragment extends DialogFragment {
    private IOnSearchClickListener listener;

    public static SearchFragment newInstance() {
        return new SearchFragment();
    }

    public void setOnSearchClickListener(IOnSearchClickListener listener) {
        this.listener = listener;
    }

    public void showFragment(FragmentManager manager, String tag) {
        show(manager, tag);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        EditText editText = new EditText(requireContext());
        editText.setSingleLine();
        editText.setHint("Search");
        return new AlertDialog.Builder(requireContext())
                .setView(editText)
                .setPositiveButton("Search", (d, w) -> {
                    if (listener != null) {
                        listener.OnSearchClick(editText.getText().toString());
                    }
                })
                .setNegativeButton("Cancel", null)
                .create();
    }
}
