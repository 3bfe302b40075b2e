/*
 * Binds a Sim1Fragment's twelve value text views and its ad container from a root view, then
 * clears them on unbind. The constructor looks up each field by id and fails at once if any view
 * is missing or of another type. unbind nulls the same thirteen fields and its own target, so a
 * binding can be unbound only once.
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

public class Sim1Fragment_ViewBinding<T extends Sim1Fragment> implements Unbinder {
  /**
   * Null only after unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  @UiThread
  public Sim1Fragment_ViewBinding(T target, View source) {
    this.target = target;

    // Ids follow the pattern name_value, e.g. simState from simstate_value, and the quoted text
    // names the field in the error thrown when the view is absent.
    target.simState = Utils.findRequiredViewAsType(source, R.id.simstate_value, "field 'simState'", TextView.class);
    target.iccid = Utils.findRequiredViewAsType(source, R.id.iccid_value, "field 'iccid'", TextView.class);
    target.imei = Utils.findRequiredViewAsType(source, R.id.imei_value, "field 'imei'", TextView.class);
    target.imsi = Utils.findRequiredViewAsType(source, R.id.imsi_value, "field 'imsi'", TextView.class);
    target.spn = Utils.findRequiredViewAsType(source, R.id.spn_value, "field 'spn'", TextView.class);
    target.mcc = Utils.findRequiredViewAsType(source, R.id.mcc_value, "field 'mcc'", TextView.class);
    target.mobileNetworkOperator = Utils.findRequiredViewAsType(source, R.id.mobile_network_operator_value, "field 'mobileNetworkOperator'", TextView.class);
    target.mccMnc = Utils.findRequiredViewAsType(source, R.id.mcc_mnc_value, "field 'mccMnc'", TextView.class);
    target.msisdn = Utils.findRequiredViewAsType(source, R.id.msisdn_value, "field 'msisdn'", TextView.class);
    target.voicemail = Utils.findRequiredViewAsType(source, R.id.voicemail_value, "field 'voicemail'", TextView.class);
    target.roaming = Utils.findRequiredViewAsType(source, R.id.roaming_value, "field 'roaming'", TextView.class);
    target.deviceVersion = Utils.findRequiredViewAsType(source, R.id.device_version_value, "field 'deviceVersion'", TextView.class);
    // adLayout must be a RelativeLayout; Sim1Fragment later adds the banner AdView to it.
    target.adLayout = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws IllegalStateException rather than nulling the fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.simState = null;
    target.iccid = null;
    target.imei = null;
    target.imsi = null;
    target.spn = null;
    target.mcc = null;
    target.mobileNetworkOperator = null;
    target.mccMnc = null;
    target.msisdn = null;
    target.voicemail = null;
    target.roaming = null;
    target.deviceVersion = null;
    target.adLayout = null;

    this.target = null;
  }
}
