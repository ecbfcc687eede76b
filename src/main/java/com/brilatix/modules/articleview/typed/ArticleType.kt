package com.brilatix.modules.articleview.typed

/** The kinds of typed article a deep link can name. */
enum class ArticleType(val typeName: String) {
    OFFER("offer"),
    EVENT_POST("event"),
    POST("post")
}
