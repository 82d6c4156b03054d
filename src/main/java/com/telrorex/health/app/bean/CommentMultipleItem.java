/*
 * One row of the comment list: either a header holding tags, or one evaluation.
 */
package com.telrorex.health.app.bean;

import com.telrorex.common.adapter.recyclerview.entity.ItemTypeEntity;

import java.util.ArrayList;

public class CommentMultipleItem implements ItemTypeEntity {
    public EvaluateEntity evaluateEntity;
    public ArrayList<TagEntity> tagEntityArrayList;
    public int type;
    public final static int TYPE_HEAD = 1;
    public final static int TYPE_COMMENT = 2;

    @Override
    public int getItemType() {
        return type;
    }
}
