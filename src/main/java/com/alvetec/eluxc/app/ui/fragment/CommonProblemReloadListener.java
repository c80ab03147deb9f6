/*
 * Click listener that sends the FAQ request again by calling the fragment's getInformation on
 * every tap.
 */
package com.alvetec.eluxc.app.ui.fragment;

import android.view.View;

class CommonProblemReloadListener implements View.OnClickListener {
  final CommonProblemFragment fragment;

  CommonProblemReloadListener(CommonProblemFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    fragment.getInformation();
  }
}
