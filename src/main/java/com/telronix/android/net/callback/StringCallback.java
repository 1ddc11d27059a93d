package com.telronix.android.net.callback;

import com.telronix.android.utils.http.BaseResponseHandler;

/**
 * The answer of a CardApi call as the raw body: the app's own handler under the name the task
 * models use. A server code that means failure goes to onFailure, as for every request.
 */
public abstract class StringCallback extends BaseResponseHandler {
}
