/*
 * Runs paged keyword searches for five result categories, each against its own endpoint from
 * ApiBuilderNew. Every method sends the keyword with a limit of 20 and the caller's page index,
 * then parses the reply into that category's list entity. It hands the items, copied into a
 * List<Object>, to the listener together with the server's total. The five methods differ only in
 * URL and entity class, so a change to paging or error handling must be repeated in each.
 */
package com.telronix.android.modules.search.subssearch.model;

import android.content.Context;

import com.telronix.android.entity.GuidePackagesList;
import com.telronix.android.entity.PersonList;
import com.telronix.android.entity.ScenicList;
import com.telronix.android.entity.UserList;
import com.telronix.android.entity.VoiceList;
import com.telronix.android.modules.search.subssearch.listanter.OnSubSearchListener;
import com.telronix.android.utils.ApiBuilderNew;
import com.telronix.android.utils.http.FHttpClient;
import com.telronix.android.utils.http.FRequestParams;
import com.telronix.android.utils.http.JsonResponseHandler;

import java.util.ArrayList;
import java.util.List;

public class SubSearchModel implements ISubSearchModel {

    @Override
    public void searchAuthor(Context mContext, String keyWord, int index, final OnSubSearchListener onSubSearchListener) {
        String url = ApiBuilderNew.getApiSearchAuthor();
        FRequestParams params = new FRequestParams();
        params.put("keyword", keyWord);
        // The page size is fixed at 20. A total of 45 matches therefore spans three pages holding
        // 20, 20 and 5, and the caller's index selects one of them.
        params.setLimit(20);
        params.setPage(index);
        FHttpClient.get(mContext, url, params, new JsonResponseHandler<UserList>(UserList.class) {
            @Override
            public void onSuccess(UserList result) {

                if (result != null) {
                    // Copying into a List<Object> lets every category share
                    // OnSubSearchListener.success. A new list is built for each reply, so the
                    // listener may keep or change it.
                    List<Object> data = new ArrayList<>();
                    data.addAll(result.getItems());
                    // The total is the server's full match count, not data.size(), which is at
                    // most 20 per page.
                    onSubSearchListener.success(data, result.getTotal());
                }
            }

            @Override
            public void onFailure(String msg) {
                // The failure message is passed through unchanged.
                onSubSearchListener.err(msg);
            }
        });
    }

    @Override
    public void searchPerson(Context mContext, String keyWord, int index, final OnSubSearchListener onSubSearchListener) {
        // Same paging and keyword parameters as searchAuthor, against the person endpoint with
        // PersonList parsing.
        String url = ApiBuilderNew.getApiSearchPerson();
        FRequestParams params = new FRequestParams();
        params.put("keyword", keyWord);
        params.setLimit(20);
        params.setPage(index);
        FHttpClient.get(mContext, url, params, new JsonResponseHandler<PersonList>(PersonList.class) {
            @Override
            public void onSuccess(PersonList result) {

                if (result != null) {
                    // Person items are widened to Object so they fit the shared listener
                    // signature.
                    List<Object> data = new ArrayList<>();
                    data.addAll(result.getItems());
                    onSubSearchListener.success(data, result.getTotal());
                }
            }

            @Override
            public void onFailure(String msg) {
                onSubSearchListener.err(msg);
            }
        });
    }

    @Override
    public void searchScenic(Context mContext, String keyWord, int index, final OnSubSearchListener onSubSearchListener) {
        // Same request shape as the other categories, against the scenic endpoint with ScenicList
        // parsing.
        String url = ApiBuilderNew.getApiSearchScenic();
        FRequestParams params = new FRequestParams();
        params.put("keyword", keyWord);
        params.setLimit(20);
        params.setPage(index);
        FHttpClient.get(mContext, url, params, new JsonResponseHandler<ScenicList>(ScenicList.class) {
            @Override
            public void onSuccess(ScenicList result) {

                if (result != null) {
                    List<Object> data = new ArrayList<>();
                    data.addAll(result.getItems());
                    onSubSearchListener.success(data, result.getTotal());
                }
            }

            @Override
            public void onFailure(String msg) {
                onSubSearchListener.err(msg);
            }
        });
    }

    @Override
    public void searchGuide(Context mContext, String keyWord, int index, final OnSubSearchListener onSubSearchListener) {
        // Same request shape, against the guide endpoint with GuidePackagesList parsing.
        String url = ApiBuilderNew.getApiSearchGuide();
        FRequestParams params = new FRequestParams();
        params.put("keyword", keyWord);
        params.setLimit(20);
        params.setPage(index);
        FHttpClient.get(mContext, url, params, new JsonResponseHandler<GuidePackagesList>(GuidePackagesList.class) {
            @Override
            public void onSuccess(GuidePackagesList result) {

                if (result != null) {
                    List<Object> data = new ArrayList<>();
                    data.addAll(result.getItems());
                    onSubSearchListener.success(data, result.getTotal());
                }
            }

            @Override
            public void onFailure(String msg) {
                onSubSearchListener.err(msg);
            }
        });
    }

    @Override
    public void searchVoice(Context mContext, String keyWord, int index, final OnSubSearchListener onSubSearchListener) {
        // Same request shape, against the voice endpoint. Results arrive through
        // OnSubSearchListener, not OnSearchVoiceListener.
        String url = ApiBuilderNew.getApiSearchVoice();
        FRequestParams params = new FRequestParams();
        params.put("keyword", keyWord);
        params.setLimit(20);
        params.setPage(index);
        FHttpClient.get(mContext, url, params, new JsonResponseHandler<VoiceList>(VoiceList.class) {
            @Override
            public void onSuccess(VoiceList result) {

                if (result != null) {
                    List<Object> data = new ArrayList<>();
                    data.addAll(result.getItems());
                    // As in the other categories, the page items and the full total reach the
                    // listener together in one call.
                    onSubSearchListener.success(data, result.getTotal());
                }
            }

            @Override
            public void onFailure(String msg) {
                onSubSearchListener.err(msg);
            }
        });
    }
}
