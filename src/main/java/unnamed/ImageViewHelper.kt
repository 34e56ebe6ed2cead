package unnamed

import android.content.res.TypedArray
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.widget.ImageView
import java.util.concurrent.atomic.AtomicInteger

/**
 * Holds up to four values whose meaning depends on the constructor used: image tint
 * support for an [ImageView], a message actor that feeds a channel inside a scope, an
 * emoji index built from a metadata table and a typeface, or a plain holder of three values.
 */
class ImageViewHelper {
    /**
     * Only owner is set by every constructor. The other fields depend on which constructor ran.
     */
    val owner: Any
    var payload: Any? = null
    var content: Any? = null
    var extra: Any? = null

    constructor(
        scope: WorkScope,
        onComplete: CompletionCallback,
        onUndeliveredElement: UndeliveredCallback,
        consumeMessage: MessageConsumer,
    ) {
        owner = scope
        payload = consumeMessage
        content = Utils.createChannel(Int.MAX_VALUE, 0, 6)
        // The counter starts at 0, so the first offer launches the consumer.
        extra = AtomicInteger(0)
        // Registers a listener on the scope's job, if there is one, for its completion.
        val job = scope.coroutineContext.get(JobKey.INSTANCE) as JobHandle?
        if (job != null) {
            // Without a job in the scope's context, onComplete is never registered.
            job.onCompletion(CompletionListener(onComplete, this, onUndeliveredElement, 1))
        }
    }

    /**
     * payload, content and extra stay null. applyTint reads them as the internal tint, the image
     * tint and a reusable temporary.
     */
    constructor(view: ImageView) {
        owner = view
    }

    constructor(source: Source, destination: Destination, listener: Listener) {
        owner = source
        // payload starts as an empty string here.
        payload = ""
        content = destination
        extra = listener
    }

    constructor(typeface: Typeface, metadataList: MetadataTable) {
        extra = typeface
        owner = metadataList
        content = EmojiNode(1024)
        // An offset of 0 means the field is absent, which gives a count of 0.
        val rootOffset = metadataList.offset(6)
        val capacity: Int
        if (rootOffset != 0) {
            val vectorStart = rootOffset + metadataList.position
            // The value at vectorStart is a relative offset to the list, and the list begins with
            // its length.
            val listStart = metadataList.buffer.getInt(vectorStart) + vectorStart
            capacity = metadataList.buffer.getInt(listStart)
        } else {
            capacity = 0
        }
        // Two chars per entry, because a code point above 0xFFFF needs a surrogate pair. An id
        // below that fills only the first char.
        payload = CharArray(capacity * 2)
        // The same count is read again to bound the loop.
        val listOffset = metadataList.offset(6)
        val size: Int
        if (listOffset != 0) {
            val vectorStart = listOffset + metadataList.position
            val listStart = metadataList.buffer.getInt(vectorStart) + vectorStart
            size = metadataList.buffer.getInt(listStart)
        } else {
            size = 0
        }
        // Stores each entry's id as two chars and indexes the entry by its code points.
        for (index in 0 until size) {
            val entry = EmojiEntry(this, index)
            val item = entry.metadataItem()
            val idOffset = item.offset(4)
            // A missing id field writes code point 0.
            Character.toChars(if (idOffset != 0) item.buffer.getInt(idOffset + item.position) else 0, payload as CharArray, index * 2)
            // A zero length throws IllegalArgumentException, and entries already indexed stay in
            // the node.
            require(entry.codepointsLength() > 0) { "invalid metadata codepoint length" }
            (content as EmojiNode).put(entry, 0, entry.codepointsLength() - 1)
        }
    }

