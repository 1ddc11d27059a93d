/*
 * Implements Gson's JsonDeserializer for Scenic. A Gson instance it is registered with passes each
 * Scenic element to deserialize, along with the target type and a context for nested values.
 */
package com.telronix.android.utils.gson;

import com.telronix.android.entity.Scenic;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class MyTypeAdapter implements JsonDeserializer<Scenic> {

	@Override
	public Scenic deserialize(JsonElement json, Type typeOfT,
			JsonDeserializationContext context) throws JsonParseException {
		return null;
	}
}
