package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for AndroidPicker's FilePicker (not served), in the one mode the app uses, DIRECTORY:
 * a plain dialog listing the folders under shared storage. Tapping a folder opens it, ".." goes
 * up, and "Choose" hands the open folder's path to the listener.
 */
public class FilePicker {
    public static final int DIRECTORY = 0;

    private final Activity activity;
    private final File root = Environment.getExternalStorageDirectory();
    private File current = root;
    private OnFilePickListener listener;

    public FilePicker(Activity activity, int mode) {
        this.activity = activity;
    }

    public void setOnFilePickListener(OnFilePickListener listener) {
        this.listener = listener;
    }

    public void show() {
        File[] found = current.listFiles(f -> f.isDirectory() && !f.isHidden());
        List<File> folders = new ArrayList<>(Arrays.asList(found == null ? new File[0] : found));
        folders.sort(Comparator.comparing(File::getName));
        if (!current.equals(root)) {
            folders.add(0, current.getParentFile());
        }
        String[] names = new String[folders.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = folders.get(i).equals(current.getParentFile()) ? ".." : folders.get(i).getName() + "/";
        }
        new AlertDialog.Builder(activity)
                .setTitle(current.getPath())
                .setItems(names, (d, which) -> {
                    current = folders.get(which);
                    show();
                })
                .setNegativeButton("Cancel", null)
                .setPositiveButton("Choose", (d, w) -> {
                    if (listener != null) {
                        listener.onFilePicked(current.getPath());
                    }
                })
                .show();
    }

    public interface OnFilePickListener {
        void onFilePicked(String currentPath);
    }
}
