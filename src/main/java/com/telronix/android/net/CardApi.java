package com.telronix.android.net;

import com.telronix.android.entity.CardTaskList;
import com.telronix.android.net.callback.StringCallback;
import com.telronix.android.net.callback.TypedCallback;
import com.telronix.android.utils.ApiBuilderNew;
import com.telronix.android.utils.LoginManager;
import com.telronix.android.utils.http.FHttpClient;
import com.telronix.android.utils.http.FRequestParams;

/**
 * The card-exchange tasks of the logged-in user on the app's back end (ApiBuilderNew URLs, sent
 * through FHttpClient with the user's token).
 */
public class CardApi {

    /**
     * GET card/users/{id}/tasks: one page of tasks (page, limit), or the one task with taskId
     * (pageSize 0 sends no paging).
     */
    public static void getCardTasks(int pageIndex, int pageSize, String taskId,
                                    TypedCallback<CardTaskList> callback) {
        FRequestParams params = new FRequestParams();
        if (pageSize > 0) {
            params.setPage(pageIndex);
            params.setLimit(pageSize);
        }
        if (taskId != null) {
            params.put("task_id", taskId);
        }
        FHttpClient.get(ApiBuilderNew.getApiCardTasks(userId()), params, callback);
    }

    /**
     * POST card/users/{id}/exchange: hands in one copy of each card, ids joined by commas.
     */
    public static void exchangeCards(String cardIds, StringCallback callback) {
        FRequestParams params = new FRequestParams();
        params.put("card_ids", cardIds);
        FHttpClient.post(ApiBuilderNew.getApiExchangeCards(userId()), params, callback);
    }

    /**
     * POST card/users/{id}/award: puts the award card of an exchanged task into the package.
     */
    public static void receiveAwardCard(String awardCardId, StringCallback callback) {
        FRequestParams params = new FRequestParams();
        params.put("card_id", awardCardId);
        FHttpClient.post(ApiBuilderNew.getApiAwardCard(userId()), params, callback);
    }

    /**
     * PUT card/users/{id}/award: takes the award of an exchanged task as listening time (the
     * caller adds its seconds to the balance shown); the answer is not waited for.
     */
    public static void markAwardCard(String awardCardId) {
        FRequestParams params = new FRequestParams();
        params.put("card_id", awardCardId);
        FHttpClient.put(ApiBuilderNew.getApiAwardCard(userId()), params, null);
    }

    private static String userId() {
        return LoginManager.getUser() == null ? "" : LoginManager.getUser().get_id();
    }
}
