/*
 * Declares the single hook through which a component injects a ContactFragment.
 */
package com.velmevan.www.chooloolib.ui.contact;

public interface ContactFragment_GeneratedInjector {
  void injectContactFragment(ContactFragment contactFragment);
}
