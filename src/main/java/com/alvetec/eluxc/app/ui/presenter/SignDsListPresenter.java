/*
 * Declares the paged sign-up list contract: fetch by offset, refresh, load-more check, item click.
 */
package com.alvetec.eluxc.app.ui.presenter;

public interface SignDsListPresenter {
	public void getSignDsList(int start);
	public void setRefreshData(Boolean isRefreshFlag);
	public Boolean checkIsLoadMore();
	public void itemClick(int position);
}
