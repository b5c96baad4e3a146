/*
 * Checks HistoryDao and PathDao against a real LitePal database under Robolectric. It uses three
 * history rows (times 100, 300 and 200, one marked) and three image paths in two folders, and
 * walks save, query, page and delete calls through exact expected rows.
 */
package com.zaldetra.jiduscanning.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zaldetra.jiduscanning.entity.history.HistoryEO;
import com.zaldetra.jiduscanning.entity.path.PathEO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HistoryDaoTest {

    @Before
    public void setUp() {
        // LitePal needs the application context before any DAO touches the database.
        LitePal.initialize(RuntimeEnvironment.getApplication());
    }

    private static HistoryEO history(String title, long time, boolean mark) {
        HistoryEO h = new HistoryEO();
        h.setTitle(title);
        h.setTime(time);
        h.setMark(mark);
        return h;
    }

    @Test
    public void historyIsSavedSearchedPagedAndDeleted() {
        HistoryDao dao = new HistoryDao();
        HistoryEO a = history("Invoice 1", 100, true);
        assertTrue(dao.save(a));
        // save writes the new row's id back into the object itself.
        assertTrue(a.getId() > 0);
        dao.save(history("Receipt", 300, false));
        HistoryEO c = history("Invoice 2", 200, false);
        dao.save(c);

        // saving a stored record again updates it in place
        a.setTitle("Invoice 1 renamed");
        a.save();
        assertEquals(3, dao.findAll().size());
        assertEquals("Invoice 1 renamed", dao.findById(a.getId()).getTitle());

        List<HistoryEO> found = dao.findAllWhere("title like ?", "%Invoice%");
        assertEquals(2, found.size());
        // Of the two Invoice rows, Invoice 2 was saved last, and the last match must return it.
        assertEquals(c.getId(), dao.findByWhereLast("title like ?", "%Invoice%").getId());
        assertEquals(300, LitePal.order("time desc").find(HistoryEO.class).get(0).getTime());
        assertEquals("Invoice 2", dao.page(1, 2).get(0).getTitle());
        assertEquals(1, dao.pageWhere(1, 1, "title like ?", "%Invoice%").size());

        // Only Invoice 1 is marked, so the first call deletes it and the second finds nothing to
        // delete.
        assertTrue(dao.deleteAllByMark(true));
        assertFalse(dao.deleteAllByMark(true));
        assertNull(dao.findById(a.getId()));
        assertTrue(dao.delete(c.getId()));
        // c is already gone after the delete by id, so deleting the object reports false.
        assertFalse(dao.delete(c));
        // Receipt is the only row left.
        assertEquals("Receipt", dao.findFirst().getTitle());
        assertTrue(dao.deleteAll());
        assertTrue(dao.findAll().isEmpty());
    }

    @Test
    public void pathsOfAFolderComeNewestFirst() {
        PathDao dao = new PathDao();
        String[][] rows = {{"Camera", "/a.jpg", "1"}, {"Download", "/b.jpg", "2"}, {"Camera", "/c.jpg", "3"}};
        for (String[] row : rows) {
            PathEO p = new PathEO();
            p.setFolderName(row[0]);
            p.setPath(row[1]);
            p.setTime(Long.parseLong(row[2]));
            dao.save(p);
        }
        List<PathEO> camera = dao.findFolder("folderName like ?", "%Camera%");
        assertEquals(2, camera.size());
        // Camera holds /a.jpg at time 1 and /c.jpg at time 3, so newest first puts /c.jpg on top.
        assertEquals("/c.jpg", camera.get(0).getPath());

        assertEquals(1, dao.findByWhereFirst("path =?", "/c.jpg").delete());
        // With /c.jpg deleted, /b.jpg at time 2 is the newer of the two rows left.
        assertEquals("/b.jpg", dao.findAllImage().get(0).getPath());
        assertEquals(2, dao.findAllImage().size());
    }
}
