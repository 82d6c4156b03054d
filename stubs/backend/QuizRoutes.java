/* Stand-in for the app's backend (see BackendServer): the health quiz. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The health quiz: a task asks the subjects of quiz.json one at a time, adds up the scores of the options
 * answered and, after the last one, answers with the result of the first band the score reaches (score,
 * description and the products suggested). Answers have the shape of QuestionEntity.
 */
public class QuizRoutes implements Routes {

    /**
     * The tasks under way: taskId to {answered, score}.
     */
    private final Map<String, int[]> tasks = new HashMap<>();

    @Override
    public void register(BackendServer server, final Store store) {
        // 开始答题: a new task with its first subject
        server.route("api/prosubject/subject/createTask", new Handler() {
            @Override
            public Object handle(Call call) {
                JsonObject quiz = store.load("quiz.json").getAsJsonObject();
                String taskId = "T" + (tasks.size() + 1);
                tasks.put(taskId, new int[]{0, 0});
                JsonObject task = new JsonObject();
                task.addProperty("taskId", taskId);
                task.addProperty("activiDesc", quiz.get("activiDesc").getAsString());
                task.addProperty("count", String.valueOf(quiz.getAsJsonArray("subjects").size()));
                task.add("subject", subject(quiz.getAsJsonArray("subjects").get(0).getAsJsonObject()));
                return task;
            }
        });
        // 回答当前题目: the next subject, or after the last one the result
        server.route("api/prosubject/subject/answerAndresult", new Handler() {
            @Override
            public Object handle(Call call) throws BackendException {
                String taskId = call.require("taskId");
                int[] task = tasks.get(taskId);
                if (task == null) {
                    throw new BackendException(404, "答题任务不存在：" + taskId);
                }
                JsonObject quiz = store.load("quiz.json").getAsJsonObject();
                JsonArray subjects = quiz.getAsJsonArray("subjects");
                if (task[0] >= subjects.size()) {
                    throw new BackendException(400, "题目已答完");
                }
                JsonObject subject = subjects.get(task[0]).getAsJsonObject();
                if (!subject.get("subjectId").getAsString().equals(call.require("subjectId"))) {
                    throw new BackendException(400, "不是当前题目：" + call.getString("subjectId"));
                }
                task[1] += score(subject, call.require("optionId"));
                task[0]++;
                JsonObject answer = new JsonObject();
                answer.addProperty("taskId", taskId);
                answer.addProperty("count", String.valueOf(subjects.size()));
                if (task[0] < subjects.size()) {
                    answer.add("subject", subject(subjects.get(task[0]).getAsJsonObject()));
                } else {
                    answer.add("result", result(quiz, task[1]));
                }
                return answer;
            }
        });
    }

    /**
     * The subject as the app gets it: its options without their scores.
     */
    private static JsonObject subject(JsonObject seed) {
        JsonObject subject = seed.deepCopy();
        for (JsonElement option : subject.getAsJsonArray("optionList")) {
            option.getAsJsonObject().remove("score");
        }
        return subject;
    }

    /**
     * The score of the subject's option; code 400 when the subject has no such option.
     */
    private static int score(JsonObject subject, String optionId) throws BackendException {
        for (JsonElement option : subject.getAsJsonArray("optionList")) {
            if (optionId.equals(option.getAsJsonObject().get("optionId").getAsString())) {
                return option.getAsJsonObject().get("score").getAsInt();
            }
        }
        throw new BackendException(400, "选项不存在：" + optionId);
    }

    private static JsonObject result(JsonObject quiz, int score) {
        for (JsonElement band : quiz.getAsJsonArray("results")) {
            if (score >= band.getAsJsonObject().get("minScore").getAsInt()) {
                JsonObject result = new JsonObject();
                result.addProperty("score", String.valueOf(score));
                result.add("evlDesc", band.getAsJsonObject().get("evlDesc"));
                result.add("prodList", band.getAsJsonObject().get("prodList").deepCopy());
                return result;
            }
        }
        throw new IllegalStateException("quiz.json has no result band for " + score);
    }
}
