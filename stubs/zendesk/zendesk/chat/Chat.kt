package zendesk.chat

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView

/**
 * Stand-in for Zendesk's support-chat SDK, which Maven Central doesn't serve: it keeps the keys and the visitor it is
 * given, and its chat screen says whom and with which keys it opened. No chat service is reached.
 */
object Chat {

    var clientId: String? = null
        private set
    var clientSecret: String? = null
        private set
    var visitorInfo: VisitorInfo? = null
        private set

    fun init(context: Context, clientId: String, clientSecret: String) {
        this.clientId = clientId
        this.clientSecret = clientSecret
    }

    fun setVisitorInfo(visitorInfo: VisitorInfo) {
        this.visitorInfo = visitorInfo
    }
}

/** The chatting user, with the host's own fields (its uuid, building) as tags. */
data class VisitorInfo(val name: String, val email: String?, val externalId: String?, val tags: Map<String, String>)

/** The chat screen: it says that it is a stand-in and whom it opened for. */
class ChatActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val visitor = Chat.visitorInfo
        setContentView(TextView(this).apply {
            setPadding(48, 48, 48, 48)
            text = "Support chat (Zendesk stand-in, no chat service) for ${visitor?.name} <${visitor?.email}>, " +
                "${visitor?.tags}, client id '${Chat.clientId}'"
        })
    }

    companion object {
        fun show(context: Context) {
            val intent = Intent(context, ChatActivity::class.java)
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
