package com.telrorex.health.app.bean.resp;

import java.util.List;

/**
 * A step of a quiz task: the task, the number of questions (text), the current subject, and
 * the result once all are answered.
 */
public class QuestionEntity {

    private String taskId;
    private String activiDesc;
    private String count;
    /**
     * Nothing here makes sure subject or result is set, so check each for null before use.
     */
    private SubjectEntity subject;
    private ResultEntity result;

    public String getTaskId() {
        return taskId;
    }

    public String getActiviDesc() {
        return activiDesc;
    }

    public String getCount() {
        return count;
    }

    public SubjectEntity getSubject() {
        return subject;
    }

    public ResultEntity getResult() {
        return result;
    }

    /**
     * A question and its options.
     */
    public static class SubjectEntity {

        private String subjectId;
        private String subjectName;
        private List<OptionEntity> optionList;

        public String getSubjectId() {
            return subjectId;
        }

        public String getSubjectName() {
            return subjectName;
        }

        public List<OptionEntity> getOptionList() {
            return optionList;
        }
    }

    /**
     * An answer option; selected is the option the user picked.
     */
    public static class OptionEntity {

        private String optionId;
        private String optionName;
        /**
         * The only settable field, so the answer is recorded on the option itself.
         * QuestionOptionAdapter colours the row from it.
         */
        private boolean selected;

        public String getOptionId() {
            return optionId;
        }

        public String getOptionName() {
            return optionName;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    /**
     * The score, its explanation and the recommended products.
     */
    public static class ResultEntity {

        /**
         * The score is text; parse it before comparing.
         */
        private String score;
        private String evlDesc;
        /**
         * Recommended products come as plain strings, not product objects.
         */
        private List<String> prodList;

        public String getScore() {
            return score;
        }

        public String getEvlDesc() {
            return evlDesc;
        }

        public List<String> getProdList() {
            return prodList;
        }
    }
}
