/*
 * Injects into a ContactFragment that already exists: injectMembers takes a base activity from the
 * held provider and passes it to BaseFragment_MembersInjector, the same step
 * ContactFragment_Factory runs after construction.
 */
package com.velmevan.www.chooloolib.ui.contact;

import com.velmevan.www.chooloolib.ui.base.BaseActivity;
import com.velmevan.www.chooloolib.ui.base.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContactFragment_MembersInjector implements MembersInjector<ContactFragment> {
  private final Provider<BaseActivity<?>> baseActivityProvider;

  public ContactFragment_MembersInjector(Provider<BaseActivity<?>> baseActivityProvider) {
    this.baseActivityProvider = baseActivityProvider;
  }

  /**
   * Returns a new injector on every call; nothing is cached here.
   */
  public static MembersInjector<ContactFragment> create(
      Provider<BaseActivity<?>> baseActivityProvider) {
    return new ContactFragment_MembersInjector(baseActivityProvider);
  }

  @Override
  public void injectMembers(ContactFragment instance) {
    BaseFragment_MembersInjector.injectBaseActivity(instance, baseActivityProvider.get());
  }
}
