/*
 * Exposes KeyModule.provide() as a Dagger factory for the ContactViewState key string; create()
 * hands out one instance that is built lazily.
 */
package com.velmevan.www.chooloolib.ui.contact;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContactViewState_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ContactViewState_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the module method returns null, so a null key never
    // enters the set.
    return Preconditions.checkNotNullFromProvides(ContactViewState_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ContactViewState_HiltModules_KeyModule_ProvideFactory INSTANCE = new ContactViewState_HiltModules_KeyModule_ProvideFactory();
  }
}
