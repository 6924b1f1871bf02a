/*
 * Supplies ContactViewState objects, which need no dependencies; create() returns one shared
 * factory, while get() builds a new view state on every call.
 */
package com.velmevan.www.chooloolib.ui.contact;

import dagger.internal.Factory;

public final class ContactViewState_Factory implements Factory<ContactViewState> {
  @Override
  public ContactViewState get() {
    return newInstance();
  }

  public static ContactViewState_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ContactViewState newInstance() {
    return new ContactViewState();
  }

  /**
   * The holder class is initialised on first access, so the shared factory is built only when
   * create() first runs.
   */
  private static final class InstanceHolder {
    private static final ContactViewState_Factory INSTANCE = new ContactViewState_Factory();
  }
}
