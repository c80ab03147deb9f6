/*
 * Handles a tap on the submit button. Fast repeat taps are ignored through DealClickUtil.
 * Otherwise, if AppContext.courseChoosePosition holds a choice, the presenter uploads the platform
 * info.
 */
package com.alvetec.eluxc.app.ui.fragment;

import android.view.View;

import com.alvetec.eluxc.app.AppContext;
import com.alvetec.eluxc.app.utils.DealClickUtil;

class BookPlatFormSubmitListener implements View.OnClickListener {
  final BookPlatFormFragment fragment;

  BookPlatFormSubmitListener(BookPlatFormFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    if (!DealClickUtil.isFastDoubleClick()) {
      // A value of -1 means no course is chosen, and this case shows the toast keyed
      // "no_book_platform_course". After a successful send the value is reset to -1, so the next
      // submit needs a new selection.
      if (AppContext.courseChoosePosition != -1) {
        //培训平台上传接口
        fragment.presenter.sendPlatFormInfo();
        AppContext.courseChoosePosition = -1;
      } else {
        fragment.toastUtils.showToastInfo("no_book_platform_course");
      }
    }
  }
}
