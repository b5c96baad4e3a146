/*
 * Shows the stored history records in a list and runs each action on them by list position into
 * historyEOS. The presenter fills historyEOS through loadUserHistory, which also clears the
 * multiple-choice selection and sets the empty-state panel. Delete, back, refresh and search
 * cancel all end in such a reload. Selected positions live in selectList, which the adapter hands
 * over through selectItem and the select-all button fills. Export goes through two dialogs: the
 * first picks the file type and builds the text, and the second picks either the default folder or
 * a folder chosen in a file picker.
 */
package com.zaldetra.jiduscanning.ui.home.History;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.FilePicker;

import com.zaldetra.jiduscanning.R;
import com.zaldetra.jiduscanning.entity.history.HistoryEO;
import com.zaldetra.jiduscanning.ui.adapter.HistoryListAdapter;
import com.zaldetra.jiduscanning.ui.base.BaseFragment;
import com.zaldetra.jiduscanning.ui.home.MainActivity;
import com.zaldetra.jiduscanning.ui.multiple.MultipleActivity;
import com.zaldetra.jiduscanning.ui.translation.TranslationActivity;
import com.zaldetra.jiduscanning.utils.DialogUtils;
import com.zaldetra.jiduscanning.utils.FileUtils;
import com.wyt.searchbox.SearchFragment;
import com.wyt.searchbox.custom.IOnSearchClickListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class HistoryFragment extends BaseFragment<HistoryContact.P> implements HistoryContact.V, HistoryListAdapter.onItemOnClick , HistoryListAdapter.onItemMoreSelectedNum, HistoryListAdapter.onItemOnClickLong, HistoryListAdapter.SelectList, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.search)
    ImageView search;
    @BindView(R.id.menu)
    ImageView menu;
    @BindView(R.id.history)
    RelativeLayout history;
    @BindView(R.id.RelativeLayout)
    RelativeLayout RelativeLayout;
    @BindView(R.id.showHistory)
    RecyclerView showHistory;
    @BindView(R.id.line)
    LinearLayout lin;
    @BindView(R.id.all)
    TextView all;
    @BindView(R.id.selectAll)
    LinearLayout selectAll;
    @BindView(R.id.Export)
    LinearLayout Export;
    @BindView(R.id.delete)
    LinearLayout delete;
    @BindView(R.id.back)
     LinearLayout back;
    @BindView(R.id.checkBox)
    CheckBox checkBox;
    @BindView(R.id.mswipeRefreshLayout)
    SwipeRefreshLayout mswipeRefreshLayout;
    HistoryListAdapter historyListAdapter;
    List<HistoryEO> historyEOS;
    SearchFragment searchFragment;
    /**
     * True while search results are shown; the search icon then works as a cancel button that
     * reloads the full list.
     */
    public boolean search_cancel;
    //导出类型
    private static int exportType;
    /**
     * Built when the type is picked and read later by the folder callbacks, so it must outlive the
     * first dialog.
     */
    StringBuilder sb;
    ArrayList<Integer> list;
    ArrayList<Integer> listData;
    /**
     * Positions into historyEOS, not record ids, so it is only valid until the next reload.
     */
    List<Integer> selectList = new ArrayList<>();
    public static HistoryFragment getInstance() {
        return new HistoryFragment();
    }

    @Override
    public HistoryContact.P initPresenter() {
        return new HistoryPresenter();
    }

    @Override
    protected View getCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main_history, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads each time the fragment becomes visible again, so edits made in other screens
        // show up.
        presenter.findUserAllHistory();
    }

    public void shareText(String data) {
        //文字分享
        showToast(getString(R.string.info_1));
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, data);
        sendIntent.setType("text/plain");
        startActivity(Intent.createChooser(sendIntent, getResources().getString(R.string.info_2)));
    }

    @Override
    protected void onViewCreated() {
        searchFragment = SearchFragment.newInstance();
        historyListAdapter = new HistoryListAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        showHistory.setLayoutManager(layoutManager);
        showHistory.setAdapter(historyListAdapter);
        showHistory.setNestedScrollingEnabled(false);
        // The adapter reports selection, clicks, long presses and the per-row more button back to
        // this fragment.
        historyListAdapter.setSelectList(this);
        historyListAdapter.ItemOnClick(this);
        historyListAdapter.ItemOnClickLong(this);
        historyListAdapter.ItemOnMoreClick(this);
        presenter.findUserAllHistory();
        mswipeRefreshLayout.setOnRefreshListener(this);
        // Adds every row position, skipping ones already present so that no position is listed
        // twice.
        selectAll.setOnClickListener(v -> {
            for (int position = 0; position < historyListAdapter.getItemCount(); position++) {
                if (!selectList.contains(position)) {
                    selectList.add(position);
                }
            }
            checkBox.setChecked(true);
            historyListAdapter.notifyDataSetChanged();
        });
        Export.setOnClickListener(v -> ExportAll());
        // Deletes each selected record from storage, then reloads; the reload also clears the now
        // stale positions.
        delete.setOnClickListener(v -> {
            for (int position : selectList) {
                historyEOS.get(position).delete();
            }
            presenter.findUserAllHistory();
        });
        // Leaving multiple-choice mode is just a reload, because loadUserHistory hides the action
        // bar and clears the selection.
        back.setOnClickListener(v -> presenter.findUserAllHistory());
        searchFragment.setOnSearchClickListener(new IOnSearchClickListener() {
            @Override
            public void OnSearchClick(String keyword) {
                presenter.searchHistory(keyword);
                search_cancel = true;
                search.setImageResource(R.drawable.ic_main_cancel);
            }
        });
    }

    @OnClick(R.id.search)
    public void onSearchClick () {
        //搜索
        if (!search_cancel) {
            // Opens the search dialog; a submitted keyword comes back through OnSearchClick above.
            searchFragment.showFragment(getActivity().getSupportFragmentManager(), "SearchFragment");
        } else {
            search.setImageResource(R.drawable.icon_phone_search);
            presenter.findUserAllHistory();
            search_cancel = false;
        }
    }

    @OnClick(R.id.menu)
    public void onMenuClick () {
        //多选操作
        DialogUtils.showMenuMoreOperation(getContext(), this);
    }

    @Override
    public void onRefresh() {
        search.setImageResource(R.drawable.icon_phone_search);
        presenter.findUserAllHistory();
        search_cancel = false;
    }

    @Override
    public void selectItem(List<Integer> positionList) {
        selectList = positionList;
    }

    //长按listView
    @Override
    public void OnClickLong(int position) {
       // The last argument is true only for records that hold original text, letting the dialog
       // offer text actions.
       if(historyEOS.get(position).getOriginal()==null){
           DialogUtils.showMainMoreOperation(getContext(),historyEOS.get(position).getTitle(),position, this,false);
       }else {
           DialogUtils.showMainMoreOperation(getContext(),historyEOS.get(position).getTitle(),position, this,true);
       }
    }

    //单击listView
    @Override
    public void OnClick(int position) {
        HistoryEO historyEo = historyEOS.get(position);
        if (historyEo.getOriginal() == null ){
            ArrayList<String> filePaths = new ArrayList<>();
            // filePath holds several paths joined by '*', so "a.jpg*b.jpg" splits into two
            // entries.
            String[] fileList = historyEo.getFilePath().split("\\*");
            // A record of PDF files opens its first PDF in the system's viewer.
            if (fileList[0].endsWith(".pdf")) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(MainActivity.getUri(getContext(), fileList[0]), "application/pdf");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(intent, historyEo.getTitle()));
                return;
            }
            // Files that no longer exist are skipped; if none exist, MultipleActivity gets an
            // empty list.
            for (String filePath: fileList) {
                if (FileUtils.fileIsExists(filePath)) {
                    filePaths.add(filePath);
                }
            }
            MultipleActivity.start(getContext(), filePaths);
        } else {
            //译文浏览
            TranslationActivity.start(getContext(), historyEo.getData(), historyEo.getFilePath(), historyEo.getTranslate());
        }
    }


    //单击butoon出现更多操作
    @Override
    public void OnClickMoreListener(int position) {
        // Same dialog as a long press, opened from the row's more button.
        if(historyEOS.get(position).getOriginal()==null){
            DialogUtils.showMainMoreOperation(getContext(), historyEOS.get(position).getTitle(),position, this,false);
        }else {
            DialogUtils.showMainMoreOperation(getContext(), historyEOS.get(position).getTitle(),position, this,true);
        }
    }

    @Override
    public void loadUserHistory(List<HistoryEO> list) {
        // list is null after deleteLocalAllHistory; a null list falls into the else branch and
        // hides the empty panel.
        this.historyEOS = list;
        historyListAdapter.setData(list, false);
        // A reload leaves multiple-choice mode: its positions no longer hold.
        selectList.clear();
        checkBox.setChecked(false);
        lin.setVisibility(View.GONE);
        mswipeRefreshLayout.setRefreshing(false);
        if (list != null && list.size() == 0) {
            RelativeLayout null_re = findViewById(R.id.null_re);
            null_re.setVisibility(View.VISIBLE);
        } else {
            RelativeLayout null_re = findViewById(R.id.null_re);
            null_re.setVisibility(View.GONE);
        }
    }

    @Override
    public void operationHistoryTitle(int position, String title) {
        // Saves the new title and redraws from the in-memory list, with no reload from storage.
        HistoryEO historyEO = historyEOS.get(position);
        historyEO.setTitle(title);
        historyEO.save();
        historyListAdapter.setData(historyEOS, false);
    }

    @Override
    public void copyHistoryData(int position) {
        // getSystemService may return null, in which case nothing is copied and no toast appears.
        ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        if (cmb != null) {
            // 将文本内容放到系统剪贴板里。
            cmb.setPrimaryClip(ClipData.newPlainText(null, historyEOS.get(position).getData()));
            showToast(getString(R.string.copy_success));
        }
    }

    @Override
    public void shareHistory(int position) {
        HistoryEO historyEO = historyEOS.get(position);
        shareText(historyEO.getData());
    }

    @Override
    public void deleteHistory(int position) {
        // The record is deleted from storage and from the list, and then the list is reloaded in
        // full.
        HistoryEO historyEO = historyEOS.get(position);
        historyEO.delete();
        historyEOS.remove(position);
        presenter.findUserAllHistory();
    }

    @Override
    public void Export(int position) {
        // Single-record export uses the same flow as export of the selection.
        export(Collections.singletonList(position));
    }

    /**
     * Two nested dialogs: the type callback sets exportType and builds sb, and the path dialog
     * then writes the file either to the default folder (confirm true) or to a picked folder.
     */
    private void export(List<Integer> positions) {
        DialogUtils.showHistoryExport(MainActivity.mainActivity,type -> {
            exportType=type;
            sb = new StringBuilder();
            // Only the records' data texts are exported, each followed by a space and two newlines.
            for (int position : positions) {
                sb.append(historyEOS.get(position).getData())
                        .append(" \n\n");
            }
            DialogUtils.showTranslationExportPath(MainActivity.mainActivity, ((confirm)->{
                if(confirm){
                    // Default export folder under the internal storage root; FileUtils receives it
                    // with a trailing slash.
                    String url = FileUtils.internal()+"/Zaldetra/OCR/Data/";
                    if(exportType==1){
                        // File names are the app name plus Date.toString() plus the extension, so
                        // two exports in the same second share a name.
                        String fileTitle = getString(R.string.app_name)+new Date()+".txt";
                        FileUtils.writeTxtToFile(sb.toString(), url, fileTitle);
                        showToast(getString(R.string.export_success)+url+fileTitle);
                    }else if(exportType==2){
                        String fileTitle = getString(R.string.app_name)+new Date()+".doc";
                        FileUtils.writeWordFile(url+fileTitle , sb.toString());
                        showToast(getString(R.string.export_success)+url+fileTitle);
                    }else if(exportType==3){
                        String fileTitle = getString(R.string.app_name)+new Date()+".pdf";
                        FileUtils.createTextPdf(url, fileTitle, sb.toString());
                        showToast(getString(R.string.export_success)+url+fileTitle);
                    }
                }else{
                    // Without read-storage permission the picker is not shown and the export ends
                    // with no message.
                    if (ActivityCompat.checkSelfPermission(MainActivity.mainActivity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    FilePicker picker = new FilePicker(MainActivity.mainActivity,FilePicker.DIRECTORY);
                    picker.setOnFilePickListener(new FilePicker.OnFilePickListener() {
                        @Override
                        public void onFilePicked(String currentPath) {
                            // The picked directory gets a trailing slash so the file name can be
                            // appended directly.
                            String url = currentPath+"/";
                            if(exportType==1){
                                String fileTitle = getString(R.string.app_name)+new Date()+".txt";
                                FileUtils.writeTxtToFile(sb.toString(), url, fileTitle);
                                showToast(getString(R.string.export_success)+url+fileTitle);
                            }else if(exportType==2){
                                String fileTitle = getString(R.string.app_name)+new Date()+".doc";
                                FileUtils.writeWordFile(url+fileTitle , sb.toString());
                                showToast(getString(R.string.export_success)+url+fileTitle);
                            }else if(exportType==3){
                                String fileTitle = getString(R.string.app_name)+new Date()+".pdf";
                                FileUtils.createTextPdf(url, fileTitle, sb.toString());
                                showToast(getString(R.string.export_success)+url+fileTitle);
                            }
                        }
                    });
                    picker.show();
                }
            }));
        });
    }
    @Override
    public void MultipleChoice() {
        // Redraws the same records with checkboxes and shows the select-all, export, delete and
        // back bar.
        historyListAdapter.setData(historyEOS, true);
        lin.setVisibility(View.VISIBLE);
    }

    @Override
    public void DeleteAll() {
        // The panel is shown after the call on purpose: the presenter's loadUserHistory(null)
        // hides it first.
        presenter.deleteLocalAllHistory();
        RelativeLayout null_re = findViewById(R.id.null_re);
        null_re.setVisibility(View.VISIBLE);
    }

    @Override
    public void ExportAll() {
        // The checked text records, in list order; image records hold no text.
        List<Integer> positions = new ArrayList<>();
        // Walking historyEOS rather than selectList keeps list order: a selection of [2, 0]
        // exports rows 0 then 2, if both hold original text.
        for (int position = 0; position < historyEOS.size(); position++) {
            if (selectList.contains(position) && historyEOS.get(position).getOriginal() != null) {
                positions.add(position);
            }
        }
        export(positions);
    }
}
