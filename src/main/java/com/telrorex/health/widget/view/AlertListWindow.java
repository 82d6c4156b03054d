/*
 * A drop-down popup that lists strings and, when one is tapped, passes its position to the
 * registered ItemSelectListener and closes itself. The constructor inflates the content layout,
 * binds a BaseContentAdapter to its PopupListView and registers this window as the item click
 * handler; setItems then fills that adapter.
 */
package com.telrorex.health.widget.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.telrorex.health.R;
import com.telrorex.health.app.base.adapter.BaseContentAdapter;

import java.util.List;

public class AlertListWindow extends PopupWindow implements AdapterView.OnItemClickListener {
    private ItemSelectListener itemSelectListener ;
    private PopupListView listView;
    private BaseContentAdapter adapter;
    private Context context;
    public AlertListWindow(Context context) {
        this(context,null);
    }

    public AlertListWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initWindow();
        // Inflated without a parent, so the root's own layout params are dropped and the window's
        // wrap-content size applies.
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_alert_list_window, null, false);
        listView = contentView.findViewById(R.id.lv_alert_select);
        setContentView(contentView);
        adapter = new BaseContentAdapter(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    private void initWindow() {
        //设置宽度和高度为包裹内容
        setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        // Wrap-content in both directions lets the PopupListView's measured width decide the
        // popup's width.
        setWindowLayoutMode(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);

        //设置背景
        ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#00000000"));
        setBackgroundDrawable(colorDrawable);

        //添加动画
        setAnimationStyle(android.R.style.Animation_Dialog);

        //设置外部可以触摸
        setOutsideTouchable(true);

        // Being focusable lets the popup take key input, so the back key dismisses it.
        setFocusable(true);
    }

    public void setItems(List<String> items){
        // A null or empty list is ignored, so the previous items stay shown.
        if(items == null || items.size() == 0){
            return;
        }
        adapter.setItems(items);
    }

    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The listener runs before dismiss and receives the adapter position; with no listener a
        // tap only closes the popup.
        if(itemSelectListener != null){
            itemSelectListener.onItemSelected(position);
        }
        dismiss();
    }

    public ListView getListView() {
        return listView;
    }

    public ItemSelectListener getItemSelectListener() {
        return itemSelectListener;
    }

    public void setItemSelectListener(ItemSelectListener itemSelectListener) {
        this.itemSelectListener = itemSelectListener;
    }

    public interface ItemSelectListener{
        void onItemSelected(int positon);
    }
}
