/*
 * Connects the album fragment to the path store. It turns scanned file paths into PathEO rows
 * stamped with the file's modification time, checks whether a path is already stored, and builds
 * lists of distinct paths and folder names for the view. Grid queries run on a background thread
 * through AppOperator and return through view.FolderPath. The store-and-check calls run on the
 * caller's thread, which in the fragment is a pool thread holding the fragment's lock. isPath and
 * Path add to newPaths, and findAllPath clears it.
 */
package com.zaldetra.jiduscanning.ui.home.PhotoAlbum;

import android.content.Context;
import android.util.Log;

import com.zaldetra.jiduscanning.dao.PathDao;
import com.zaldetra.jiduscanning.entity.history.HistoryEO;
import com.zaldetra.jiduscanning.entity.path.PathEO;
import com.zaldetra.jiduscanning.utils.FileUtils;
import com.zaldetra.library.app.AppOperator;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoAlbumPresenter extends PhotoAlbumContact.P {
    private static final String TAG = "PhotoAlbumPresenter";
    /**
     * Counts the paths stored by the list overload of Path, for its log line.
     */
    public static int i = 0;
    List<PathEO> PathEOList;
    PathDao pathDao = new PathDao();
    List<String> newPaths = new ArrayList<>();

    @Override
    protected PhotoAlbumContact.M createModel() {
        return new PhotoAlbumModel();
    }

    @Override
    void addPath(String folderPath, String path) {
        PathEO pathEo = new PathEO();
        pathEo.setFolderName(folderPath);
        pathEo.setPath(path);
        // File.lastModified gives 0 for a missing or unreadable file, so such rows get time 0.
        pathEo.setTime(new File(path).lastModified());
        model.savePath(pathEo);
    }

    @Override
    void AsePath(String folderPath, String path) {
        String[] tagList = path.split("/");
        String nextName = tagList[tagList.length - 2];
        // All rows are read before deleteAllPath so that they can be written back after the table
        // is emptied.
        PathEOList = pathDao.findAll();
        if (nextName.equals(folderPath)&&PathEOList!=null) {
            deleteAllPath();
            addPath(folderPath, nextName);
            for (PathEO path1 : PathEOList) {
                addPath(path1.getFolderName(), path1.getPath());
            }
        }
    }

    @Override
    void findByFolderPath(String folderPath) {
        AppOperator.runOnThread(() -> {
            // Runs off the main thread. Duplicate paths are skipped, keeping first-seen order.
            List<PathEO> pathEOList = model.findByFolderPath(folderPath);
            List<String> paths = new ArrayList<>();
            for (PathEO pathEo : pathEOList) {
                if (!(paths.contains(pathEo.getPath()))) {
                    paths.add(pathEo.getPath());
                }
            }
            view.FolderPath(paths);
        });
    }

    @Override
    void findAllPath() {

        AppOperator.runOnThread(() -> {
            newPaths.clear();
            PathEOList = model.findAllPath();
            List<String> paths = new ArrayList<>();
            if (newPaths.size() > 0) {
                paths.addAll(newPaths);
            }
            // A row whose file no longer exists is deleted from the store instead of shown, so
            // each call also prunes the cache.
            for (PathEO pathEo : PathEOList) {
                if (!(paths.contains(pathEo.getPath()))) {
                    if (FileUtils.fileIsExists(pathEo.getPath())) {
                        paths.add(pathEo.getPath());
                    }else {
                        model.deleteFolderPath(pathEo.getPath());
                    }
                }
            }
            view.FolderPath(paths);
        });
    }

    @Override
    void deleteAllPath() {
        model.deleteAllPath();
    }

    @Override
    public void Path(ArrayList<String> folderNames, List<String> paths, Context context) {
        // Each path is compared with every entry of folderNames, so a folder name listed twice
        // saves the path twice.
        for (String path : paths) {
            for (String folderName : folderNames) {
                String[] tagList1 = path.split("/");
                String nextName = tagList1[tagList1.length - 2];

                if (nextName.equals(folderName)) {
                    addPath(folderName, path);
                    Log.d(TAG, "run: "+paths.size()+"/"+i++);
                }
            }
        }
    }

    @Override
    boolean Path(String folderPath, String path) {
        // Returns true only when no row has this path and the file exists, after storing it. In
        // every other case it returns false.
        PathEO pathEo = pathDao.findByWhereFirst("path= ?", path);
        if (pathEo == null) {
            if (FileUtils.fileIsExists(path)) {
                newPaths.add(path);
                addPath(folderPath, path);
                return true;
            } else {
                model.deleteFolderPath(path);
            }
        }
        return false;
    }

    @Override
    boolean isHavePath(String path) {
        List<PathEO> pathEos = pathDao.findAllWhere("path= ? ", path);
        // True when at least one row has exactly this path. A null result counts as none.
        return pathEos != null && pathEos.size() > 0;
    }

    @Override
    boolean isPath(String folderPath, String path) {
        PathEO pathEo = pathDao.findByWhereFirst("path= ?", path);
        // A stored path starts an asynchronous reload of the whole grid and returns true. An
        // unstored file that exists is saved, and false is returned.
        if (pathEo != null) {
            findAllPath();
            return true;
        } else {
            if (FileUtils.fileIsExists(path)) {
                newPaths.add(path);
                addPath(folderPath, path);
            } else {
                model.deleteFolderPath(path);
            }
        }
        return false;
    }

    @Override
    void savePictureHistory(HistoryEO historyEo) {
        historyEo.save();
    }

    @Override
    void loadCatalogue() {
        // Collects each distinct folder name in row order and hands the list to the view on the
        // caller's thread.
        List<PathEO> pathEOList = model.findAllPath();
        List<String> list = new ArrayList<>();
        for (PathEO pathEo : pathEOList) {
            if (!(list.contains(pathEo.getFolderName()))) {
                list.add(pathEo.getFolderName());
            }
        }
        view.loadCatalogueName(list);
    }


    @Override
    boolean isCacheImage() {
        // True only with two or more cached rows, so a store with a single row gives false and
        // counts as not cached.
        return pathDao.findAllImage().size()>1;
    }




}
