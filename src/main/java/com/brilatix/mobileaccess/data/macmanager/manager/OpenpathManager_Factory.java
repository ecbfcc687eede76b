/*
 * Supplies OpenpathManager instances for dependency injection from seven providers, among them a
 * MACManager, a MobileAccessRepository, a default building UUID provider and a contact-us flow
 * listener. create wraps the providers. get asks each provider for one value and forwards them in
 * order to newInstance, which calls the OpenpathManager constructor. Nothing is cached, so every
 * get call yields a new OpenpathManager. Whether it shares a MACManager, SharedPreferences or
 * OPItemsCache with other objects depends only on what the supplied providers return.
 */
package com.brilatix.mobileaccess.data.macmanager.manager;

import android.content.SharedPreferences;

import com.brilatix.core.di.ContactUsFlowListener;
import com.brilatix.core.di.DefaultBuildingUuidProvider;
import com.brilatix.core.di.LocalLoggerListener;
import com.brilatix.mobileaccess.services.MobileAccessRepository;
import com.norvevik.openpathcontroller.OPItemsCache;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class OpenpathManager_Factory implements Factory<OpenpathManager> {
  /**
   * The MACManager arrives through its own provider, so building an OpenpathManager also triggers
   * whatever that provider does to produce one.
   */
  public final Provider<MACManager> macManagerProvider;

  public final Provider<MobileAccessRepository> mobileAccessRepositoryProvider;

  /**
   * Unlike the other fields, this one lacks the Provider suffix in its name, yet it still holds a
   * Provider that wraps the DefaultBuildingUuidProvider.
   */
  public final Provider<DefaultBuildingUuidProvider> defaultBuildingUuidProvider;

  public final Provider<ContactUsFlowListener> contactUsFlowListenerProvider;

  public final Provider<SharedPreferences> sharedPreferencesProvider;

  public final Provider<LocalLoggerListener> localLoggerListenerProvider;

  /**
   * MACManager also takes an OPItemsCache; this factory does not ensure both receive the same
   * cache, since each comes from its own provider.
   */
  public final Provider<OPItemsCache> itemsCacheProvider;

  public OpenpathManager_Factory(Provider<MACManager> macManagerProvider,
      Provider<MobileAccessRepository> mobileAccessRepositoryProvider,
      Provider<DefaultBuildingUuidProvider> defaultBuildingUuidProvider,
      Provider<ContactUsFlowListener> contactUsFlowListenerProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<LocalLoggerListener> localLoggerListenerProvider,
      Provider<OPItemsCache> itemsCacheProvider) {
    this.macManagerProvider = macManagerProvider;
    this.mobileAccessRepositoryProvider = mobileAccessRepositoryProvider;
    this.defaultBuildingUuidProvider = defaultBuildingUuidProvider;
    this.contactUsFlowListenerProvider = contactUsFlowListenerProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.localLoggerListenerProvider = localLoggerListenerProvider;
    this.itemsCacheProvider = itemsCacheProvider;
  }

  @Override
  public OpenpathManager get() {
    // All seven providers are queried in constructor-parameter order on every call, so any
    // provider with side effects runs once per OpenpathManager built.
    return newInstance(macManagerProvider.get(), mobileAccessRepositoryProvider.get(), defaultBuildingUuidProvider.get(), contactUsFlowListenerProvider.get(), sharedPreferencesProvider.get(), localLoggerListenerProvider.get(), itemsCacheProvider.get());
  }

  public static OpenpathManager_Factory create(Provider<MACManager> macManagerProvider,
      Provider<MobileAccessRepository> mobileAccessRepositoryProvider,
      Provider<DefaultBuildingUuidProvider> defaultBuildingUuidProvider,
      Provider<ContactUsFlowListener> contactUsFlowListenerProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<LocalLoggerListener> localLoggerListenerProvider,
      Provider<OPItemsCache> itemsCacheProvider) {
    // Only stores the providers; construction is deferred until get.
    return new OpenpathManager_Factory(macManagerProvider, mobileAccessRepositoryProvider, defaultBuildingUuidProvider, contactUsFlowListenerProvider, sharedPreferencesProvider, localLoggerListenerProvider, itemsCacheProvider);
  }

  public static OpenpathManager newInstance(MACManager macManager,
      MobileAccessRepository mobileAccessRepository,
      DefaultBuildingUuidProvider defaultBuildingUuidProvider,
      ContactUsFlowListener contactUsFlowListener, SharedPreferences sharedPreferences,
      LocalLoggerListener localLoggerListener, OPItemsCache itemsCache) {
    // Arguments pass positionally, so this order must stay in step with the OpenpathManager
    // constructor if that constructor ever changes.
    return new OpenpathManager(macManager, mobileAccessRepository, defaultBuildingUuidProvider, contactUsFlowListener, sharedPreferences, localLoggerListener, itemsCache);
  }
}
