/*
 * Click listener bound to one fixed position: each click on the view forwards the position set at
 * construction to the callback, so one listener is made per position.
 */
package net.britefen.app;

import android.view.View;

public final class PositionClickListener implements View.OnClickListener {
  final PositionClickCallback callback;
  final int position;

  public PositionClickListener(PositionClickCallback callback, int position) {
    this.callback = callback;
    this.position = position;
  }

  @Override public void onClick(View v) {
    callback.onPositionClick(position);
  }

  public interface PositionClickCallback {
    void onPositionClick(int position);
  }
}
