/*
 * Binds value-added specs to rows, each with a check box and minus and plus buttons. The
 * constructor seeds the selection set from specs already flagged checked. Each bind draws the row
 * from that set and from the spec's serviceTerm, then installs fresh click listeners. Each click
 * writes back to the spec and the set, then tells the listener.
 */
package com.telrorex.health.app.fuxing.adapter;

import androidx.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.telrorex.common.adapter.recyclerview.BaseRecyclerAdapter;
import com.telrorex.common.adapter.recyclerview.RecyclerViewHolder;
import com.telrorex.common.util.StringUtils;
import com.telrorex.health.R;
import com.telrorex.health.app.bean.resp.FXHomeDetailEntity;
import com.telrorex.health.app.listener.OnSelectionChangedListener;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 福星增值服务适配器：每行可勾选，并用加减改变数量(serviceTerm)；勾选或数量变化时通知 OnSelectionChangedListener
 */
public class IncrServiceAdapter extends BaseRecyclerAdapter<FXHomeDetailEntity.FXSpecEntity, RecyclerViewHolder> {

    /**
     * Insertion-ordered, so a spec keeps the position of its first check. Membership goes by
     * FXSpecEntity's equals and hashCode, so two equal specs count as one.
     */
    private Set<FXHomeDetailEntity.FXSpecEntity> selectedItems = new LinkedHashSet<>();

    private OnSelectionChangedListener selectionChangedListener;

    public IncrServiceAdapter(@Nullable List<FXHomeDetailEntity.FXSpecEntity> data) {
        super(R.layout.fx_item_incr_service, data);
        // 已带勾选标记的增值服务默认选中
        if (data != null) {
            for (FXHomeDetailEntity.FXSpecEntity item : data) {
                if (item != null && item.isChecked()) {
                    selectedItems.add(item);
                }
            }
        }
    }

    public void setOnSelectionChangedListener(OnSelectionChangedListener listener) {
        this.selectionChangedListener = listener;
    }

    /**
     * 所有勾选的增值服务，按勾选顺序
     */
    public Set<FXHomeDetailEntity.FXSpecEntity> getSelectedItems() {
        // Returns the live set, not a copy. Later clicks change what a caller already holds, and a
        // caller's edits show in the check boxes on the next bind.
        return selectedItems;
    }

    @Override
    protected void convert(RecyclerViewHolder helper, final FXHomeDetailEntity.FXSpecEntity item) {
        if (item == null) {
            return;
        }
        helper.setText(R.id.tv_incr_title, item.getSpecTitle());
        String unit = item.getSpecUnit();
        // For example, price "99" with unit "month" gives "¥99/month", and an empty unit gives
        // "¥99".
        helper.setText(R.id.tv_incr_price, "¥" + item.getSpecPrice() + (StringUtils.isEmpty(unit) ? "" : "/" + unit));
        final TextView tvCount = helper.getView(R.id.tv_incr_count);
        tvCount.setText(String.valueOf(getTerm(item)));

        final CheckBox checkBox = helper.getView(R.id.cb_incr_service);
        // The box reflects the set, not item.isChecked. setChecked fires no click listener, so
        // binding never changes the selection.
        checkBox.setChecked(selectedItems.contains(item));
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A CheckBox toggles itself before its click listener runs, so isChecked here is
                // already the new state.
                item.setChecked(checkBox.isChecked());
                if (checkBox.isChecked()) {
                    selectedItems.add(item);
                } else {
                    selectedItems.remove(item);
                }
                notifySelectionChanged();
            }
        });
        // Listeners are reset on every bind because holders are reused; each one captures this
        // bind's item and count view.
        helper.getView(R.id.tv_incr_minus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int count = getTerm(item);
                // Floors at zero: "3" becomes "2". A term of "0", a negative term, or an
                // unparsable term leaves the spec unchanged and sends no notice.
                if (count > 0) {
                    item.setServiceTerm(String.valueOf(count - 1));
                    tvCount.setText(item.getServiceTerm());
                    notifySelectionChanged();
                }
            }
        });
        helper.getView(R.id.tv_incr_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No upper limit. An unparsable term counts as 0, so "abc" becomes "1".
                item.setServiceTerm(String.valueOf(getTerm(item) + 1));
                tvCount.setText(item.getServiceTerm());
                notifySelectionChanged();
            }
        });
    }

    /**
     * 数量为空或非数字时按0
     */
    private int getTerm(FXHomeDetailEntity.FXSpecEntity item) {
        try {
            return Integer.parseInt(item.getServiceTerm());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void notifySelectionChanged() {
        if (selectionChangedListener != null) {
            selectionChangedListener.onSelectionChanged();
        }
    }
}
