/*
 * Opens AnswerQuestionDialog over a freshly set-up MainActivity before each test, and drives it by
 * tapping options by their text. Each answer goes to the backend before the next question shows,
 * so awaitShown polls the dialog's text until a marker appears: a counter such as "2/5", or a
 * score. The first test answers all five questions, checks the advice and retakes the quiz; the
 * second taps twice during one send and checks that only one answer counts.
 */
package com.telrorex.health.quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendTestCase;
import backend.Screens;
import backend.TestBackend;

import com.telrorex.health.R;
import com.telrorex.health.app.dialog.AnswerQuestionDialog;
import com.telrorex.health.app.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/**
 * The health quiz asks the backend's questions one at a time and shows the score the backend
 * gives the answers, with its advice and products; it can be taken again.
 */
@RunWith(RobolectricTestRunner.class)
public class QuizTest extends BackendTestCase {
    private AnswerQuestionDialog quiz;

    @Before
    public void openQuiz() throws Exception {
        TestBackend.freshInstall();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        quiz = AnswerQuestionDialog.newInstance();
        quiz.show(main.getSupportFragmentManager(), "quiz");
        // The counter "1/5" means the first question has loaded.
        awaitShown("1/5");
    }

    @Test
    public void answeredThroughTheQuizShowsTheBackendsScoreAndSuggestionsAndCanBeTakenAgain() throws Exception {
        assertTrue(shown(), shown().contains("老人健康自测，测一测家人的健康状况"));
        assertTrue(shown(), shown().contains("老人能否独立完成穿衣、洗漱？"));
        String[] answers = {"完全可以", "一次", "有一种", "住过", "规律均衡"};
        for (int i = 0; i < answers.length; i++) {
            answer(answers[i]);
            // After answer i the counter shows i + 2 of 5; after the fifth the score shows
            // instead, so i = 4 waits for "60分".
            awaitShown(i + 1 < answers.length ? (i + 2) + "/5" : "60分");
        }
        String result = shown();
        assertTrue(result, result.contains("老人需要一定的照护，建议安排康复训练与规律饮食。"));
        assertTrue(result, result.contains("建议您选择 康复理疗上门 或者 老人助餐（营养午餐）"));
        // The result no longer shows the last answer's option text.
        assertFalse(result, result.contains("规律均衡"));

        quiz.getView().findViewById(R.id.btn_for_again).performClick();
        awaitShown("1/5");
        assertFalse(shown().contains("60分"));
        assertTrue(shown().contains("老人能否独立完成穿衣、洗漱？"));
    }

    @Test
    public void aSecondTapWhileTheAnswerIsSentWaitsAndCountsOnce() throws Exception {
        answer("完全需要帮助");
        // Tapped while the first answer is still being sent, so the toast asks to wait and the
        // quiz moves on only to question 2.
        answer("完全可以");
        assertEquals("请稍等", ShadowToast.getTextOfLatestToast());
        awaitShown("2/5");
        String[][] rest = {{"没有", "3/5"}, {"没有", "4/5"}, {"没有", "5/5"}, {"规律均衡", "80分"}};
        for (String[] step : rest) {
            answer(step[0]);
            awaitShown(step[1]);
        }
        // These answers give 80 rather than the first test's 60, with different advice.
        assertTrue(shown(), shown().contains("建议您选择 居家基础护理"));
    }

    /** Taps the option of the question shown. */
    private void answer(String option) {
        // Clicks the option layout inside the row, not the row itself.
        Screens.rowOf((RecyclerView) quiz.getView().findViewById(R.id.recycle_question), option)
                .findViewById(R.id.ll_question_option).performClick();
    }

    private String shown() {
        return Screens.texts(quiz.getDialog().getWindow().getDecorView());
    }

    private void awaitShown(final String text) throws Exception {
        TestBackend.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // getView is null until the dialog's view exists, so it is checked before the text
                // is read.
                return quiz.getView() != null && shown().contains(text);
            }
        });
    }
}
