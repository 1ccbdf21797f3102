/*
 * Stand-in for the video SDK's user record: the fields it is built with.
 */
package com.ralromex.air.data;

public class SPUser {

	private final String id;
	private final String email;
	private final String userName;
	private final String nickName;
	private final int viewCount;
	private final int appCount;
	private final String clipId;
	private final long date;
	private final int status;
	private final int type;

	public SPUser(String id, String email, String userName, String nickName, int viewCount, int appCount,
			String clipId, long date, int status, int type) {
		this.id = id;
		this.email = email;
		this.userName = userName;
		this.nickName = nickName;
		this.viewCount = viewCount;
		this.appCount = appCount;
		this.clipId = clipId;
		this.date = date;
		this.status = status;
		this.type = type;
	}

	public String getId() {
		return id;
	}

	public String getEmail() {
		return email;
	}

	public int getType() {
		return type;
	}
}
