/*
 * Runs a bottom-sheet questionnaire. On creation it asks the server to create a task and shows the
 * first question. Each tapped option is posted back, and the response carries either the next
 * question or, once the index passes the total, the result. initView binds the views, builds the
 * option adapter over the shared options list and calls loadQuestion; showQuestion then renders
 * every response that arrives. The task, subject and option ids, questionIndex, the total count
 * and the answering flag are fields shared by the click handler, both requests and showQuestion.
 * The retry button resets the index and the new-task flag, then starts the flow again.
 */
package com.telrorex.health.app.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.orhanobut.logger.Logger;
import com.google.gson.JsonObject;
import com.telrorex.common.adapter.recyclerview.BaseRecyclerAdapter;
import com.telrorex.common.util.StringUtils;
import com.telrorex.common.util.SpanTextUtils;
import com.telrorex.common.util.ToastUtils;
import com.telrorex.common.util.CollectionUtils;
import com.telrorex.common.util.ScreenUtils;
import com.telrorex.common.net.ApiClient;
import com.telrorex.common.net.callback.ApiCallback2;
import com.telrorex.common.net.exception.ApiException;
import com.telrorex.common.net.request.ObservableRequest;
import com.telrorex.common.net.observer.ApiObserver;
import com.telrorex.health.R;
import com.telrorex.health.app.application.HealthApp;
import com.telrorex.health.app.base.common.BaseDialogFragment;
import com.telrorex.health.app.bean.resp.QuestionEntity;
import com.telrorex.health.app.dialog.adapter.QuestionOptionAdapter;
import com.telrorex.health.app.error.ErrorHandler;

import java.util.ArrayList;
import java.util.List;

