package com.brilatix.app.data.homecontent.entities

/** A promoted content item has the keys of a category's content item. */
typealias HomePromotedContent = CategoryInfo
