package com.brilatix.orderahead.data.entities.menu

import com.brilatix.orderahead.entities.menuitem.MenuItemEntity

/** A vendor's menu as the backend sends it: its name and the items asked for. */
data class MenuResponse(val name: String?, val items: List<MenuItemEntity>)