public class AnswerQuestionDialog extends BaseDialogFragment implements BaseRecyclerAdapter.OnItemChildClickListener {
    @BindView(R.id.recycle_question)
    RecyclerView mRecycleView;
    @BindView(R.id.tv_count)
    TextView mTextCount;
    @BindView(R.id.tv_describe)
    TextView mTextDescribe;
    @BindView(R.id.tv_issue_des)
    TextView mTextIssueDes;
    @BindView(R.id.tv_suggest)
    TextView mTextSuggest;
    @BindView(R.id.ll_finish_body)
    LinearLayout llFinishBody;
    @BindView(R.id.ll_question_body)
    LinearLayout llQuestionBody;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.text_title)
    TextView textTitle;
    private Context context;
    private Unbinder unbinder;
    private QuestionOptionAdapter adapter;
    /**
     * The single list instance handed to the adapter. showQuestion clears and refills it in place,
     * so the adapter sees new options without being replaced.
     */
    private List<QuestionEntity.OptionEntity> options;
    private QuestionEntity question;
    private QuestionEntity.SubjectEntity subject;
    private String taskId; //任务id
    private String subjectId;    //问题id
    private String optionId;   //选项
    /**
     * Set when an option is tapped and cleared in both callbacks of submitAnswer; while it is
     * true, further taps only show a toast.
     */
    private boolean answering = false; //是否正在回答
    /**
     * Total number of questions, as text. It is taken from a response only while isNewTask is
     * true, then kept for every later question of the task.
     */
    private String count;           //问题总数
    /**
     * Starts true and is set back to true by the retry button. showQuestion reads it to fill the
     * title and count and to switch panels, and loadQuestion clears it once the first response has
     * been shown.
     */
    private boolean isNewTask = true; //是否是新任务
    /**
     * 1-based number of the question on screen. Each answer response adds one, and once it exceeds
     * the total, the result panel is shown instead.
     */
    private int questionIndex = 1;

    public static AnswerQuestionDialog newInstance() {
        return new AnswerQuestionDialog();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog_MinWidth);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Anchors the dialog to the bottom edge at full width and 65% of screen height (a 2000 px
        // screen gives 1300 px). The transparent window background lets the layout's own
        // background show.
        Window window = getDialog().getWindow();
        if (window != null){
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = (int)(ScreenUtils.getScreenHeight(getContext())*0.65);
            window.setAttributes(params);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        final View view = inflater.inflate(R.layout.fragment_quesstion_bottom, container);
        initView(view);
        return view;
    }

    /**
     * Order matters here: views must be bound before setupAdapter touches mRecycleView, and
     * options must exist before the adapter wraps it and before loadQuestion's response fills it.
     */
    private void initView(View view){
        unbinder = ButterKnife.bind(this, view);
        context = view.getContext();
        options = new ArrayList<>();
        setupAdapter();
        loadQuestion();
    }

    private void setupAdapter(){
        adapter = new QuestionOptionAdapter(R.layout.item_question_layout, options);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        mRecycleView.setLayoutManager(layoutManager);
        mRecycleView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);
    }

    /**
     * Close dismisses the dialog. Retry resets questionIndex to 1 and isNewTask to true, so the
     * next response is rendered as a fresh task with its own title and count.
     */
    @OnClick({R.id.iv_cancel, R.id.btn_for_again})
     public void OnViewClick(View v){
         switch (v.getId()){
             case R.id.iv_cancel: {
                 dismiss();
             }
             break;
             case R.id.btn_for_again: {
                 questionIndex = 1;
                 isNewTask = true;
                 loadQuestion();
             }
             break;
         }
     }

    /**
     * Posts an empty JSON body to the task-creation endpoint and renders the response as a new
     * task. isNewTask is cleared only after showQuestion has run, so later responses keep the
     * stored count and title.
     */
    private void loadQuestion(){
        showLoading();

        JsonObject requestJson = new JsonObject();
        ((ObservableRequest) ApiClient.post("/api/prosubject/subject/createTask")
                .setJsonBody(requestJson))
                .execute(QuestionEntity.class)
                .compose(this.bindToLifecycle())
                .subscribe(new ApiObserver<>(context, new ApiCallback2<QuestionEntity>() {
                    @Override
                    public void onSuccess(QuestionEntity data) {
                        hideLoading();
                        if (data != null) {
                            showQuestion(data);
                            isNewTask = false;
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        hideLoading();
                    }
                }));
    }


    /**
     * Sends the ids captured by onItemChildClick. A non-null response advances questionIndex
     * before showQuestion, so the index compared against the total already counts the answer just
     * given.
     */
    private void submitAnswer(){
        JsonObject requestJson = new JsonObject();
        requestJson.addProperty("taskId",taskId);
        requestJson.addProperty("subjectId",subjectId);
        requestJson.addProperty("optionId",optionId);
        ((ObservableRequest) ApiClient.post("/api/prosubject/subject/answerAndresult")
                .setJsonBody(requestJson))
                .execute(QuestionEntity.class)
                .compose(this.bindToLifecycle())
                  .subscribe(new ApiObserver<>(context, new ApiCallback2<QuestionEntity>() {
                     @Override
                     public void onSuccess(QuestionEntity data) {
                         answering = false;
                         if (data != null) {
                             // Example: with a total of 3, the third answer raises the index to 4,
                             // so showQuestion shows the result instead of a question.
                             questionIndex += 1;
                             showQuestion(data);
                         }
                     }

                     @Override
                     public void onError(ApiException e) {
                         answering = false;
                         // A code of 200 is only logged and still advances the index, without
                         // redrawing. Any other code goes to ErrorHandler.
                         if (e.getCode() == 200) {
                             Logger.d("onError: ");
                             questionIndex += 1;
                         }
                         else {
                               ErrorHandler.showError(HealthApp.getContext(), e);
                         }
                     }
                 }));
    }

    /**
     * Renders a response either as the question at questionIndex or, once the index is past the
     * total, as the final result.
     */
    private void showQuestion(QuestionEntity question){
        this.question = question;
        if (question == null) return;
        taskId = question.getTaskId();

        // Only the first response of a task sets the title, stores the count and switches from the
        // result panel back to the question panel.
        if (isNewTask) {
            textTitle.setText(question.getActiviDesc());
            count = question.getCount();

            llFinishBody.setVisibility(View.GONE);
            llQuestionBody.setVisibility(View.VISIBLE);
        }

        // An empty count is treated as a single question.
        if (StringUtils.isEmpty(count)) {
            count = "1";
        }

        // A count that is not a number leaves the total at 1. After the first answer the index
        // becomes 2, so the next response shows the result.
        Integer questionCount = 1;//问题总数
        try {
            questionCount = Integer.valueOf(count);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (questionIndex <= questionCount) {
            subject = question.getSubject();
            if (subject != null) {
                //答题选项
                List<QuestionEntity.OptionEntity> options = subject.getOptionList();

                // Refills the shared list in place instead of swapping it, because the adapter
                // holds this same list.
                this.options.clear();
                this.options.addAll(options);

                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }

                mTextIssueDes.setText(subject.getSubjectName());
                // The span range 0 to length covers only the index digits. For question 12 of 20
                // the text is "12/20" and the range passed is 0 to 2, covering just "12".
                String prefix = questionIndex + "";
                int length = prefix.length();// 当前题目的索引，字符串的操作只针对当前位置
                SpannableString spannableTitle = SpanTextUtils
                        .buildSpan(prefix + "/" +count,30,"#f55555",0,length,12,"#f55555");
                tvAmount.setText(spannableTitle);
            }

        } else {
            //题目答完，显示结果
            llFinishBody.setVisibility(View.VISIBLE);
            llQuestionBody.setVisibility(View.GONE);

            // The result comes in the same response that answered the last question.
            QuestionEntity.ResultEntity result = question.getResult();
            if (result != null) {
                String score = result.getScore();
                if (!StringUtils.isEmpty(score)) {
                   // The span range stops at score.length(), so for "85" the text is "85分" and the
                   // range 0 to 2 covers only the digits, not the suffix.
                   String finalScore = score+"分";
                   SpannableString spannableScore = SpanTextUtils
                           .buildSpan(finalScore,60,"#f55555",0,score.length(),16,"#f55555");
                   mTextCount.setText(spannableScore);
                }
                mTextDescribe.setText(result.getEvlDesc());
                List<String> prodList = result.getProdList(); //推荐产品

                mTextSuggest.setText(buildSuggestion(prodList));
            }
        }
    }

    /**
     * 构造建议文案
     */
    private CharSequence buildSuggestion(List<String> list) {
        // Starts with the lead-in in theme colour c26. Each non-empty product follows in c24,
        // joined by " 或者 " in c26, so ["A", "B"] gives "建议您选择 A 或者 B". A null or empty list
        // returns the lead-in alone.
        SpanTextUtils.Builder builder = SpanTextUtils.getBuilder("建议您选择 ")
                .setForegroundColor(ContextCompat.getColor(context, R.color.c26_themes_color));

        if (CollectionUtils.isEmpty(list)) {
            return builder.create(context);
        }

        int count = CollectionUtils.getSize(list);
        int lastIndex = count - 1;
        String item;
        for (int i = 0; i < count; i++) {
            item = list.get(i);
            if (!StringUtils.isEmpty(item)) {
                builder.append(context, item)
                        .setForegroundColor(ContextCompat.getColor(context,  R.color.c24_themes_color));
                // The separator is skipped only at the final index, so nothing follows the last
                // product.
                if (i != lastIndex) {
                    builder.append(context, " 或者 ")
                            .setForegroundColor(ContextCompat.getColor(context, R.color.c26_themes_color));
                }
            }
        }
        return builder.create(context);
    }


    /**
     * Unbinding clears the bound view fields and removes the click listeners that the binding
     * class set up.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Handles taps on an option row.
     */
    @Override
    public void onItemChildClick(BaseRecyclerAdapter adapter, View itemView, int position) {
        // Blocks a second answer while a submitAnswer request is still pending.
        if (answering) {
            ToastUtils.show(context, "请稍等");

            return;
        }

        // Ignores positions that fall outside the current option list.
        if (options == null || options.size() <= position) return;

        answering = true;
        QuestionEntity.OptionEntity option = options.get(position);
        if (question == null || subject == null || option == null) return;

        //选择状态变更
        option.setSelected(true);
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }

        // submitAnswer posts these three fields, so they must be set before it is called.
        taskId = question.getTaskId();
        subjectId = subject.getSubjectId();
        optionId = option.getOptionId();

        submitAnswer();
    }
}
