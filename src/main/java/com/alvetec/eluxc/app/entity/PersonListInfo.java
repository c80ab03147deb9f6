package com.alvetec.eluxc.app.entity;

/**
 * A row of the personal page's menu: a label row, or a named entry with its icon and a
 * new-notice flag.
 */
public class PersonListInfo {
	private Boolean isLable;
	private String typeName;
	private int typeImage;
	private Boolean isNewNotice;

	public Boolean getIsLable() {
		return isLable;
	}

	public void setIsLable(Boolean isLable) {
		this.isLable = isLable;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public int getTypeImage() {
		return typeImage;
	}

	public void setTypeImage(int typeImage) {
		this.typeImage = typeImage;
	}

	public Boolean getIsNewNotice() {
		return isNewNotice;
	}

	public void setIsNewNotice(Boolean isNewNotice) {
		this.isNewNotice = isNewNotice;
	}

}
