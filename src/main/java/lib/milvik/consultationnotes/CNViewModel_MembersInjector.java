/*
 * Fills the mDataListener field of a CNViewModel with the CNContract.DataListener its provider
 * returns. injectMembers asks the provider once per call and rejects a null view model first.
 */
package lib.milvik.consultationnotes;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CNViewModel_MembersInjector implements MembersInjector<CNViewModel> {
  private final Provider<CNContract.DataListener> mDataListenerProvider;

  public CNViewModel_MembersInjector(Provider<CNContract.DataListener> mDataListenerProvider) {
    this.mDataListenerProvider = mDataListenerProvider;
  }

  public static MembersInjector<CNViewModel> create(
      Provider<CNContract.DataListener> mDataListenerProvider) {
    return new CNViewModel_MembersInjector(mDataListenerProvider);
  }

  @Override
  public void injectMembers(CNViewModel instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Any earlier value of mDataListener is overwritten, so a view model injected twice ends up
    // with the second provider result.
    instance.mDataListener = mDataListenerProvider.get();
  }
}
