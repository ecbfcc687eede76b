package com.brilatix.modules.spotlight.presenter

/** LOAD: one category's content has come; UPDATE: every category's has. */
enum class BuildingUpdateMode {
    LOAD,
    UPDATE
}
