/*
 * Passes a change to the observed tables on by functionCode: 0 hands Unit to the target's j, and
 * codes other than 0 and 1 run the target's runnable at once when M() holds, else give it to N.
 */
package unnamed

class InvalidationDispatcher(
   tables: Array<String>,
   @JvmField val target: Any,
   @JvmField val functionCode: Int
) : c00(tables) {
   public override fun a(tables: Set<String>) {
      when (this.functionCode) {
         0 -> {
            (this.target as n8).j(Unit)
         }

         1 -> {
            // This observer kind always fails once its target is checked.
            this.target as l8
            throw NullPointerException()
         }

         else -> {
            val executor = v5.L()
            val runnable = (this.target as rf0).u
            if (executor.M()) {
               runnable.run()
            } else {
               executor.N(runnable)
            }
         }
      }
   }
}
