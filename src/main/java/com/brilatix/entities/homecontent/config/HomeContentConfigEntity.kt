package com.brilatix.entities.homecontent.config

import com.brilatix.entities.homecontent.ConfigContentNameEntity

data class HomeContentConfigEntity(val content: List<ConfigContent>?) {

    /**
     * categories and content are request URLs (see LoadHomeContentRequestEntity).
     */
    data class ConfigContent(val name: ConfigContentNameEntity?, val categories: String?, val content: String?)
}
