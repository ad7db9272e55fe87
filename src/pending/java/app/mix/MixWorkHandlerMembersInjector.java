/*
 * Dagger-generated helper that assigns a provided LayoutFactory to the package-visible presenter
 * field of a MixWorkHandler, without any check.
 */
package app.mix;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import app.text.LayoutFactory;

@DaggerGenerated
public final class MixWorkHandlerMembersInjector {
  @InjectedFieldSignature("app.mix.MixWorkHandler.presenter")
  public static void injectPresenter(MixWorkHandler instance, LayoutFactory presenter) {
    instance.presenter = presenter;
  }
}
