/*
 * Keeps the locals of importContacts between suspensions; invokeSuspend stores the resume result,
 * flags label and re-enters importContacts with this object so it can pick up where it stopped.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import java.io.Serializable
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Holds the suspended state of ContactFileImporter.importContacts and resumes it.
class ContactFileImporterContinuation(
   @JvmField val importer: ContactFileImporter,
   completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
   @JvmField var importerRef: ContactFileImporter? = null
   @JvmField var source: Any? = null
   @JvmField var collected: Serializable? = null
   @JvmField var current: Any? = null
   @JvmField var entry: ImportEntry? = null
   @JvmField var iterator: Iterator<*>? = null
   var result: Result<Any?> = Result.success(null)
   @JvmField var label: Int = 0

   public override fun invokeSuspend(result: Result<Any?>): Any? {
      this.result = result
      // The sign bit is set while the lower bits keep the saved step number, e.g. label 2 becomes
      // Int.MIN_VALUE or 2.
      this.label = this.label or Int.MIN_VALUE
      return this.importer.importContacts(this)
   }
}
