/*
 * Supplies MACManager instances for dependency injection from six providers: a context, the
 * application, shared preferences, a StidRepository, a local logger listener and an OPItemsCache.
 * create wraps the providers in a factory. get pulls one value from each provider and passes them
 * to newInstance, which calls the constructor directly. Nothing is cached here, so each get call
 * constructs a new MACManager.
 */
package com.brilatix.mobileaccess.data.macmanager.manager;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.brilatix.core.di.LocalLoggerListener;
import com.norvevik.openpathcontroller.OPItemsCache;
import com.ixtarex.stidcontroller.services.StidRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class MACManager_Factory implements Factory<MACManager> {
  /**
   * No provider is read at construction; each is queried only when get runs.
   */
  public final Provider<Context> contextProvider;

  public final Provider<Application> applicationProvider;

  public final Provider<SharedPreferences> sharedPreferencesProvider;

  public final Provider<StidRepository> stidRepositoryProvider;

  public final Provider<LocalLoggerListener> localLoggerListenerProvider;

  public final Provider<OPItemsCache> itemsCacheProvider;

  public MACManager_Factory(Provider<Context> contextProvider,
      Provider<Application> applicationProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<StidRepository> stidRepositoryProvider,
      Provider<LocalLoggerListener> localLoggerListenerProvider,
      Provider<OPItemsCache> itemsCacheProvider) {
    this.contextProvider = contextProvider;
    this.applicationProvider = applicationProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.stidRepositoryProvider = stidRepositoryProvider;
    this.localLoggerListenerProvider = localLoggerListenerProvider;
    this.itemsCacheProvider = itemsCacheProvider;
  }

  @Override
  public MACManager get() {
    // Values are fetched once per call and passed positionally, so their order must match the
    // MACManager constructor's parameter order.
    return newInstance(contextProvider.get(), applicationProvider.get(), sharedPreferencesProvider.get(), stidRepositoryProvider.get(), localLoggerListenerProvider.get(), itemsCacheProvider.get());
  }

  public static MACManager_Factory create(Provider<Context> contextProvider,
      Provider<Application> applicationProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<StidRepository> stidRepositoryProvider,
      Provider<LocalLoggerListener> localLoggerListenerProvider,
      Provider<OPItemsCache> itemsCacheProvider) {
    // Only stores the providers; no MACManager is built until get is called.
    return new MACManager_Factory(contextProvider, applicationProvider, sharedPreferencesProvider, stidRepositoryProvider, localLoggerListenerProvider, itemsCacheProvider);
  }

  /**
   * Builds a MACManager from ready values and never touches the providers.
   */
  public static MACManager newInstance(Context context, Application application,
      SharedPreferences sharedPreferences, StidRepository stidRepository,
      LocalLoggerListener localLoggerListener, OPItemsCache itemsCache) {
    return new MACManager(context, application, sharedPreferences, stidRepository, localLoggerListener, itemsCache);
  }
}
