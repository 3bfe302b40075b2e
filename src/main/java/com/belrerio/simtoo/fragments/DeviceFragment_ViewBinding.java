/*
 * Wires a DeviceFragment's views by looking each one up in a given root view and storing it in the
 * fragment's fields, and later clears those fields. The constructor fills t1 through t23 and
 * adLayout from matching ids. unbind sets the same fields back to null and drops its own
 * reference, so each binding can be unbound once.
 */
package com.belrerio.simtoo.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrerio.simtoo.R;

public class DeviceFragment_ViewBinding<T extends DeviceFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect a second call.
   */
  protected T target;

  @UiThread
  public DeviceFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each tN field takes the view with id textN, e.g. t1 from text1 and t23 from text23.
    target.t1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 't1'", TextView.class);
    target.t2 = Utils.findRequiredViewAsType(source, R.id.text2, "field 't2'", TextView.class);
    target.t3 = Utils.findRequiredViewAsType(source, R.id.text3, "field 't3'", TextView.class);
    target.t4 = Utils.findRequiredViewAsType(source, R.id.text4, "field 't4'", TextView.class);
    target.t5 = Utils.findRequiredViewAsType(source, R.id.text5, "field 't5'", TextView.class);
    target.t6 = Utils.findRequiredViewAsType(source, R.id.text6, "field 't6'", TextView.class);
    target.t7 = Utils.findRequiredViewAsType(source, R.id.text7, "field 't7'", TextView.class);
    target.t8 = Utils.findRequiredViewAsType(source, R.id.text8, "field 't8'", TextView.class);
    target.t9 = Utils.findRequiredViewAsType(source, R.id.text9, "field 't9'", TextView.class);
    target.t10 = Utils.findRequiredViewAsType(source, R.id.text10, "field 't10'", TextView.class);
    target.t11 = Utils.findRequiredViewAsType(source, R.id.text11, "field 't11'", TextView.class);
    target.t12 = Utils.findRequiredViewAsType(source, R.id.text12, "field 't12'", TextView.class);
    target.t13 = Utils.findRequiredViewAsType(source, R.id.text13, "field 't13'", TextView.class);
    target.t14 = Utils.findRequiredViewAsType(source, R.id.text14, "field 't14'", TextView.class);
    target.t15 = Utils.findRequiredViewAsType(source, R.id.text15, "field 't15'", TextView.class);
    target.t16 = Utils.findRequiredViewAsType(source, R.id.text16, "field 't16'", TextView.class);
    target.t17 = Utils.findRequiredViewAsType(source, R.id.text17, "field 't17'", TextView.class);
    target.t18 = Utils.findRequiredViewAsType(source, R.id.text18, "field 't18'", TextView.class);
    target.t19 = Utils.findRequiredViewAsType(source, R.id.text19, "field 't19'", TextView.class);
    target.t20 = Utils.findRequiredViewAsType(source, R.id.text20, "field 't20'", TextView.class);
    target.t21 = Utils.findRequiredViewAsType(source, R.id.text21, "field 't21'", TextView.class);
    target.t22 = Utils.findRequiredViewAsType(source, R.id.text22, "field 't22'", TextView.class);
    target.t23 = Utils.findRequiredViewAsType(source, R.id.text23, "field 't23'", TextView.class);
    // The ad container must be a RelativeLayout in the layout, or the type check throws.
    target.adLayout = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields keeps the fragment from holding on to these views after unbinding.
    target.t1 = null;
    target.t2 = null;
    target.t3 = null;
    target.t4 = null;
    target.t5 = null;
    target.t6 = null;
    target.t7 = null;
    target.t8 = null;
    target.t9 = null;
    target.t10 = null;
    target.t11 = null;
    target.t12 = null;
    target.t13 = null;
    target.t14 = null;
    target.t15 = null;
    target.t16 = null;
    target.t17 = null;
    target.t18 = null;
    target.t19 = null;
    target.t20 = null;
    target.t21 = null;
    target.t22 = null;
    target.t23 = null;
    target.adLayout = null;

    // Clearing the reference marks this binding as used up and stops it from keeping the fragment
    // reachable.
    this.target = null;
  }
}
