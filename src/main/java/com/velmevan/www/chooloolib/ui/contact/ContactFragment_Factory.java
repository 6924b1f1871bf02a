/*
 * Builds ContactFragment instances for Dagger: get() creates a fragment with its no-argument
 * constructor, then fills in its base activity from the stored provider through
 * BaseFragment_MembersInjector.
 */
package com.velmevan.www.chooloolib.ui.contact;

import com.velmevan.www.chooloolib.ui.base.BaseActivity;
import com.velmevan.www.chooloolib.ui.base.BaseFragment_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContactFragment_Factory implements Factory<ContactFragment> {
  private final Provider<BaseActivity<?>> baseActivityProvider;

  public ContactFragment_Factory(Provider<BaseActivity<?>> baseActivityProvider) {
    this.baseActivityProvider = baseActivityProvider;
  }

  @Override
  public ContactFragment get() {
    ContactFragment instance = newInstance();
    // The provider is asked again on every get(), so each fragment gets whatever activity the
    // provider yields at that moment; newInstance() alone skips this step.
    BaseFragment_MembersInjector.injectBaseActivity(instance, baseActivityProvider.get());
    return instance;
  }

  public static ContactFragment_Factory create(Provider<BaseActivity<?>> baseActivityProvider) {
    return new ContactFragment_Factory(baseActivityProvider);
  }

  public static ContactFragment newInstance() {
    return new ContactFragment();
  }
}
