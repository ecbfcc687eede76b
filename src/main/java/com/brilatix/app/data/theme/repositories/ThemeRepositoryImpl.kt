package com.brilatix.app.data.theme.repositories

import com.brilatix.app.data.theme.database.dao.ThemeDao
import com.brilatix.app.data.theme.services.ThemeApiService
import javax.inject.Inject

class ThemeRepositoryImpl @Inject constructor(service: ThemeApiService, themesDb: ThemeDao) :
    BaseThemeRepositoryImpl(service, themesDb)
