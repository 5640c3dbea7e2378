/*
 * Stand-in for the Mob tools' JSON helper (obfuscated name com.mob.tools.utils.f; the SDK is not served
 * here): writes a map as a JSON object.
 */
package com.mob.tools.utils;

import com.google.gson.Gson;

import java.util.HashMap;

public class f {

	public String a(HashMap<String, Object> map) {
		return map == null ? "{}" : new Gson().toJson(map);
	}
}
