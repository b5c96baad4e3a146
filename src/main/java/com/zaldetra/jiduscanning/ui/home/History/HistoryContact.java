/*
 * Declares the three roles of the history screen: the view V, which shows history records and acts
 * on them by list position; the presenter P, which loads, searches and deletes stored records; and
 * the empty model M. P ties V and M together through BaseContract.P, and each presenter result
 * comes back through V.loadUserHistory.
 */
package com.zaldetra.jiduscanning.ui.home.History;

import com.zaldetra.jiduscanning.entity.history.HistoryEO;
import com.zaldetra.jiduscanning.ui.base.BaseContract;

import java.util.List;

public interface HistoryContact {

    interface V extends BaseContract.V {
        void loadUserHistory(List<HistoryEO> historyEOList);
        void operationHistoryTitle(int position, String title);
        void copyHistoryData(int position);
        void shareHistory(int position);
        void deleteHistory(int position);
        /**
         * The fragment asks for the file type in a dialog.
         */
        void Export(int position);
        void MultipleChoice();
        void DeleteAll();
        void ExportAll();
    }

    abstract class P extends BaseContract.P<V, M> {
        /**
         * Package-private, so only code in this package, such as the fragment, can ask for a full
         * reload.
         */
        abstract void findUserAllHistory();
        public abstract void deleteLocalAllHistory();
        public abstract void deleteLocalHistory(long id);
        public abstract void modifyLocalHistoryMarks(long id, String marks);
        public abstract void searchHistory(String keyword);

    }

    abstract class M extends BaseContract.M {
    }
}
