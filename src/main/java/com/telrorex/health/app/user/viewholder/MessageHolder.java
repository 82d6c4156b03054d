/*
 * Shows one message-center row and opens its detail page. setData stores the entity, shows the
 * send time and either the title or the message content, and toggles the unread tag. Tapping the
 * row body runs openMessageDetail, which reads the stored entity. It hides the tag, appends token,
 * msgId and msgTypeId to the message URL, and opens the result in BaseBrowseActivity with the
 * title "Message details".
 */
package com.telrorex.health.app.user.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrorex.common.util.StringUtils;
import com.telrorex.health.R;
import com.telrorex.health.app.base.web.BaseBrowseActivity;
import com.telrorex.health.app.bean.MessageEntity;
import com.telrorex.health.net.result.AbsDataListVH;
import com.telrorex.health.widget.tools.UserManager;

import io.reactivex.annotations.Nullable;

/**
 * 消息中心
 */
public class MessageHolder extends AbsDataListVH<MessageEntity> {

    private Context mContext;

    @Nullable
    @BindView(R.id.tv_news_time)
    TextView textNewsTime;
    @Nullable
    @BindView(R.id.iv_news_tag)
    ImageView ivNewsTag;
    @Nullable
    @BindView(R.id.tv_news_content)
    TextView textNewsContent;
    @Nullable
    @BindView(R.id.rl_news_body)
    RelativeLayout rlNewsBody;

    /**
     * Last non-null entity given to setData, read later by the click handler. It stays from the
     * previous bind if setData receives null.
     */
    private MessageEntity mMessageEntity;


    public MessageHolder(View itemView) {
        super(itemView);
        this.mContext = itemView.getContext();
        ButterKnife.bind(this, itemView);

        // The listener is attached once per holder, not per bind, so it must read the current
        // row's data from mMessageEntity at click time.
        if (rlNewsBody != null) {
            rlNewsBody.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openMessageDetail();
                }
            });
        }
    }

    private void openMessageDetail() {
        // Nothing opens until an entity has been bound and it carries a non-empty URL.
        if (mMessageEntity == null || mContext == null)
            return;
        if (StringUtils.isEmpty(mMessageEntity.messageUrl))
            return;
        if (ivNewsTag != null) {
            // Hiding the tag only changes the view. The entity's isRead value is not touched here,
            // so the tag comes back if the row is bound again with "00".
            ivNewsTag.setVisibility(View.INVISIBLE);
        }

        String url = mMessageEntity.messageUrl;
        StringBuilder builder = new StringBuilder();
        builder.append(url);
        String token = UserManager.getInstance().getToken();
        // The URL is already known to be non-empty, so only an empty token skips the parameters
        // and opens the bare URL. With url "page?a=1", token "t", msgId "5" and msgTypeId "2", the
        // result is "page?a=1&token=t&msgId=5&msgTypeId=2". Without "?" the token starts the query
        // string instead.
        if (!StringUtils.isEmpty(url) && !StringUtils.isEmpty(token)) {
            if (url.contains("?")) {
                builder.append("&token=");
            } else {
                builder.append("?token=");
            }
            builder.append(token);
            String messageId = mMessageEntity.getMsgId();
            builder.append("&msgId=");
            builder.append(messageId);
            String msgTypeId = mMessageEntity.getMsgTypeId();
            builder.append("&msgTypeId=");
            builder.append(msgTypeId);
        }
        BaseBrowseActivity.start(mContext, "消息详情", builder.toString());
    }

    @Override
    public void setData(MessageEntity messageEntity) {
        super.setData(messageEntity);

        if (messageEntity != null) {
            this.mMessageEntity = messageEntity;
            String sendTime = messageEntity.getSendTime();
            textNewsTime.setText(sendTime);
            String title = messageEntity.getTitle();
            // The title is preferred; the message content is shown only when the title is empty.
            if (!StringUtils.isEmpty(title)) {
                textNewsContent.setText(title);
            } else {
                String msgContent = messageEntity.getMsgContent();
                textNewsContent.setText(msgContent);
            }

            String isRead = messageEntity.getIsRead();
            // "00" shows the unread tag and any other non-empty value hides it. An empty value
            // leaves the tag as the previous row set it.
            if (!StringUtils.isEmpty(isRead)) {
                if ("00".equals(isRead)) {
                    ivNewsTag.setVisibility(View.VISIBLE);
                } else {
                    ivNewsTag.setVisibility(View.INVISIBLE);
                }
            }
        }
    }
}
