/*
 * Binds the contacts screen's RecyclerView, its FastScroller and the ad container from a root
 * view, and nulls all three on unbind, which throws if called twice.
 */
package com.belrerio.simtoo.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrerio.simtoo.R;
import com.belrerio.simtoo.views.FastScroller;

public class SimContactsFragment_ViewBinding<T extends SimContactsFragment> implements Unbinder {
  protected T target;

  @UiThread
  public SimContactsFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The list comes from id cardList and must be a RecyclerView, or the lookup throws naming
    // recList.
    target.recList = Utils.findRequiredViewAsType(source, R.id.cardList, "field 'recList'", RecyclerView.class);
    target.fastScroller = Utils.findRequiredViewAsType(source, R.id.fastscroller, "field 'fastScroller'", FastScroller.class);
    target.adLayout = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recList = null;
    target.fastScroller = null;
    target.adLayout = null;

    // Drops the fragment reference so unbind cannot run again.
    this.target = null;
  }
}
