/*
 * One page of comments on a nurse. Callers keep paging while isHasNextPage is true, because this
 * class does not extend the shared list base.
 */
package com.telrorex.health.app.bean.resp.nurse;

import java.util.List;

/**
 * One page of comments on a nurse.
 */
public class NurseCommentListEntity {

    /**
     * Primitive, so it reads false unless set, which stops paging.
     */
    private boolean hasNextPage;
    private List<NurseCommentEntity> list;

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public List<NurseCommentEntity> getList() {
        return list;
    }

    /**
     * A comment: who, when, what.
     */
    public static class NurseCommentEntity {

        private String mobile;
        private String evaluateTime;
        private String evaluateContent;

        public String getMobile() {
            return mobile;
        }

        public String getEvaluateTime() {
            return evaluateTime;
        }

        public String getEvaluateContent() {
            return evaluateContent;
        }
    }
}
