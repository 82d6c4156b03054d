/*
 * Binds each selectable nurse entry to a row: name text, avatar and level images with the default
 * circle drawable as placeholder and error image, a star bar set from the parsed multi-star value,
 * and a check box mirroring the entry's check flag. Clicks on the card, the star bar and the check
 * box are registered as child clicks for the hosting screen to handle. The adapter keeps no
 * selection state of its own, so the screen has to change isCheckNurse on the entries and refresh
 * the list for a tick to change.
 */
package com.telrorex.health.app.order.nurse.select.adapter;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.hedgehog.ratingbar.RatingBar;
import com.telrorex.common.adapter.recyclerview.BaseRecyclerAdapter;
import com.telrorex.common.adapter.recyclerview.RecyclerViewHolder;
import com.telrorex.common.image.ImageLoader;
import com.telrorex.health.R;
import com.telrorex.health.app.bean.resp.nurse.SelectNurse;
import com.telrorex.health.app.util.ClientParams;

/**
 * des:可选米园丁列表适配器：头像、姓名、等级、星级与勾选框；点卡片或星级看详情，点勾选框选中
 */
public class SelectNurseAdapter extends BaseRecyclerAdapter<SelectNurse.NurseList, RecyclerViewHolder> {

    private Context context;

    /**
     * Starts with no data; the list is supplied later through the base adapter, and the context is
     * used only for image loading.
     */
    public SelectNurseAdapter(Context context, int layoutResId) {
        super(layoutResId, null);
        this.context = context;
    }

    @Override
    protected void convert(RecyclerViewHolder helper, SelectNurse.NurseList item) {
        // Registered before the null check, so even a row bound to a null entry reports these
        // clicks.
        helper.addOnClickListener(R.id.card_nurse_msg_list);
        helper.addOnClickListener(R.id.rb_nurse_list_score);
        helper.addOnClickListener(R.id.check_target_nurse);
        if (item == null) {
            return;
        }
        helper.setText(R.id.tv_nurse_list_name, item.getNurseName());
        ImageView photo = helper.getView(R.id.iv_nurse_list_photo);
        ImageLoader.getInstance().loadWithPlaceholderAndError(context, item.getImage(), R.drawable.icon_default_circle, R.drawable.icon_default_circle, R.drawable.icon_default_circle, photo);
        ImageView level = helper.getView(R.id.iv_nurse_list_level);
        ImageLoader.getInstance().loadWithPlaceholderAndError(context, item.getLevelImg(), R.drawable.icon_default_circle, R.drawable.icon_default_circle, R.drawable.icon_default_circle, level);
        RatingBar score = helper.getView(R.id.rb_nurse_list_score);
        score.setStar(ClientParams.parseStar(item.getMultiStar()));
        // The stars only show the score; a tap on them opens the detail like the card does.
        score.setmClickable(false);
        CheckBox check = helper.getView(R.id.check_target_nurse);
        // Set on every bind because rows are recycled; without it a reused row would keep the
        // previous nurse's tick.
        check.setChecked(item.isCheckNurse());
    }
}
