/*
 * Declares paged order loading, refresh-flag setting, load-more checks and item clicks.
 */
package com.alvetec.eluxc.app.ui.presenter;

public interface OrderListPresenter {

    void getOrderList(int mStart);

    void setRefreshData(Boolean isRefreshFlag);

    Boolean checkIsLoadMore();

    void itemClick(int position);


}
