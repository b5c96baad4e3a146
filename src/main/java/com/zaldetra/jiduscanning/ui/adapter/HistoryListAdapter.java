/*
 * Shows scan-history records as RecyclerView rows with a thumbnail, page count, formatted time,
 * title and whitespace-stripped text. setData swaps the list on the main thread and sets whether
 * taps select rows, and onBindViewHolder fills each row and wires its taps. In selection mode a
 * tap toggles the row's position in mselect and repaints the row; otherwise the tap goes to the
 * onClick callback. The more button and a long press go to their own callbacks. The selection list
 * is handed to the SelectList listener after every tap and on every bind.
 */
package com.zaldetra.jiduscanning.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zaldetra.jiduscanning.R;
import com.zaldetra.jiduscanning.application.CustomApp;
import com.zaldetra.jiduscanning.entity.history.HistoryEO;
import com.zaldetra.library.app.AppOperator;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HistoryListAdapter extends RecyclerView.Adapter<HistoryListAdapter.InnerHolder>{
    /**
     * Owned by the adapter: setData clears it and copies the caller's items in, so later edits to
     * the caller's list are not seen here.
     */
    public List<HistoryEO> historyEOList = new ArrayList<HistoryEO>() ;
    /**
     * When true, a row tap toggles selection instead of calling onClick; only setData with
     * non-null data changes it.
     */
    private boolean multiple;
    private onItemOnClickLong itemOnClickLong;
    private SelectList selectList;
    private onItemMoreSelectedNum mOnItemMoreClick;
    boolean AllSelect;
    /**
     * Positions of the selected rows; this same list object is passed to SelectList, so the
     * listener also sees later changes.
     */
    public List<Integer> mselect=new ArrayList<>();
    //复写创建InnerHolder方法,返回目标Holder实例化
    @Override
    public InnerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //实例化LayoutInflater
        LayoutInflater inflater=LayoutInflater.from(parent.getContext());
        //目标视图为item_history
        View view=inflater.inflate(R.layout.item_history,parent,false);
        InnerHolder holder=new InnerHolder(view);
        return holder;
    }
    // bindViewHolder相当于数据适配器Adapter
    @Override
    public void onBindViewHolder(InnerHolder holder, int position) {
        View view = holder.itemView;

        LinearLayout item = view.findViewById(R.id.item);
        TextView title = view.findViewById(R.id.title);
        TextView data = view.findViewById(R.id.data);
        TextView time = view.findViewById(R.id.time);

        ImageButton more = view.findViewById(R.id.more);
        ImageView image_preview = view.findViewById(R.id.image_preview);
        TextView tvsize = view.findViewById(R.id.size);

        HistoryEO historyEO = historyEOList.get(position);
        // A record can hold several image paths joined by '*', and the thumbnail shows the first,
        // e.g. "a.jpg*b.jpg" loads a.jpg.
        if(!historyEO.getFilePath().contains("*")) {
            Glide.with(image_preview.getContext()).load(historyEO.getFilePath()).into(image_preview);
        }
        else
        {
            String paths[]=historyEO.getFilePath().split("\\*");
            String path="";
            // A path made only of stars, such as "*", splits to an empty array, so an empty path
            // is loaded.
            if(paths.length>0)
                path=paths[0];
            Glide.with(image_preview.getContext()).load(path).into(image_preview);
        }
        // Page count is the number of '*'-separated paths, so "a.jpg*b.jpg" shows 2 followed by
        // the main_size string, and a single path shows 1.
        String msize=historyEO.getFilePath().split("\\*").length+CustomApp.getContext().getString(R.string.main_size);
        tvsize.setText(msize);
        time.setText(longToDate(historyEO.getTime()));
        title.setText(historyEO.getTitle());
        data.setText(replaceBlank(historyEO.getData()));
        more.setOnClickListener(v -> {
            mOnItemMoreClick.OnClickMoreListener(position);
        });
        item.setOnLongClickListener(v -> {
            itemOnClickLong.OnClickLong(position);
            // Returns false, so the long press is reported as not consumed.
            return false;
        });
        // Background is set on every bind from mselect, because a reused row view may still carry
        // another position's selected look.
        if(AllSelect)
        {
            if(mselect.contains(position)) {
                item.setBackground(CustomApp.getContext().getDrawable(R.drawable.shape_history_selected));
            }
            else {
                item.setBackground(CustomApp.getContext().getDrawable(R.drawable.shape_history_unselected));
            }
        }
        else {
            if(mselect.contains(position))
            item.setBackground(CustomApp.getContext().getDrawable(R.drawable.shape_history_selected));
            else
                item.setBackground(CustomApp.getContext().getDrawable(R.drawable.shape_history_unselected));
        }
        item.setOnClickListener(v -> {

            if(multiple)
            {
                if (!mselect.contains(position)) {
                    mselect.add(position);
                    item.setBackground(CustomApp.getContext().getDrawable(R.drawable.shape_history_selected));
                } else {
                    // Removes by value through the iterator; mselect.remove(position) with an int
                    // argument would pick the remove-by-index overload.
                    Iterator<Integer> iterator= mselect.iterator();
                    while(iterator.hasNext())
                    {
                        if(iterator.next()==position)
                            iterator.remove();
                    }
                    item.setBackground(CustomApp.getContext().getDrawable(R.drawable.shape_history_unselected));
                }
            }
            else
            {
                onClick.OnClick(position);
            }
           selectList.selectItem(mselect);
        });
        //监听接口，监听有多少选中项
        selectList.selectItem(mselect);
    }
    /**
     * The pattern's \s* removes every whitespace run, e.g. "a b\nc" becomes "abc"; null yields an
     * empty string.
     */
    public String replaceBlank(String str) {
        String dest = "";
        if (str!=null) {
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }
        return dest;
    }
    //此方法获取传入数据有多少条
    @Override
    public int getItemCount() {
        return historyEOList.size();
    }
    public static class InnerHolder extends RecyclerView.ViewHolder {
        public InnerHolder(View itemView) {
            super(itemView);
        }
    }
    /**
     * Both branches post to the main thread, where RecyclerView data must change; null empties the
     * list but leaves the selection mode as it was.
     */
    public void setData(List<HistoryEO> data,boolean multiple) {
        //在主线程进行刷新
        if (data == null) {
            AppOperator.runOnMainThread(() -> {
                historyEOList.clear();
                notifyDataSetChanged();
            });
            return;
        }
        AppOperator.runOnMainThread(() -> {
            historyEOList.clear();
            historyEOList.addAll(data);
            notifyDataSetChanged();
            // Set in the same runnable as notifyDataSetChanged, so the mode is in place before the
            // rebind that the notify schedules.
            this.multiple =  multiple;
        });
    }
    public void setSelectList(SelectList selectList)
    {
        this.selectList=selectList;
    }
    public interface SelectList{
        void selectItem(List<Integer> list);
    }
    public interface onItemOnClickLong{
        void  OnClickLong(int position);
    }
    public void ItemOnClickLong(onItemOnClickLong itemOnClickLong){
        this.itemOnClickLong=itemOnClickLong;
    }

    private onItemOnClick onClick;
    public interface onItemOnClick{
        void  OnClick(int position);
    }
    public void ItemOnClick(onItemOnClick onClick){
        this.onClick=onClick;
    }
    public interface onItemMoreSelectedNum {
        void OnClickMoreListener(int position);
    }
    public void ItemOnMoreClick(onItemMoreSelectedNum mOnItemMoreClick){
        this.mOnItemMoreClick = mOnItemMoreClick;
    }
    /**
     * Formats in the device's default time zone, e.g. 0 gives "1970-01-01 00:00:00" when that zone
     * is UTC.
     */
    public static String longToDate(long millis) {
        Date date = new Date(millis);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(date);
    }
}
