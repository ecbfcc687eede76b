/*
 * Builds FiltersPresenter objects for the dependency-injection graph from four providers: a
 * router, home-screen content and public-buildings repositories, and localized strings. The
 * constructor, or the static create, stores the providers. get resolves all four on each call and
 * passes them to newInstance, which calls the presenter constructor. No instance is cached here,
 * so each get call yields a new presenter.
 */
package com.brilatix.modules.filters.presenter;

import com.brilatix.core.services.LocalizedStringsProvider;
import com.brilatix.modules.filters.contract.FiltersContract;
import com.brilatix.services.BuildingsPublicRepository;
import com.brilatix.services.HomeScreenContentRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FiltersPresenter_Factory implements Factory<FiltersPresenter> {
  // Providers are kept rather than resolved values, so dependencies are fetched lazily on each get
  // call.
  public final Provider<FiltersContract.Router> routerProvider;

  public final Provider<HomeScreenContentRepository> homeScreenContentRepositoryProvider;

  public final Provider<BuildingsPublicRepository> buildingsPublicRepositoryProvider;

  public final Provider<LocalizedStringsProvider> localizationProvider;

  public FiltersPresenter_Factory(Provider<FiltersContract.Router> routerProvider,
      Provider<HomeScreenContentRepository> homeScreenContentRepositoryProvider,
      Provider<BuildingsPublicRepository> buildingsPublicRepositoryProvider,
      Provider<LocalizedStringsProvider> localizationProvider) {
    this.routerProvider = routerProvider;
    this.homeScreenContentRepositoryProvider = homeScreenContentRepositoryProvider;
    this.buildingsPublicRepositoryProvider = buildingsPublicRepositoryProvider;
    this.localizationProvider = localizationProvider;
  }

  @Override
  public FiltersPresenter get() {
    // Providers are read in constructor-argument order; an exception from any of them propagates
    // and no presenter is built.
    return newInstance(routerProvider.get(), homeScreenContentRepositoryProvider.get(), buildingsPublicRepositoryProvider.get(), localizationProvider.get());
  }

  public static FiltersPresenter_Factory create(
      Provider<FiltersContract.Router> routerProvider,
      Provider<HomeScreenContentRepository> homeScreenContentRepositoryProvider,
      Provider<BuildingsPublicRepository> buildingsPublicRepositoryProvider,
      Provider<LocalizedStringsProvider> localizationProvider) {
    return new FiltersPresenter_Factory(routerProvider, homeScreenContentRepositoryProvider, buildingsPublicRepositoryProvider, localizationProvider);
  }

  // Builds a presenter from already-resolved dependencies, for callers that hold the values rather
  // than providers.
  public static FiltersPresenter newInstance(FiltersContract.Router router,
      HomeScreenContentRepository homeScreenContentRepository,
      BuildingsPublicRepository buildingsPublicRepository,
      LocalizedStringsProvider localizationProvider) {
    return new FiltersPresenter(router, homeScreenContentRepository, buildingsPublicRepository, localizationProvider);
  }
}