    /**
     * Applies the view's image tint to its drawable, falling back to the stored image
     * tint and then to the stored internal tint.
     */
    fun applyTint() {
        val view = owner as ImageView
        val drawable = view.drawable
        if (drawable != null) {
            TintModes.FLAG
        }
        if (drawable != null) {
            val internalTint = payload as TintState?
            if (internalTint != null) {
                // The temporary tint is created once, then reset and refilled on each call.
                if (extra as TintState? == null) {
                    extra = TintState()
                }
                val tempTint = extra as TintState
                tempTint.mTintList = null
                tempTint.mHasTintList = false
                tempTint.mTintMode = null
                tempTint.mHasTintMode = false
                val tintList = ImageTintAccess.getImageTintList(view)
                if (tintList != null) {
                    tempTint.mHasTintList = true
                    tempTint.mTintList = tintList
                }
                val tintMode = ImageTintAccess.getImageTintMode(view)
                if (tintMode != null) {
                    tempTint.mHasTintMode = true
                    tempTint.mTintMode = tintMode
                }
                // The view's own tint wins only when an internal tint exists. The early return
                // skips both fallbacks.
                if (tempTint.mHasTintList || tempTint.mHasTintMode) {
                    DrawableTint.apply(drawable, tempTint, view.drawableState)
                    return
                }
            }
            // With no internal tint, the view's tint is never read.
            val imageTint = content as TintState?
            if (imageTint != null) {
                DrawableTint.apply(drawable, imageTint, view.drawableState)
            } else if (internalTint != null) {
                DrawableTint.apply(drawable, internalTint, view.drawableState)
            }
        }
    }

    /**
     * Reads the source drawable, tint and tint mode from the view's style and applies
     * them to the view.
     */
    fun loadFromAttributes(defStyleAttr: Int) {
        val view = owner as ImageView
        val context = view.context
        val attrs = StyleableAttrs.IMAGE_VIEW
        val staticAtts = ThemeAttributes.obtain(context, null, attrs, defStyleAttr)
        // The style's attribute data is saved on the view before the values are read.
        TintHelper.saveAttributeDataForStyleable(view, view.context, attrs, null, staticAtts.array as TypedArray, defStyleAttr)

        try {
            // Attribute 1 is the source drawable, used only if the view has none yet.
            var drawable: Drawable? = view.drawable
            // The source drawable from the style is used only when the view has no drawable yet.
            if (drawable == null) {
                // -1 marks the attribute as absent.
                val id = staticAtts.getResourceId(1, -1)
                if (id != -1) {
                    drawable = DrawableLoader.getDrawable(view.context, id)
                    if (drawable != null) {
                        view.setImageDrawable(drawable)
                    }
                }
            }
            if (drawable != null) {
                TintModes.FLAG
            }
            // Attribute 2 is the tint list, attribute 3 the tint mode.
            if (staticAtts.hasValue(2)) {
                ImageTintAccess.setImageTintList(view, staticAtts.getColorStateList(2))
            }
            if (staticAtts.hasValue(3)) {
                // The mode is parsed with a null default, and -1 is used when the value is
                // unreadable.
                ImageTintAccess.setImageTintMode(view, TintModes.parseTintMode(staticAtts.getInt(3, -1), null))
            }
        } finally {
            // Recycling happens in finally, so it also runs when loading throws.
            staticAtts.recycle()
        }
    }

    /**
     * Sends [message] to the channel and launches the consumer when the pending counter
     * was zero.
     */
    fun offer(message: ActorMessage) {
        val result = (content as MessageChannel).trySend(message)
        if (result is ClosedResult) {
            // A normal close has no cause, so a ClosedSendError is thrown instead.
            throw result.cause ?: ClosedSendError("Channel was closed normally")
        }
        // Any other failed send throws IllegalStateException.
        check(result !is FailedResult)
        // Only the offer that finds the counter at 0 launches a consumer. Later offers only
        // increment it.
        if ((extra as AtomicInteger).getAndIncrement() == 0) {
            Utils.launch(owner as WorkScope, null, 0, ConsumeLoop(this, null), 3)
        }
    }

    /** Sets the drawable for [resId], or clears it for 0, then re-applies the tint. */
    fun setImageResource(resId: Int) {
        val view = owner as ImageView
        // A resId of 0 clears the drawable instead of loading one.
        if (resId != 0) {
            val drawable = DrawableLoader.getDrawable(view.context, resId)
            if (drawable != null) {
                TintModes.FLAG
            }
            view.setImageDrawable(drawable)
        } else {
            view.setImageDrawable(null)
        }
        // The tint is re-applied because the drawable has just been replaced.
        applyTint()
    }
}
