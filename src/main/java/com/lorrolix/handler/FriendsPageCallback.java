package com.lorrolix.handler;

import com.lorrolix.common.socialize.SocializeUserInfo;

import java.util.List;

/**
 * Receives friend lists a page at a time, followed by a completion call.
 */
public interface FriendsPageCallback {
	public void onPage(List<SocializeUserInfo> list);
	
	public void onComplete();
}
