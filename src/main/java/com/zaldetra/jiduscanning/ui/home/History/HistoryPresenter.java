/*
 * Loads, searches and clears the history records stored with LitePal, and passes each result to
 * the view through loadUserHistory, which redraws the list. The full list comes from LitePal's
 * query API, while keyword search and delete-all go through HistoryDao.
 */
package com.zaldetra.jiduscanning.ui.home.History;

import com.zaldetra.jiduscanning.dao.HistoryDao;
import com.zaldetra.jiduscanning.entity.history.HistoryEO;

import java.util.List;

import org.litepal.LitePal;

public class HistoryPresenter extends HistoryContact.P {
    HistoryDao historyDao = new HistoryDao();
    private static final String TAG = "HistoryPresenter";
    int count=0;
    @Override
    protected HistoryContact.M createModel() {
        return new HistoryModel();
    }

    /**
     * Strips trailing zeros and then a trailing dot before parsing as a long, so "2.00" becomes
     * "2" and yields 2. Strings with no dot after the first character are parsed unchanged.
     */
    public static long subZeroAndDot(String s){
        if(s.indexOf(".") > 0){
            s = s.replaceAll("0+?$", "");
            s = s.replaceAll("[.]$", "");
        }
        return Long.parseLong(s);
    }
    /*----------------------------------------------------本地操作---------------------------------------*/

    //只进行本地操作
    @Override
    void findUserAllHistory() {
        // Newest records come first, sorted on the time column in descending order.
        List<HistoryEO> historyEOS = LitePal.order("time desc").find(HistoryEO.class);
        view.loadUserHistory(historyEOS);
    }

    @Override
    public void deleteLocalAllHistory() {
        historyDao.deleteAll();
        // Passes null instead of an empty list; the fragment's DeleteAll shows the empty panel
        // afterwards.
        view.loadUserHistory(null);
    }

    @Override
    public void deleteLocalHistory(long id) {
    }

    @Override
    public void modifyLocalHistoryMarks(long id, String marks) {
    }

    /*-------------------------------------------------------搜索操作-------------------------------------------*/
    @Override
    public void searchHistory(String keyword) {
        //本地搜索
        List<HistoryEO> localHistoryEOS = historyDao.findAllWhere("title like ?", "%" + keyword + "%");
        view.loadUserHistory(localHistoryEOS);


    }


}
