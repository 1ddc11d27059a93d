/*
 * Turns a phone shake into a server request for content. ShakeHelper's sensor listener is
 * registered on resume and unregistered on pause, and setOnShakeListener routes each shake to
 * checkAction when the network is available. checkAction debounces shakes with a 600 ms delayed
 * runnable that calls getShake. getShake sends the location and IBeaconPlugin's nearby beacon ids,
 * then dispatches the response by type to the listener as a voice, card or link. Shaking is
 * disabled while a request runs and re-enabled on finish unless a card was delivered.
 */
package com.telronix.android.plugins;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.telronix.android.R;
import com.telronix.android.entity.BeanconWeb;
import com.telronix.android.entity.Card;
import com.telronix.android.entity.Shake;
import com.telronix.android.entity.Voice;
import com.telronix.android.modules.fishlog.FishLogUtil;
import com.telronix.android.plugins.base.BasePlugin;
import com.telronix.android.utils.ApiBuilderNew;
import com.telronix.android.utils.LocationCache;
import com.telronix.android.utils.http.FHttpClient;
import com.telronix.android.utils.http.FRequestParams;
import com.telronix.android.utils.http.JsonResponseHandler;
import com.telronix.android.utils.sensor.ShakeHelper;
import com.telronix.android.utils.uMengLog.UMengLogUtil;
import com.telronix.android.utils.uMengLog.UMengLogUtils;
import com.beldania.common.utils.NetworkUtils;
import com.beldania.common.utils.StringUtils;
import com.beldania.common.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class ShakePlugin extends BasePlugin {

    /**
     * Type of the last delivered result. It is reset to -1 in onStart and set to 1, 2 or 3 only
     * when the listener actually received that content; onFinish reads it.
     */
    private int shakeType = -1;

	/**
	 * onShakeStart fires on every detected shake before any network check. onFinished follows each
	 * getShake request whatever its outcome, and onFailure only a failed one.
	 */
	public interface OnShakeActionListener {
		void onShakeStart();

		void onGetVoice(Voice voice);

		void onGetLink(BeanconWeb link);

		void onGetCard(Card card);

		void onFailure();

		void onFinished();
	}



    private OnShakeActionListener shakeActionListener;

	private ShakeHelper shakeHelper;

	public ShakeHelper getShakeHelper() {
		return shakeHelper;
	}

	public ShakePlugin(Activity activity) {
		super(activity);
		shakeHelper = new ShakeHelper(getContext());
	}

	@Override
	public void onResume() {
		shakeHelper.register();
	}

	@Override
	public void onPause() {
		shakeHelper.unregister();
	}

	/**
	 * Shakes while offline still call onShakeStart but send no request, so no onFinished follows
	 * them.
	 */
	public void setOnShakeListener(final OnShakeActionListener shakeListener) {
		this.shakeActionListener = shakeListener;
		shakeHelper.setOnShakeListener(new ShakeHelper.OnShakeListener() {
			@Override
			public void onShake() {
				shakeActionListener.onShakeStart();
                if (NetworkUtils.isAvailable(getContext())) {
                    checkAction();
                }
            }
		});
	}

    /**
     * This variant only reports onShakeStart and never requests content. Whichever setter runs
     * last replaces the helper's listener.
     */
    public void setOnShakeListeners(final OnShakeActionListener shakeListener) {
        this.shakeActionListener = shakeListener;
        shakeHelper.setOnShakeListener(new ShakeHelper.OnShakeListener() {
            @Override
            public void onShake() {
                shakeActionListener.onShakeStart();
            }
        });
    }


    private Runnable runnableShake;
    private Handler handerShake;

    /**
     * Each call cancels any pending runnable and posts a fresh one, so a burst of shakes less than
     * 600 ms apart leads to one request, 600 ms after the last shake. The Handler is created
     * lazily on the calling thread's Looper.
     */
    private void checkAction() {

        if (runnableShake != null) {
            handerShake.removeCallbacks(runnableShake);
            runnableShake = null;
        }
        if (runnableShake == null) {
            runnableShake = new Runnable() {
                @Override
                public void run() {
                    getShake();
                    //是否是continue
                    if (UMengLogUtils.isShaked) {
                        postLogToUmengContinue();
                    }
                    UMengLogUtils.isShaked = true;
                    UMengLogUtils.isDirectlyCancelShake = true;
                    UMengLogUtils.isDirectlyCancelShake =true;
                }
            };
            if (handerShake == null) {
                handerShake = new Handler();
            }
            handerShake.postDelayed(runnableShake, 600);
        }
    }


	@SuppressWarnings("unused")
	private void getCard() {
		shakeHelper.setEnable(false);
		String url = ApiBuilderNew.getApiCardforShake();
		Log.v("=====getCard", "  摇一摇获取卡片");
        FHttpClient.get(url, null, new JsonResponseHandler<Card>(Card.class) {

			@Override
			public void onSuccess(Card result) {
				if (result != null && result.getTitle() != null) {
					shakeActionListener.onGetCard(result);
				}

			}

			@Override
			public void onFailure(String msg) {

			}

			@Override
			public void onFinish() {
				shakeActionListener.onFinished();
			}
		});
	}

	private void getShake() {
        String url = ApiBuilderNew.getApiShakeVoice();

		// 访问的参数
		FRequestParams params = new FRequestParams();
		// fishbeacon is added only when IBeaconPlugin reports a non-empty list; after unbind that
		// list is null and the parameter is left out.
		params.setLimit(1);
		params.setOwner();
		params.put("latitude", LocationCache.getLastLat());
		params.put("longitude", LocationCache.getLastLng());
        if (!StringUtils.isEmptyOrNull(IBeaconPlugin.getAllBeaconIds())) {
            params.put("fishbeacon", IBeaconPlugin.getAllBeaconIds());
        }
		Log.v("=====getVoice", "  摇一摇获取数据");
		Log.v("=====getVoice", params.toString());

		FHttpClient.get(url, params, new JsonResponseHandler<Shake>(Shake.class) {

			@Override
			public void onStart() {
				// Reset per request, so a card from the previous shake does not keep shaking
				// disabled.
				shakeType = -1;
				shakeHelper.setEnable(false);
			}

			@Override
			public void onSuccess(Shake result) {
				if (result != null) {
                    // Logged before the content checks, so a response whose content object is null
                    // is still counted by its type.
                    postShakeTypeToUmeng(result.type, result);
                    int type = result.type;
                    // Unknown types, and known types with null content, reach no listener method
                    // besides onFinished.
                    switch (type) {
                        case 1:
                            if (result.voice != null) {
                                shakeActionListener.onGetVoice(result.voice);
                                shakeType = 1;
                            }
                            break;
                        case 2:
                            if (result.card != null) {
                                shakeActionListener.onGetCard(result.card);
                                shakeType = 2;
                            }
                            break;
                        case 3:
                            if (result.beancon != null) {
                                shakeActionListener.onGetLink(result.beancon);
                                shakeType = 3;
                            }
                            break;
                        default:
                            break;
                    }
				}

			}

			@Override
			public void onFailure(String msg) {
				super.onFailure(msg);
				shakeActionListener.onFailure();
                ToastUtils.show(getContext(), R.string.error_server_exception);
			}

			@Override
			public void onFinish() {
                // After a card the helper stays disabled and further shakes are ignored until
                // something calls setEnable(true), for example through getShakeHelper.
                if (shakeType != 2){
                    shakeHelper.setEnable(true);
                }
				shakeActionListener.onFinished();
			}
		});
	}

    //将咔片类型传给友盟
    private void postShakeTypeToUmeng(int typeInt, Shake relust) {
        // Builds two records per response. map carries the type name (voice, card, link or other)
        // for UMeng. logSearch carries the content id or link plus event_id shake for FishLogUtil.
        // For example, type 2 with a card logs type=card and card_id.
        Map<String, String> map = new HashMap<>();
        Map<String, String> logSearch = new HashMap<>();
        String type;
        if (typeInt == 1) {
            type = "voice";
            if (relust.voice != null) logSearch.put("article_id", relust.voice.getId());
        } else if (typeInt == 2) {
            type = "card";
            if (relust.card != null) logSearch.put("card_id", relust.card.get_id());
        } else if (typeInt == 3) {
            type = "link";
            if (relust.beancon != null) logSearch.put("link", relust.beancon.getLink());
        } else {
            type = "other";
        }
        map.put("type", type);

        UMengLogUtil.shake(getThis(), map);
        logSearch.put("event_id", "shake");
        FishLogUtil.addLog(getContext(), logSearch);
    }

    /**
     * Called from the debounced runnable when an earlier shake was already recorded, and reports
     * user_action continue_shake.
     */
    private void postLogToUmengContinue() {
        Map<String, String> map = new HashMap<>();
        map.put("user_action", "continue_shake");
        UMengLogUtil.showVoiceShaked(getThis(), map);
    }
}
