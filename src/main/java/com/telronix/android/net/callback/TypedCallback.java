package com.telronix.android.net.callback;

import com.telronix.android.utils.http.JsonResponseHandler;

/**
 * The answer of a CardApi call parsed into T from the body's "result": the app's JSON handler
 * under the name the task models use.
 */
public class TypedCallback<T> extends JsonResponseHandler<T> {

    public TypedCallback(Class<T> classOf) {
        super(classOf);
    }
}
