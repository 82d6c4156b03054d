/*
 * Shows a single row of images: a GridView inside an inflated layout gets one column per string
 * passed to setItems, and an adapter loads each string into an ImageView through ImageLoader. Item
 * width is the screen width split evenly among the items. Item height is the padded grid width
 * split into seven. Cells are sized once, each time setItems builds a new adapter.
 */
package com.telrorex.health.widget;

import android.content.Context;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telrorex.common.image.ImageLoader;
import com.telrorex.common.util.DeviceUtils;
import com.telrorex.health.R;

import java.util.ArrayList;
import java.util.List;

public class WeightContainer extends LinearLayout {

    private Context context;
    private GridView gridView;
    private WeightAdapter adapter;
    /**
     * Fixed divisor used only for item height; the column count itself follows the item count.
     */
    private int columnCount = 7;

    public WeightContainer(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public WeightContainer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public WeightContainer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
        // Inflated without a root. The grid is looked up after addView, so that later setItems
        // calls have a grid to fill.
        View view = LayoutInflater.from(context).inflate(R.layout.view_weight_layout, null);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addView(view, layoutParams);
        gridView = (GridView) findViewById(R.id.grid_layout);
    }

    /**
     * 设置view的参数
     *
     * @param items 子项数据
     */
    public void setItems(Context context, List<String> items) {
        //初始化
        if (items != null) {
            // Each call builds a new adapter over the caller's list, which is not copied. A null
            // list leaves the previous adapter in place.
            gridView.setNumColumns(items.size());
            adapter = new WeightAdapter(context, items);
            gridView.setNumColumns(items.size());
            gridView.setAdapter(adapter);

            adapter.notifyDataSetChanged();
        }
    }

    private class WeightAdapter extends BaseAdapter {

        private List<String> items;
        LayoutParams itemLayoutParams;
        private LayoutInflater inflater;

        public WeightAdapter(Context context, List<String> items) {
            if (items == null) {
                this.items = new ArrayList<>();
            } else {
                this.items = items;
            }
            inflater = LayoutInflater.from(context);
            computeLayoutParams();
        }


        private void computeLayoutParams() {
            if (items.size() > 0) {
                // Uses the outer context field, not the adapter's context argument, and reads the
                // grid padding as it is at this moment.
                int screenWidth = DeviceUtils.getScreenWidth(context);
                int gridContentWidth = screenWidth - gridView.getPaddingLeft() - gridView.getPaddingRight();
                // Example: screen width 1080, no grid padding and 5 items give width 1080/5 = 216
                // and height 1080/7 = 154 after integer truncation.
                int itemWidth = screenWidth / items.size();
                int itemHeight = gridContentWidth / columnCount;
                itemLayoutParams = new LayoutParams(itemWidth, itemHeight);
            } else {
                // With no items there is nothing to divide by, so both sizes fall back to wrap
                // content.
                itemLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            }
            itemLayoutParams.gravity = Gravity.CENTER;
        }


        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Recycled rows reuse their ViewHolder from the tag, skipping inflation and the id
            // lookups.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.picture_item, null);
                ImageView imageItem = (ImageView) convertView.findViewById(R.id.iv_icon);
                LinearLayout iconContainer = (LinearLayout) convertView.findViewById(R.id.ll_icon);
                holder = new ViewHolder(imageItem, iconContainer);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            ImageLoader.getInstance().load(context, items.get(position), holder.icon);
            // The one shared LayoutParams is applied on every bind, so recycled icons also get the
            // computed size.
            holder.icon.setLayoutParams(itemLayoutParams);
            return convertView;
        }

        class ViewHolder {
            protected ImageView icon;
            protected LinearLayout iconContainer;

            public ViewHolder(ImageView icon, LinearLayout iconContainer) {
                this.icon = icon;
                this.iconContainer = iconContainer;
            }

        }
    }
}
