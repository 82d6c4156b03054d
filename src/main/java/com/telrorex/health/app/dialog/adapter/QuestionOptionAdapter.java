package com.telrorex.health.app.dialog.adapter;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import android.widget.TextView;

import com.telrorex.common.adapter.recyclerview.BaseRecyclerAdapter;
import com.telrorex.common.adapter.recyclerview.RecyclerViewHolder;
import com.telrorex.health.R;
import com.telrorex.health.app.bean.resp.QuestionEntity;

import java.util.List;

/**
 * des:答题选项适配器; one row per option of the shown subject, the chosen one in the theme colour.
 */
public class QuestionOptionAdapter extends BaseRecyclerAdapter<QuestionEntity.OptionEntity, RecyclerViewHolder> {

    /**
     * The layout must contain ll_question_option and tv_option_name, or convert fails when it
     * looks them up.
     */
    public QuestionOptionAdapter(int layoutResId, @Nullable List<QuestionEntity.OptionEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(RecyclerViewHolder helper, QuestionEntity.OptionEntity item) {
        // The dialog answers through its item child listener, so the whole row is the child.
        helper.addOnClickListener(R.id.ll_question_option);
        // A null option leaves the row as the reused holder last drew it.
        if (item != null) {
            helper.setText(R.id.tv_option_name, item.getOptionName());
            TextView optionName = helper.getView(R.id.tv_option_name);
            // Holders are reused, so both states are set every time.
            helper.getView(R.id.ll_question_option).setSelected(item.isSelected());
            // The colour follows the same flag as the row's selected state, so the two always
            // match.
            optionName.setTextColor(ContextCompat.getColor(mContext,
                    item.isSelected() ? R.color.c24_themes_color : R.color.black_deep));
        }
    }
}
