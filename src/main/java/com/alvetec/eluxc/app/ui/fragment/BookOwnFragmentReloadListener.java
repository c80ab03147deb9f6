/*
 * Click listener that reloads the booking page by calling the fragment's setWebInfo again on every
 * tap.
 */
package com.alvetec.eluxc.app.ui.fragment;

import android.view.View;

class BookOwnFragmentReloadListener implements View.OnClickListener {
  final BookOwnFragment fragment;

  BookOwnFragmentReloadListener(BookOwnFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    fragment.setWebInfo();
  }
}
