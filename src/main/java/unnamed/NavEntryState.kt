/*
 * Captures a navigation entry as a parcel-friendly record and rebuilds it later. The entry
 * constructor copies the id, destination id and arguments, plus a freshly saved state bundle. The
 * parcel constructor reads the same four fields in the order writeToParcel writes them, and
 * createEntry turns the record back into a NavEntry.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

import androidx.navigation.NavControllerViewModel

/**
 * Parcelable snapshot of a [NavEntry], used to recreate the entry later.
 */
class NavEntryState : Parcelable {

    val id: String
    val destinationId: Int
    val args: Bundle?
    val savedState: Bundle

    constructor(entry: NavEntry) {
        id = entry.id
        destinationId = entry.destination.id
        args = entry.arguments
        savedState = Bundle()
        entry.stateController.save(savedState)
    }

    constructor(inParcel: Parcel) {
        id = inParcel.readString()!!
        destinationId = inParcel.readInt()
        args = inParcel.readBundle(NavEntryState::class.java.classLoader)
        savedState = inParcel.readBundle(NavEntryState::class.java.classLoader)!!
    }

    /**
     * Arguments get the context's class loader so that Parcelables inside them can be
     * unmarshalled.
     */
    fun createEntry(
        context: Context,
        destination: NavTarget,
        hostLifecycleState: LifecycleState,
        viewModel: NavControllerViewModel?
    ) = NavEntry(
        context,
        destination,
        args?.also { it.classLoader = context.classLoader },
        hostLifecycleState,
        viewModel,
        id,
        savedState
    )

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(id)
        writeInt(destinationId)
        writeBundle(args)
        writeBundle(savedState)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NavEntryState> = StateCreator(3)
    }
}
