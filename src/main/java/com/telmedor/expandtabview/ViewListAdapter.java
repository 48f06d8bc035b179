/*
 * Adapts a list of FilterBean objects to TextView rows and tracks one highlighted position. Each
 * row stores its position as a tag; a click reads it back, moves the highlight, redraws the list
 * and then reports the position to the OnItemClickListener. The type given at construction picks
 * the selected and unselected backgrounds. A null list is replaced by an empty one, so counts and
 * lookups never see null.
 */
package com.telmedor.expandtabview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telmedor.view.R;

import java.util.ArrayList;

public class ViewListAdapter extends BaseAdapter {
    private ArrayList<FilterBean> filterBeans;//数据源
    private Context mContext;
    private int m_type;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Starts at the first row and returns to 0 whenever setListAndRefresh swaps the data.
     */
    private int selectedPos = 0;//默认选中项
    
    /**
     * Same bounds check as setSelectedPosition but without a redraw, so the new highlight appears
     * only at the next refresh; positions at or past the list size are ignored.
     */
    public void setSelectedPositionNoNotify(int pos) {
        if (filterBeans != null && pos < filterBeans.size()) {
            this.selectedPos = pos;
        }
    }
    
    public void setSelectedPosition(int pos) {
        if (filterBeans != null && pos < filterBeans.size()) {
            this.selectedPos = pos;
            notifyDataSetChanged();
        }
    }
    
    public ViewListAdapter(Context ctx, ArrayList<FilterBean> filterBeans,int type) {
    	this.m_type = type;
        this.mContext = ctx;
        this.filterBeans = getBeans(filterBeans);
    }
    
    @Override
    public int getCount() {
        return filterBeans.size();
    }
    
    @Override
    public FilterBean getItem(int position) {
        return filterBeans.get(position);
    }
    
    /**
     * Returns the given list object itself when non-null, otherwise a new empty list, so the
     * adapter keeps a reference to the caller's list.
     */
    public ArrayList<FilterBean> getBeans(ArrayList<FilterBean> beans) {
        if (beans == null) {
            beans = new ArrayList<FilterBean>();
        }
        return beans;
    }
    
    public ArrayList<FilterBean> getList(){
    	return filterBeans;
    }
    
    public void setListAndRefresh(ArrayList<FilterBean> beans){
    	this.filterBeans  = getBeans(beans);
    	selectedPos = 0;
    	this.notifyDataSetChanged();
    }
    
    @Override
    public long getItemId(int position) {
        return 0;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final TextView textView;
        // A recycled row is reused as is, so every property set below must be set on each call,
        // including the tag and background.
        if (convertView == null) {
            textView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.tab_item_choose, parent, false);
        }
        else {
            textView = (TextView) convertView;
        }
        textView.setTag(position);
        textView.setText(filterBeans.get(position).getValue());
        // Types 0 and 2 share the same selected background; any other type keeps whatever
        // background the inflated or recycled view had.
        if(m_type == 0){
        	if(selectedPos == position){
        		textView.setBackgroundResource(R.drawable.tab_item_right);
        	}else{
        		textView.setBackgroundResource(R.drawable.tab_item_left_selector);
        	}
        }else if(m_type == 1){
        	if(selectedPos == position){
        		textView.setBackgroundResource(R.drawable.tab_item_selected);
        	}else{
        		textView.setBackgroundResource(R.drawable.tab_item_left_selector);
        	}
        }else if(m_type == 2){
        	if(selectedPos == position){
        		textView.setBackgroundResource(R.drawable.tab_item_right);
        	}else{
        		textView.setBackgroundResource(R.drawable.tab_item_right_selector);
        	}
        }
        
        textView.setPadding(20, 0, 0, 0);
        textView.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
            	// Position saved by getView for this row.
            	selectedPos =  (Integer)v.getTag();
                setSelectedPosition(selectedPos);
                if (null != mOnItemClickListener) {
                    mOnItemClickListener.onItemClick(v, selectedPos);
                }
            }
        });
        return textView;
    }
    
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
    
    public interface OnItemClickListener {
        public void onItemClick(View view, int pos);
    }
    
}
