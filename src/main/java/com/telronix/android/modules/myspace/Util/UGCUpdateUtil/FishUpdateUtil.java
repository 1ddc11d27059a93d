/*
 * Uploads a FootPrint record to one of four endpoints chosen by its resource type and reports the
 * outcome through an OnUpdateUgcListener. getInstance builds an instance that holds the context
 * and listener. update then validates the record, fills request parameters with the location and
 * type-specific fields, and posts them with FHttpClient. A null record or an unrecognized type is
 * reported through the listener's onFailure, and no request is made. The server reply is parsed
 * into a FootPrint and forwarded to the listener.
 */
package com.telronix.android.modules.myspace.Util.UGCUpdateUtil;

import android.content.Context;

import com.telronix.android.entity.FootPrint;
import com.telronix.android.utils.ApiBuilderNew;
import com.telronix.android.utils.http.FHttpClient;
import com.telronix.android.utils.http.FRequestParams;
import com.telronix.android.utils.http.JsonResponseHandler;

/**
 * UGC上传相关类
 */
public class FishUpdateUtil {

	public void setmContext(Context mContext) {
		this.mContext = mContext;
	}

	public void setListener(OnUpdateUgcListener listener) {
		this.listener = listener;
	}

	private Context mContext; // 上下文。

	private OnUpdateUgcListener listener; // 回调接口。

	public interface OnUpdateUgcListener {

		public void onSuccess(FootPrint entity);

		public void onFailure(String msg);
	}

	private FishUpdateUtil() {

	}

	/**
	 * Returns a new instance on every call, so each caller keeps its own context and listener;
	 * update relies on both being set here.
	 */
	public static FishUpdateUtil getInstance(Context context, OnUpdateUgcListener listener) {

		FishUpdateUtil u = new FishUpdateUtil();

		u.setListener(listener);
		u.setmContext(context);

		return u;

	}

	// 上传
	public void update(FootPrint fishUpdateUGCEntity) {

		if (fishUpdateUGCEntity == null) {
			listener.onFailure("数据错误");
            return;
		}

		String url = null;

        double lat = fishUpdateUGCEntity.getLatitude();

        double lng = fishUpdateUGCEntity.getLongitude();

		String address = fishUpdateUGCEntity.getAddress();

		FRequestParams params = new FRequestParams();

        params.put("latitude", lat);

        params.put("longitude", lng);

        params.put("address", address);

		int type = fishUpdateUGCEntity.getResourceType();

		if (fishUpdateUGCEntity.getResources() != null) {

			fishUpdateUGCEntity.setResourceTotal(fishUpdateUGCEntity.getResources().size());

		}


		// A type other than 1 to 4 matches no case, leaves url null and ends in the failure branch
		// below.
		switch (type) {
            case 1: // 图片

                url = ApiBuilderNew.updatePtctureUgc();

                StringBuilder stringBuilder = new StringBuilder();

                // Appends a comma after every entry, so ["a", "b"] is sent as "a,b," with a
                // trailing comma.
                for (String s : fishUpdateUGCEntity.getResources()) {

                    stringBuilder.append(s).append(",");

                }

                params.put("resources",stringBuilder.toString());

                params.put("title",fishUpdateUGCEntity.getTitle());

                break;

            case 2: // 文字

                url = ApiBuilderNew.updateTextUgc();

                params.put("resource", fishUpdateUGCEntity.getResource());

                break;

            case 3: // 语音

                url = ApiBuilderNew.updateVoiceUgc();

                long resourceLength = fishUpdateUGCEntity.getResourceLength();

                String resource = fishUpdateUGCEntity.getResource();

                String title = fishUpdateUGCEntity.getTitle();

                params.put("resourceLength", resourceLength);

                params.put("resource",resource);

                params.put("title",title);

                break;

            case 4://视频

                url = ApiBuilderNew.updateVideoUgc();

                String image = fishUpdateUGCEntity.getImage();

                long resourceLength1 = fishUpdateUGCEntity.getResourceLength();

                String resource1 = fishUpdateUGCEntity.getResource();

                params.put("image",image);

                params.put("resourceLength",resourceLength1);

                params.put("resource",resource1);

                params.put("title",fishUpdateUGCEntity.getTitle());

                break;

		}

		if (url == null) {

			listener.onFailure("数据错误");

			return;
		}

		FHttpClient.post(mContext, url, params, new JsonResponseHandler<FootPrint>(
				FootPrint.class) {
			@Override
			public void onSuccess(FootPrint result) {
				super.onSuccess(result);
				if (null == result) {
					listener.onFailure("no data");
				} else {

					listener.onSuccess(result);

				}
			}

			@Override
			public void onFailure(String msg) {
				super.onFailure(msg);
				listener.onFailure(msg);
			}
		});

	}

}
