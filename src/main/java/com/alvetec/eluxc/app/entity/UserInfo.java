/*
 * A plain holder for one user's profile values, with no logic of its own. Every field is a String,
 * including counts, the balance and flag-like values, so callers parse them before comparing or
 * doing arithmetic. Since filling goes by name, field names must keep matching the server keys and
 * table columns exactly, odd spellings included.
 */
package com.alvetec.eluxc.app.entity;

/**
 * The user row: one field per column of DatabaseHelper.CREATE_USERINFO_TABLE, filled by name
 * from the server's user object.
 */
public class UserInfo {
	/**
	 * Used as the name stands; renaming it or its accessors breaks the name match described above.
	 */
	private String fname;
	private String nickName;
	private String areaAddress;
	private String avatar;
	private String address;
	private String birthDate;
	private String userId;
	private String vipLevelCode;
	private String vipNo;
	/**
	 * Text, not a number: for example "120" has to be parsed before it can be added to.
	 */
	private String score;
	/**
	 * A flag kept as text, so code checks it by string comparison, not as a boolean.
	 */
	private String hassignup;
	private String publicUserType;
	/**
	 * Name kept exactly as it is, because the by-name filling depends on it.
	 */
	private String singin;
	/**
	 * The balance stays text so the server's format is kept as sent, and it must be parsed before
	 * any calculation.
	 */
	private String accountBalance;
	/**
	 * The follower, reservation and VIP counts are strings too, so "0" and an absent null are
	 * different values.
	 */
	private String followerCount;
	private String reservationCount;
	private String vipCount;
	private String idCard;
	private String userName;
	private String inviteCode;
	/**
	 * Another flag stored as text; its values are the server's own.
	 */
	private String isProxy;

	public String getFname() {
		return fname;
	}

	public void setFname(String fname) {
		this.fname = fname;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getAreaAddress() {
		return areaAddress;
	}

	public void setAreaAddress(String areaAddress) {
		this.areaAddress = areaAddress;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getBirthDate() {
		return birthDate;
	}

	public void setBirthDate(String birthDate) {
		this.birthDate = birthDate;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getVipLevelCode() {
		return vipLevelCode;
	}

	public void setVipLevelCode(String vipLevelCode) {
		this.vipLevelCode = vipLevelCode;
	}

	public String getVipNo() {
		return vipNo;
	}

	public void setVipNo(String vipNo) {
		this.vipNo = vipNo;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getHassignup() {
		return hassignup;
	}

	public void setHassignup(String hassignup) {
		this.hassignup = hassignup;
	}

	public String getPublicUserType() {
		return publicUserType;
	}

	public void setPublicUserType(String publicUserType) {
		this.publicUserType = publicUserType;
	}

	public String getSingin() {
		return singin;
	}

	public void setSingin(String singin) {
		this.singin = singin;
	}

	public String getAccountBalance() {
		return accountBalance;
	}

	public void setAccountBalance(String accountBalance) {
		this.accountBalance = accountBalance;
	}

	public String getFollowerCount() {
		return followerCount;
	}

	public void setFollowerCount(String followerCount) {
		this.followerCount = followerCount;
	}

	public String getReservationCount() {
		return reservationCount;
	}

	public void setReservationCount(String reservationCount) {
		this.reservationCount = reservationCount;
	}

	public String getVipCount() {
		return vipCount;
	}

	public void setVipCount(String vipCount) {
		this.vipCount = vipCount;
	}

	public String getIdCard() {
		return idCard;
	}

	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getInviteCode() {
		return inviteCode;
	}

	public void setInviteCode(String inviteCode) {
		this.inviteCode = inviteCode;
	}

	public String getIsProxy() {
		return isProxy;
	}

	public void setIsProxy(String isProxy) {
		this.isProxy = isProxy;
	}

}
