// Stand-in for thoughtbot's expandablecheckrecyclerview (not on Maven Central): the one class the app names, a group
// of options that the app only passes around.
package com.thoughtbot.expandablecheckrecyclerview.models

abstract class CheckedExpandableGroup
