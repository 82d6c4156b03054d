/* Stand-in for the app's backend (see BackendServer): what the app's web pages report to it. */
package backend;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * The share reward of the lottery activity (watches.json, page.lotteryActivityShowDto): a user's first share of
 * the activity on a day gives one more draw, status "01" (the page reloads to show it); a later share that day
 * gives none, status "00". Answers have the shape of ShareData.
 */
public class WebRoutes implements Routes {

    /**
     * The rewards given: uid, activity and day.
     */
    private final Set<String> rewarded = new HashSet<>();

    @Override
    public void register(BackendServer server, final Store store) {
        // 分享后奖励抽奖次数
        server.route("api/wechat/lotteryactivity/lottery/shareLotteryTimes", new Handler() {
            @Override
            public Object handle(Call call) throws BackendException {
                String uid = store.sessions().user(call);
                String activityId = call.require("activityId");
                String activity = store.load("watches.json").getAsJsonObject().getAsJsonObject("page")
                        .getAsJsonObject("lotteryActivityShowDto").get("activityId").getAsString();
                if (!activity.equals(activityId)) {
                    throw new BackendException(404, "活动不存在：" + activityId);
                }
                String day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
                JsonObject share = new JsonObject();
                share.addProperty("status", rewarded.add(uid + " " + activityId + " " + day) ? "01" : "00");
                return share;
            }
        });
    }
}
