/*
 * Stores and queries PathEO rows for the album presenter. Saves and deletes of single rows go
 * through the entity itself, and queries go through PathDao.
 */
package com.zaldetra.jiduscanning.ui.home.PhotoAlbum;

import com.zaldetra.jiduscanning.dao.PathDao;
import com.zaldetra.jiduscanning.entity.path.PathEO;

import java.util.List;

public class PhotoAlbumModel extends PhotoAlbumContact.M {
    PathDao pathDao = new PathDao();

    @Override
    void savePath(PathEO pathEo) {
        pathEo.save();
    }

    @Override
    List<PathEO> findByFolderPath(String folderPath) {
        // The name is wrapped in % wildcards for LIKE, so "Cam" also matches rows whose folder is
        // Camera.
        return pathDao.findFolder("folderName like ?", "%" + folderPath + "%");
    }

    @Override
    void saveEndPath(PathEO pathEo) {

    }

    @Override
    void deleteAllPath() {
        pathDao.deleteAll();
    }

    @Override
    List<PathEO> findAllPath() {
        return pathDao.findAllImage();
    }

    @Override
    void deleteFolderPath(String path) {
        // Deletes only the first matching row.
        PathEO pathEo = pathDao.findByWhereFirst("path =?", path);
        if (pathEo != null) {
            pathEo.delete();
        }
    }
}
