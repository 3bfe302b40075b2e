/*
 * Sets a MainActivity's main and msg fields to views found by id under a source view, and clears
 * them in unbind. The constructor fails when either view is missing; unbind drops the target, so a
 * second call throws.
 */
package com.belrerio.simtoo.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrerio.simtoo.R;

/**
 * Binds MainActivity's root view and its permission message.
 */
public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MainActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.main = Utils.findRequiredView(source, R.id.main, "field 'main'");
    // msg must also be a TextView.
    target.msg = Utils.findRequiredViewAsType(source, R.id.msg, "field 'msg'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.main = null;
    target.msg = null;

    this.target = null;
  }
}
