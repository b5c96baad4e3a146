/*
 * Declares the contract for the photo album screen: the fragment implements V to receive image
 * paths and folder names, the presenter extends P and is called by the fragment to scan, store and
 * query paths, and the model extends M to read and write PathEO rows. P is tied to both V and M
 * through the type parameters of BaseContract.P.
 */
package com.zaldetra.jiduscanning.ui.home.PhotoAlbum;

import android.content.Context;

import com.zaldetra.jiduscanning.entity.history.HistoryEO;
import com.zaldetra.jiduscanning.entity.path.PathEO;
import com.zaldetra.jiduscanning.ui.base.BaseContract;

import java.util.ArrayList;
import java.util.List;

public interface PhotoAlbumContact {
    interface  V extends BaseContract.V{
        void FolderPath(List<String>  paths);
        void loadCatalogueName(List<String> list);
    }
    abstract class P extends BaseContract.P<V, M>{
        abstract void AsePath(String folderName,String path);
        abstract void addPath(String folderName,String path);
        abstract void findByFolderPath(String folderPath);
        abstract void findAllPath();
        abstract void deleteAllPath();
        abstract void Path(ArrayList<String> folderNames,List<String> paths,Context context);
        /**
         * This overload reports whether the path was newly stored, while the list overload above
         * files each path under every matching folder name.
         */
        abstract boolean Path(String folderName,String path);
        abstract boolean isHavePath(String path);
        abstract boolean isPath(String folderName,String path);
        abstract void savePictureHistory(HistoryEO historyEo);
        abstract void loadCatalogue();
        abstract boolean isCacheImage();

    }

    abstract class M extends BaseContract.M {
        abstract void savePath(PathEO pathEo);
        abstract void saveEndPath(PathEO pathEo);
        /**
         * The implementation matches folderPath as a substring, not as an exact name.
         */
        abstract List<PathEO> findByFolderPath(String folderPath);
        abstract void deleteAllPath();
        abstract List<PathEO> findAllPath();
        abstract void deleteFolderPath(String path);
    }
}
