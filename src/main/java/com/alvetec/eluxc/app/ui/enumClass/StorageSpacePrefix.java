/*
 * Pairs each storage space's short name with its base URL. getInstanceByName looks a space up by
 * its constant name.
 */
package com.alvetec.eluxc.app.ui.enumClass;

/**
 * 区分七牛七牛空间
 */
public enum StorageSpacePrefix {
	AVATAR("avatar","http://space-avatar.cdn.example/"),
	TOPIC("topic","http://space-topic.cdn.example/"),
	DIARYBOOK("diarybook", "http://space-diarybook.cdn.example/"),
	DIARY("diary","http://space-diary.cdn.example/"),
	QUESTION("question","http://space-question.cdn.example/"),
	CATEGORYICON("categoryicon","http://space-categoryicon.cdn.example/"),
	COMMON("common","http://space-common.cdn.example/");
	
	private String spaceName;
	private String spaceUrl;

	private StorageSpacePrefix(String spaceName,String spaceUrl) {
		this.spaceName = spaceName;
		this.spaceUrl = spaceUrl;
	}

	/**
	 * 根据名字[英文]获取对象
	 */
	public static StorageSpacePrefix getInstanceByName(String name) {
		StorageSpacePrefix reStorageSpacePrefix = null;
		for (StorageSpacePrefix s : StorageSpacePrefix.values()) {
			// This matches name(), the constant identifier, not spaceName; here the two differ
			// only in case, so "avatar" and "AVATAR" both find AVATAR. A null name never matches,
			// so the method returns null for it, as it does for any unknown name.
			if (s.name().equalsIgnoreCase(name)) {
				reStorageSpacePrefix = s;
				break;
			}
		}
		return reStorageSpacePrefix;
	}

	public String getSpaceName() {
		return spaceName;
	}

	public String getSpaceUrl() {
		return spaceUrl;
	}
	
}
