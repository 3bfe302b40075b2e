/*
 * Binds a Sim2Fragment's eight value text views and its ad container from a root view and clears
 * them on unbind, which may run only once per binding. Each lookup throws if the id is missing or
 * the view has another type.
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

public class Sim2Fragment_ViewBinding<T extends Sim2Fragment> implements Unbinder {
  /**
   * Cleared by unbind; a null here means the binding was already released.
   */
  protected T target;

  @UiThread
  public Sim2Fragment_ViewBinding(T target, View source) {
    this.target = target;

    // Uses the same ids as the first-SIM binding minus the IMEI, IMSI, voicemail and
    // device-version ones, so any layout holding the first-SIM ids also satisfies this one.
    target.simState = Utils.findRequiredViewAsType(source, R.id.simstate_value, "field 'simState'", TextView.class);
    target.iccid = Utils.findRequiredViewAsType(source, R.id.iccid_value, "field 'iccid'", TextView.class);
    target.spn = Utils.findRequiredViewAsType(source, R.id.spn_value, "field 'spn'", TextView.class);
    target.mcc = Utils.findRequiredViewAsType(source, R.id.mcc_value, "field 'mcc'", TextView.class);
    target.mobileNetworkOperator = Utils.findRequiredViewAsType(source, R.id.mobile_network_operator_value, "field 'mobileNetworkOperator'", TextView.class);
    target.mccMnc = Utils.findRequiredViewAsType(source, R.id.mcc_mnc_value, "field 'mccMnc'", TextView.class);
    target.msisdn = Utils.findRequiredViewAsType(source, R.id.msisdn_value, "field 'msisdn'", TextView.class);
    target.roaming = Utils.findRequiredViewAsType(source, R.id.roaming_value, "field 'roaming'", TextView.class);
    target.adLayout = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.simState = null;
    target.iccid = null;
    target.spn = null;
    target.mcc = null;
    target.mobileNetworkOperator = null;
    target.mccMnc = null;
    target.msisdn = null;
    target.roaming = null;
    target.adLayout = null;

    this.target = null;
  }
}
